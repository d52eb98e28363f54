package com.teldarex.masyarakat.fragment.Infocuaca;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.utils.InfoCuacaValue;

/**
 * One day of the weather pager (0 today, 1 tomorrow, 2 the day after): the day's condition and
 * its 00/06/12/18 h temperatures, from the values the weather screen last stored.
 */
public class InfocuacaFragment extends Fragment {

    private static final String KEY_POSITION = "position";

    public static InfocuacaFragment newInstance(int position) {
        InfocuacaFragment fragment = new InfocuacaFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public static String getTitle(Context ctxt, int position) {
        return ctxt.getResources().getStringArray(R.array.infocuaca_hari)[position];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infocuaca, container, false);
        String[][] hari = {
                {InfoCuacaValue.kondisiCuacaHariIni, InfoCuacaValue.suhu0amHariIni, InfoCuacaValue.suhu6amHariIni, InfoCuacaValue.suhu12pmHariIni, InfoCuacaValue.suhu6pmHariIni},
                {InfoCuacaValue.kondisiCuacaBesok, InfoCuacaValue.suhu0amBesok, InfoCuacaValue.suhu6amBesok, InfoCuacaValue.suhu12pmBesok, InfoCuacaValue.suhu6pmBesok},
                {InfoCuacaValue.kondisiCuacaLusa, InfoCuacaValue.suhu0amLusa, InfoCuacaValue.suhu6amLusa, InfoCuacaValue.suhu12pmLusa, InfoCuacaValue.suhu6pmLusa}};
        String[] nilai = hari[getArguments().getInt(KEY_POSITION)];
        ((TextView) view.findViewById(R.id.txtInfocuaca)).setText(nilai[0] + "\n00:00 " + nilai[1] + "\u00B0C  06:00 " + nilai[2]
                + "\u00B0C  12:00 " + nilai[3] + "\u00B0C  18:00 " + nilai[4] + "\u00B0C");
        return view;
    }
}
