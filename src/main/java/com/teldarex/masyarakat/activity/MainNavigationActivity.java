package com.teldarex.masyarakat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Notification.NotificationActivity;
import com.teldarex.masyarakat.fragment.EditProfileFragment;
import com.teldarex.masyarakat.fragment.InfoDiniFragment;
import com.teldarex.masyarakat.fragment.MainFragment;
import com.teldarex.masyarakat.fragment.NewsFragment;

/**
 * Home screen. It hosts one fragment at a time below the toolbar: MainFragment first, then those
 * chosen from the options menu, which Back leaves again (MainFragment stays attached meanwhile and
 * finishes its loading). It also opens the notification inbox, the privacy page and About (the
 * two modes of KebijakanPrivasiActivity).
 */
public class MainNavigationActivity extends AppCompatActivity {

    TextView txtToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_navigation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);

        final FragmentManager fragments = getSupportFragmentManager();
        if (savedInstanceState == null) {
            fragments.beginTransaction().replace(R.id.content_frame, new MainFragment()).commit();
        }
        FragmentManager.OnBackStackChangedListener showTitle = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int shown = fragments.getBackStackEntryCount();
                txtToolbarTitle.setText(shown == 0 ? getString(R.string.app_name) : fragments.getBackStackEntryAt(shown - 1).getName());
            }
        };
        fragments.addOnBackStackChangedListener(showTitle);
        // A back stack restored with the activity fires no change, so its title is set here.
        showTitle.onBackStackChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.menu_info_dini:
                showFragment(new InfoDiniFragment(), "Informasi Terkini");
                break;
            case R.id.menu_berita:
                showFragment(new NewsFragment(), "Berita Terbaru");
                break;
            case R.id.menu_profil:
                showFragment(new EditProfileFragment(), "Profil");
                break;
            case R.id.menu_kebijakan_privasi:
                startActivity(new Intent(this, KebijakanPrivasiActivity.class).putExtra("mode", "Kebijakan Privasi"));
                break;
            case R.id.menu_about:
                startActivity(new Intent(this, KebijakanPrivasiActivity.class).putExtra("mode", "About"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the screen below the toolbar, on the back stack under its title, and shows the title.
     */
    void showFragment(Fragment fragment, String title) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(title).commit();
        txtToolbarTitle.setText(title);
    }
}
