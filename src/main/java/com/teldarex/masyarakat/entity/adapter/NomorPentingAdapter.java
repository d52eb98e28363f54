/*
 * Binds important-number entries to rows showing a name and a phone number. It inflates
 * row_nomor_penting only when no recycled row is passed in. getItem and getItemId return the
 * position, so the entry has to be read from the caller's list, which is held by reference and
 * read on every bind.
 */
package com.teldarex.masyarakat.entity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.News.NewsContent;
import com.teldarex.masyarakat.entity.content.NomorPentingContent;

import java.util.List;

public class NomorPentingAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;
    Context context;

    private List<NomorPentingContent> data = null;

    public NomorPentingAdapter(Activity act, List<NomorPentingContent> d) {
        activity = act;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = act.getBaseContext();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        NewsContent newsContent = new NewsContent();

        if (convertView == null)
            view = inflater.inflate(R.layout.row_nomor_penting, null);

        TextView nama = (TextView) view.findViewById(R.id.txtNamaNomorPenting);
        TextView noTelp = (TextView) view.findViewById(R.id.txtNomorPenting);

        // Both fields are set on every bind, so a recycled row never keeps the text of the entry
        // it showed before.
        nama.setText(data.get(position).getNama());
        noTelp.setText(data.get(position).getNoTelp());

        return view;
    }
}
