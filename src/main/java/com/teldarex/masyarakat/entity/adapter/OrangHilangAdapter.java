/*
 * Binds OrangHilangContent items to rows showing a name with capitalized words, an age, a height
 * and a thumbnail of the first photo. Photos load through Picasso, resized into a fixed square
 * dimension and tagged with the base context. When loading cannot start, the row falls back to a
 * no-image drawable.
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
import com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang.FotoOrangHilangContent;
import com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang.OrangHilangContent;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrangHilangAdapter extends BaseAdapter{

	public LayoutInflater inflater = null;

	private Activity activity;
	private List<OrangHilangContent> data;
	Context context;

	public OrangHilangAdapter(Activity a, List<OrangHilangContent> d) {
		activity = a;
		data = d;
		context = a.getBaseContext();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(final int position, View convertView, ViewGroup parent) {		
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_oranghilang, null);

		ImageView thumbImage = (ImageView) vi.findViewById(R.id.thumbImage);
		TextView txtNama = (TextView) vi.findViewById(R.id.txtOrangHilangNama);
		TextView txtMeninggal = (TextView) vi.findViewById(R.id.txtOrangHilangUsia);
		TextView txtWafad = (TextView) vi.findViewById(R.id.txtOrangHilangTinggiBadan);

	    String sentence = data.get(position).getNama();
	    StringBuffer res = new StringBuffer();
	    // Splitting on single spaces and trimming each piece turns "budi  santoso" into "Budi
	    // Santoso". The empty piece from the doubled space adds a space, and only the final
	    // trailing space is trimmed. Other letters keep their case, so "aNDI" becomes "ANDI", and
	    // a null name throws.
	    String[] strArr = sentence.split(" ");
	    for (String str : strArr) {
	        char[] stringArray = str.trim().toCharArray();
	        if (stringArray.length > 0)
	            stringArray[0] = Character.toUpperCase(stringArray[0]);
	        str = new String(stringArray);

	        res.append(str).append(" ");
	    }
		txtNama.setText(res.toString().trim());
		txtMeninggal.setText(data.get(position).getUmur());
		txtWafad.setText(data.get(position).getTinggiBadan());

		try {
			// Any exception, such as an empty photo list, is swallowed and the thumbnail falls
			// back to the no-image drawable. The tag lets requests for this context be paused or cancelled together.
			Picasso.with(context).load(((FotoOrangHilangContent) data.get(position).getFoto().get(0)).getSmallPic())
					.placeholder(R.drawable.ic_no_image)
					.error(R.drawable.ic_no_image)
					.resizeDimen(R.dimen.list_detail_image_size,
							R.dimen.list_detail_image_size)
					.centerInside()
					.tag(context)
					.into(thumbImage);
		} catch (Exception e) {
			// Cancelling first stops an earlier request for this recycled view from loading into
			// it after the fallback drawable is set.
			Picasso.with(context).cancelRequest(thumbImage);
			thumbImage.setImageResource(R.drawable.ic_no_image);
		}
		return vi;
	}

}
