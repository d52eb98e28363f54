/*
 * Binds ContentListUsulan items to rows showing a name, the proposal text and the village name
 * prefixed with "Desa ". The row layout's view ids carry comment-row names, and the field used for
 * a date holds the village here.
 */
package com.teldarex.masyarakat.entity.adapter.DanaDesa;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentListUsulan;

import java.util.List;

public class ListUsulanAdapter extends BaseAdapter{


	public LayoutInflater inflater = null;

	private Activity activity;
	private List<ContentListUsulan> data;
	Context context;

	public ListUsulanAdapter(Activity a, List<ContentListUsulan> d) {
		activity = a;
		data = d;
		context = a.getBaseContext();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position rather than the element.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A view is inflated only when none is offered for reuse. Every text is set on each call,
		// so reused rows keep nothing from earlier items.
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_usulan, null);
		TextView txtNama = (TextView) vi
				.findViewById(R.id.txtRowPengaduanCommentNama);
		TextView txtContent = (TextView) vi
				.findViewById(R.id.txtRowPengaduanCommentIsi);
		TextView txtDate = (TextView) vi
				.findViewById(R.id.txtRowPengaduanCommentTanggal);

		txtNama.setText(data.get(position).getNama());
		txtContent.setText(data.get(position).getContent());
		txtDate.setText("Desa "+data.get(position).getNamaDeskel());
		return vi;
	}
}
