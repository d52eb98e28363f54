/*
 * Shows the photos of one gallery album in a two-column grid and opens a slideshow dialog at the
 * tapped photo. onCreate sets up the toolbar, a RecyclerView with GalleryAdapter over the shared
 * images list, and a touch listener, then starts GetData, which shows the progress dialog and
 * calls requestAllimagesNew in the background. That method posts the kantor_galery_album_id extra
 * to the photo endpoint. On a reply, the listener clears images and parses the JSON into
 * GalleryPhotoRequest; one second later, on the UI thread, it fills images from the parsed entries
 * and notifies the adapter. A failed request brings up a non-cancelable dialog that retries with a
 * new GetData or closes the activity.
 */
package com.teldarex.masyarakat.activity.Gallery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.GalleryAdapter;
import com.teldarex.masyarakat.entity.content.ImageGalleryContent;
import com.teldarex.masyarakat.entity.request.Gallery.GalleryPhotoRequest;

import java.util.ArrayList;

public class GalleryGridActivity extends AppCompatActivity {

    Handler handler;

    /**
     * One builder serves every failure; each onError call reconfigures it and creates a fresh
     * alertDialogFailed from it.
     */
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;

    /**
     * Written only in onError, with a fixed failure text.
     */
    String gotResponse = "";
    String url_server = "";
    boolean isLoading = false;

    private ProgressDialog pDialog;

    /**
     * The adapter and the slideshow bundle both use this instance, so the listener clears and
     * fills it in place; replacing it would leave the adapter on the old list.
     */
    private ArrayList<ImageGalleryContent> images;
    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;
    ProgressDialog progressDialog;
    HttpRequest httpRequest;
    LinearLayout layoutGallery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_grid);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        title.setText("Gallery");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        handler = new Handler();
        alertDialogBuilderFailed = new AlertDialog.Builder(GalleryGridActivity.this);
        progressDialog = new ProgressDialog(GalleryGridActivity.this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutGallery = (LinearLayout) findViewById(R.id.layoutGallery);


        pDialog = new ProgressDialog(getBaseContext());

        images = new ArrayList<>();
        mAdapter = new GalleryAdapter(getBaseContext(), images);

        // Span count 2, so photos fill two columns; for example, positions 0 and 1 share the first
        // row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getBaseContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // A tap opens the slideshow, and a long press does nothing.
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Sends the whole photo list under "images" and the tapped index under "position";
                // tapping the third cell sends position 2.
                bundle.putSerializable("images", images);
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                GallerySlideshowDialogFragment newFragment = GallerySlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                // The fragment is added through the transaction under the tag "slideshow".
                newFragment.show(ft, "slideshow");

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Starts the first load once the grid and its adapter are in place.
        new GetData().execute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void requestAllimagesNew(){
        url_server = "https://server.example";
        url_server += "/api/kantor_galery";

        ArrayList<Param> paramList = new ArrayList<>();

        try{
            // The album id comes from the extra set by the album list screen; a missing extra
            // becomes the text "null" through String.valueOf.
            paramList.add(new Param("kantor_galery_album_id",String.valueOf(getIntent().getStringExtra("kantor_galery_album_id"))));
        }catch (Exception e){

        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                // Dismissed before parsing, so the dialog closes on both the success and the
                // exception paths.
                progressDialog.dismiss();

                // Cleared before parsing, so a reply that fails to parse leaves no photos from an
                // earlier load in the list.
                images.clear();

                String response = o.toString();
                Gson gson = new Gson();
                try{
                    final GalleryPhotoRequest galleryRequest = gson.fromJson(response,GalleryPhotoRequest.class);

                    // Fill the grid on the UI thread after a short delay
                    handler.postDelayed(new Runnable() {
                        public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                            // Any exception while filling the grid shows the same connection
                            // message as a parse failure.
                            try{
                                // If the content list is null, nothing is added and the adapter is
                                // not notified.
                                if (galleryRequest.getGalleryUrlContent() != null){

                                    for (int i = 0; i < galleryRequest.getGalleryUrlContent().size(); i++) {
                                        ImageGalleryContent content = new ImageGalleryContent();
                                        content.setName(galleryRequest.getGalleryUrlContent().get(i).getTitle());
                                        content.setSmall(galleryRequest.getGalleryUrlContent().get(i).getImageSmall());
                                        // The medium size reuses the small image URL; only the
                                        // large size takes the big image.
                                        content.setMedium(galleryRequest.getGalleryUrlContent().get(i).getImageSmall());
                                        content.setLarge(galleryRequest.getGalleryUrlContent().get(i).getImageBig());
                                        // The photo's update time becomes its timestamp.
                                        content.setTimestamp(galleryRequest.getGalleryUrlContent().get(i).getUpdateAt());

                                        images.add(content);

                                    }

                                    mAdapter.notifyDataSetChanged();
                                }
                            }catch (Exception e){
                                // Notifying here keeps the grid in step with whatever entries were
                                // added before the exception.
                                mAdapter.notifyDataSetChanged();
                                MySnackBar.show(layoutGallery,"Gagal terhubung ke server, silahkan coba lagi. (Error code: #003)");
                            }
                            }
                        });
                        }
                    }, 1000);

                    // Set false as soon as parsing succeeds, a second before the delayed fill
                    // runs.
                    isLoading = false;
                }catch (Exception e){
                    // Catches only JSON parse errors; an empty response gives a null
                    // galleryRequest, and that fails inside the delayed runnable, whose own catch
                    // shows the snackbar.
                    MySnackBar.show(layoutGallery,"Gagal terhubung ke server, silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String error) {
                gotResponse = "HTTP Request Failure";
                progressDialog.dismiss();

                runOnUiThread(new Runnable() {
                    public void run() {
                        alertDialogBuilderFailed
                                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        alertDialogFailed.dismiss();
                                        // A new GetData is needed for the retry because an
                                        // AsyncTask instance can execute only once.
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
                        // Not cancelable, so the user must choose retry or close.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        httpRequest.addParameterListParam(paramList);
        httpRequest.execute();
    }
    /**
     * onPreExecute shows the progress dialog on the UI thread, and doInBackground calls
     * requestAllimagesNew off it; the results come only through the listener callbacks.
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
            requestAllimagesNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }

    }
}
