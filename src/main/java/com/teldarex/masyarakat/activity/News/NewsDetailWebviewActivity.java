/*
 * Shows a news portal article in a WebView whose address is built from the "id" extra, with the
 * "mode" extra as the toolbar title. A plain WebViewClient keeps page navigation inside the
 * WebView. The progress bar starts hidden, setValue moves it and hides it at 100, and
 * MyWebChromeClient forwards page progress to setValue. The share menu matches the native detail
 * screen.
 */
package com.teldarex.masyarakat.activity.News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldarex.masyarakat.R;

public class NewsDetailWebviewActivity extends AppCompatActivity {
    private ProgressBar progress;
    String url_berita;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reused layout must provide toolbar, txtToolbarTitle, progressBar and webview ids.
        setContentView(R.layout.activity_kebijakan_privasi);

        // String.valueOf turns a missing extra into the text "null", so the title reads "null"
        // instead of receiving a null value.
        String mode = String.valueOf(getIntent().getStringExtra("mode"));
        // For id "42" this gives ...p=artikel&id=42&device=android.
        String url = "http://newsportal.example/index.php?p=artikel&id=" + getIntent().getStringExtra("id") + "&device=android";
        url_berita = getIntent().getStringExtra("url_berita");


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(mode);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progress = (ProgressBar) findViewById(R.id.progressBar);
        progress.setMax(100);
        progress.setVisibility(View.GONE);

        final WebView webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        } else if(id == R.id.menu_share){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // Only "Berita" adds url_berita as text. Other modes open the chooser with no text
            // extra.
            if(getIntent().getStringExtra("mode").equals("Berita")){
                shareIntent.putExtra(Intent.EXTRA_TEXT, url_berita);
            }
            startActivity(Intent.createChooser(shareIntent, "Share via"));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setValue(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Takes a 0–100 value, and at exactly 100 the bar is hidden.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
        if (progress == 100){
            this.progress.setVisibility(View.GONE);
        }
    }

}
