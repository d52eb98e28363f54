/*
 * Binds notifications to rows showing a subject, a code and a formatted date, each row with a
 * detail button. The activity supplies two callbacks at construction. The detail button reports
 * only the row position through InterfaceDetailItem, so the caller looks up the notification in
 * its own list. Rows are reused when the list view passes a recycled one.
 */
package com.teldarex.masyarakat.entity.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.NotificationContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;
    Context context;
    InterfaceCancelItem interfaceCancelItem;
    InterfaceDetailItem interfaceDetailItem;


    private List<NotificationContent> data = null;

    public NotificationAdapter(Activity act, List<NotificationContent> d, InterfaceCancelItem cancelItem, InterfaceDetailItem detailItem) {
        activity = act;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = act.getBaseContext();
        interfaceCancelItem = cancelItem;
        interfaceDetailItem = detailItem;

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (convertView == null)
            view = inflater.inflate(R.layout.row_notification_detail, null);

        final TextView title = (TextView) view.findViewById(R.id.txtNotificationTitle);
        TextView date = (TextView) view.findViewById(R.id.txtNotificationDate);
        TextView nomor = (TextView) view.findViewById(R.id.txtNotificationCode);
        Button detailButton = (Button) view.findViewById(R.id.btnNotifDetail);

        String desc = data.get(position).getSubject();

        // This single subject, matched in any letter case, is shown as the short label instead;
        // all other subjects are shown as they are.
        if (desc.equalsIgnoreCase("Surat keterangan catatan kepolisian"))
            desc = "Pengajuan SKCK";
        title.setText(desc);

        nomor.setText(data.get(position).getCode());
        // The date is cleared before parsing because a recycled row still holds the previous
        // notification's date.
        date.setText("");
        try {
            // createAt is parsed as "yyyy-MM-dd hh:mm:ss" and shown as day/month/year. If parsing
            // fails, a log entry is written and the date view stays empty.
            Date dateNotif = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(data.get(position).getCreateAt());
            // The output puts the day first, separated by slashes, with a four-digit year.
            date.setText(new SimpleDateFormat("dd/MM/yyyy").format(dateNotif));
        }catch (Exception e){
            Log.e("NotificationAdapter Exception",e.getMessage().toString());
        }

        // Each bind sets a new listener, replacing the recycled row's old one. The listener
        // captures the final position, so the callback receives this row's index and not the index
        // the row showed before.
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interfaceDetailItem.showDetail(position);
            }
        });


        return view;
    }

    /**
     * Both callbacks receive a row position, which the caller maps back to an entry in its own
     * list.
     */
    public interface InterfaceCancelItem {
        void cancelItem(int position);
    }

    public interface InterfaceDetailItem{
        void showDetail(int position);
    }
}
