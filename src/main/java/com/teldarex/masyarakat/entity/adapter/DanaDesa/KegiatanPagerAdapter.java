/*
 * Supplies the pages of a view pager. Position 0 builds a KegiatanFragment and position 1 a
 * ListUsulanFragment, with titles taken from a fixed array. A new fragment is created on each
 * getItem call, and the state adapter keeps or restores pages itself.
 */
package com.teldarex.masyarakat.entity.adapter.DanaDesa;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teldarex.masyarakat.fragment.DanaDesa.KegiatanFragment;
import com.teldarex.masyarakat.fragment.DanaDesa.ListUsulanFragment;

public class KegiatanPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Supplied by the caller. It must be at most 2, the number of titles and fragments this class
     * handles.
     */
    int tabCount;
    private String tabTitles[] = new String[] { "KEGIATAN", "USUSLAN" };

    public KegiatanPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                KegiatanFragment kegiatanFragment = new KegiatanFragment();
                return kegiatanFragment;
            case 1:
                return new ListUsulanFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
