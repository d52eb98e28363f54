package com.teldarex.masyarakat.backup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.joanzapata.pdfview.PDFView;
import com.teldarex.masyarakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bundled PDF named by "layanan" is loaded on its first page, under that name. */
@RunWith(RobolectricTestRunner.class)
public class PelayananPdfDetailActivityTest {

    @Test
    public void showsBundledPdf() {
        Intent intent = new Intent().putExtra("layanan", "SKCK");
        PelayananPdfDetailActivity activity = Robolectric.buildActivity(PelayananPdfDetailActivity.class, intent).setup().get();
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        assertEquals("SKCK", activity.getTitle().toString());
        assertEquals(1, pdfView.getPageCount());
        assertEquals(0, pdfView.getCurrentPage());
    }
}
