/*
 * Shows a scrolling list of village activities loaded from a server, and opens a detail screen
 * when an item is tapped. onCreateView wires the views, picks the village id from the host
 * activity's intent and starts GetData. GetData's onPreExecute shows a blocking dialog on the
 * first load or an inline progress bar on later ones, and its background step calls requestNew.
 * The request's onFinish hides that indicator and parses the JSON with Gson. One second later, on
 * the UI thread, it appends the accepted items to content and refreshes the adapter. The
 * isFirstLoad and isLoading flags are shared across these steps to choose which indicator to show
 * and hide.
 */
package com.teldarex.masyarakat.fragment.DanaDesa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.DanaDesa.DetailKegiatanDesa;
import com.teldarex.masyarakat.activity.DanaDesa.PilihDesaTerdekatActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.DanaDesa.DetailProgressAdapter;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentListKegiatanDesa;
import com.teldarex.masyarakat.entity.request.DanaDesa.RequestListKegiatanDesa;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class KegiatanFragment extends Fragment {
    /**
     * Backing list handed to the adapter; results are only ever appended to it, and it is emptied
     * only in onDestroy.
     */
    List<ContentListKegiatanDesa> content = new ArrayList<>();
    boolean show = true;
    FloatingActionButton fabAddLaporan;
    ListView listNews;
    HttpRequest httpRequest;
    String url_server = "";
    String gotResponse = "";
    /**
     * Raised by the scroll listener as the user nears the end of the list, and reset to 1 in
     * onDestroy.
     */
    int page = 1;
    RelativeLayout layoutProgressBar;
    /**
     * True from GetData.onPreExecute until the response is handled or an error arrives; while it
     * is true, scrolling does not advance page.
     */
    boolean isLoading = false;
    DetailProgressAdapter adapter;
    /**
     * Held per instance; each onCreateView replaces it with one bound to the current activity.
     */
    ProgressDialog progressDialog;
    /**
     * Selects the full-screen ProgressDialog for the first request and the inline
     * layoutProgressBar for later ones; the first onFinish or onError clears it.
     */
    boolean isFirstLoad = true;
    RelativeLayout rlLaporanKegiatanActivity;
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;
    String date1 = "", date2 = "";
    /**
     * id_desa is sent as the request's village filter; it keeps the intent value only when mode is
     * "cari", and is "0" otherwise.
     */
    String id_desa = "0", mode = "";

    Handler handler;
    OkHttpClient okHttpClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_kegiatan_desa,container,false);

        // Created here on the main thread, so the postDelayed callbacks in requestNew run on the
        // main looper.
        handler = new Handler();
        okHttpClient = new OkHttpClient();

        alertDialogBuilderFailed = new AlertDialog.Builder(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        layoutProgressBar = (RelativeLayout) view.findViewById(R.id.layoutProgress);
        rlLaporanKegiatanActivity = (RelativeLayout) view.findViewById(R.id.rlNewsActivity);

        listNews = (ListView) view.findViewById(R.id.listNews);

        try{
            // If the intent carries no mode, mode.equals throws and the catch falls back to "0";
            // for example, mode "cari" with id_desa "12" keeps "12", while any other mode sends
            // "0".
            id_desa = getActivity().getIntent().getStringExtra("id_desa");
            mode = getActivity().getIntent().getStringExtra("mode");
            if(!mode.equals("cari")){
                id_desa = "0";
            }
        }catch (Exception e){
            id_desa = "0";
        }

        fabAddLaporan = (FloatingActionButton) view.findViewById(R.id.fabAddLaporan);
        fabAddLaporan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PilihDesaTerdekatActivity.class);
                startActivity(intent);
                // Finishing the host activity means Back from the village picker does not return
                // to this list.
                getActivity().finish();
            }
        });

        adapter = new DetailProgressAdapter(getActivity(),content);
        listNews.setAdapter(adapter);
        listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),DetailKegiatanDesa.class);
                // position is used as a direct index into content, the list passed to the adapter,
                // so the rows must stay in the same order as content.
                intent.putExtra("id_kegiatan",content.get(position).getIdKegiatanDesa());
                startActivity(intent);
            }
        });

        // Started once per view creation; each run appends to content rather than replacing it.
        new GetData().execute();

        listNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible row, i1 the visible count and i2 the total; with 20 rows,
                // first 10 and 9 visible, 20 - 10 = 10 < 11, so the condition holds when fewer
                // than two rows remain below the visible ones.
                if(i2 - i < i1+2){
                    if(!isLoading){
                        // Runs on every scroll callback that meets the condition while nothing is
                        // loading, so page can rise several times in one gesture.
                        page++;
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Decodes with Base64 DEFAULT flags (0) and builds a Bitmap from the bytes; BitmapFactory
     * returns null if they are not an image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the list and paging so this instance starts fresh if it builds its view again.
        content.clear();
        page = 1;
    }

    public void requestNew(){
        url_server = "https://api-server.example";
        url_server += "/danadesa/index.php/Api/list_kegiatan_desa";

        ArrayList<Param> postParams = new ArrayList<>();

        try{
            postParams.add(new Param("id_desa",id_desa));
        }catch (Exception e){

        }

        // The listener's callbacks are not assumed to be on the UI thread, so view changes are
        // routed through runOnUiThread and the handler.
        httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                final Activity activity = getActivity();
                // A detached fragment has no activity; returning here also skips parsing, so the
                // result is dropped.
                if(activity == null){
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides whichever indicator onPreExecute showed and clears isLoading, so
                        // scrolling can raise page again.
                        if(isFirstLoad){
                            progressDialog.dismiss();
                            isFirstLoad = false;
                            isLoading = false;
                        }else{
                            layoutProgressBar.setVisibility(View.GONE);
                            isLoading = false;
                        }
                    }
                });
                String response = result.toString();
                Gson gson = new Gson();
                try{
                    final RequestListKegiatanDesa newsRequest = gson.fromJson(response, RequestListKegiatanDesa.class);
                    // A false response flag leaves content untouched and shows nothing to the
                    // user.
                    if(newsRequest.getResponse()){
                        // The append waits 1000 ms and then rechecks the activity, because the
                        // fragment may have detached in the meantime.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(getActivity() == null){
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < newsRequest.getContent().size(); i++) {
                                            try {
                                                // skip items whose activity name is "null" or empty
                                                if(!newsRequest.getContent().get(i).getNamaKegiatan().equals("null")
                                                        && !newsRequest.getContent().get(i).getNamaKegiatan().isEmpty()){
                                                    content.add(newsRequest.getContent().get(i));
                                                }
                                            } catch (NullPointerException n) {
                                                Log.e("content",newsRequest.getMessage() + "");
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        },1000);
                        isLoading = false;
                    }
                }catch (Exception e){
                    // Reached when Gson cannot parse the body into RequestListKegiatanDesa, or
                    // returns null for an empty body and the next call throws.
                    MySnackBar.show(rlLaporanKegiatanActivity,"Gagal terhubung ke server, silahkan coba lagi");
                }
            }

            @Override
            public void onError(String error) {
                // Only the loading indicator and flags are reset; no message is shown to the user
                // on failure.
                if(isFirstLoad){
                    progressDialog.dismiss();
                    isFirstLoad = false;
                }else{
                    layoutProgressBar.setVisibility(View.GONE);
                }

                if(error.contains("Bad Request")){
                }
                isLoading = false;
            }

        });
        httpRequest.addParameterListParam(postParams);
        httpRequest.execute();
    }

    private class GetData extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before doInBackground, so the indicator is
            // visible before the request starts.
            isLoading = true;
            if(isFirstLoad){
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Mengambil data. Mohon tunggu.");
                progressDialog.show();
            }else{
                layoutProgressBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            // requestNew builds and starts the request; its result is handled in the listener, not
            // in onPostExecute.
            requestNew();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
        }

        @Override
        protected void onPostExecute(String temp) {
            super.onPostExecute(temp);

        }
    }
}
