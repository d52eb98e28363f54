/*
 * Fills a weather list from Content items: each row's title is the item's description, and its
 * label and icon come from one of four time ranges chosen by the device's current hour.
 * covertTimeCuaca returns that range's label and also stores it in the cuaca field. getView then
 * passes that field to getIconDrawableNew, so for each row the label lookup must run before the
 * icon lookup. The icon is chosen by matching the label text, while convertCuaca and
 * getIconDrawable hold a mapping keyed by numeric code strings.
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
import com.teldarex.masyarakat.entity.request.Cuaca.Content;
import com.teldarex.masyarakat.entity.request.Cuaca.Timerange;

import java.util.Calendar;
import java.util.List;

public class CuacaKotaAdapterNew extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater=null;
    private List<Content> data;

    /**
     * Label of the range chosen by the most recent covertTimeCuaca call; it links that method to
     * getIconDrawableNew within one getView call and is null before the first call.
     */
    String cuaca;
    /**
     * Base context of the Activity, passed to ContextCompat.getDrawable for every icon.
     */
    Context context;

    public CuacaKotaAdapterNew(Activity a, List<Content> data) {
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
        // Only a null convertView is inflated. A recycled row keeps its views, and all three are
        // rewritten below.
        if(vi == null)
            view = inflater.inflate(R.layout.row_cuaca, null);

        TextView title = (TextView)view.findViewById(R.id.txtRowCuacaTitle);
        TextView desc = (TextView)view.findViewById(R.id.txtRowCuacaDesc);
        ImageView thumb_image = (ImageView)view.findViewById(R.id.imgCuacaThumbnail);

        title.setText(String.valueOf(data.get(position).getDescription()));
        // The clock is read again for every row, so rows bound on either side of an hour boundary
        // such as 12:00 can show different ranges. The list must have an entry at the index chosen
        // for the current hour, which can be as high as 3, or this throws
        // IndexOutOfBoundsException.
        desc.setText(covertTimeCuaca(data.get(position).getParameter().getTimerange()));
        // Reads the field that covertTimeCuaca has just set. Swapping these two lines would use
        // the previous row's label, and on the very first row would call equals on null.
        thumb_image.setImageDrawable(getIconDrawableNew(cuaca));
        return view;
    }

    /**
     * Picks the time range by local hour, as the screen's header does: 0-5 uses index 0 (00 h),
     * 6-11 index 1, 12-17 index 2 and 18-23 index 3. At 14:00 it uses range.get(2).
     */
    String covertTimeCuaca(List<Timerange> range){
        String cuacatext = "";
        int hourOfDay;
        // Uses the default time zone on a 24-hour clock. HOUR_OF_DAY is always 0 to 23, so exactly
        // one branch below runs and the field is always assigned.
        hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hourOfDay >= 0 && hourOfDay < 6) {
            // The same text goes to both the returned label and the field, so the icon is always
            // looked up from the label the row shows.
            cuacatext = String.valueOf(range.get(0).getValue().getCuacatext());
            cuaca = cuacatext;
        } else if (hourOfDay >= 6 && hourOfDay < 12) {
            cuacatext = String.valueOf(range.get(1).getValue().getCuacatext());
            cuaca = cuacatext;
        } else if (hourOfDay >= 12 && hourOfDay < 18) {
            cuacatext = String.valueOf(range.get(2).getValue().getCuacatext());
            cuaca = cuacatext;
        } else if (hourOfDay >= 18 && hourOfDay < 24) {
            cuacatext = String.valueOf(range.get(3).getValue().getCuacatext());
            cuaca = cuacatext;
        }
        return cuacatext;
    }

    /**
     * Matches labels exactly, case and spacing included. Because equals is exact, "Cerah" does not
     * capture "Cerah Berawan", and text such as "cerah" returns null, leaving the row without an
     * icon. "Udara Kabur" and "Kabut" share the halimunkabut icon.
     */
    Drawable getIconDrawableNew(String cuaca){
        if (cuaca.equals("Udara Kabur")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_halimunkabut);
        } else if (cuaca.equals("Asap")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_asap);
        } else if (cuaca.equals("Kabut")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_halimunkabut);
        } else if (cuaca.equals("Hujan Ringan")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujanringan);
        } else if (cuaca.equals("Hujan Sedang")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujansedang);
        } else if (cuaca.equals("Hujan Lebat")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujanlebat);
        } else if (cuaca.equals("Hujan Lokal")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujanlokalsiang);
        } else if (cuaca.equals("Hujan Petir")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_hujanpetir);
        } else if (cuaca.equals("Cerah")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_cerahsiang);
        } else if (cuaca.equals("Cerah Berawan")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_cerahberawansiang);
        } else if (cuaca.equals("Berawan")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_berawan);
        } else if (cuaca.equals("Berawan Tebal")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_weather_berawantebal);
        }else{
            return null;
        }
    }

    /**
     * Same mapping from code to label as CuacaKotaAdapter: exact string comparison, with 95 and 97
     * grouped, 101 and 102 grouped, and anything else giving "".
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
     * Follows convertCuaca's branches but returns a drawable; for example, "63" gives the
     * hujanlebat icon and an unknown code gives null.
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
