/*
 * Fills a weather list with one row per Area, using its description as the title plus a label and
 * icon for one code string. The code is read from the first Value of the first time range of the
 * area's parameter at index 6. convertCuaca and getIconDrawable each map that string through the
 * same chain of exact equals checks. Codes outside the chain give an empty label and a null
 * drawable, which leaves the row's image empty.
 */
package com.teldarex.masyarakat.entity.adapter.infocuaca;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.InfoCuaca.Area;
import com.teldarex.masyarakat.entity.content.InfoCuaca.Value;

import java.util.List;

public class CuacaKotaAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater=null;
    private List<Area> data;

    /**
     * Base context of the Activity, used only to resolve drawables in getIconDrawable.
     */
    Context context;

    public CuacaKotaAdapter(Activity a, List<Area> data) {
        activity = a;
        this.data = data;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        context=activity.getBaseContext();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View vi, ViewGroup parent) {
        View view = vi;
        // Only a null convertView is inflated. A recycled row keeps its views, and the title,
        // label and icon are all reset below.
        if(vi == null)
            view = inflater.inflate(R.layout.row_cuaca, null);

        TextView title = (TextView)view.findViewById(R.id.txtRowCuacaTitle);
        TextView desc = (TextView)view.findViewById(R.id.txtRowCuacaDesc);
        ImageView thumb_image = (ImageView)view.findViewById(R.id.imgCuacaThumbnail);

        title.setText(String.valueOf(data.get(position).getDescription()));
        // The first entry of getMyValue() is cast to Value, so that list must hold Value objects.
        // An area whose parameter array has fewer than seven entries, or whose time range or value
        // list is empty, throws here before anything is shown.
        desc.setText(String.valueOf(convertCuaca(String.valueOf(((Value) data.get(position).getParameter()[6].getTimerange()[0].getMyValue().get(0)).getContent()))));
        // Follows the same path to the code as the label above, but passes the content in
        // directly, so a null content throws NullPointerException inside getIconDrawable.
        thumb_image.setImageDrawable(getIconDrawable(((Value) data.get(position).getParameter()[6].getTimerange()[0].getMyValue().get(0)).getContent()));
        return view;
    }

    /**
     * Compares whole strings, so "100" gives "Cerah" while " 100" or "100.0" falls through to the
     * empty string. Codes 95 and 97 share one label, as do 101 and 102.
     */
    String convertCuaca(String cuaca){
        String cuacatext = "";
        if (cuaca.equals("5")) {
            cuacatext = "Udara Kabur";
        } else if (cuaca.equals("10")) {
            cuacatext = "Asap";
        } else if (cuaca.equals("45")) {
            cuacatext = "Kabut";
        } else if (cuaca.equals("60")) {
            cuacatext = "Hujan Ringan";
        } else if (cuaca.equals("61")) {
            cuacatext = "Hujan Sedang";
        } else if (cuaca.equals("63")) {
            cuacatext = "Hujan Lebat";
        } else if (cuaca.equals("80")) {
            cuacatext = "Hujan Lokal";
        } else if (cuaca.equals("95")||cuaca.equals("97")) {
            cuacatext = "Hujan Petir";
        } else if (cuaca.equals("100")) {
            cuacatext = "Cerah";
        } else if (cuaca.equals("101")||cuaca.equals("102")) {
            cuacatext = "Cerah Berawan";
        } else if (cuaca.equals("103")) {
            cuacatext = "Berawan";
        } else if (cuaca.equals("104")) {
            cuacatext = "Berawan Tebal";
        }
        return cuacatext;
    }

    /**
     * Mirrors convertCuaca branch for branch but returns a drawable. Codes 5 and 45 share the
     * halimunkabut icon. Any other code returns null, and setImageDrawable treats null as no
     * image.
     */
    Drawable getIconDrawable(String cuaca){
        if (cuaca.equals("5")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_halimunkabut);
        } else if (cuaca.equals("10")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_asap);
        } else if (cuaca.equals("45")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_halimunkabut);
        } else if (cuaca.equals("60")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujanringan);
        } else if (cuaca.equals("61")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujansedang);
        } else if (cuaca.equals("63")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujanlebat);
        } else if (cuaca.equals("80")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujanlokalsiang);
        } else if (cuaca.equals("95")||cuaca.equals("97")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujanpetir);
        } else if (cuaca.equals("100")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_cerahsiang);
        } else if (cuaca.equals("101")||cuaca.equals("102")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_cerahberawansiang);
        } else if (cuaca.equals("103")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_berawan);
        } else if (cuaca.equals("104")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_berawantebal);
        }else{
            return null;
        }
    }

}
