/*
 * Supplies the two pages of a help tab layout, building a new fragment for each position and
 * labeling the pages from a fixed two-entry title array. FragmentStatePagerAdapter may destroy
 * off-screen fragments and later ask for them again, so getItem returns a fresh instance on every
 * call.
 */
package com.teldarex.masyarakat.entity.adapter.help;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teldarex.masyarakat.fragment.HelpFragmen.KeteranganFragment;
import com.teldarex.masyarakat.fragment.HelpFragmen.ManualUnlockFragmen;

public class HelpPagerAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    private String tabTitles[] = new String[] { "KETERANGAN", "MANUAL UNLOCK" };

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 exist. With a tabCount above 2, this throws
        // ArrayIndexOutOfBoundsException and getItem returns null for the extra pages.
        return tabTitles[position];
    }

    //Constructor to the class
    public HelpPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount= tabCount;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
                return new KeteranganFragment();
            case 1:
                return new ManualUnlockFragmen();
            default:
                return null;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }
}
