// Stand-in for the PDFView renderer library (not served here): reads the PDF asset and counts its pages, draws nothing.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Like the library, a missing asset fails here. */
    public Configurator fromAsset(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new Configurator(out.toString("ISO-8859-1"));
        } catch (IOException e) {
            throw new RuntimeException(assetName + " does not exist.", e);
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Counted from 0, as in the library. */
    public int getCurrentPage() {
        return currentPage;
    }

    public class Configurator {

        private final String document;
        private int defaultPage = 1;

        Configurator(String document) {
            this.document = document;
        }

        /** Counted from 1. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public void load() {
            int pages = 0;
            for (Matcher m = PAGE.matcher(document); m.find(); ) {
                pages++;
            }
            pageCount = pages;
            currentPage = Math.max(0, Math.min(defaultPage - 1, pages - 1));
            invalidate();
        }
    }
}
