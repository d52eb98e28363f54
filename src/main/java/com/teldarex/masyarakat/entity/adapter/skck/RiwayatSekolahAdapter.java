/*
 * Shows a school-history list in which each row has its order number, school name and graduation
 * year, and tracks a selection over that list. Rows take their selected look from each item's
 * isSelected flag. toggleSelection and selectView record positions in a SparseBooleanArray and
 * report each change to the SelectionInterface given to the constructor. The list passed in is
 * held both here and by ArrayAdapter, and remove works on it directly.
 */
package com.teldarex.masyarakat.entity.adapter.skck;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.Pelayanan.SKCK.RiwayatSekolah;

import java.util.ArrayList;
import java.util.List;

public class RiwayatSekolahAdapter extends ArrayAdapter<RiwayatSekolah> {
    private Activity activity;
    private LayoutInflater layoutInflater = null;
    ViewHolder viewHolder = new ViewHolder();
    /**
     * Holds only selected positions, each mapped to true. Deselecting deletes the key, so size()
     * equals the number selected.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private Context context;
    private ArrayList<RiwayatSekolah> listData;
    SelectionInterface selectionInterface;

    /**
     * Called by selectView after each select or deselect, with the position and its new state.
     */
    public interface SelectionInterface {
        void check(int position, boolean isChecked);
    }

    public RiwayatSekolahAdapter(Context context, int resource, ArrayList<RiwayatSekolah> listRiwayatSekolah, SelectionInterface selectionInterface) {
        super(context, resource, listRiwayatSekolah);
        this.context = context;
        listData = listRiwayatSekolah;
        layoutInflater = LayoutInflater.from(context);
        this.selectionInterface = selectionInterface;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_skck_riwayat_sekolah, null);
        }
        // The single holder's fields are looked up again on every call, so they always point into
        // the view being filled.
        viewHolder.urutan = (TextView)convertView.findViewById(R.id.txtRowUrutan);
        viewHolder.nama = (TextView)convertView.findViewById(R.id.txtRowNamaSekolah);
        TextView tanggallulusTxt = (TextView)convertView.findViewById(R.id.txtRowTahunLulus);
        viewHolder.relativeLayoutHover = (FrameLayout) convertView.findViewById(R.id.rowRiwayatSekolahHoverSelected);
        viewHolder.imgChecked = (ImageView) convertView.findViewById(R.id.imgRowChecked);
        // Order numbers start at 1, so position 0 shows "1".
        viewHolder.urutan.setText(position+1+"");
        viewHolder.nama.setText(listData.get(position).getNama());
        if (listData.get(position).getTahunLulus().length()>0) {
            tanggallulusTxt.setText(listData.get(position).getTahunLulus());
        }else {
            tanggallulusTxt.setText("-");
        }
        // A selected item hides its number and shows the check icon and highlight overlay, and an
        // unselected item reverses all three. Setting all three in both branches clears any state
        // a recycled row carried over.
        if (listData.get(position).isSelected()){
            viewHolder.urutan.setVisibility(View.GONE);
            viewHolder.imgChecked.setVisibility(View.VISIBLE);
            viewHolder.relativeLayoutHover.setVisibility(View.VISIBLE);
        }else {
            viewHolder.relativeLayoutHover.setVisibility(View.GONE);
            viewHolder.urutan.setVisibility(View.VISIBLE);
            viewHolder.imgChecked.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView urutan;
        TextView nama;
        FrameLayout relativeLayoutHover;
        ImageView imgChecked;
    }

    @Override
    public void remove(RiwayatSekolah riwayatSekolah) {
        // The list given to super is the same object, so ArrayAdapter's count drops along with it
        // before notifyDataSetChanged redraws.
        listData.remove(riwayatSekolah);
        notifyDataSetChanged();
    }

    public List<RiwayatSekolah> getRiwayatSekolah() {
        return listData;
    }

    public void toggleSelection(int position) {
        // A position not in the array reads as false, so the first toggle selects it. Toggling
        // position 2 twice calls check(2, true) and then check(2, false).
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // The array is replaced without calling the SelectionInterface and without touching the
        // items' own selected flags.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
            RiwayatSekolah dataArray = listData.get(position);
            selectionInterface.check(position,true);
        } else {
            mSelectedItemsIds.delete(position);
            selectionInterface.check(position,false);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }
}
