/*
 * Fills one list row for each DaftarKantor in the supplied list, showing its name, phone number
 * and distance. The distance string is parsed, rounded to one decimal and given a " km" suffix.
 * The Activity supplies the LayoutInflater once in the constructor, and getView reuses a recycled
 * row whenever the ListView passes one in.
 */
package com.teldarex.masyarakat.entity.adapter.help;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.Help.DaftarKantor;
import com.teldarex.masyarakat.entity.content.News.NewsContent;

import java.util.List;

public class HelpKantorTerdekatAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater=null;
    private List<DaftarKantor> data;

    Context context;

    public HelpKantorTerdekatAdapter(Activity a, List<DaftarKantor> data) {
        activity = a;
        this.data = data;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        context=activity.getBaseContext();

    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the DaftarKantor at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View vi, ViewGroup parent) {
        View view = vi;
        NewsContent testTampil = new NewsContent();

        // Only a null convertView is inflated. A recycled row already holds the three TextViews,
        // and all three are rewritten below, so no text from an earlier row remains.
        if(vi == null)
            view = inflater.inflate(R.layout.row_help_kantorterdekat, null);

        TextView textNama = (TextView)view.findViewById(R.id.txtHelpNamaKantor);
        TextView textNomor = (TextView)view.findViewById(R.id.txtHelpNomorKantor);
        TextView textJarak = (TextView)view.findViewById(R.id.txtHelpJarakKantor);

        textNama.setText(data.get(position).getNama());
        textNomor.setText(data.get(position).getNoTelp());
        // getDistance must hold a number: a null string throws NullPointerException and
        // non-numeric text throws NumberFormatException out of getView.
        Double num = Double.parseDouble(data.get(position).getDistance());
        // %.1f rounds half up and uses the default locale's decimal separator, so "3.456" shows as
        // "3.5 km", or "3,5 km" where a comma is the separator.
        String numAsString = String.format("%.1f", num);
        textJarak.setText(numAsString+" km");

        return view;
    }

}
