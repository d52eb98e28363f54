package com.teldarex.masyarakat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarex.masyarakat.utils.UserData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * For the information screens' job tests: besides the local server, AsyncTasks run their work at
 * once, and the device stands in Jakarta Selatan (as a location fix would set it).
 */
public abstract class InfoScreenTestBase extends ScreenTest {

    @Before
    public void standInJakarta() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UserData.latitude = -6.25;
        UserData.longitude = 106.80;
    }

    @After
    public void noFix() {
        UserData.latitude = UserData.longitude = null;
    }

    /** A registered user, logged in on this phone. */
    protected static void registered() throws Exception {
        Run.loggedIn("3174010101800001", "AHMAD SUBAGYO", "JL. WIJAYA I NO. 10", "+6281234567890");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets posted and delayed work (rows appear a second after a reply) run. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The text of the view id in each row the list shows. */
    protected static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
