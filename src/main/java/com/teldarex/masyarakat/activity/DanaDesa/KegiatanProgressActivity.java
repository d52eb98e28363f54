package com.teldarex.masyarakat.activity.DanaDesa;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.BaseActivity;
import com.teldarex.masyarakat.entity.adapter.DanaDesa.KegiatanPagerAdapter;

/**
 * Village fund screen with two tabs: the activities and the proposals. Both tabs read "id_desa"
 * and "mode" from this screen's intent; mode "cari" limits the activities to that village.
 */
public class KegiatanProgressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kegiatan_progress);

        setToolbar("Dana Desa");
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerKegiatan);
        viewPager.setAdapter(new KegiatanPagerAdapter(getSupportFragmentManager(), 2));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutKegiatan);
        tabLayout.setupWithViewPager(viewPager);
    }
}
