/*
 * Binds city entries to single-line rows that show each city's name. It inflates row_kota only
 * when the list view passes no recycled row. getItem and getItemId both return the position, so a
 * caller must index its own list to get the city.
 */
package com.teldarex.masyarakat.entity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.KotaContent;

import java.util.List;

public class KotaAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;
    Context context;

    private List<KotaContent> data = null;

    /**
     * The list is held by reference, so changes the caller makes appear once the list view
     * redraws.
     */
    public KotaAdapter(Activity act, List<KotaContent> d) {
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

        if (convertView == null)
                view = inflater.inflate(R.layout.row_kota, null);

        TextView nama = (TextView) view.findViewById(R.id.txtRowKota);

        String desc = data.get(position).getNama();
        if (desc.length() > 15){
            desc = desc.substring(0, 15);
        }

        nama.setText(data.get(position).getNama());

        return view;
    }
}
