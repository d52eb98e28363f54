/*
 * Binds office entries to rows showing a name and an address, choosing the row layout from the
 * office kind string given at construction. The kind is fixed for the adapter's lifetime, so every
 * row it inflates uses the same layout. That is why a recycled row can be reused without checking
 * which layout it came from.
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
import com.teldarex.masyarakat.entity.content.KantorContent;

import java.util.List;

public class KantorAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;
    private String jenisKantor;
    Context context;

    private List<KantorContent> data = null;

    /**
     * j is the office kind; it must not be null, because getView calls contains and equals on it.
     */
    public KantorAdapter(Activity act, List<KantorContent> d, String j) {
        activity = act;
        data = d;
        jenisKantor = j;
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
        KantorContent kantorContent = new KantorContent();

        // The layout is chosen only when no recycled row is passed in; a recycled row is bound as
        // it is.
        if (convertView == null)
            if (jenisKantor.contains("Kantor Polisi")){
                view = inflater.inflate(R.layout.row_kantor_polisi, null);
            }else if (jenisKantor.equals("Kantor Pemerintahan")){
                view = inflater.inflate(R.layout.row_kantor_pemerintah, null);
            }else if (jenisKantor.equals("Layanan Publik")){
                view = inflater.inflate(R.layout.row_kantor_pelayanan, null);
            }else{
                view = inflater.inflate(R.layout.row_kantor_hospital, null);
            }
        TextView title = (TextView) view.findViewById(R.id.txtRowKantorTitle);
        TextView address = (TextView) view.findViewById(R.id.txtRowKantorAddress);

        KantorContent item = data.get(position);
        String desc = data.get(position).getNama();
        if (desc.length() > 15){
            desc = desc.substring(0, 15);
        }

        title.setText(data.get(position).getNama());
        address.setText(data.get(position).getAlamat());

        data.get(position).getLat();
        data.get(position).getLong();

        return view;
    }
}
