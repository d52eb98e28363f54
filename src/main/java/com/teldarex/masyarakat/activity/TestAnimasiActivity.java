/*
 * Shows the activity_login_new layout and nothing more: it keeps no state and handles no input or
 * menu items.
 */
package com.teldarex.masyarakat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.teldarex.masyarakat.R;

public class TestAnimasiActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
    }

}
