package com.teldarex.masyarakat.activity.Gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An office's photo albums, an album's photo grid and its slideshow. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends ScreenTest {

    @Test
    public void officeAlbums() throws Exception {
        Intent intent = new Intent().putExtra("kantor_polisi_id", "1");
        GalleryAlbumListActivity a = Robolectric.buildActivity(GalleryAlbumListActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.list_notification);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Pengamanan hari bebas kendaraan", ((TextView) row.findViewById(R.id.txtRowAlbumTitle)).getText().toString());
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryGridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("kantor_galery_album_id"));
    }

    @Test
    public void albumPhotosAndSlideshow() throws Exception {
        Intent intent = new Intent().putExtra("kantor_galery_album_id", "2");
        GalleryGridActivity a = Robolectric.buildActivity(GalleryGridActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        View cell = grid.getChildAt(1);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        View slideshow = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("slideshow")).getView();
        assertEquals("2 of 3", ((TextView) slideshow.findViewById(R.id.lbl_count)).getText().toString());
        assertEquals("Pengamanan hari bebas kendaraan 2", ((TextView) slideshow.findViewById(R.id.title)).getText().toString());
    }
}
