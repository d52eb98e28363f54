/*
 * Add or edit form for one sibling entry (name, age, occupation, address) in UserData.saudaraList.
 * In "edit" mode the four fields are prefilled from extras, and saving replaces the element at the
 * "position" extra; in any other mode, saving appends. Only the name is required: an empty name
 * shows a red Snackbar, while the other three fields may be left blank. A valid save builds a new
 * Saudara, writes it into the static list and finishes, and the list screen redraws in onResume.
 */
package com.teldarex.masyarakat.activity.Pelayanan.Saudara;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.Pelayanan.SKCK.Saudara;
import com.teldarex.masyarakat.utils.UserData;

public class PelayananSKCKTambahSaudara extends AppCompatActivity {

    EditText inputNama, inputUmur, inputPekerjaan, inputAlamat;
    Button btnSimpan;
    /**
     * Rebuilt on every valid save and then stored in the static list.
     */
    Saudara saudara;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_skck_saudara_add);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);

        inputNama = (EditText) findViewById(R.id.inputFormSKCKNamaSaudara);
        inputAlamat = (EditText) findViewById(R.id.inputFormSKCKAlamatSaudara);
        inputPekerjaan = (EditText) findViewById(R.id.inputFormSKCKPekerjaanSaudara);
        inputUmur = (EditText) findViewById(R.id.inputFormSKCKUmurSaudara);

        // The "mode" extra must be present; a null value from getStringExtra would make this
        // equals call throw.
        if(getIntent().getStringExtra("mode").equals("edit")){
            toolbarTitle.setText(getResources().getString(R.string.title_edit));
            inputNama.setText(getIntent().getStringExtra("nama"));
            inputAlamat.setText(getIntent().getStringExtra("alamat"));
            inputPekerjaan.setText(getIntent().getStringExtra("pekerjaan"));
            // The age is read back as a String extra under the key "umur", the same key the list
            // screen writes.
            inputUmur.setText(getIntent().getStringExtra("umur"));
        }else {
            toolbarTitle.setText(getResources().getString(R.string.title_tambah));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        btnSimpan = (Button) findViewById(R.id.btnFormSKCKTambahSaudara);
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty name is rejected; whitespace counts as input.
                if(inputNama.getText().toString().equals("")){
                    Snackbar snackbar = Snackbar.make(v, "Anda belum memasukkan nama", Snackbar.LENGTH_LONG);
                    // Error Snackbar: a red background with white text, set through its
                    // snackbar_text view.
                    snackbar.getView().setBackgroundColor(Color.parseColor("#ee4b5e"));
                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    snackbar.show();
                }else {
                    // Built with selected set to false, so no selection state survives an edit.
                    // Blank age, occupation or address are stored as empty strings.
                    saudara = new Saudara(inputNama.getText().toString(), inputUmur.getText().toString(),
                            inputPekerjaan.getText().toString(), inputAlamat.getText().toString(), false);

                    if(getIntent().getStringExtra("mode").equals("edit")){
                        // Overwrites the element at the passed index, which falls back to 0 when
                        // "position" is absent.
                        UserData.saudaraList.set(getIntent().getIntExtra("position", 0), saudara);
                    }else {
                        UserData.saudaraList.add(saudara);
                    }
                    // Returning lets the list screen's onResume run checkData and pick up the
                    // change.
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up leaves the form and discards any unsaved input.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
