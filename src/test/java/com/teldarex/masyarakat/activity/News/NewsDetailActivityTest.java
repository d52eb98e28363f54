package com.teldarex.masyarakat.activity.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teldarex.masyarakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.teldarex.masyarakat.InfoScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends InfoScreenTestBase {

    private static String text(NewsDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** An early warning of a city list shows, zooms its picture and shares its title and text. */
    @Test
    public void earlyWarningShownZoomedAndShared() {
        Intent intent = new Intent().putExtra("id", "4").putExtra("alamat", "null").putExtra("mode", "Informasi Dini by Kota");
        NewsDetailActivity detail = start(NewsDetailActivity.class, intent);
        assertEquals("Patroli malam ditingkatkan di kawasan Dago", text(detail, R.id.txtNewsDetailTitle));
        assertEquals("Polsek Coblong", text(detail, R.id.txtNewsDetailOffice));

        detail.findViewById(R.id.imageNews).performClick();
        assertEquals("https://server.example/asset/info/4.jpg", next(detail).getStringExtra("url"));

        shadowOf(detail).clickMenuItem(R.id.menu_share);
        Intent share = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Patroli malam ditingkatkan di kawasan Dago\n\n"));
    }

    /** A news-site article shown natively, its HTML as text. */
    @Test
    public void portalArticleShownNatively() {
        NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("id", "1201").putExtra("mode", "Berita"));
        assertEquals("Polisi amankan pelaku curanmor di Kebayoran", text(detail, R.id.txtNewsDetailTitle));
        assertTrue(text(detail, R.id.txtNewsDetailContent).startsWith("Polisi amankan pelaku curanmor di Kebayoran. Warga diimbau"));
    }
}
