/*
 * Shows the user's notifications: on creation it reads the stored rows from DatabaseHelper into
 * notificationNewContents and binds them to the list view through NotificationNewAdapter. The
 * toolbar's up item closes the screen, and the delete menu item wipes both the stored rows and the
 * in-memory list. A second list, notificationContents, is filled from a POST request to the report
 * endpoint carrying the user's stored identifiers, and its adapter is notified on the UI thread
 * after a successful parse. Cancelling a report asks for confirmation in cancelItem and then
 * passes the work to the GetData task, which the failure dialog also uses to retry the request.
 */
package com.teldarex.masyarakat.activity.Notification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.NotificationAdapter;
import com.teldarex.masyarakat.entity.adapter.NotificationNewAdapter;
import com.teldarex.masyarakat.entity.content.NotificationContent;
import com.teldarex.masyarakat.entity.content.NotificationNewContent;
import com.teldarex.masyarakat.entity.request.NotificationRequest;
import com.teldarex.masyarakat.utils.UserPref;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;

/**
 * Receives the cancel and detail callbacks from NotificationAdapter, because it passes itself as
 * both listeners when it builds that adapter.
 */
public class NotificationActivity extends AppCompatActivity implements NotificationAdapter.InterfaceCancelItem, NotificationAdapter.InterfaceDetailItem{
    RelativeLayout linearLayoutNotificaton;
    /**
     * Server reports, replaced as a whole on each successful response and indexed by the positions
     * that cancelItem receives.
     */
    List<NotificationContent> notificationContents = new ArrayList<>();
    /**
     * Locally stored notifications; this same list instance is handed to NotificationNewAdapter,
     * so changes show once the adapter is notified.
     */
    List<NotificationNewContent> notificationNewContents = new ArrayList<>();
    ListView listView;
    TextView textNoData;

