/*
 * Binds earthquake records to rows showing the place, the coordinates, the magnitude and a
 * shortened time followed by its date. getView reuses recycled rows and reads each field from the
 * record at the given position. It reformats the time string on every bind.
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
import com.teldarex.masyarakat.entity.content.InfoGempa.Gempa;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InfoGempaAdapter extends BaseAdapter{

    private Activity activity;
    private LayoutInflater inflater = null;
    Context context;

    private List<Gempa> data;
    public InfoGempaAdapter(Activity a, List<Gempa> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = a.getBaseContext();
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null) {
            vi = inflater.inflate(R.layout.row_gempa, null);

        }
        // setting nilai masing-masing komponen
        TextView lokasi = (TextView) vi.findViewById(R.id.txtLokasiGempa);
        TextView koordinat = (TextView) vi.findViewById(R.id.txtKoordinatGempa);
        TextView magnitude = (TextView) vi.findViewById(R.id.txtMagnitudeGempa);
        TextView waktu = (TextView) vi.findViewById(R.id.txtWaktuGempa);

        // Only the text after the last space is shown, so "Pusat gempa di darat KAB-X" gives
        // "KAB-X". A value with no space is shown whole, because lastIndexOf returns -1 and the
        // start becomes 0.
        lokasi.setText(String.valueOf(data.get(position).getWilayah().substring(
                data.get(position).getWilayah().lastIndexOf(" ") + 1)));

        // Latitude and longitude are joined with a single space.
        koordinat.setText(String.valueOf(
                        data.get(position).getLintang() + " " +
                        data.get(position).getBujur()));

        //konversi waktu
        SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            // The " WIB" suffix is removed first, so "14:05:33 WIB" parses as "14:05:33" and is
            // shown as "14:05" followed by the date text.
            Date date = inFormat.parse(data.get(position).getJam().replace(" WIB",""));
            waktu.setText(outFormat.format(date)+ " "+data.get(position).getTanggal());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        magnitude.setText(data.get(position).getMagnitude());
        return vi;
    }
}
