// Stand-in for the maps library's BitmapDescriptor: names the marker image (a drawable, or the default pin's hue).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
