package com.teldarex.masyarakat.activity.Help;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.adapter.help.HelpPagerAdapter;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

/**
 * Lock screen that the old home opens once the server has taken the help call: two tabs, the
 * incident report and the manual unlock. The tabs send the position kept in UserData, which
 * starts at the one the call was sent from and then follows MyLocationService.
 */
public class LockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.txtToolbarTitle)).setText("TERKUNCI");

        UserData.latitude = getIntent().getDoubleExtra("lat", 0.01);
        UserData.longitude = getIntent().getDoubleExtra("lon", 0.01);
        UserData.accuracy = (float) getIntent().getDoubleExtra("accuracy", 0);
        // Only a help call the server took opens this screen, and the unlock tab waits for it.
        UserPref.setHelpTerkirimStatus(getBaseContext(), true);
        startService(new Intent(this, MyLocationService.class));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new HelpPagerAdapter(getSupportFragmentManager(), 2));
        tabLayout.setupWithViewPager(viewPager);
    }
}
