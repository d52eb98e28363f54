/*
 * Serves three InfocuacaFragment pages by default, keyed by position, with titles taken from
 * InfocuacaFragment.getTitle using the stored Context, exactly as InfocuacaPagerAdapter does.
 */
package com.teldarex.masyarakat.entity.adapter.infocuaca;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldarex.masyarakat.fragment.Infocuaca.InfocuacaFragment;

public class InfocuacaPagerNewAdapter extends FragmentPagerAdapter {

    private final Context ctxt;

    /**
     * Value returned by getCount; positions 0 to pageCount - 1 are passed to newInstance and
     * getTitle.
     */
    private int pageCount = 3;

    public InfocuacaPagerNewAdapter(Context ctxt, FragmentManager mgr) {
        super(mgr);

        this.ctxt=ctxt;
    }

    @Override
    public int getCount() {
        return(pageCount);
    }

    @Override
    public Fragment getItem(int position) {
        return(InfocuacaFragment.newInstance(position));
    }

    @Override
    public String getPageTitle(int position) {
        return(InfocuacaFragment.getTitle(ctxt,position));
    }

    /**
     * A new count reaches the pager only once notifyDataSetChanged is called on this adapter.
     */
    void setPageCount(int pageCount) {
        this.pageCount=pageCount;
    }
}
