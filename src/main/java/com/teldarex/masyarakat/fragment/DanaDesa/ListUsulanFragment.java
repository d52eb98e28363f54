/*
 * Lists development proposals for a village, fetched from a server, with buttons to pick a nearby
 * village or open the proposal form. onCreateView builds the adapter over listContent, the dialogs
 * and the click handlers, reads the village id from the host intent and starts GetData. GetData
 * shows a blocking progress dialog and calls requestAllLaporanNew in the background. That
 * request's listener dismisses the dialog, replaces listContent with the parsed items and
 * refreshes the adapter through listView.post. A failed parse or request is reported with a
 * snackbar on layoutPengaduan.
 */
package com.teldarex.masyarakat.fragment.DanaDesa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.DanaDesa.PilihDesaTerdekatActivity;
import com.teldarex.masyarakat.activity.DanaDesa.UsulanPembangunanActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.DanaDesa.ListUsulanAdapter;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentListUsulan;
import com.teldarex.masyarakat.entity.request.DanaDesa.RequestListUsulan;

import java.util.ArrayList;
import java.util.List;

public class ListUsulanFragment extends Fragment{
    /**
     * Shared with the adapter; each successful response clears and refills it, so repeated loads
     * do not accumulate.
     */
    List<ContentListUsulan> listContent = new ArrayList<>();
    ListUsulanAdapter pengaduanKomentarAdapter;
    ListView listView;
    HttpRequest httpRequest;
    FloatingActionButton fabAddLaporan;
    String url_server = "";
    /**
     * Set to a failure marker in onError and not read elsewhere in this class.
     */
    String gotResponse = "";
    RelativeLayout layoutPengaduan;
    ProgressDialog progressDialog;
    AlertDialog.Builder alertDialogBuilderFailed, alertDialogBuilderLoading;
    Dialog dialogLoading;
    AlertDialog alertDialogFailed;
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    LinearLayout layoutKomentar, layoutProgressMengirim;
    ImageButton btnKirim;
    EditText editTextKomentar;
    TextView txtLoading;
    boolean isLoading = false;
    Button btnUsulan;
    /**
     * id_desa is posted as id_deskel; it can be null when the intent has a mode but no id_desa,
     * and the request then sends "0".
     */
    String id_desa = "0", mode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_usulan,container,false);
        pengaduanKomentarAdapter = new ListUsulanAdapter(getActivity(),listContent);
        listView = (ListView) view.findViewById(R.id.listKomentar);
        layoutPengaduan = (RelativeLayout) view.findViewById(R.id.layoutPengaduanKomentar);
        listView.setAdapter(pengaduanKomentarAdapter);


        progressDialog = new ProgressDialog(getActivity());
        alertDialogBuilderFailed = new AlertDialog.Builder(getActivity());
        alertDialogBuilderLoading = new AlertDialog.Builder(getActivity());
        dialogLoading = new MyLoadingDialog(getActivity(), R.layout.dialog_loading);
        // The message TextView is looked up in the loading dialog's own layout, not in the
        // fragment view.
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        btnUsulan = (Button) view.findViewById(R.id.button_usulan_list);

        try{
            // If mode is missing, mode.equals throws and id_desa becomes "0"; when any mode is
            // present, the intent's id_desa is kept, for example "12".
            id_desa = getActivity().getIntent().getStringExtra("id_desa");
            mode = getActivity().getIntent().getStringExtra("mode");
            if(mode.equals("cari")){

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
                // Finishing the host means that returning from the picker does not come back to
                // this list.
                getActivity().finish();
            }
        });


        btnUsulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UsulanPembangunanActivity.class);
                // Opens the proposal form without finishing the host, so Back returns to this
                // list.
                startActivity(intent);
            }
        });

        // Started once per view creation; its response replaces the list rather than appending to
        // it.
        new GetData().execute();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Closes the host activity for the toolbar home button; super still runs
                // afterwards and its result is returned.
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void requestAllLaporanNew(){
        url_server = "https://api-server.example";
        url_server += "/danadesa/index.php/Api/list_usulan";
        ArrayList<Param> postParams = new ArrayList<>();

        try{
            // The request asks for the chosen id_desa, or id_deskel "0" when none was given.
            postParams.add(new Param("id_deskel", id_desa != null ? id_desa : "0"));
        }catch (Exception e){

        }
        httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                // Dismissed before parsing, so the dialog closes both on success and on a parse
                // failure.
                progressDialog.dismiss();
                String response = result.toString();
                Gson gson = new Gson();
                try{
                    final RequestListUsulan listUsulan = gson.fromJson(response, RequestListUsulan.class);
                    if(listUsulan.getResponse()){
                        // Clearing first means each response replaces the previous items instead
                        // of adding to them.
                        listContent.clear();
                        listContent.addAll(listUsulan.getContent());
                        // listView.post runs the refresh on the UI thread, where adapter
                        // notifications belong.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                pengaduanKomentarAdapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        // A false response flag hides the list view entirely instead of showing an
                        // empty list.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.setVisibility(View.GONE);
                            }
                        });
                    }
                }catch (Exception e){
                    // Catches a body Gson cannot parse, or a null result for an empty body that
                    // makes getResponse throw.
                    MySnackBar.show(layoutPengaduan,"Gagal terhubung ke server, silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String error) {
                // The failure is recorded and the user is told that the server could not be
                // reached.
                gotResponse = "HTTP Request Failure";
                progressDialog.dismiss();
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        MySnackBar.show(layoutPengaduan,"Gagal terhubung ke server, silahkan coba lagi.");
                    }
                });
            }
        });
        httpRequest.addParameterListParam(postParams);
        httpRequest.execute();
    }

    /**
     * Unlike the activity list, this shows the blocking dialog on every run, with no inline
     * progress bar.
     */
    private class GetData extends AsyncTask<String,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // The request reports back through its listener, which dismisses the dialog opened in
            // onPreExecute.
            requestAllLaporanNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
