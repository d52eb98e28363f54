package com.teldarex.masyarakat.activity.SKCK;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.ChatActivity;

/**
 * Picks the office for an SKCK or SIM application: the chat office list, nearest first when
 * "terdekat" is set. The text the caller leaves in UserData.chatAutoFill is sent as the first
 * message of the chat opened from it. The "mode" extra ("SKCK" or "SIM") is the title.
 */
public class PilihPolresSKCKActivity extends ChatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("mode")) {
            ((TextView) findViewById(R.id.txtToolbarTitle)).setText(getIntent().getStringExtra("mode"));
        }
    }
}
