package com.teldarex.masyarakat.activity.News;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.teldarex.masyarakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The article page of the given id is opened in the WebView. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailWebviewActivityTest {

    @Test
    public void opensArticlePage() {
        Intent intent = new Intent().putExtra("id", "7").putExtra("mode", "Berita");
        NewsDetailWebviewActivity activity = Robolectric.buildActivity(NewsDetailWebviewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl()
                .startsWith("http://newsportal.example/index.php?p=artikel&id=7&device=android"));
    }
}
