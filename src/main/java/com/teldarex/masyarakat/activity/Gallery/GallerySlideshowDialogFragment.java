package com.teldarex.masyarakat.activity.Gallery;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.ImageGalleryContent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen slideshow of an album's photos (the large images), opened at the tapped photo. The
 * arguments "images" and "position" come from GalleryGridActivity.
 */
public class GallerySlideshowDialogFragment extends DialogFragment {

    private ArrayList<ImageGalleryContent> images;
    private TextView lblCount, lblTitle, lblDate;

    static GallerySlideshowDialogFragment newInstance() {
        return new GallerySlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery_slider, container, false);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);
        lblTitle = (TextView) v.findViewById(R.id.title);
        lblDate = (TextView) v.findViewById(R.id.date);

        images = (ArrayList<ImageGalleryContent>) getArguments().getSerializable("images");
        int selectedPosition = getArguments().getInt("position");

        viewPager.setAdapter(new SlideshowPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                displayMetaInfo(position);
            }
        });
        viewPager.setCurrentItem(selectedPosition, false);
        displayMetaInfo(selectedPosition);
        return v;
    }

    private void displayMetaInfo(int position) {
        lblCount.setText((position + 1) + " of " + images.size());
        lblTitle.setText(images.get(position).getName());
        lblDate.setText(images.get(position).getTimestamp());
    }

    private class SlideshowPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);
            Picasso.with(getActivity()).load(images.get(position).getLarge())
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .into(imageViewPreview);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
