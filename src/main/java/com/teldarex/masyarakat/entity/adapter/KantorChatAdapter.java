/*
 * Shows chat messages as bubbles, with each bubble holding either text or a locally stored image
 * plus a relative timestamp. The user's own messages sit on the right with a dark background;
 * other messages sit on the left with a light one. getView reuses a recycled row through a
 * ViewHolder kept in the row's tag, calls setChatAligment, fills the content by message type, then
 * formats the creation time. The caller's list is shared and grows through the add methods.
 * decodeSampleImage is a standalone helper that loads a file downsampled by a power of two.
 */
package com.teldarex.masyarakat.entity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.ChatContent;
import com.teldarex.masyarakat.utils.DateCalculation;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KantorChatAdapter extends BaseAdapter {

    private Activity context;
    /**
     * The list passed in is kept as given; if it is null, the adapter reports zero rows and
     * getItem returns null.
     */
    private final List<ChatContent> chatContents;
    public KantorChatAdapter(Activity context,
                                    List<ChatContent> chatContentz) {
        this.context = context;
        this.chatContents = chatContentz;
    }

    @Override
    public int getCount() {
        if (null != chatContents)
            return chatContents.size();
        else
            return 0;
    }

    @Override
    public ChatContent getItem(int position) {
        if (null != chatContents)
            return chatContents.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups. One holder is
     * created per inflated row and stored as that row's tag.
     */
    private static class ViewHolder {
        public LinearLayout content;
        public LinearLayout contentWithBg;
        public TextView txtInfo;
        public TextView txtMessage;
        public ImageView imgPicture;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = new ViewHolder();
        ChatContent rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.row_chat, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            // A recycled row must have been inflated by this adapter, so that its tag holds a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }


        // Alignment is applied on every bind because a recycled row may still carry the other
        // sender's alignment.
        setChatAligment(holder,rowItem.isMe());

        if (rowItem.getType().equals("text")){
            holder.txtMessage.setVisibility(View.VISIBLE);
            // Cancelling any pending load and clearing the bitmap stops an image from this row's
            // earlier binding from showing under a text message.
            Picasso.with(context).cancelRequest(holder.imgPicture);
            holder.imgPicture.setImageBitmap(null);
            holder.txtMessage.setText(String.valueOf(rowItem.getMessage()));
        }else if (rowItem.getType().equals("image")){
            holder.txtMessage.setVisibility(View.GONE);
            holder.imgPicture.setImageURI(null);

            File image = new File(String.valueOf(rowItem.getMessage()));
            Picasso.with(context)
                    .load(image)
                    .resizeDimen(R.dimen.list_chat_image_size, R.dimen.list_chat_image_size)
                    .centerInside()
                    .tag(context)
                    .into(holder.imgPicture);
        }

        // Times are parsed from "yyyy-MM-dd HH:mm:ss" and the DateCalculation checks are tried in
        // order. Today gives a time such as "02:30 PM", and yesterday gives the yesterday string
        // plus that time. A date in the current week gives the weekday name; anything else gives
        // the day, month name and year. A parse failure is logged, and txtInfo keeps its earlier
        // text.
        try {
            // ubah kedalam values date
            Date date = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss").parse(rowItem.getCreate_at());
            // cek kondisi untuk tanggal
            if (DateCalculation.isToday(date))
                holder.txtInfo.setText(new SimpleDateFormat("hh:mm aa").format(date));
            else if (DateCalculation.isYesterday(date))
                holder.txtInfo.setText(context.getResources().getString(R.string.yesterday)
                        + ", "
                        + new SimpleDateFormat("hh:mm aa").format(date));
            else if (DateCalculation.isDateInCurrentWeek(date))
                holder.txtInfo.setText(new SimpleDateFormat("EEEE", Locale.getDefault())
                        .format(date));
            else
                holder.txtInfo.setText(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(date));
        } catch (Exception e) {
            Log.e("NewsAdapter", "Exception" + e.getMessage());
        }

        return convertView;
    }

    /**
     * Both add methods change only the shared list; the list view redraws only after
     * notifyDataSetChanged is called on this adapter.
     */
    public void add(ChatContent message) {
        this.chatContents.add(message);
    }

    public void add(List<ChatContent> messages) {
        this.chatContents.addAll(messages);
    }


    /**
     * Each branch clears the opposite parent-alignment rule with 0 before adding its own. A
     * recycled row's RelativeLayout params still hold the rule from its last binding, so without
     * this both rules would stay set. imgPicture is given the same LayoutParams object as
     * txtMessage, so the two share one gravity.
     */
    private void setChatAligment(ViewHolder holder, boolean isMe) {
        if (isMe) {
            holder.contentWithBg.setBackgroundResource(R.drawable.in_darkblue_message_bg);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentWithBg
                    .getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            // LayoutParams margins are in pixels, so this gap between bubbles is not scaled for
            // screen density.
            layoutParams.bottomMargin = 20;
            holder.contentWithBg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.content
                    .getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.content.setLayoutParams(lp);
            layoutParams = (LinearLayout.LayoutParams) holder.txtMessage
                    .getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.txtMessage.setLayoutParams(layoutParams);
            holder.txtMessage.setTextColor(Color.WHITE);

            holder.imgPicture.setLayoutParams(layoutParams);


            layoutParams = (LinearLayout.LayoutParams) holder.txtInfo
                    .getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.txtInfo.setLayoutParams(layoutParams);

        } else {
            holder.contentWithBg.setBackgroundResource(R.drawable.out_white_message_bg);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentWithBg
                    .getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.bottomMargin = 20;
            holder.contentWithBg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.content
                    .getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.content.setLayoutParams(lp);
            layoutParams = (LinearLayout.LayoutParams) holder.txtMessage
                    .getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.txtMessage.setLayoutParams(layoutParams);
            holder.txtMessage.setTextColor(Color.DKGRAY);
            holder.imgPicture.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) holder.txtInfo
                    .getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.txtInfo.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up the five child views once per inflated row. The casts require row_chat to use these
     * view types for these ids.
     */
    private ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.txtMessage = (TextView) v
                .findViewById(R.id.txtLaporanMessage);
        holder.content = (LinearLayout) v
                .findViewById(R.id.contentLaporan);
        holder.contentWithBg = (LinearLayout) v
                .findViewById(R.id.contentLaporanWithBackground);
        holder.txtInfo = (TextView) v
                .findViewById(R.id.txtLaporanInfo);
        holder.imgPicture = (ImageView) v
                .findViewById(R.id.imageLaporanMessage);

        return holder;
    }

    // compresss image biar w8 nya ga keluar
    public static Bitmap decodeSampleImage(File f, int Width, int Height) {
        try {
            System.gc();

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        FileInputStream in = new FileInputStream(f);
        try {
            BitmapFactory.decodeStream(in, null, o);
        } finally {
            in.close();
        }


// The new size we want to scale to
        final int REQUIRED_WIDTH = Width;
        final int REQUIRED_HIGHT = Height;
//Find the correct scale value. It should be the power of 2.
        int scale = 1;
        // Doubles the scale while halving once more still leaves both sides at or above the
        // request. For a 4000x3000 file and a 500x500 request, scale goes 1, 2, 4 and then stops,
        // because 3000/4/2 = 375 is below 500. This gives roughly 1000x750.
        while (o.outWidth / scale / 2 >= REQUIRED_WIDTH
                && o.outHeight / scale / 2 >= REQUIRED_HIGHT)
            scale *= 2;


// Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        FileInputStream in2 = new FileInputStream(f);
        try {
            return BitmapFactory.decodeStream(in2, null, o2);
        } finally {
            in2.close();
        }
        } catch (Exception e) {
            return null;
        }
    }
}