    /**
     * Rebuilt from scratch on every call to requestAllLaporanNew, so repeated calls do not keep
     * appending the path.
     */
    String url_server = "";
    String gotResponse = "";
    private final static MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    AlertDialog.Builder alertDialogBuilder, alertDialogBuilderFailed, alertDialogBuilderLoading;
    AlertDialog alertDialog, alertDialogFailed;
    Dialog dialogLoading;
    ProgressDialog progressDialog;
    TextView txtLoading;
    Handler handler;
    NotificationAdapter notificationAdapter;
    NotificationNewAdapter notificationNewAdapter;
    private boolean allFilled = false;
    HttpRequest httpRequest;
    /**
     * Set true when GetData starts and reset to false only after a successful parse of the server
     * response.
     */
    boolean isLoading = false;
    DatabaseHelper databaseHelper;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        // txtLoading is looked up inside the loading dialog's own layout, not the activity's, so
        // the dialog has to exist first.
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView)dialogLoading.findViewById(R.id.txtLoadingMessage);
        progressDialog = new ProgressDialog(this);
        handler = new Handler();

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // A zero inset keeps the custom title text right next to the up arrow.
        myToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(myToolbar);
        TextView txtToolbarTitle = (TextView) myToolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText("Notifikasi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        linearLayoutNotificaton = (RelativeLayout) findViewById(R.id.notificationLayout);
        listView = (ListView) findViewById(R.id.list_notification);
        databaseHelper = new DatabaseHelper(getBaseContext());
        // Attaches an adapter before the database read, so the list still has one if
        // loadFromDatabase throws.
        notificationNewAdapter = new NotificationNewAdapter(NotificationActivity.this,notificationNewContents);
        listView.setAdapter(notificationNewAdapter);
        // The server's reports keep their own adapter, which requestAllLaporanNew notifies.
        notificationAdapter = new NotificationAdapter(NotificationActivity.this, notificationContents, NotificationActivity.this, NotificationActivity.this);

        textNoData = (TextView) findViewById(R.id.textNotifNoData);

        loadFromDatabase();
    }


    /**
     * Stores a row with id "0" and fixed title and message, stamped with the current local time in
     * yyyy-MM-dd HH:mm:ss form, where HH is the 24-hour clock.
     */
    private void insertNotifDb(){
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate=simpleDateFormat.format(calendar.getTime());
        NotificationNewContent newContent = new NotificationNewContent("0","dummy","dummy message",strDate);
        databaseHelper.insertNotif(newContent);
    }

    private void loadFromDatabase(){
        // Exceptions are logged and not rethrown, so a failed read leaves whatever was already added.
        try {
            // addAll appends. This is only called from onCreate on a fresh instance whose list
            // starts empty, so rows are not duplicated.
            notificationNewContents.addAll(databaseHelper.getAllNotif());
            // The new adapter wraps the same list, so later clears and notifications in
            // onOptionsItemSelected act on it.
            notificationNewAdapter = new NotificationNewAdapter(NotificationActivity.this,notificationNewContents);
            listView.setAdapter(notificationNewAdapter);
            notificationNewAdapter.notifyDataSetChanged();
        }catch (Exception e){
            Log.e("NotificationActivity", "Failed to load notifications from database", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu  menu) {
        getMenuInflater().inflate(R.menu.menu_notif, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches still fall through to the superclass call.
        if(item.getItemId() == android.R.id.home) finish();
        else if(item.getItemId() == R.id.menu_delete){
            // Clears the database first and then the in-memory list; removeAll on the list itself
            // drops every element, and the notify redraws the view empty.
            databaseHelper.deleteAllDataNotif();
            notificationNewContents.removeAll(notificationNewContents);
            notificationNewAdapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void cancelItem(final int position) {
        alertDialogBuilder.setTitle("Batalkan laporan").setMessage("Apakah anda yakin akan menghapus pengajuan / laporan ini?").
                setPositiveButton( "Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        alertDialog.dismiss();
                        // Task arguments are the action name, the report id and the position as a
                        // string.
                        new GetData().execute("deleteData", notificationContents.get(position).getId(), String.valueOf(position));
                    }
                });
        alertDialogBuilder.setNegativeButton( "Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) { alertDialog.cancel(); }
        });
        // The builder is reused and reconfigured on each call, and the new dialog is kept in
        // alertDialog so the button handlers can close it.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void requestAllLaporanNew(){
        url_server = "https://app.example";
        url_server += "/index.php/api/Laporan";

        ArrayList<Param> list = new ArrayList<>();

        // If reading either preference throws, the remaining parameter is skipped and the request
        // still goes out with whatever was added.
        try{
            list.add(new Param("hina",UserPref.getMagicID(getBaseContext())));
            list.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
        }catch (Exception ex){

        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object data) {
                // The loading dialog shown by GetData is closed here, or in onError, rather than
                // in the task's onPostExecute.
                dialogLoading.dismiss();
                final String result = data.toString();

                Gson gson = new Gson();
                try{
                    NotificationRequest notificationRequest = gson.fromJson(result, NotificationRequest.class);
                    // Clear followed by addAll replaces the content, so a list of 3 reports
                    // followed by a response with 2 ends up holding 2.
                    if(notificationRequest.getSuccess()){
                        notificationContents.clear();
                        notificationContents.addAll(notificationRequest.getNotificationContent());
                        // The adapter update runs through runOnUiThread, so it reaches the main
                        // thread whichever thread calls onFinish.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notificationAdapter.notifyDataSetChanged();
                            }
                        });
                        isLoading = false;
                    }else{
                        // A response that parses but reports failure hides the list and shows the
                        // no-data text instead.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textNoData.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Any parse error, or a null field in the response, ends up here and shows
                    // error code #003.
                    MySnackBar.show(linearLayoutNotificaton,"Gagal terhubung ke server, silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String messageError) {
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pressing Yes retries by running GetData with "requestAllData", which
                        // calls this method again.
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton( "Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        alertDialogFailed.dismiss();
                                        new GetData().execute("requestAllData");
                                    }
                                });

                        alertDialogBuilderFailed.setNegativeButton( "Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                alertDialogFailed.cancel();
                                // Pressing No closes the whole screen, not just the dialog.
                                finish();
                            }
                        });

                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so the back key cannot dismiss the dialog and the user
                        // has to choose one of the two buttons.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        // Parameters must be attached before execute is called.
        httpRequest.addParameterListParam(list);
        httpRequest.execute();
    }

    @Override
    public void showDetail(final int position) {

    }

    public void requestAllLaporan(){

    }

    /**
     * Runs onPreExecute on the UI thread to show the loading dialog and set isLoading, then
     * branches on the first argument in doInBackground.
     */
    private class GetData extends AsyncTask<String, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Reads params[0], so execute must be given at least one argument; an empty call
            // throws ArrayIndexOutOfBoundsException.
            if(params[0].equals("requestAllData")){
                requestAllLaporanNew();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Leaves the loading dialog open; the request listener dismisses it when the response
            // or error arrives.
            super.onPostExecute(aVoid);
        }
    }

}
