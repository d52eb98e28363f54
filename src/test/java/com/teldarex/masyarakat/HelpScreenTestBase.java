package com.teldarex.masyarakat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.teldarex.masyarakat.entity.request.Help.HelpRequestEstimasi;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserPref;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** For the help and lock screens' tests: the logged-in user of InfoScreenTestBase and the phone's battery. */
public abstract class HelpScreenTestBase extends InfoScreenTestBase {

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user's call for help as the old home posts it; the server takes it and the app locks. Gives the help code. */
    protected static String helpSent() throws Exception {
        registered();
        final String[] code = new String[1];
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("user_no_ktp", UserPref.getNoKtp(app())));
        params.add(new Param("hina", UserPref.getMagicID(app())));
        params.add(new Param("lat", "-6.25"));
        params.add(new Param("long", "106.80"));
        HttpRequest help = new HttpRequest(true, "https://api.example/index.php/api/Help", RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                code[0] = new Gson().fromJson(result.toString(), HelpRequestEstimasi.class).getCode();
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        help.addParameterListParam(params);
        help.execute();
        LockingPref.setLock(app(), true);
        return code[0];
    }

    /** Types the help code and an officer's NRP in the unlock fields and presses unlock. */
    protected static void unlockWith(Activity lock, String code) {
        ((EditText) lock.findViewById(R.id.edt_input)).setText(code);
        ((EditText) lock.findViewById(R.id.input_nrp_lock)).setText("85010001");
        lock.findViewById(R.id.btn_unlock).performClick();
        idle();
    }

    /** The battery as the phone reports it. */
    protected static void battery(int percent) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Checks the title of the dialog shown last and presses its positive button. */
    protected static void confirm(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, String.valueOf(shadowOf(dialog).getTitle()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
