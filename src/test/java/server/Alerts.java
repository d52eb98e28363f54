package server;

import java.util.List;
import java.util.Map;

/** What the local server keeps of a user's open help alert, for the tests to read. */
public class Alerts {

    /** The form of the user's last help call. */
    public static Map<String, String> help(String ktp) {
        return AccountRoutes.ALERTS.get(ktp).form;
    }

    /** The positions the old lock screen sent: lat, long, akurasi, battery. */
    public static List<Map<String, Object>> positions(String ktp) {
        return AccountRoutes.ALERTS.get(ktp).lokasi;
    }
}
