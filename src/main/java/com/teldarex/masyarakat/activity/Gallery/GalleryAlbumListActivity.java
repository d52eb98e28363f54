/*
 * Shows the list of gallery albums fetched from the server and opens the photo grid for a tapped
 * album. onCreate sets up the toolbar, the list and its adapter, then starts GetData: its
 * onPreExecute shows a blocking progress dialog, and its background step calls requestData.
 * requestData posts the kantor_polisi_id extra to the album endpoint. Its listener parses the JSON
 * into GalleryAlbumRequest, refills the shared galleryAlbumContents list that the adapter reads,
 * and installs the row click handler. If the request fails, a non-cancelable dialog offers to
 * retry with a new GetData or to close the activity.
 */
package com.teldarex.masyarakat.activity.Gallery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.AlbumGalleryAdapter;
import com.teldarex.masyarakat.entity.content.Gallery.GalleryAlbumContent;
import com.teldarex.masyarakat.entity.request.Gallery.GalleryAlbumRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class GalleryAlbumListActivity extends AppCompatActivity {

    /**
     * Reassigned from the base address at the start of each requestData call, so a retry does not
     * append the path a second time.
     */
    String url_server = "";
    ProgressDialog progressDialog;
    AlertDialog.Builder alertDialogBuilder,alertDialogBuilderFailed;
    AlertDialog alertDialog,alertDialogFailed;
    String gotResponse = "";
    OkHttpClient okHttpClient;
    ListView listView;
    /**
     * The adapter holds this same instance, so the listener clears and refills it in place rather
     * than replacing it; otherwise notifyDataSetChanged would keep showing the old list.
     */
    List<GalleryAlbumContent> galleryAlbumContents = new ArrayList<>();
    AlbumGalleryAdapter albumGalleryAdapter;
    RelativeLayout linearLayoutNotificaton;
    private boolean allFilled = false;
    /**
     * Set true when GetData starts and set false only after a response that parses and reports
     * success.
     */
    boolean isLoading = false;
    Handler handler;
    HttpRequest httpRequest;
    TextView textNoData;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_gallery);
        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        okHttpClient = new OkHttpClient();
        progressDialog = new ProgressDialog(GalleryAlbumListActivity.this);
        handler = new Handler();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        title.setText("Album Gallery");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        linearLayoutNotificaton = (RelativeLayout)findViewById(R.id.notificationLayout);
        listView = (ListView)findViewById(R.id.list_notification);
        albumGalleryAdapter = new AlbumGalleryAdapter(GalleryAlbumListActivity.this, galleryAlbumContents);
        listView.setAdapter(albumGalleryAdapter);
        textNoData = (TextView) findViewById(R.id.textNotifNoData);

        // Starts the first load; the progress dialog shown by GetData is dismissed by whichever
        // listener callback runs.
        new GetData().execute();

    }//onCreate


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void requestData(){

        url_server = "https://server.example";
        url_server += "/api/kantor_galery_album";

        ArrayList<Param> paramList = new ArrayList<>();

        // A missing extra comes back as null, and String.valueOf turns it into the text "null", so
        // the parameter is still sent; any exception here is swallowed and the request goes out
        // without it.
        try{
            paramList.add(new Param("kantor_polisi_id",String.valueOf(getIntent().getStringExtra("kantor_polisi_id"))));
        }catch (Exception e){

        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                // Dismissed before parsing, so the dialog closes even when parsing throws below.
                progressDialog.dismiss();
                String response = o.toString();
                Gson gson = new Gson();
                try{
                    // An empty response makes fromJson return null, so getSuccess throws; that
                    // exception, like malformed JSON, falls to the catch and shows the snackbar.
                    final GalleryAlbumRequest galleryAlbumRequest = gson.fromJson(response,GalleryAlbumRequest.class);
                    if (galleryAlbumRequest.getSuccess()){
                        // Clearing before addAll replaces the previous albums, so a retry or
                        // reload never duplicates rows.
                        galleryAlbumContents.clear();
                        galleryAlbumContents.addAll(galleryAlbumRequest.getContent());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                albumGalleryAdapter.notifyDataSetChanged();
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent edit_intent = new Intent(GalleryAlbumListActivity.this, GalleryGridActivity.class);
                                        // The position indexes the same list the adapter shows, so
                                        // tapping row 2 sends the id of
                                        // galleryAlbumContents.get(2).
                                        edit_intent.putExtra("kantor_galery_album_id", galleryAlbumContents.get(position).getId());
                                        startActivity(edit_intent);
                                    }
                                });
                            }
                        });

                        isLoading = false;
                    }else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                textNoData.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        });
                    }
                }catch (Exception e){
                    // The progress dialog is already gone here, so only the snackbar tells the
                    // user that parsing failed.
                    MySnackBar.show(linearLayoutNotificaton,"Gagal terhubung ke server, silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();

                runOnUiThread(new Runnable() {
                    public void run() {
                        alertDialogBuilderFailed
                                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        alertDialogFailed.dismiss();
                                        // Retry builds a new GetData because an AsyncTask instance
                                        // can run only once; its onPreExecute shows the progress
                                        // dialog again.
                                        new GetData().execute();
                                    }
                                })
                                .setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        alertDialogFailed.cancel();
                                        finish();
                                    }
                                });
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so the user must pick retry or close; neither back nor
                        // an outside tap dismisses it.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        httpRequest.addParameterListParam(paramList);
        httpRequest.execute();
    }

    public void requestAllLaporan(){
    }


    /**
     * onPreExecute runs on the UI thread and shows the dialog, and doInBackground calls
     * requestData off the UI thread; the outcome arrives through the RequestListener callbacks,
     * not through onPostExecute.
     */
    private class GetData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            isLoading = true;
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0)
        {
            requestData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }

    }
}
