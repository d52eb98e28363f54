/*
 * Shows a bundled PDF asset whose base name comes from the "layanan" intent extra and uses that
 * name as the screen title. The up button closes the screen.
 */
package com.teldarex.masyarakat.backup;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.joanzapata.pdfview.PDFView;
import com.teldarex.masyarakat.R;

public class PelayananPdfDetailActivity extends AppCompatActivity {
    PDFView pdfView;
    int pageNumber;
    String pdfName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pelayanan_detail);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        // A missing extra gives null, which the concatenation in `display` turns into the asset
        // name "null.pdf".
        pdfName = getIntent().getStringExtra("layanan");

        display(pdfName, true);
    }

    /**
     * Opens `assetFileName` + ".pdf", so "X" loads "X.pdf" with the title "X". Passing true resets
     * to page 1; passing false keeps the current `pageNumber`.
     */
    private void display(String assetFileName, boolean jumpToFirstPage) {
        if (jumpToFirstPage) pageNumber = 1;

        pdfName = assetFileName;
        setTitle(pdfName);

        pdfView.fromAsset(pdfName + ".pdf")
                .defaultPage(pageNumber)
                .load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation finishes the activity instead of using a declared parent.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
