package com.teldarex.masyarakat.activity;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MySnackBar;

import java.util.ArrayList;

/**
 * What the screens written for the missing classes share: the layout's toolbar with a title and
 * an up arrow that closes the screen, and one POST whose reply onReply reads on the main thread.
 */
public class BaseActivity extends AppCompatActivity {

    protected void setToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.txtToolbarTitle)).setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Posts params to url off the main thread. A failed request, or a reply that onReply refuses
     * (false) or can't read, shows the failure on view.
     */
    protected void post(final String url, final ArrayList<Param> params, final View view) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                HttpRequest httpRequest = new HttpRequest(true, url, RequesMode.Post, new RequestListener() {
                    @Override
                    public void onFinish(final Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (onReply(result.toString())) {
                                        return;
                                    }
                                } catch (Exception e) {
                                }
                                MySnackBar.show(view, "Gagal terhubung ke server. Silahkan coba lagi");
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        onFinish("");
                    }
                });
                httpRequest.addParameterListParam(params);
                httpRequest.execute();
                return null;
            }
        }.execute();
    }

    /** Reads a reply of post; false (or an exception) when it brought nothing. */
    protected boolean onReply(String reply) throws Exception {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
