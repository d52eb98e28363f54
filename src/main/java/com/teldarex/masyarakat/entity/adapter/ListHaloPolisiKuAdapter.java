/*
 * Binds report entries to rows showing a name, a phone number, a location, a date, a caption, a
 * processing status and an optional photo. getView reuses recycled rows and reads each field from
 * the entry at the position. It loads the photo through Picasso only when the entry has one.
 */
package com.teldarex.masyarakat.entity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.Polisi;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListHaloPolisiKuAdapter extends BaseAdapter{

    private Activity activity;
    private LayoutInflater inflater = null;
    Context context;

    private List<Polisi> data = null;

    public ListHaloPolisiKuAdapter(Activity act, List<Polisi> d) {
        activity = act;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        Polisi newsContent = new Polisi();

        if (convertView == null)
            view = inflater.inflate(R.layout.row_halo_polisi, null);

        ImageView thumbImage = (ImageView) view.findViewById(R.id.thumbImage);
        TextView title = (TextView) view.findViewById(R.id.txtNewsTitle);
        TextView date = (TextView) view.findViewById(R.id.txtNewsDate);
        TextView nama = (TextView) view.findViewById(R.id.txtNama);
        TextView description = (TextView) view.findViewById(R.id.txtNewsShortDescription);
        TextView komentar = (TextView) view.findViewById(R.id.txtKomentar);
        TextView status = (TextView) view.findViewById(R.id.txtStatus);


        Polisi item = data.get(position);

        title.setText(data.get(position).getNama());
        // Only a status whose text is exactly "0" is shown as "Belum Diproses"; every other value
        // is shown as "Telah Diproses".
        String statusText = String.valueOf(data.get(position).getStatus()).equals("0") ? "Belum Diproses" : "Telah Diproses";
        status.setText(statusText);
        String name = data.get(position).getLokasi();
        // The txtNama view gets the phone number, and the txtKomentar view gets the location.
        nama.setText(String.valueOf(data.get(position).getHp()));
        komentar.setText(data.get(position).getLokasi());

        String url = String.valueOf(data.get(position).getFoto());
        // String.valueOf turns a null photo into "null", so both a missing photo and an empty one
        // show the fallback image directly, with no request made.
        if (url.equals("null") || url.isEmpty()) {
            thumbImage.setImageResource(R.drawable.ic_no_image);
        }else {
            // Otherwise the placeholder shows while loading and the error image shows if the load
            // fails. Tagging with the context lets these requests be paused or cancelled together.
            Picasso.with(context)
                    .load(data.get(position).getFoto())
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size)
                    .centerInside()
                    .tag(context)
                    .into(thumbImage);
        }

        date.setText(data.get(position).getTanggal());
        description.setText(data.get(position).getCaption());

        return view;
    }
}
