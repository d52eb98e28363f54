/*
 * Shows a verification failure screen with a blank toolbar title and displays the text passed in
 * the "errormessage" extra.
 */
package com.teldarex.masyarakat.activity.Registration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.teldarex.masyarakat.R;

import io.fabric.sdk.android.Fabric;

public class VerificationFailedActivity extends AppCompatActivity {

    Button btnCall, btnMessage;

    TextView txtErrorVerification;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_verification_failed);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText("");

        txtErrorVerification = findViewById(R.id.txtErrorVerification);
        // With no "errormessage" extra, getStringExtra returns null and String.valueOf shows the
        // text "null".
        txtErrorVerification.setText(String.valueOf(getIntent().getStringExtra("errormessage")));
    }
}
