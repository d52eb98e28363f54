package com.teldarex.masyarakat.activity.DanaDesa;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.adapter.DanaDesa.KegiatanPagerAdapter;

/**
 * Village fund screen with two tabs: the activities and the proposals. Both tabs read "id_desa"
 * and "mode" from this screen's intent; mode "cari" limits the activities to that village.
 */
public class KegiatanProgressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kegiatan_progress);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText("Dana Desa");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerKegiatan);
        viewPager.setAdapter(new KegiatanPagerAdapter(getSupportFragmentManager(), 2));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutKegiatan);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
