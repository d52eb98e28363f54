/*
 * Shows the details of one village fund activity: its name, budget, type, field, category, a
 * progress bar and a slider of progress photos. onCreate sets up the toolbar, calls findViews,
 * which binds the views, shows a placeholder slide and wires two buttons, then reads id_kegiatan
 * from the intent and starts GetData. GetData's background step calls getDetailKegiatanDesa, which
 * posts the id to the server. The request listener parses the JSON with Gson, fills the text views
 * on the UI thread, appends the progress items to the shared slider list and rebuilds the slides
 * through addToSlider. GetData.onPostExecute reads the same list and rebuilds the slides again
 * only if it is already non-empty.
 */
package com.teldarex.masyarakat.activity.DanaDesa;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentKegiatan;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentSlider;
import com.teldarex.masyarakat.entity.request.DanaDesa.RequestDetailKegiatanDesa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements the slider click interface so that each slide built here can register this activity
 * as its listener.
 */
public class DetailKegiatanDesa extends AppCompatActivity implements BaseSliderView.OnSliderClickListener {

    private LinearLayout relativeLayoutMainActivity;
    private SliderLayout mDemoSlider;
    private TextView txtNamaKegiatan;
    private TextView txtNama;
    private LinearLayout View;
    private HtmlTextView txtNewsShortDescription;
    private HtmlTextView txtBidang,txtKategori;
    private LinearLayout View2;
    private TextView txtProgress;
    private TextRoundCornerProgressBar progressKegiatan;
    private Button buttonUsulan,buttonLaporan;
    String url_server = "";
    HttpRequest httpRequest;

    /**
     * Progress items from the server response, read by addToSlider. Responses append to it with
     * addAll and nothing clears it.
     */
    List<ContentSlider> slider = new ArrayList<>();
    /**
     * Starts as "1" but is overwritten in onCreate with the intent extra. getStringExtra returns
     * null when the extra is absent, and String.valueOf then sends the text "null" as the
     * parameter.
     */
    String id_kegiatan  = "1";

