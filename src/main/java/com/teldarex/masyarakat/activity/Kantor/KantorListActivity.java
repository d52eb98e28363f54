package com.teldarex.masyarakat.activity.Kantor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.ralviza.request.Param;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.BaseActivity;
import com.teldarex.masyarakat.entity.adapter.KantorAdapter;
import com.teldarex.masyarakat.entity.content.KantorContent;
import com.teldarex.masyarakat.entity.request.KantorRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Places of one kind (the "mode" extra) nearest first from the "lat"/"lon" extras, on a list and
 * a map; "Kantor Polisi by Kota" lists the police offices of the "kota_id" city. A tap opens the
 * place's detail.
 */
public class KantorListActivity extends BaseActivity implements OnMapReadyCallback {

    /** The kinds in the order of their kantor_type_id, 1 first. */
    static final List<String> JENIS = Arrays.asList("Kantor Polisi", "SPBU", "SAMSAT", "UGD", "Pemadam Kebakaran", "Rumah Sakit", "Tempat Wisata");

    List<KantorContent> content = new ArrayList<>();
    KantorAdapter adapter;
    GoogleMap googleMap;
    String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kantor_list);
        mode = getIntent().getStringExtra("mode");
        setToolbar(getIntent().hasExtra("kota") ? "Kantor Polisi " + getIntent().getStringExtra("kota") : mode);

        ListView listViewKantor = (ListView) findViewById(R.id.listViewKantor);
        adapter = new KantorAdapter(this, content, mode);
        listViewKantor.setAdapter(adapter);
        listViewKantor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KantorListActivity.this, KantorDetailActivity.class);
                intent.putExtra("nama", content.get(position).getNama());
                intent.putExtra("alamat", content.get(position).getAlamat());
                intent.putExtra("notelp", content.get(position).getNoTelp());
                intent.putExtra("lat", content.get(position).getLat());
                intent.putExtra("long", content.get(position).getLong());
                intent.putExtra("foto", content.get(position).getFoto());
                intent.putExtra("mode", mode);
                startActivity(intent);
            }
        });
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // The home screen passes the position as text, the city picker as Double.
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("kantor_type_id", String.valueOf(JENIS.indexOf(mode.replace(" by Kota", "")) + 1)));
        if (getIntent().hasExtra("kota_id")) {
            params.add(new Param("kota_id", getIntent().getStringExtra("kota_id")));
        }
        post("https://server.example/index.php/api/kantor?longitude=" + getIntent().getExtras().get("lon")
                + "&latitude=" + getIntent().getExtras().get("lat"), params, findViewById(R.id.layoutKantorList));
    }

    @Override
    protected boolean onReply(String reply) {
        KantorRequest kantorRequest = new Gson().fromJson(reply, KantorRequest.class);
        if (kantorRequest.getSuccess()) {
            content.addAll(kantorRequest.getKantorContent());
            adapter.notifyDataSetChanged();
            updateMarker();
        }
        return kantorRequest.getSuccess();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        updateMarker();
    }

    void updateMarker() {
        if (googleMap == null) {
            return;
        }
        googleMap.clear();
        for (KantorContent kantor : content) {
            LatLng point = new LatLng(Double.parseDouble(kantor.getLat()), Double.parseDouble(kantor.getLong()));
            googleMap.addMarker(new MarkerOptions().position(point).title(kantor.getNama()));
            if (kantor == content.get(0)) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(point));
            }
        }
    }
}
