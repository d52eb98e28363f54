/*
 * Fills complaint list rows from a single layout with the office name, complaint text, a relative
 * date and a photo loaded through Picasso. Only one view type exists, so any recycled row fits any
 * position. Date parsing and the image request are each wrapped in their own try, while the two
 * text fields are set without a guard.
 */
package com.teldarex.masyarakat.entity.adapter.pengaduan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanListContent;
import com.teldarex.masyarakat.utils.DateCalculation;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PengaduanListAdapter extends BaseAdapter {
    private Activity activity;
    private List<PengaduanListContent> data;
    public LayoutInflater inflater = null;
    Context context;

    public PengaduanListAdapter(Activity activity, List<PengaduanListContent> data) {
        this.activity = activity;
        this.data = data;
        context = activity.getBaseContext();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is returned in place of the item and also serves as the row ID.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_pengaduan, null);

        ImageView imagePengaduan = (ImageView) convertView.findViewById(R.id.imgPengaduanThumbnail);
        TextView txtRowPengaduanTitle = (TextView) convertView.findViewById(R.id.txtRowPengaduanTitle);
        TextView txtRowPengaduanDesc = (TextView) convertView.findViewById(R.id.txtRowPengaduanDesc);
        TextView txtRowPengaduanDate = (TextView) convertView.findViewById(R.id.txtRowPengaduanDate);

        // The office name passes through String.valueOf, while the complaint text goes to setText
        // as it is.
        txtRowPengaduanTitle.setText(String.valueOf(data.get(position).getNamaKantor()));
        txtRowPengaduanDesc.setText(data.get(position).getPengaduan());

        // Date and photo have separate tries. A date that fails to parse leaves the date empty, and
        // the photo is still loaded.
        try {
            SimpleDateFormat simpleDateFormatInput = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date inputDate = simpleDateFormatInput.parse(data.get(position).getTanggal());
            // The first matching check wins. Today and yesterday use localized words, a day in the
            // current week shows the full weekday name in the device locale, and older dates show
            // the day, full month name and year.
            if (DateCalculation.isToday(inputDate)){
                txtRowPengaduanDate.setText(context.getResources().getString(R.string.today));
            }else if(DateCalculation.isYesterday(inputDate)){
                txtRowPengaduanDate.setText(context.getResources().getString(R.string.yesterday));
            }else if(DateCalculation.isDateInCurrentWeek(inputDate)){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
                txtRowPengaduanDate.setText(simpleDateFormat.format(inputDate));
            }else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                txtRowPengaduanDate.setText(simpleDateFormat.format(inputDate));
            }
        }catch (Exception e){
            txtRowPengaduanDate.setText("");
        }

        try {
            // The placeholder and error drawables make the row show the no-image icon while
            // loading or after a failed load, and the result is resized to the list image
            // dimension and centred inside it. Any exception while building the request is
            // dropped, and the thumbnail is left as it was.
            Picasso.with(context)
                    .load(""+data.get(position).getFoto())
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size) // resizes the image to these dimensions (in pixel)
                    .centerInside() // this can be used along with the previous resize
                    .tag(context)
                    .into(imagePengaduan);
        }catch (Exception e){

        }
        return convertView;
    }
}
