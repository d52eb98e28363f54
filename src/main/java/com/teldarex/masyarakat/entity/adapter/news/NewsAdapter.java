/*
 * Builds news list rows, using a large layout for every fifth row and a compact one for the rest,
 * and fills each row with a title, office name, thumbnail, relative date and shortened
 * description. getViewTypeCount and getItemViewType apply the same position rule that getView uses
 * when it inflates, so a recycled row always arrives with the layout its position needs. Each
 * group of fields is read in its own try, so a missing value blanks or skips only that part and
 * the rest of the row is still filled.
 */
package com.teldarex.masyarakat.entity.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.News.NewsContent;
import com.teldarex.masyarakat.utils.DateCalculation;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsAdapter extends BaseAdapter {

    private Activity activity;
    private List<NewsContent> data;
    private LayoutInflater inflater = null;
    Context context;

    public NewsAdapter(Activity activity, List<NewsContent> data) {
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = activity.getBaseContext();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the NewsContent at it, and getItemId returns the same
        // number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on get type 0, and every other position gets type 1. This must
        // match the test in getView so that a recycled view already has a layout that fits.
        return position%5==0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // every fifth row uses the large layout
            if (position%5==0){
                convertView = inflater.inflate(R.layout.row_news_content_latest_full, null);
            }else{
                convertView = inflater.inflate(R.layout.row_news_content_latest_post_lite, null);
            }
        }
        ImageView thumbNail = (ImageView) convertView.findViewById(R.id.thumbImage);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtNewsTitle);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtNewsDate);
        TextView txtShortDescription = (TextView) convertView.findViewById(R.id.txtNewsShortDescription);
        TextView txtPoliceStationName = (TextView) convertView.findViewById(R.id.txtNewsOffice);

        String url="";
        try {
            txtTitle.setText(String.valueOf(data.get(position).getJudul()));
            txtPoliceStationName.setText(String.valueOf(data.get(position).getKantorPolisi()));
            // Spaces in the picture address are percent-encoded, so "a b.jpg" becomes "a%20b.jpg".
            url = String.valueOf(data.get(position).getSmallPic()).replace(" ", "%20");
        }catch (NullPointerException e){
            Log.e("Informasi Dini","Gagal Mendapatkan Data");
            url = "";
        }

        try {
            // An empty address loads the no-image drawable through Picasso instead of a network
            // image, so both cases get the same resize, centring and tag.
            if (!url.isEmpty() && url!=null){
                // Tagging each request with the context lets them all be paused or cancelled
                // together by that tag.
                Picasso.with(context)
                        .load(""+url)
                        .placeholder(R.drawable.ic_no_image)
                        .error(R.drawable.ic_no_image)
                        .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size) // resizes the image to these dimensions (in pixel)
                        .centerInside() // this can be used along with the previous resize
                        .tag(context)
                        .into(thumbNail);
            }else {
                Picasso.with(context)
                        .load(R.drawable.ic_no_image)
                        .placeholder(R.drawable.ic_no_image)
                        .error(R.drawable.ic_no_image)
                        .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size) // resizes the image to these dimensions (in pixel)
                        .centerInside() // this can be used along with the previous resize
                        .tag(context)
                        .into(thumbNail);

            }
            // A parse failure lands in the catch below and clears txtDate.
            SimpleDateFormat simpleDateFormatInput = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            // The image request shares this try, so an exception while building it also skips the
            // date and leaves it empty.
            Date inputDate = simpleDateFormatInput.parse(data.get(position).getTanggal());
            // The checks run in order and the first match wins. Today and yesterday show localized
            // words, another day in the current week shows the full weekday name, and anything
            // older shows a two-digit day, the full month name and a four-digit year in the device
            // locale.
            if (DateCalculation.isToday(inputDate)){
                txtDate.setText(context.getResources().getString(R.string.today));
            }else if(DateCalculation.isYesterday(inputDate)){
                txtDate.setText(context.getResources().getString(R.string.yesterday));
            }else if(DateCalculation.isDateInCurrentWeek(inputDate)){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
                txtDate.setText(simpleDateFormat.format(inputDate));
            }else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                txtDate.setText(simpleDateFormat.format(inputDate));
            }
        }catch (Exception e){
            Log.e("NewsAdapter","Exception"+e.getMessage());
            txtDate.setText("");
        }

        try {
            String content = String.valueOf(data.get(position).getContent().toString());
            // Text over 25 characters is cut to its first 25 and gets "...", so a 30-character
            // text shows as 28 characters. Text of 25 characters or fewer is shown whole.
            if (content.length()>25) {
                txtShortDescription.setText(content.substring(0, 25) + "...");
            }else {
                txtShortDescription.setText(content);
            }
        }catch (NullPointerException e ){
            // A null content is only logged, so the description keeps whatever text the view
            // already held.
            Log.e("Informasi dini","Gagal Mendapatkan Content info dini");
        }
        return convertView;
    }
}
