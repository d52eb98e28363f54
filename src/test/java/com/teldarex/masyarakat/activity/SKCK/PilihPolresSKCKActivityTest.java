package com.teldarex.masyarakat.activity.SKCK;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Kantor.KantorDetailChatActivity;
import com.teldarex.masyarakat.utils.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.ServiceScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class PilihPolresSKCKActivityTest extends ServiceScreenTestBase {

    /** The SKCK tile offers the nearest office; its chat opens with the request already sent. */
    @Test
    public void skckAtNearestOffice() throws Exception {
        registered();
        UserData.chatAutoFill = "Saya ingin mengajukan skck";
        PilihPolresSKCKActivity pick = start(PilihPolresSKCKActivity.class, new Intent().putExtra("terdekat", true).putExtra("mode", "SKCK"));
        assertEquals("SKCK", ((TextView) pick.findViewById(R.id.txtToolbarTitle)).getText().toString());
        ListView list = pick.findViewById(R.id.listNomorPenting);
        assertEquals("Polres Metro Jakarta Selatan", rows(list, R.id.txtRowKantorTitle).get(0));

        click(list, 0);
        start(KantorDetailChatActivity.class, next(pick));
        assertEquals(Arrays.asList("Saya ingin mengajukan skck"), sent("chat", "message"));
        assertEquals(Arrays.asList("1"), sent("chat", "kantor_polisi_id"));
    }
}
