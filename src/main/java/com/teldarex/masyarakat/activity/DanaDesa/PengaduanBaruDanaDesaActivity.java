package com.teldarex.masyarakat.activity.DanaDesa;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.BaseActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.utils.UserPref;

import java.util.ArrayList;

/**
 * Reports a problem with one village fund activity. The activity id comes in the "id_kegiatan"
 * extra and is sent with the user's KTP number, name and the typed text.
 */
public class PengaduanBaruDanaDesaActivity extends BaseActivity {

    private CoordinatorLayout coordinatorLayout;
    private EditText txtInputPengaduan;
    ProgressDialog progressDialog;
    HttpRequest httpRequest;
    String url_server = "", responseString, id_kegiatan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaduan_baru_dana_desa);

        setToolbar("Laporkan Kegiatan");
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        id_kegiatan = getIntent().getStringExtra("id_kegiatan");
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutPengaduanDanaDesa);
        txtInputPengaduan = (EditText) findViewById(R.id.txtInputPengaduanDanaDesa);
        Button btnKirim = (Button) findViewById(R.id.btnPengaduanDanaDesaKirim);
        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtInputPengaduan.getText().toString().isEmpty()) {
                    MySnackBar.show(coordinatorLayout, "Anda Belum Mengisi Laporan");
                    txtInputPengaduan.requestFocus();
                } else {
                    new ProcessingSendPengaduan().execute();
                }
            }
        });
    }

    private class ProcessingSendPengaduan extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PengaduanBaruDanaDesaActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim laporan. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            url_server = "https://server.example";
            url_server += "/danadesa/index.php/Api/Create_pengaduan_kegiatan";

            ArrayList<Param> param = new ArrayList<Param>();
            param.add(new Param("id_kegiatan", String.valueOf(id_kegiatan)));
            param.add(new Param("no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
            param.add(new Param("nama", String.valueOf(UserPref.getNama(getBaseContext()))));
            param.add(new Param("content", txtInputPengaduan.getText().toString()));

            responseString = null;
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object result) {
                    responseString = result.toString();
                }

                @Override
                public void onError(String message) {
                }
            });
            httpRequest.addParameterListParam(param);
            httpRequest.execute();
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                JSONBiasaRequest data = new Gson().fromJson(result, JSONBiasaRequest.class);
                if (data.getResponse()) {
                    new AlertDialog.Builder(PengaduanBaruDanaDesaActivity.this)
                            .setTitle("Laporan Terkirim")
                            .setMessage("Laporan terkirim ke server")
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                } else {
                    MySnackBar.show(coordinatorLayout, data.getMessage());
                }
            } catch (Exception ex) {
                MySnackBar.show(coordinatorLayout, "Gagal terkoneksi ke server. Silahkan cek jaringan internet anda. (Error code: #003)");
            }
        }
    }
}
