/*
 * Shows ContentDesaTerdekat items as single-line rows in an Android list, one text view per item
 * holding the item's name cut to at most 15 characters. The adapter keeps the caller's list object
 * itself, so changes to that list show only after notifyDataSetChanged is called.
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
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentDesaTerdekat;

import java.util.List;

public class DesaTerdekatAdapter extends BaseAdapter {
    private Activity activity;
    private List<ContentDesaTerdekat> data;
    private LayoutInflater inflater = null;

    Context context;

    public DesaTerdekatAdapter(Activity a, List<ContentDesaTerdekat> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = a.getBaseContext();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position as an Integer, not the list element, so callers cannot fetch the
        // item through this method.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as is and row_kota is inflated only when none is offered; the
        // text is always overwritten below, so reused rows show no stale name.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_kota, null);

        TextView txtKota = (TextView) vi.findViewById(R.id.txtRowKota);

        String namaDeskel = data.get(position).getNamaDeskel();
        // Longer names are cut with no ellipsis: a 20-character name shows only its first 15
        // characters. A null name throws here.
        if (namaDeskel.length()>15) {
            namaDeskel = namaDeskel.substring(0, 15);
        }
        txtKota.setText(namaDeskel);

        return vi;

    }
}
