package com.teldarex.masyarakat.activity.OrangHilang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import com.teldarex.masyarakat.InfoScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class OrangHilangActivityTest extends InfoScreenTestBase {

    /** The wanted persons' list; a tap opens one. */
    @Test
    public void wantedPersonsListed() {
        OrangHilangActivity list = start(OrangHilangActivity.class, new Intent().putExtra("mode", "Kriminal"));
        ListView listView = list.findViewById(R.id.listOrangHilang);
        assertEquals(Arrays.asList("Budi Santoso Alias Gondrong", "Agus Firmansyah", "Rudi Hartono"), rows(listView, R.id.txtOrangHilangNama));

        click(listView, 1);
        Intent detail = next(list);
        assertEquals(OrangHilangDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }

    /** A person's details; the contact is called and the name and age shared. */
    @Test
    public void personShownCalledAndShared() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OrangHilangDetailActivity detail = start(OrangHilangDetailActivity.class, new Intent().putExtra("id", "1").putExtra("mode", "Kriminal"));
        assertEquals("Budi Santoso Alias Gondrong", ((TextView) detail.findViewById(R.id.txtOrangHilangDetailNama)).getText().toString());
        assertEquals("Rambut gondrong", ((TextView) detail.findViewById(R.id.txtOrangHilangDetailDetailCiriCiri)).getText().toString());

        detail.findViewById(R.id.fabTelepon).performClick();
        assertEquals("tel:0217200000", next(detail).getDataString());
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        Intent share = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Budi Santoso Alias Gondrong\n\n34", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
