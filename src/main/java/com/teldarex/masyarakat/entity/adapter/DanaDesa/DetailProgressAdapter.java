/*
 * Binds ContentListKegiatanDesa items to rows that show an activity title, a formatted budget, an
 * address, a progress bar and a thumbnail. getView fills these parts one after another, each with
 * its own fallback, so a bad budget or progress value changes only its own part of the row.
 * Thumbnails load through Picasso using the base context taken in the constructor.
 */
package com.teldarex.masyarakat.entity.adapter.DanaDesa;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentListKegiatanDesa;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DetailProgressAdapter extends BaseAdapter{

	List<ContentListKegiatanDesa> data;
	LayoutInflater inflater=null;
	Activity activity;
	Context context;

	public DetailProgressAdapter(Activity a, List<ContentListKegiatanDesa> d) {
		this.activity = a;
		this.data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = a.getBaseContext();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the element at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// This fresh instance is replaced by the list element before it is read.
		ContentListKegiatanDesa track = new ContentListKegiatanDesa();
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_progress_baru, null);

		ImageView thumbImage = (ImageView) vi.findViewById(R.id.thumbImage);
		TextView txtProgress = (TextView) vi.findViewById(R.id.txtProgress);
        TextView txtTitle = (TextView) vi.findViewById(R.id.txtNewsTitle);
        TextView txtDescription = (TextView) vi.findViewById(R.id.txtNewsShortDescription);
        TextView txtNama = (TextView) vi.findViewById(R.id.txtNama);
		TextRoundCornerProgressBar progress = (TextRoundCornerProgressBar) vi.findViewById(R.id.progress_kegiatan);

		track = data.get(position);
        // If the title or budget throws (for example, a budget that is not a number), the title
        // becomes "Belum Ada Kegiatan" and the budget text is cleared.
        try{
            txtTitle.setText(track.getNamaKegiatan());
            // The budget text is parsed as a double and shown with grouping separators and two
            // decimals. For example, "1500000" becomes "Dana : Rp. 1,500,000.00" where the default
            // locale groups with commas, since the format uses that locale.
            txtNama.setText("Dana : Rp. "+String.format("%,.2f", Double.parseDouble(data.get(position).getAnggaranDana().toString())));
            txtDescription.setText(data.get(position).getAlamatDesa());
        }catch (Exception e){
            txtTitle.setText("Belum Ada Kegiatan");
            txtNama.setText("");
            txtDescription.setText(data.get(position).getAlamatDesa());
        }

        // String.valueOf turns a null photo into the text "null", which the check further down
        // treats the same as an empty address.
        String Image = String.valueOf(data.get(position).getFotoProgress());

            try {
                // A value whose text is "null" shows 0 %, and so does any value that throws, such
                // as a null progress or "45.5". Otherwise the whole number sets the bar and is
                // reused as its label, so "70" shows "70 %".
                if(String.valueOf(data.get(position).getProgress().toString()).equals("null")){
                    progress.setProgress(0);
                    progress.setProgressText("0 %");
                }else {
                    progress.setProgress(Integer.parseInt(data.get(position).getProgress().toString()));
                    progress.setProgressText(data.get(position).getProgress().toString() + " %");
                }
            } catch (NullPointerException | NumberFormatException e){
                progress.setProgress(0);
                progress.setProgressText("0 %");
            }


        // Picasso shows the placeholder while loading and the same drawable on failure. When there
        // is no usable address, that drawable is set directly.
        if (!Image.isEmpty() && !Image.equals("null")) {
            Picasso.with(context).load(Image)
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .into(thumbImage);
        } else {
            thumbImage.setImageResource(R.drawable.ic_no_image);
        }

		return vi;
	}

}
