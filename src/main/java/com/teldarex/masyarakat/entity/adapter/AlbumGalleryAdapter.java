/*
 * Binds a list of album entries to rows that show a name, a shortened description and a thumbnail
 * loaded with Picasso. The adapter holds the caller's list by reference, so getCount and getView
 * read whatever the list holds at that moment. getView reuses a recycled row when the list view
 * passes one and otherwise inflates a new row. getItem returns the position itself, not an
 * element.
 */
package com.teldarex.masyarakat.entity.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.Gallery.GalleryAlbumContent;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumGalleryAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater=null;
    Context context;

    private List<GalleryAlbumContent> data = null;
    public AlbumGalleryAdapter(Activity act, List<GalleryAlbumContent> d) {
        activity = act;
        data = d;
        // The inflater is taken from the activity once and reused for every row this adapter
        // inflates.
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = act.getBaseContext();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        GalleryAlbumContent forumContent = new GalleryAlbumContent();

        if (convertView == null)
            view = inflater.inflate(R.layout.row_gallery_album_list, null);
        RoundedImageView thumbImage = (RoundedImageView) view.findViewById(R.id.imgAlbumThumbnail);
        TextView title = (TextView) view.findViewById(R.id.txtRowAlbumTitle);
        TextView description = (TextView) view.findViewById(R.id.txtRowAlbumDescription);
        String desc = data.get(position).getDescription();
        // A description longer than 15 characters keeps its first 15 and gets "..." appended, so a
        // 20-character text becomes 18 characters; 15 or fewer are shown unchanged.
        if (desc.length() > 15){
            desc = desc.substring(0, 15)+"...";
        }
        title.setText(data.get(position).getName());
        description.setText(desc);
        // Spaces in the image address are percent-encoded before loading, so "a b.jpg" becomes
        // "a%20b.jpg".
        String url = data.get(position).getImageSmall()
                .replaceAll(" ", "%20");
        try {
            Picasso.with(context)
                    .load(String.valueOf(url))
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size)
                    .centerInside()
                    .tag(context)
                    .into(thumbImage);
        } catch (Exception e) {
            // If building or starting the request throws, the row still gets the fallback image
            // rather than whatever the recycled row showed.
            Log.e("AlbumGalleryAdapter", "Failed to load album thumbnail: " + url, e);
            thumbImage.setImageResource(R.drawable.ic_no_image);
        }

        return view;
    }
}
