package com.teldarex.masyarakat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldarex.masyarakat.activity.Registration.LoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README, `mvn -B -o test -Dtest=StartApp` (no test pattern matches the
 * name, so `mvn test` leaves it out): with the local server running, it launches the manifest's
 * launcher activity under Robolectric, follows the screens that it hands over to (from the login
 * form as a guest, by its "Lewati"), and prints the texts that the last one shows (an empty field
 * shows its hint in brackets).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ScreenTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(next, intent).setup().get();
            waitFor(() -> true);
            // A fresh install stops at the login form; its "Lewati" goes on to the home as a guest.
            if (screen instanceof LoginNewActivity) shadowOf(screen).clickMenuItem(R.id.menu_skip);
            intent = screen.isFinishing() ? shadowOf(screen).getNextStartedActivity() : null;
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) System.out.println("  " + text.getText());
            else if (view instanceof EditText && text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
