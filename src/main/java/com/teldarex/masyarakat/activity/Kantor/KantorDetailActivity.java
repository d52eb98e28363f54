package com.teldarex.masyarakat.activity.Kantor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.BaseActivity;

/**
 * One office or place from the extras its list passes (nama, alamat, notelp, lat, long, foto,
 * mode): photo, name, address and phone, which the call button dials, and its marker on the map.
 */
public class KantorDetailActivity extends BaseActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kantor_detail);
        setToolbar(getIntent().getStringExtra("mode"));

        ((TextView) findViewById(R.id.txtKantorDetailTitle)).setText(getIntent().getStringExtra("nama"));
        ((TextView) findViewById(R.id.txtKantorDetailAlamat)).setText(getIntent().getStringExtra("alamat"));
        ((TextView) findViewById(R.id.txtKantorDetailNoTelp)).setText(getIntent().getStringExtra("notelp"));
        Picasso.with(this)
                .load(getIntent().getStringExtra("foto"))
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into((ImageView) findViewById(R.id.imgKantorDetail));

        findViewById(R.id.btnCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getIntent().getStringExtra("notelp"))));
            }
        });

        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng point = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")), Double.parseDouble(getIntent().getStringExtra("long")));
        googleMap.addMarker(new MarkerOptions().position(point).title(getIntent().getStringExtra("nama")));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(point));
    }
}
