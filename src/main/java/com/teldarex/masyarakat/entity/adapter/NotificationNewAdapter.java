/*
 * Lists stored notifications and sends each to a screen when its detail button is tapped. The
 * title text picks one of four kinds: operator chat, complaint response, complaint comment, or
 * anything else. For the first three, the message is split on "-split-" into fields. getView uses
 * those fields for the shown title and code; the click handler uses them for intent extras, then
 * deletes the notification from the local database, removes it from the list and refreshes the
 * view. The list passed in is changed in place, so the caller's list shrinks as well.
 */
package com.teldarex.masyarakat.entity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.ChatActivity;
import com.teldarex.masyarakat.activity.News.NewsActivity;
import com.teldarex.masyarakat.activity.Pengaduan.PengaduanDetailActivity;
import com.teldarex.masyarakat.entity.content.NotificationNewContent;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationNewAdapter extends BaseAdapter  {
    private Activity activity;
    private List<NotificationNewContent> data;
    private LayoutInflater inflater = null;
    /**
     * Replaced by a new helper on every getView call. Click handlers read this field when tapped,
     * so they use whichever helper was created last.
     */
    DatabaseHelper databaseHelper;
    InterfaceDetailItem interfaceDetailItem;
    InterfaceCancelItem interfaceCancelItem;
    Context context;
    /**
     * Holds this adapter so the anonymous click listener can call notifyDataSetChanged on it.
     */
    NotificationNewAdapter adapter;


    public interface InterfaceDetailItem {
        public void showDetail(int no);
    }
    public interface InterfaceCancelItem{
        public void cancelItem(int no);
    }

    public NotificationNewAdapter(Activity a, List<NotificationNewContent> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = a.getBaseContext();
        adapter = this;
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_notification_detail, null);

        TextView txtNotificationTitle = (TextView) vi.findViewById(R.id.txtNotificationTitle);
        TextView txtNotificationDate = (TextView) vi.findViewById(R.id.txtNotificationDate);
        TextView txtNotificationKode = (TextView) vi.findViewById(R.id.txtNotificationCode);
        Button btnDetail =(Button) vi.findViewById(R.id.btnNotifDetail);

        String title, kode;
        databaseHelper = new DatabaseHelper(activity);
        // Titles are matched by substring in this order. String.valueOf sends a null title to the
        // last branch, which passes the null title to the text view.
        if (String.valueOf(data.get(position).getTitle()).contains("pesan masuk dari kantor polisi")){
            title="pesan dari chat operator";
            String nama, id_aduan;
            String collect = data.get(position).getMessage();
            // For example, "a-split-Pos Sektor-split-77" splits into three fields and the code
            // line shows "pesan berasal dari Pos Sektor". A message with fewer than three fields
            // throws ArrayIndexOutOfBoundsException, which nothing here catches.
            String[] separated = collect.split("-split-");
            nama=separated[1];
            id_aduan=separated[2];
            kode = "pesan berasal dari "+nama;
        } else if (String.valueOf(data.get(position).getTitle()).contains("pesan masuk dari response pengaduan")) {
            title = "pesan dari response pengaduan";
            String nama, id_aduan;
            String collect = data.get(position).getMessage();
            String[] separated = collect.split("-split-");
            // For responses only the first field is read, and no code is shown.
            id_aduan = separated[0];
            kode = "";
        } else if (String.valueOf(data.get(position).getTitle()).contains("pesan masuk dari komentar pengaduan")) {
            title = "pesan dari komentar pengaduan";
            String nama, id_aduan;
            String collect = data.get(position).getMessage();
            String[] separated = collect.split("-split-");
            nama=separated[0];
            // For comments the code line shows the third field; fewer than three fields throws.
            kode = separated[2];
        } else {
            title = data.get(position).getTitle();
            kode = "";
        }
        txtNotificationTitle.setText(title);
        txtNotificationKode.setText(kode);
        try {
            // The stored "yyyy-MM-dd hh:mm:ss" text is cut down to day, month and year as
            // dd/MM/yyyy. A parse failure or a null value blanks the date and logs the message.
            SimpleDateFormat formatter1=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date dateNow = formatter1.parse(data.get(position).getCreate_at());
            SimpleDateFormat newformat = new SimpleDateFormat("dd/MM/yyyy");
            String takenDate = newformat.format(dateNow);
            txtNotificationDate.setText(takenDate);
        } catch (Exception e) {
            txtNotificationDate.setText("");
            Log.e("NotificationAdapter Exception", e.getMessage().toString());
        }
        //button detail if button detail is clicked

        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch repeats the title match from getView and starts its screen with the
                // new-task flag. Only after startActivity returns does it delete the stored
                // notification by id and drop the row.
                if (String.valueOf(data.get(position).getTitle()).contains("pesan masuk dari kantor polisi")) {
                    String nama, id_aduan;
                    String collect = data.get(position).getMessage();
                    String[] separated = collect.split("-split-");
                    // Here the second field is sent as the station name and the third as the
                    // complaint id.
                    nama = separated[1];
                    id_aduan = separated[2];
                    Intent j = new Intent(activity, ChatActivity.class);
                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    j.putExtra("kantor_polisi_nama", nama);
                    j.putExtra("id", id_aduan);
                    activity.startActivity(j);
                    databaseHelper.deleteDataNotif(data.get(position).getId());
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                } else if (String.valueOf(data.get(position).getTitle()).contains("pesan masuk dari response pengaduan")) {
                    String id_aduan;
                    String collect = data.get(position).getMessage();
                    String[] separated = collect.split("-split-");
                    // For responses, the second field is sent to PengaduanDetailActivity as the
                    // complaint id.
                    id_aduan = separated[1];
                    Intent j = new Intent(activity, PengaduanDetailActivity.class);
                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    j.putExtra("id", id_aduan);
                    activity.startActivity(j);
                    databaseHelper.deleteDataNotif(data.get(position).getId());
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                } else if (String.valueOf(data.get(position).getTitle()).contains("pesan masuk dari komentar pengaduan")) {
                    String id_aduan, komentar;
                    String collect = data.get(position).getMessage();
                    String[] separated = collect.split("-split-");
                    // For comments, the second field is sent as the id and the third as the
                    // "komentar" extra.
                    id_aduan = separated[1];
                    komentar = separated[2];
                    Intent j = new Intent(activity, PengaduanDetailActivity.class);
                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    j.putExtra("komentar", komentar);
                    j.putExtra("id", id_aduan);
                    activity.startActivity(j);
                    databaseHelper.deleteDataNotif(data.get(position).getId());
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other title opens NewsActivity in mode "Informasi Dini".
                    Intent j = new Intent(activity, NewsActivity.class);
                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    j.putExtra("mode", "Informasi Dini");
                    // Started from the base context rather than the activity. Android needs the
                    // new-task flag set above to start an activity from a non-activity context.
                    context.startActivity(j);
                    databaseHelper.deleteDataNotif(data.get(position).getId());
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return vi;
    }
}
