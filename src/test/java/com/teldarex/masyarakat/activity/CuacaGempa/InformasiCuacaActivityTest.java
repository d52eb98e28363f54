package com.teldarex.masyarakat.activity.CuacaGempa;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.teldarex.masyarakat.InfoScreenTestBase;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class InformasiCuacaActivityTest extends InfoScreenTestBase {

    private static String text(InformasiCuacaActivity cuaca, int id) {
        return ((TextView) cuaca.findViewById(id)).getText().toString();
    }

    /** The nearest area's 00-18 h temperatures today, and tomorrow's and the day after's own slots. */
    @Test
    public void nearestAreaForEachDay() {
        InformasiCuacaActivity cuaca = start(InformasiCuacaActivity.class, new Intent());
        assertEquals("Kota Jakarta Selatan, DKI Jakarta", text(cuaca, R.id.txtCuacaLokasi));
        assertEquals("Kota Jakarta Selatan, DKI Jakarta", rows((ListView) cuaca.findViewById(R.id.listCuaca), R.id.txtRowCuacaTitle).get(0));
        assertEquals("27\u00B0C", text(cuaca, R.id.txtCuacaSuhu0am));
        assertEquals("28\u00B0C", text(cuaca, R.id.txtCuacaSuhu6pm));

        cuaca.findViewById(R.id.layoutCuacaBesok).performClick();
        assertEquals("Berawan", text(cuaca, R.id.txtCuacaHariIni));
        assertEquals("26\u00B0C", text(cuaca, R.id.txtCuacaSuhu0am));

        cuaca.findViewById(R.id.layoutCuacaLusa).performClick();
        assertEquals("Berawan Tebal", text(cuaca, R.id.txtCuacaHariIni));
        assertEquals("30\u00B0C", text(cuaca, R.id.txtCuacaSuhu12pm));
    }

    /** A failed nearest-area lookup, retried, shows the user's own area. */
    @Test
    public void lookupRetryShowsNearestArea() throws Exception {
        LocalServer.stop();
        InformasiCuacaActivity cuaca = start(InformasiCuacaActivity.class, new Intent());
        LocalServer.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Kota Jakarta Selatan, DKI Jakarta", text(cuaca, R.id.txtCuacaLokasi));
    }
}
