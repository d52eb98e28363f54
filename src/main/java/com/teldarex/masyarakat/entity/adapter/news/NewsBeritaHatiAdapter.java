/*
 * Fills news list rows for Berita Hati items, using the large layout for every fifth row and the
 * compact one for the rest. The category goes in the title view, the ready-made date string is
 * shown as given, and the headline goes untruncated in the description view. Only the thumbnail
 * load is guarded, and the text fields are set directly.
 */
package com.teldarex.masyarakat.entity.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.News.NewsBeritaHatiContent;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for drawing list of Berita Hati news.
 */

public class NewsBeritaHatiAdapter extends BaseAdapter {

    private Activity activity;
    private List<NewsBeritaHatiContent> data;
    private LayoutInflater inflater = null;
    Context context;

    public NewsBeritaHatiAdapter(Activity activity, List<NewsBeritaHatiContent> data) {
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = activity.getBaseContext();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the item, the same value getItemId gives.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on get type 0 and the full layout. The rule matches getView,
        // so a reused row already has the layout its position needs.
        return position%5==0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // every fifth row uses the large layout
            if (position%5==0){
                convertView = inflater.inflate(R.layout.row_news_content_latest_full, null);
            }else{
                convertView = inflater.inflate(R.layout.row_news_content_latest_post_lite, null);
            }
        }
        ImageView thumbNail = (ImageView) convertView.findViewById(R.id.thumbImage);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtNewsTitle);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtNewsDate);
        TextView txtShortDescription = (TextView) convertView.findViewById(R.id.txtNewsShortDescription);

        txtTitle.setText(data.get(position).getKategori());
        try {
            // Any exception while building the request is ignored, and the thumbnail shows the
            // no-image drawable.
            Picasso.with(context)
                    .load(data.get(position).getImg().toString())
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size) // resizes the image to these dimensions (in pixel)
                    .centerInside() // this can be used along with the previous resize
                    .tag(context)
                    .into(thumbNail);
        }catch (Exception e){
            // A reused row may still have a load pending from its earlier position. Cancelling it
            // keeps that image from replacing the no-image drawable set on the next line.
            Picasso.with(context).cancelRequest(thumbNail);
            thumbNail.setImageResource(R.drawable.ic_no_image);
        }
        // The date text is used exactly as the item supplies it, with no parsing or relative
        // wording.
        txtDate.setText(data.get(position).getTglCantik());

        txtShortDescription.setText(data.get(position).getJudul());
        return convertView;
    }

}