    private void findViews() {

        relativeLayoutMainActivity = (LinearLayout) findViewById( R.id.relativeLayoutMainActivity );
        mDemoSlider = (SliderLayout) findViewById( R.id.slider );
        txtNamaKegiatan = (TextView) findViewById( R.id.txtNamaKegiatan );
        txtNama = (TextView) findViewById( R.id.txtNama );
        View = (LinearLayout) findViewById( R.id.View );
        txtNewsShortDescription = (HtmlTextView) findViewById( R.id.txtNewsShortDescription );
        txtBidang = (HtmlTextView) findViewById( R.id.txtBidang );
        txtKategori = (HtmlTextView) findViewById( R.id.txtKategori );
        View2 = (LinearLayout) findViewById( R.id.View2 );
        txtProgress = (TextView) findViewById( R.id.txtProgress );
        progressKegiatan = (TextRoundCornerProgressBar) findViewById( R.id.progress_kegiatan );
        buttonUsulan = (Button) findViewById(R.id.button_usulan);
        buttonLaporan = (Button) findViewById(R.id.button_laporan);

        // onCreate runs on the UI thread, so this runnable executes immediately and leaves one
        // placeholder slide, captioned "Belum Ada Progress" with the no-image drawable, until
        // server data replaces it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                HashMap<String,Integer> file_maps = new HashMap<String, Integer>();
                file_maps.put("Belum Ada Progress",R.drawable.ic_no_image);

                for(String name : file_maps.keySet()){
                    TextSliderView textSliderView = new TextSliderView(getBaseContext());

                    textSliderView
                            .description(name)
                            .image(file_maps.get(name))
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener( DetailKegiatanDesa.this);
                    // The bundle carries the caption under "extra", but onSliderClick never reads
                    // it.
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("extra",name);

                    mDemoSlider.addSlider(textSliderView);
                }
                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
                mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                mDemoSlider.setDuration(4000);
            }
        });

        // Reads id_kegiatan when the button is clicked, not when the listener is set, so the
        // report screen gets the id assigned later in onCreate.
        buttonLaporan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailKegiatanDesa.this,PengaduanBaruDanaDesaActivity.class);
                intent.putExtra("id_kegiatan",id_kegiatan);
                startActivity(intent);
            }
        });

        // Opens the proposal screen without passing the activity id.
        buttonUsulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailKegiatanDesa.this,UsulanPembangunanActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_detail_kegiatan_desa );

        Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
        toolbar.setContentInsetStartWithNavigation( 0 );
        setSupportActionBar( toolbar );

        TextView txtToolbarTitle = (TextView) toolbar.findViewById( R.id.txtToolbarTitle );
        txtToolbarTitle.setText( "Detail Kegiatan Dana Desa" );

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        // Must follow setContentView, because every lookup in findViews searches the layout set
        // there.
        findViews();

        // Any exception from reading the extra is ignored, and the id keeps whatever value it had.
        try {
            id_kegiatan = getIntent().getStringExtra("id_kegiatan");
        }
        catch (Exception e){

        }

        // Runs after id_kegiatan is set, so the request carries the id from the intent.
        new GetData().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home arrow closes this screen. For any other item the else branch discards
        // the item id, and the superclass result is returned in both cases.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            item.getItemId();
        }
        return super.onOptionsItemSelected( item );
    }

    public void getDetailKegiatanDesa(){
        url_server = "https://server.example";
        String urlServer = url_server + "/danadesa/index.php/Api/Detail_kegiatan_desa";

        ArrayList<Param> params = new ArrayList<Param>();
        try {
            params.add( new Param( "id_kegiatan", String.valueOf( id_kegiatan ) ) );
        }
        catch (Exception e){

        }
        // Sends a POST request. onError does nothing, so on failure the placeholder slide and the
        // empty text views stay as they are.
        httpRequest = new HttpRequest<>( true, urlServer, RequesMode.Post, new RequestListener() { 
            @Override
            public void onError(String message) {

            }

            @Override
            public void onFinish(Object results) {
                String urlResult = results.toString();

                try {
                    Gson gson = new Gson();
                    // Any parse failure, including a null result, is caught by the outer catch and
                    // leaves the screen unchanged.
                    final RequestDetailKegiatanDesa response = gson.fromJson( urlResult, RequestDetailKegiatanDesa.class );

                    // The UI is updated only when the response flag is true.
                    if (response.getResponse()) {

                        runOnUiThread( new Runnable() { 
                            @Override
                            public void run() {
                                try {

                                // Only the first element of the content list is used. An empty
                                // list throws here, and the outer catch then skips every field
                                // below, including the slider.
                                txtNamaKegiatan.setText(response.getContentKegiatan().get(0).getNamaKegiatan());
                                double jumlahAnggaran = Double.parseDouble(response.getContentKegiatan().get(0).getJumlahAnggaran().toString());
                                // "%,.2f" adds thousands grouping and two decimals, so 1500000
                                // shows as "Dana : Rp. 1,500,000.00" in an English locale. The
                                // separators follow the default locale.
                                txtNama.setText("Dana : Rp. " + String.format("%,.2f", jumlahAnggaran));
                                txtNewsShortDescription.setText("Jenis Kegiatan \n" + response.getContentKegiatan().get(0).getNamaJenisKegiatan());
                                txtBidang.setText("Bidang Kegiatan \n" + response.getContentKegiatan().get(0).getNamaBidang());
                                txtKategori.setText("Kategori Kegiatan \n" + response.getContentKegiatan().get(0).getNamaKategoriBidang());

                                try {
                                    // addToSlider removes the placeholder slide and builds one
                                    // slide for each stored item.
                                    slider.addAll( response.getContentSlider());
                                    addToSlider();
                                    // Uses index slider.size() - 1 on the response list, which is
                                    // that list's last element only while slider was empty before
                                    // addAll. A null percentage becomes the text "null" and shows
                                    // 0 %. A value of "75" sets progress 75 and the text "75 %".
                                    if (String.valueOf(response.getContentSlider().get(slider.size() - 1).getPersentaseProgress()).equals("null")){
                                        progressKegiatan.setProgress(0f);
                                        progressKegiatan.setProgressText("0 %");
                                    }
                                    else {
                                        progressKegiatan.setProgress( Integer.parseInt( response.getContentSlider().get(slider.size() - 1).getPersentaseProgress()) );
                                        progressKegiatan.setProgressText( response.getContentSlider().get(slider.size() - 1).getPersentaseProgress() + " %" );
                                    }
                                }
                                catch (Exception e){
                                    progressKegiatan.setProgress( 0f );
                                    progressKegiatan.setProgressText("0 %") ;
                                }
                                } catch (Exception e) {
                                }
                            }
                        } );
                    }
                } catch (Exception e) {

                }
            }
        } );
        for (int i = 0; i < params.size(); i++) {

        }
        // The parameter list is attached before execute so that the POST body includes
        // id_kegiatan.
        httpRequest.addParameterListParam( params );
        httpRequest.execute();
    }

    /**
     * Moves the call that starts the request off the UI thread. doInBackground returns as soon as
     * getDetailKegiatanDesa returns, and the result is always null.
     */
    private class GetData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            getDetailKegiatanDesa();

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate( values );
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute( file_url );

            // This rebuild happens only if the listener has already stored items by the time
            // onPostExecute runs. If it has not, only the listener's own call to addToSlider
            // updates the slides.
            if (slider.size() != 0) {
                addToSlider();
            }
        }
    }

    /**
     * Rebuilds every slide from the slider list and replaces all existing slides. A caption looks
     * like "75% - text", and the image comes from the item's photo value.
     */
    public void addToSlider(){

        mDemoSlider.removeAllSliders();

        for (int i = 0; i < slider.size(); i++){
            final TextSliderView textSliderView = new TextSliderView(getBaseContext());

            if (!slider.get(i).equals(null)) {

                try{

                    textSliderView
                            .description(slider.get(i).getPersentaseProgress() + "% - " + slider.get(i).getKeteranganProgress())
                            .image(slider.get(i).getFotoProgress())
                            .setScaleType( BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(this);
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("id", slider.get(i).getFotoProgress() );
                    textSliderView.getBundle().putString("mode", slider.get(i).getFotoProgress() );

                    mDemoSlider.addSlider(textSliderView);
                }
                catch (NullPointerException s){
                    textSliderView
                            .description(slider.get(i).getPersentaseProgress() + " - " + slider.get(i).getKeteranganProgress())
                            .image( R.drawable.ic_no_image)
                            .setScaleType( BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(this);
                    textSliderView.bundle(new Bundle());
                    // "id" and "mode" both hold the photo value, but the empty click handler reads
                    // neither key.
                    textSliderView.getBundle().putString("id", slider.get(i).getFotoProgress() );
                    textSliderView.getBundle().putString("mode", slider.get(i).getFotoProgress() );

                    mDemoSlider.addSlider(textSliderView);
                }
            }
            // These settings are applied inside the loop, so with an empty list the settings made
            // in findViews stay in effect.
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
            mDemoSlider.setDuration(4000);
        }
    }

    /**
     * Each slide registers this handler, but it does nothing, so tapping a slide has no effect.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

}
