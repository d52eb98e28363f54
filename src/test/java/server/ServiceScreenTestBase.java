package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.teldarex.masyarakat.InfoScreenTestBase;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.activity.PilihPolresActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** For the chat, report and complaint tests: dialog answers, photos, the office picker, and what the server keeps or already kept. */
public abstract class ServiceScreenTestBase extends InfoScreenTestBase {

    /** Presses a button of the dialog on top. */
    protected static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    protected static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Answers the camera the screen has just started with a photo. */
    protected static void takePhoto(Activity screen) throws Exception {
        Intent camera = next(screen);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, Run.takePhoto(camera));
    }

    /** Sends a form with its button, picks the nearest office and confirms; gives the office picker. */
    protected static PilihPolresActivity sendToNearestOffice(Activity form, int button) {
        form.findViewById(button).performClick();
        PilihPolresActivity offices = start(PilihPolresActivity.class, next(form));
        click(offices.findViewById(R.id.listViewKantor), 0);
        yes();
        return offices;
    }

    /** A complaint of the registered user that the server already keeps; gives its id. */
    protected static String complaint(String text) {
        ServiceRoutes.Complaint c = new ServiceRoutes.Complaint();
        c.user = "3174010101800001";
        c.row = LocalServer.obj("id", "9", "nama_kantor", "Polres Metro Jakarta Selatan", "tanggal", "2026-12-01 00:00:00",
                "foto", "", "pengaduan", text, "subyek", "Lainnya", "status", "1");
        ServiceRoutes.COMPLAINTS.add(c);
        return "9";
    }

    /** A loss-letter receipt of the registered user that the server already keeps; gives its id. */
    protected static String report() {
        ServiceRoutes.REPORTS.add(LocalServer.obj("id", "5", "create_at", "2026-12-01 10:00:00", "subject", "Surat Keterangan Kehilangan",
                "code", "LP00005", "kantor_id", "1", "syarat_kehilangan_id", "1", "user_no_ktp", "3174010101800001"));
        return "5";
    }

    /** One field of each chat message, complaint, comment or report the server kept. */
    protected static List<Object> sent(String what, String field) {
        List<Object> values = new ArrayList<>();
        if (what.equals("chat")) for (Map<String, Object> m : ServiceRoutes.CHATS) values.add(m.get(field));
        if (what.equals("pengaduan")) for (ServiceRoutes.Complaint c : ServiceRoutes.COMPLAINTS) values.add(c.row.get(field));
        if (what.equals("komentar")) for (ServiceRoutes.Complaint c : ServiceRoutes.COMPLAINTS) for (Map<String, Object> k : c.komentar) values.add(k.get(field));
        if (what.equals("laporan")) for (Map<String, Object> m : ServiceRoutes.REPORTS) values.add(m.get(field));
        return values;
    }
}
