// Stand-in for the maps library's OnMapReadyCallback (the served maps library needs androidx and Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
