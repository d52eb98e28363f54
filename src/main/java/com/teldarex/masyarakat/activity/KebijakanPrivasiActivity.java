/*
 * Shows a server page in a WebView with JavaScript and DOM storage enabled, titled by the intent's
 * "mode" extra. MyWebChromeClient passes each progress value to setValue, which moves the progress
 * bar. Until the first load reaches 100, progress events keep the loading dialog shown, and
 * firstLoad records when that load finished.
 */
package com.teldarex.masyarakat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MyLoadingDialog;

public class KebijakanPrivasiActivity extends AppCompatActivity {

    AlertDialog.Builder alertDialogBuilderLoading;
    Dialog dialogLoading;
    TextView txtLoading;


    private ProgressBar progress;
    /**
     * Stays false until progress first reaches 100; after that, progress events no longer show the
     * loading dialog.
     */
    boolean firstLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kebijakan_privasi);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtTitle = (TextView)toolbar.findViewById(R.id.txtToolbarTitle);
        txtTitle.setText(getIntent().getStringExtra("mode"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progress = (ProgressBar) findViewById(R.id.progressBar);
        progress.setMax(100);  // 100 maximum value for the progress value

        alertDialogBuilderLoading = new AlertDialog.Builder(this);

        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView)dialogLoading.findViewById(R.id.txtLoadingMessage);


        WebView webview;
        webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebChromeClient(new MyWebChromeClient());

        // The "mode" extra must be present or equals throws; a mode other than these two loads no
        // page.
        if (getIntent().getStringExtra("mode").equals("Kebijakan Privasi")) {
            webview.loadUrl("https://server.example/privacy_page/?page=privasi");
        }
        else if (getIntent().getStringExtra("mode").equals("About")){
            webview.loadUrl("https://server.example/privacy_page/?page=privasi");

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // setValue runs before the check, so at 100 it dismisses the dialog and sets firstLoad
            // before the check below could show the dialog again.
            setValue(newProgress);
            super.onProgressChanged(view, newProgress);
            if (!firstLoad)
            {
                txtLoading.setText("Menyiapkan data. Mohon tunggu.");
                dialogLoading.show();
            }

        }
    }

    /**
     * Takes values from 0 to 100. At 100 the bar is hidden for good, since nothing shows it again,
     * and the dialog is dismissed. Example: 40 only moves the bar.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
        if (progress == 100)
        {
            this.progress.setVisibility(View.GONE);
            dialogLoading.dismiss();
            firstLoad = true;
        }
    }
}
