/*
 * Lists the siblings held in the shared static UserData.saudaraList through a SaudaraAdapter, and
 * switches to an empty-state layout when the list is empty. The floating button opens
 * PelayananSKCKTambahSaudara with mode "add". Tapping a row opens the same screen with mode
 * "edit", the sibling's name, occupation, address and age, and its index; that screen writes
 * straight into the same static list. A long press starts a multi-select action mode whose delete
 * item removes checked entries through the adapter, and checkData redraws after a delete and on
 * every onResume.
 */
package com.teldarex.masyarakat.activity.Pelayanan.Saudara;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.adapter.skck.SaudaraAdapter;
import com.teldarex.masyarakat.entity.content.Pelayanan.SKCK.Saudara;
import com.teldarex.masyarakat.utils.UserData;

public class PelayananSKCKDaftarSaudara extends AppCompatActivity implements SaudaraAdapter.SelectionInterface {

    /**
     * A single adapter over the static list, built in onCreate and shared by checkData, the click
     * and action-mode listeners, and check.
     */
    SaudaraAdapter saudaraAdapter;
    CoordinatorLayout coordinatorLayout;
    LinearLayout linearLayoutData;
    LinearLayout linearLayoutDataKosong;
    FloatingActionButton fabAddSaudara;
    ListView listViewData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_skck_saudara_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.title_daftar_saudara));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listViewData = (ListView) findViewById(R.id.listSaudara);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutKeluarga);
        linearLayoutData = (LinearLayout) findViewById(R.id.linearLayoutSaudara);
        linearLayoutDataKosong = (LinearLayout) findViewById(R.id.linearLayoutDataKosong);

        // It is handed the static list itself, and this activity as the SelectionInterface whose
        // check method is implemented at the end of the class.
        saudaraAdapter = new SaudaraAdapter(PelayananSKCKDaftarSaudara.this, R.layout.row_skck_saudara, UserData.saudaraList, this);

        // The adapter and layouts must exist before this call. The adapter is bound to the
        // ListView only when at least one entry is present.
        checkData();

        fabAddSaudara = (FloatingActionButton) findViewById(R.id.fabAddSaudara);
        fabAddSaudara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PelayananSKCKDaftarSaudara.this, PelayananSKCKTambahSaudara.class);
                // "mode" must always be supplied, because the form screen calls equals on it
                // without a null check.
                intent.putExtra("mode", "add");
                startActivity(intent);
            }
        });

        listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PelayananSKCKDaftarSaudara.this, PelayananSKCKTambahSaudara.class);
                intent.putExtra("mode", "edit");
                // The position doubles as an index into UserData.saudaraList, the list the adapter
                // was built on.
                intent.putExtra("nama", UserData.saudaraList.get(position).getNama());
                intent.putExtra("pekerjaan", UserData.saudaraList.get(position).getPekerjaan());
                intent.putExtra("alamat", UserData.saudaraList.get(position).getAlamat());
                intent.putExtra("umur", UserData.saudaraList.get(position).getUmur());
                // Sent back so the form can replace this exact element with List.set instead of
                // appending a duplicate.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        // With multiple-modal choice, a long press opens the contextual action mode configured
        // below.
        listViewData.setChoiceMode(listViewData.CHOICE_MODE_MULTIPLE_MODAL);
        listViewData.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                int jumlahSelected = listViewData.getCheckedItemCount();
                // Uses the ListView's checked count for the title, for example "3 Selected" with
                // three rows checked.
                mode.setTitle(jumlahSelected + " Selected");
                // Mirrors the change into the adapter's selection record, which is what the delete
                // branch reads.
                saudaraAdapter.toggleSelection(position);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menu_delete:
                        SparseBooleanArray berhasilDihapus = saudaraAdapter.getSelectedIds();
                        // Goes from the highest selected index to the lowest, since
                        // SparseBooleanArray keys are sorted ascending. With rows 0 and 2
                        // selected, row 2 goes first and row 0 is unaffected. Going upward,
                        // deleting row 0 would move the old row 2 to index 1.
                        for(int i=berhasilDihapus.size()-1; i>=0; i--){
                            // Keys stored with a false value are skipped.
                            if(berhasilDihapus.valueAt(i)){
                                Saudara saudara = saudaraAdapter.getItem(berhasilDihapus.keyAt(i));
                                saudaraAdapter.remove(saudara);
                            }
                        }

                        // Finishing the mode triggers onDestroyActionMode to clear the flags and
                        // selection. checkData then refreshes the list or shows the empty state
                        // when nothing is left.
                        mode.finish();
                        checkData();
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_contextual, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clears the selected flag on every entry, bounded by the static list's size and
                // read through the adapter.
                for(int i=0;i<UserData.saudaraList.size();i++) {
                    saudaraAdapter.getItem(i).setSelected(false);
                }
                // Empties the adapter's selection record so a new action mode starts with nothing
                // selected.
                saudaraAdapter.removeSelection();
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // false signals that the menu needed no update.
                return false;
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The add/edit screen modifies the static list directly, so the list is re-checked
        // whenever this screen resumes.
        checkData();
    }

    /**
     * With entries, it shows the data layout on a dark background, notifies the adapter and binds
     * it again. With none, it shows the empty-state layout on white.
     */
    void checkData(){
        if(UserData.saudaraList.size() > 0){
            linearLayoutData.setVisibility(View.VISIBLE);
            linearLayoutDataKosong.setVisibility(View.GONE);
            coordinatorLayout.setBackgroundColor(Color.parseColor("#2C3646"));

            saudaraAdapter.notifyDataSetChanged();
            // Binding happens on each non-empty call; the first binding comes on the first call
            // that finds entries.
            listViewData.setAdapter(saudaraAdapter);
        }else {
            coordinatorLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            linearLayoutData.setVisibility(View.GONE);
            linearLayoutDataKosong.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow simply finishes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void check(int position, boolean isChecked) {
        if(isChecked) {
            this.saudaraAdapter.getItem(position).setSelected(true);
        }else {
            this.saudaraAdapter.getItem(position).setSelected(false);
        }
    }

}
