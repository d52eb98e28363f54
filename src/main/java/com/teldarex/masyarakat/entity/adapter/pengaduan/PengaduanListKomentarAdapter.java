/*
 * Fills comment rows with the commenter's name, the comment text and a short timestamp. The
 * literal "Baru saja" is shown unchanged, and any other value is parsed from the stored date-time
 * form and shown as day, month and time. One layout serves every row, so any recycled view fits
 * any position.
 */
package com.teldarex.masyarakat.entity.adapter.pengaduan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanKomentarContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PengaduanListKomentarAdapter extends BaseAdapter {
    private Activity activity;
    private List<PengaduanKomentarContent> data;
    public LayoutInflater inflater = null;
    Context context;

    public PengaduanListKomentarAdapter(Activity activity, List<PengaduanKomentarContent> data) {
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
        // Returns the position itself, not the comment, and getItemId returns the same value.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_komentar, null);
        }

        TextView namaTxt = (TextView) convertView.findViewById(R.id.txtRowPengaduanCommentNama);
        TextView isiTxt = (TextView) convertView.findViewById(R.id.txtRowPengaduanCommentIsi);
        TextView tanggalTxt = (TextView) convertView.findViewById(R.id.txtRowPengaduanCommentTanggal);

        // Name and comment text are set as given, with no fallback for empty values.
        namaTxt.setText(data.get(position).getNama());
        isiTxt.setText(data.get(position).getKomentar());
        // The literal "Baru saja" skips date parsing and is shown as it is.
        // A null createAt throws here, outside the try.
        if (!data.get(position).getCreateAt().equals("Baru saja")) {
            try {
                // Only text in the "yyyy-MM-dd hh:mm:ss" shape parses. Anything else throws, the
                // empty catch swallows it, and the date view keeps whatever it showed before.
                Date inputDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(data.get(position).getCreateAt());
                // Day/month with a 24-hour clock, so 14:30 on 3 July shows as
                // 03/07 14:30.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());
                tanggalTxt.setText(simpleDateFormat.format(inputDate));
            }catch (Exception e){
            }
        } else {
            tanggalTxt.setText(data.get(position).getCreateAt());
        }
        return convertView;
    }
}
