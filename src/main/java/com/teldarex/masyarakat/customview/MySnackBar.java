package com.teldarex.masyarakat.customview;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * The app's one-line messages at the bottom of a screen, shown on a view of that screen.
 */
public class MySnackBar {

    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The same message on a green bar.
     */
    public static void showSuccess(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.parseColor("#2E7D32"));
        snackbar.show();
    }
}
