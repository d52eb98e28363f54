package com.teldarex.masyarakat.activity.Pelayanan.Saudara;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.ListView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.Pelayanan.SKCK.Saudara;
import com.teldarex.masyarakat.utils.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import server.ServiceScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class PelayananSKCKDaftarSaudaraTest extends ServiceScreenTestBase {

    /** On the sibling list an entry is edited and two are deleted at once; the form sends what is left. */
    @Test
    public void editAndDeleteSiblings() {
        UserData.saudaraList.clear();
        for (String nama : new String[]{"Siti", "Andi", "Rina"}) UserData.saudaraList.add(new Saudara(nama, "20", "", "", false));
        PelayananSKCKDaftarSaudara list = start(PelayananSKCKDaftarSaudara.class, new Intent());
        ListView rows = list.findViewById(R.id.listSaudara);
        click(rows, 1);
        PelayananSKCKTambahSaudara edit = start(PelayananSKCKTambahSaudara.class, next(list));
        EditText nama = edit.findViewById(R.id.inputFormSKCKNamaSaudara);
        assertEquals("Andi", nama.getText().toString());
        nama.setText("Andi Wijaya");
        edit.findViewById(R.id.btnFormSKCKTambahSaudara).performClick();

        rows.setItemChecked(0, true);
        rows.setItemChecked(2, true);
        ActionMode mode = ReflectionHelpers.getField(rows, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        assertEquals(Arrays.asList("Andi Wijaya"), rows(rows, R.id.txtRowNama));
        assertEquals(1, UserData.saudaraList.size());
    }
}
