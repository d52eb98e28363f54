package com.teldarex.masyarakat.activity.HaloPolisi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralviza.request.Param;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.BaseActivity;
import com.teldarex.masyarakat.entity.request.RequestDataHaloPolisi;
import com.teldarex.masyarakat.utils.UserPref;

import java.util.ArrayList;

/**
 * A new Halo Polisi report of a registered user: what happened and where, sent with the user's
 * name and phone; the list shows it under the current month.
 */
public class PengaduanHaloPolisiActivity extends BaseActivity {

    EditText inputCaption, inputLokasi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaduan_halo_polisi);
        setToolbar("Lapor Halo PolisiKu");

        inputCaption = (EditText) findViewById(R.id.inputHaloPolisiCaption);
        inputLokasi = (EditText) findViewById(R.id.inputHaloPolisiLokasi);
        findViewById(R.id.btnHaloPolisiKirim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputCaption.getText().toString().trim().isEmpty()) {
                    inputCaption.setError("Isi laporan harus diisi");
                    return;
                }
                ArrayList<Param> params = new ArrayList<>();
                try {
                    params.add(new Param("hina", UserPref.getMagicID(getBaseContext())));
                } catch (Exception e) {
                }
                params.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
                params.add(new Param("nama", UserPref.getNama(getBaseContext())));
                params.add(new Param("hp", UserPref.getNoHp(getBaseContext())));
                params.add(new Param("caption", inputCaption.getText().toString()));
                params.add(new Param("lokasi", inputLokasi.getText().toString()));
                post("https://data.server.example/data_get/data_post.php", params, findViewById(R.id.layoutPengaduanHaloPolisi));
            }
        });
    }

    @Override
    protected boolean onReply(String reply) {
        if (new Gson().fromJson(reply, RequestDataHaloPolisi.class).getSuccess().equals("1")) {
            Toast.makeText(getBaseContext(), "Laporan terkirim", Toast.LENGTH_LONG).show();
            finish();
            return true;
        }
        return false;
    }
}
