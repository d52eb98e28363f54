/*
 * Drives the app's home screen, a fragment that shows an image slider, a set of menu buttons and
 * an emergency help button, each of which opens another activity once registration and
 * connectivity checks pass. Location comes from MyLocationService through a local broadcast that
 * fills latitude, longitude and accuracy, and the click handlers fall back to coordinates stored
 * in UserPref until the first broadcast arrives. On view creation GetData runs the version-check
 * request. Its reply can force an update prompt and refills the slider and brochure lists, which
 * GetData's onPostExecute turns into slides and a popup. The help flow asks for a second phone
 * number, sets the lock flags and hands the current fix to a lock screen. Dialogs and flags live
 * in fields shared across these callbacks; for example, checkConnection sets isConnected
 * immediately before each handler reads it.
 */
package com.teldarex.masyarakat.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.ChatActivity;
import com.teldarex.masyarakat.activity.CuacaGempa.InformasiCuacaActivity;
import com.teldarex.masyarakat.activity.CuacaGempa.InformasiGempaActivity;
import com.teldarex.masyarakat.activity.DanaDesa.KegiatanProgressActivity;
import com.teldarex.masyarakat.activity.HaloPolisi.HaloPolisiActivity;
import com.teldarex.masyarakat.activity.Help.LockActivityNew;
import com.teldarex.masyarakat.activity.Help.LockActivitySemeruNew;
import com.teldarex.masyarakat.activity.Kantor.KantorListActivity;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.activity.MyWebviewActivity;
import com.teldarex.masyarakat.activity.News.NewsActivity;
import com.teldarex.masyarakat.activity.News.NewsDetailActivity;
import com.teldarex.masyarakat.activity.News.NewsDetailWebviewActivity;
import com.teldarex.masyarakat.activity.OrangHilang.OrangHilangActivity;
import com.teldarex.masyarakat.activity.Pengaduan.PengaduanActivity;
import com.teldarex.masyarakat.activity.Registration.RegistrationNewActivity;
import com.teldarex.masyarakat.activity.SKCK.PilihPolresSKCKActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.content.Brosur;
import com.teldarex.masyarakat.entity.content.Help.HelpContent;
import com.teldarex.masyarakat.entity.content.News.NewsBeritaHatiContent;
import com.teldarex.masyarakat.entity.content.News.NewsContent;
import com.teldarex.masyarakat.entity.content.Slider;
import com.teldarex.masyarakat.entity.content.Version;
import com.teldarex.masyarakat.entity.request.Help.HelpRequestEstimasi;
import com.teldarex.masyarakat.entity.request.News.NewsRequest;
import com.teldarex.masyarakat.entity.request.RequestApkUpdate;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.utils.App;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Implements the slider click callback so that slides built by addToSlider can send taps to
 * onSliderClick. The four bundled slides from onCreateView get no click listener.
 */
public class MainFragment extends Fragment implements BaseSliderView.OnSliderClickListener {

    /**
     * onCreateView fills this view with four bundled images, and addToSlider later replaces them
     * with the items from the server reply.
     */
    private SliderLayout mDemoSlider;
    /**
     * mode is rewritten by addToSlider for each slide it builds, so after a rebuild it holds the
     * mode of the last slide. Each request method sets url_server again before it builds its URL.
     */
    String mode, responseString, url_server = "";
    /**
     * checkConnection writes isConnected, and each click handler reads it on the very next line.
     * checkGPS writes gps_enabled on each call.
     */
    boolean isConnected = false, gps_enabled = false;
    private LinearLayout btnEventPlace, btnTempatWisata, btnKantorTerdekat, btnSIM, btnHaloPolisi, btnPengaduan,
            btnPelayanan, btnNomorPenting, btnSKCK, btnOrangDicari, btnInfoDini, btnGempa, btnCuaca;
    Context context;
    ProgressDialog progressDialog;
    HttpRequest httpRequest;
    /**
     * onCreate sets width and height from the display metrics, and the brochure popup is sized
     * from them. getGSMCellLocation fills lac, cid, mnc and mcc, which stay 0 until it parses
     * them. sendHttp reads them.
     */
    int width, height, lac, cid, mnc, mcc;
    AlertDialog alertDialogComingSoon, alertDialogOpenUnregistered, alertDialogOpen,
            alertDialog, alertDialogFailed, alertDialogGPS, alertDialogUpdateApp, alertDialogPelayananPengembangan;
    AlertDialog.Builder alertDialogBuilderOrangDicari, alertDialogBuilderPilihKantor, alertDialogBuilderComingSoon,
            alertDialogUpdateAppBuilder, alertDialogBuilderNomorKedua, alertDialogBuilderOpenUnregistered, alertDialogBuilder,
            alertDialogBuilderBrosur, alertDialogBuilderPelayanan, alertDialogBuilderPelayananSurat, alertDialogBuilderPelayananPengembangan,
            alertDialogBuilderFailed, alertDialogBuilderGPS;
    Dialog dialogOrangDicari, dialogPilihPelayanan, dialogNomorKedua, dialogPilihPelayananSurat, dialogPilihKantor, dialogBrosur;

    MainNavigationActivity activity;
    HashMap<String, String> url_maps;
    Handler handler;
    LocationManager locationManager;
    /**
     * These are boxed and stay null until the first location broadcast arrives. The handlers
     * detect that state with String.valueOf(latitude).equals("null"), which is true only while the
     * field is null.
     */
    Double latitude, longitude;
    /**
     * Stays 0.00 until a broadcast arrives. It becomes 2000 when a broadcast carries no accuracy
     * extra.
     */
    double accuracy = 0.00;
    /**
     * Only enableButton sets this flag, which happens on each location broadcast.
     */
    boolean gotLocation = false;
    /**
     * Holds the second phone number typed in the help dialog. sendHttp posts it and the help OK
     * handler passes it to the lock screen.
     */
    String nohp2 = "";
    /**
     * Stays null until getGSMCellLocation reads a GSM cell. sendHttp adds cid and lac only when
     * this is non-null.
     */
    GsmCellLocation gsmCellLocation;

    Button btnHelp;
    String gotResponse = "";
    LinearLayout relativeLayoutMainActivity;
    List<NewsBeritaHatiContent> contentBeritaHati = new ArrayList<>();
    /**
     * RequestInfoDiniNew fills this with at most the first three news items of its reply.
     */
    List<NewsContent> content = new ArrayList<>();
    /**
     * The reply handled in getApkVersionNew replaces the contents of slider and brosur.
     * GetData.onPostExecute and addToSlider read them.
     */
    List<Slider> slider = new ArrayList<>();
    List<Brosur> brosur = new ArrayList<>();
    HelpContent helpContent;
    CellLocation cellLocation;
    /**
     * onCreate fills this from the default display, and width and height are copied from it.
     */
    DisplayMetrics dm = new DisplayMetrics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Casts the host, so this fragment must be attached to a MainNavigationActivity or the
        // cast throws ClassCastException.
        activity = (MainNavigationActivity) getActivity();
        alertDialogBuilderFailed = new AlertDialog.Builder(getActivity());
        // The screen size is read once here. For example, a 1080 by 1920 screen gives width 1080
        // and height 1920, and the brochure popup later becomes 864 by 1344.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        alertDialogBuilderComingSoon = new AlertDialog.Builder(getActivity());
        alertDialogUpdateAppBuilder = new AlertDialog.Builder(getActivity());
        // The Tutup listener dismisses alertDialogComingSoon. That field is assigned by create() a
        // few lines below, well before a button can be pressed.
        alertDialogBuilderComingSoon
                .setTitle("Coming Soon")
                .setMessage("Menu ini akan aktif pada update aplikasi versi selanjutnya.")
                .setPositiveButton("Tutup", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        alertDialogComingSoon.dismiss();
                    }
                });
        alertDialogComingSoon = alertDialogBuilderComingSoon.create();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_main_semeru, container, false);
        // Starts the location service each time the view is created. When GPS is enabled, checkGPS
        // below starts it again.
        getActivity().startService(new Intent(getActivity(), MyLocationService.class));

        mDemoSlider = (SliderLayout) v.findViewById(R.id.slider);
        handler = new Handler();


        // The stored latitude prints as "null" when nothing has been saved. Fixed default
        // coordinates are then written, so the fallback reads in the click handlers get a value.
        if (String.valueOf(UserPref.getLatitude(getActivity().getBaseContext())).equals("null") ) {
            UserPref.setLatitude(getActivity().getBaseContext(), "-6.195052");
            UserPref.setLongitude(getActivity().getBaseContext(), "106.797724");
        }

        handler = new Handler();
        // The Runnable cannot run before this method returns, because both are on the main thread.
        // The callback it registers therefore runs after the UserData assignments from UserPref
        // further down.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                    @Override
                    public void idsAvailable(String playerId, String registrationId) {
                        // Only a non-null registrationId is copied. It overwrites both
                        // UserData.gcmToken and UserData.gcmID, and it is saved in UserPref.
                        if (registrationId != null) {
                            UserData.gcmToken = registrationId;
                            UserData.gcmID = registrationId;
                            UserPref.setGCMId(registrationId, getContext());
                        }
                    }
                });
            }
        }, 1000);

        try {
            // Puts the same default coordinates and a default postal code into UserData when its
            // latitude is null. getApkVersionNew and RequestInfoDiniNew then post real-looking
            // values. A NullPointerException here is ignored.
            if (String.valueOf(UserData.latitude).equals("null") ) {
                UserData.latitude = -6.195052;
                UserData.longitude = 106.797724;
                UserData.kodepos = "11470";
            }
        } catch (NullPointerException e) {
        }

        // Called on the main thread here, so runOnUiThread runs the Runnable at once, before the
        // next statement.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The four bundled images are keyed by caption. HashMap iteration does not follow
                // insertion order, so the order of the slides is not fixed.
                HashMap<String, Integer> file_maps = new HashMap<>();
                file_maps.put("Patroli Polisi", R.drawable.slider_1);
                file_maps.put("Penghargaan Polri", R.drawable.slider_2);
                file_maps.put("Simulasi Penyergapan", R.drawable.slider_3);
                file_maps.put("Apel Pagi Polda", R.drawable.slider_4);

                for (String name : file_maps.keySet()) {
                    TextSliderView textSliderView = new TextSliderView(getActivity().getBaseContext());
                    // initialize a SliderLayout
                    textSliderView
                            .description(name)
                            .image(file_maps.get(name))
                            .setScaleType(BaseSliderView.ScaleType.Fit);

                    //add your extra information
                    textSliderView.bundle(new Bundle());
                    // These default slides carry only an "extra" key, and no click listener is set
                    // on them. onSliderClick, which reads "mode", is never reached for them.
                    textSliderView.getBundle()
                            .putString("extra", name);

                    mDemoSlider.addSlider(textSliderView);
                }

                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
                mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                // Each slide stays 4000 ms before the Stack transformer moves to the next one.
                // addToSlider sets the same values again after a rebuild.
                mDemoSlider.setDuration(4000);
            }
        });

        // Saves the local database row count as a string. getApkVersionNew sends it to the server
        // as "jumlah".
        DatabaseHelper db = new DatabaseHelper(getContext());
        UserPref.setJumlahChat(getContext(), String.valueOf(db.countAllData()));

        dialogNomorKedua = new Dialog(getActivity());
        context = getActivity().getBaseContext();
        progressDialog = new ProgressDialog(getActivity());
        locationManager = (LocationManager) getActivity().getBaseContext().getSystemService(Context.LOCATION_SERVICE);

        // Listens for the service's "panicbutton-event" broadcasts. onDestroyView unregisters the
        // same receiver object, so the pair stays balanced across view recreation.
        LocalBroadcastManager.getInstance(getActivity().getBaseContext()).registerReceiver(MyBroadcastReceiver, new IntentFilter("panicbutton-event"));
        //region INITIALIZATION
        relativeLayoutMainActivity = (LinearLayout) v.findViewById(R.id.relativeLayoutMainActivity);
        btnInfoDini = (LinearLayout) v.findViewById(R.id.button_infodini);
        btnKantorTerdekat = (LinearLayout) v.findViewById(R.id.button_kantor_terdekat);
        btnPengaduan = (LinearLayout) v.findViewById(R.id.button_pengaduan);
        btnTempatWisata = (LinearLayout) v.findViewById(R.id.button_tempatwisata);
        btnOrangDicari = (LinearLayout) v.findViewById(R.id.button_orangdicari);
        btnPelayanan = (LinearLayout) v.findViewById(R.id.button_pelayanan);
        btnNomorPenting = (LinearLayout) v.findViewById(R.id.button_nomorpenting);
        btnHelp = (Button) v.findViewById(R.id.button_help);
        btnEventPlace = (LinearLayout) v.findViewById(R.id.button_event);
        btnHaloPolisi = (LinearLayout) v.findViewById(R.id.button_halo_polisi);
        btnSIM = (LinearLayout) v.findViewById(R.id.button_sim);
        btnSKCK = (LinearLayout) v.findViewById(R.id.button_skck);
        btnGempa = (LinearLayout) v.findViewById(R.id.button_gempa);
        btnCuaca = (LinearLayout) v.findViewById(R.id.button_cuaca);
        //endregion

        new GetData().execute();

        //region ASSIGNING VARS
        UserData.NoHp = UserPref.getNoHp(getActivity().getBaseContext());
        // Copies the profile values saved in UserPref into the shared UserData fields. This runs
        // before the delayed OneSignal callback can replace gcmID and gcmToken.
        UserData.KTP = UserPref.getNoKtp(getActivity().getBaseContext());
        UserData.Nama = UserPref.getNama(getActivity().getBaseContext());
        UserData.gcmID = UserPref.getGcmId(getActivity().getBaseContext());
        UserData.gcmToken = UserPref.getGcmToken(getActivity().getBaseContext());
        UserData.Alamat = UserPref.getAlamat(getActivity().getBaseContext());
        //endregion

        //region ALERT DIALOG
        alertDialogBuilderOpenUnregistered = new AlertDialog.Builder(getActivity());
        // The click handlers show this prompt through the builder's show(), which creates and
        // shows a new dialog each time it is called.
        alertDialogBuilderOpenUnregistered
                .setTitle("Anda belum terdaftar")
                .setMessage("Anda dapat menggunakan fitur ini setelah mendaftarkan diri. Lanjutkan mendaftar?")
                .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        alertDialogOpenUnregistered.dismiss();
                        // Opens registration and finishes the host activity, so the user cannot go
                        // back from registration to this unregistered home screen.
                        startActivity(new Intent(getActivity(), RegistrationNewActivity.class));
                        getActivity().finish();
                    }
                })
                .setNegativeButton("Nanti", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        alertDialogOpenUnregistered.dismiss();
                    }
                });
        // Gives the listeners above a dialog instance to dismiss.
        alertDialogOpenUnregistered = alertDialogBuilderOpenUnregistered.create();
        //endregion

        //region CHECK GPS
        checkGPS();
        //endregion

        //region SETONCLICKLISTENER

        btnHaloPolisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkConnection shows a snackbar and clears isConnected when offline, so the tap
                // does nothing except show that message.
                checkConnection();
                if (isConnected) {
                    Intent intent = new Intent(getActivity(), HaloPolisiActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnSKCK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SKCK and SIM need registration but do not check connectivity. They open the same
                // Polres picker and differ only in the "mode" extra and the chat prefill text.
                if (!UserPref.getRegistered(getActivity().getBaseContext())) {
                    alertDialogBuilderOpenUnregistered.show();
                } else {
                    Intent intent = new Intent(getActivity(), PilihPolresSKCKActivity.class);
                    // Leaves a prefill text in the shared UserData before the picker opens.
                    UserData.chatAutoFill = "Saya ingin mengajukan " + "skck";
                    intent.putExtra("terdekat", true);
                    intent.putExtra("mode", "SKCK");
                    startActivity(intent);
                }
            }
        });

        btnSIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserPref.getRegistered(getActivity().getBaseContext())) {
                    alertDialogBuilderOpenUnregistered.show();
                } else {
                    Intent intent = new Intent(getActivity(), PilihPolresSKCKActivity.class);
                    UserData.chatAutoFill = "Saya ingin mengajukan " + "sim";
                    intent.putExtra("terdekat", true);
                    intent.putExtra("mode", "SIM");
                    startActivity(intent);
                }
            }
        });

        // Opens the news list in "Informasi Dini" mode. The button below opens the same activity
        // in "Berita" mode.
        btnInfoDini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
                if (isConnected) {
                    Intent intent = new Intent(getActivity(), NewsActivity.class);
                    intent.putExtra("mode", "Informasi Dini");
                    startActivity(intent);
                }
            }
        });


        btnEventPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
                if (isConnected) {
                    Intent intent = new Intent(getActivity(), NewsActivity.class);
                    intent.putExtra("mode", "Berita");
                    startActivity(intent);
                }
            }
        });

        btnPelayanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
                if (isConnected) {
                    // Opens the activity-progress screen and passes mode "Informasi Dini", the
                    // same mode value the info button uses.
                    Intent intent = new Intent(getActivity(), KegiatanProgressActivity.class);
                    intent.putExtra("mode", "Informasi Dini");
                    startActivity(intent);
                }
            }
        });

        // The weather and earthquake buttons only check connectivity and open their screens with
        // no extras.
        btnCuaca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
                if (isConnected) {
                    Intent intent = new Intent(getActivity(), InformasiCuacaActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnGempa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
                if (isConnected) {
                    Intent intent = new Intent(getActivity(), InformasiGempaActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnOrangDicari.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkConnection();
                        if (isConnected) {

                            // Builds a translucent, untitled dialog that can be cancelled by back
                            // or by touching outside.
                            alertDialogBuilderOrangDicari = new AlertDialog.Builder(getActivity());
                            dialogOrangDicari = alertDialogBuilderOrangDicari.create();
                            dialogOrangDicari = new Dialog(getActivity(),android.R.style.Theme_Translucent);
                            dialogOrangDicari.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogOrangDicari.setCancelable(true);
                            dialogOrangDicari.setContentView(R.layout.dialog_pilih_orangdicari);
                            dialogOrangDicari.setCanceledOnTouchOutside(true);
                            dialogOrangDicari.show();

                            Button btnOrangHilang = (Button) dialogOrangDicari.findViewById(R.id.button_dialog_oranghilang);
                            Button btnDPO = (Button) dialogOrangDicari.findViewById(R.id.button_dialog_dpo);
                            String myLatitude = "";
                            String myLongitude = "";

                            // Chooses between the stored preference coordinates, used while no
                            // broadcast has arrived, and the last broadcast fix.
                            if (String.valueOf(latitude).equals("null")) {                              //if gps is disabled
                                myLatitude = UserPref.getLatitude(getActivity().getBaseContext());           // latitude from the preferences
                                myLongitude = UserPref.getLongitude(getActivity().getBaseContext());         // longitude from the preferences
                            } else {                                                           //if gps is enabled
                                myLatitude = String.valueOf(latitude);
                                myLongitude = String.valueOf(longitude);
                            }

                            // Both choices open OrangHilangActivity and differ only in mode,
                            // "Kriminal" or "Orang Hilang". The chooser dialog is not dismissed
                            // when one is picked.
                            btnDPO.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), OrangHilangActivity.class);
                                    intent.putExtra("mode", "Kriminal");
                                    startActivity(intent);
                                }
                            });
                            btnOrangHilang.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), OrangHilangActivity.class);

                                    intent.putExtra("mode", "Orang Hilang");
                                    startActivity(intent);
                                }
                            });

                        }
                    }
                }
        );

        btnKantorTerdekat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
                if (isConnected) {
                    // Builds the place-type chooser. Each of its six buttons opens
                    // KantorListActivity with a different mode and the same coordinates.
                    alertDialogBuilderPilihKantor = new AlertDialog.Builder(getActivity());
                    dialogPilihKantor = alertDialogBuilderPilihKantor.create();
                    dialogPilihKantor = new Dialog(getActivity(),android.R.style.Theme_Translucent);
                    dialogPilihKantor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogPilihKantor.setCancelable(true);
                    dialogPilihKantor.setContentView(R.layout.dialog_pilih_kantor);
                    dialogPilihKantor.setCanceledOnTouchOutside(true);
                    dialogPilihKantor.show();

                    String myLatitude = "";
                    String myLongitude = "";
                    Button btnDialogKantorPolisi = (Button) dialogPilihKantor.findViewById(R.id.button_dialog_kantorpolisi);
                    Button btnDialogSPBU = (Button) dialogPilihKantor.findViewById(R.id.button_dialog_spbu);
                    Button btnDialogPemadam = (Button) dialogPilihKantor.findViewById(R.id.button_dialog_pemadam);
                    Button btnDialogRS = (Button) dialogPilihKantor.findViewById(R.id.button_dialog_rumahsakit);
                    Button btnDialogSAMSAT = (Button) dialogPilihKantor.findViewById(R.id.button_dialog_samsat);
                    Button btnDialogUGD = (Button) dialogPilihKantor.findViewById(R.id.button_dialog_UGD);

                    // Before any broadcast, the stored coordinates are used. After one, the fix is
                    // used as a string. For example, a broadcast without extras gives "0.01" for
                    // both values.
                    if (String.valueOf(latitude).equals("null")) {                              //if gps is disabled
                        myLatitude = UserPref.getLatitude(getActivity().getBaseContext());           // latitude from the preferences
                        myLongitude = UserPref.getLongitude(getActivity().getBaseContext());              // longitude from the preferences
                    } else {                                                                       //if gps is enabled
                        myLatitude = String.valueOf(latitude);
                        myLongitude = String.valueOf(longitude);
                    }
                    // The final copies capture the coordinates at the moment the chooser opens. A
                    // broadcast that arrives while it is open does not change what the buttons
                    // send.
                    final String finalMyLatitude = myLatitude;
                    final String finalMyLongitude = myLongitude;
                    btnDialogKantorPolisi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Dismisses the chooser before launching, so it is closed when the
                            // user comes back from the list.
                            dialogPilihKantor.dismiss();
                            Intent intent = new Intent(getActivity(), KantorListActivity.class);
                            intent.putExtra("mode", "Kantor Polisi");
                            intent.putExtra("lat", finalMyLatitude);
                            intent.putExtra("lon", finalMyLongitude);
                            startActivity(intent);
                        }
                    });

                    btnDialogSPBU.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialogPilihKantor.dismiss();
                            Intent intent = new Intent(getActivity(), KantorListActivity.class);
                            intent.putExtra("mode", "SPBU");
                            intent.putExtra("lat", finalMyLatitude);
                            intent.putExtra("lon", finalMyLongitude);
                            startActivity(intent);
                        }
                    });

                    btnDialogSAMSAT.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialogPilihKantor.dismiss();
                            Intent intent = new Intent(getActivity(), KantorListActivity.class);
                            intent.putExtra("mode", "SAMSAT");
                            intent.putExtra("lat", finalMyLatitude);
                            intent.putExtra("lon", finalMyLongitude);
                            startActivity(intent);
                        }
                    });

                    btnDialogUGD.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialogPilihKantor.dismiss();
                            Intent intent = new Intent(getActivity(), KantorListActivity.class);
                            intent.putExtra("mode", "UGD");
                            intent.putExtra("lat", finalMyLatitude);
                            intent.putExtra("lon", finalMyLongitude);
                            startActivity(intent);
                        }
                    });

                    btnDialogPemadam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialogPilihKantor.dismiss();
                            Intent intent = new Intent(getActivity(), KantorListActivity.class);
                            intent.putExtra("mode", "Pemadam Kebakaran");
                            intent.putExtra("lat", finalMyLatitude);
                            intent.putExtra("lon", finalMyLongitude);
                            startActivity(intent);
                        }
                    });

                    btnDialogRS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialogPilihKantor.dismiss();
                            Intent intent = new Intent(getActivity(), KantorListActivity.class);
                            intent.putExtra("mode", "Rumah Sakit");
                            intent.putExtra("lat", finalMyLatitude);
                            intent.putExtra("lon", finalMyLongitude);
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        btnPengaduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A complaint needs registration first and then a live connection. Each failed
                // check shows its own prompt or snackbar.
                if (!UserPref.getRegistered(getActivity().getBaseContext())) {
                    alertDialogBuilderOpenUnregistered.show();
                } else {
                    checkConnection();
                    if (isConnected) {
                        Intent intent = new Intent(getActivity(), PengaduanActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        btnTempatWisata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    String myLatitude = "";
                    String myLongitude = "";

                    // Uses the same coordinate fallback as the office chooser but opens the list
                    // directly in "Tempat Wisata" mode, without a dialog.
                    if (String.valueOf(latitude).equals("null")) {                              //if gps is disabled
                        myLatitude = UserPref.getLatitude(getActivity().getBaseContext());           // latitude from the preferences
                        myLongitude = UserPref.getLongitude(getActivity().getBaseContext());           // longitude from the preferences
                    } else {                                                           //if gps is enabled
                        myLatitude = String.valueOf(latitude);
                        myLongitude = String.valueOf(longitude);
                    }

                    Intent intent = new Intent(getActivity(), KantorListActivity.class);
                    intent.putExtra("mode", "Tempat Wisata");
                    intent.putExtra("lat", myLatitude);
                    intent.putExtra("lon", myLongitude);
                    startActivity(intent);
                }
            }
        });

        btnNomorPenting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ChatActivity only for registered users who are online.
                if (!UserPref.getRegistered(getActivity().getBaseContext())) {
                    alertDialogBuilderOpenUnregistered.show();
                } else {
                    checkConnection();
                    if (isConnected) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the registration check, so an unregistered user with GPS off sees
                // the GPS settings prompt and then the registration prompt.
                checkGPS();
                if (!UserPref.getRegistered(getActivity().getBaseContext())) {
                    alertDialogBuilderOpenUnregistered.show();
                } else {
                    checkConnection();
                    // The dialog opens only when the device is online and at least one location
                    // broadcast has set latitude. Otherwise the toast below asks for location
                    // permission.
                    if (isConnected && !String.valueOf(latitude).equals("null")) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // Builds the second-number dialog on each tap, replacing any
                                // earlier dialogNomorKedua.
                                alertDialogBuilderNomorKedua = new AlertDialog.Builder(getActivity());
                                dialogNomorKedua = alertDialogBuilderNomorKedua.create();
                                dialogNomorKedua = new Dialog(getActivity(),android.R.style.Theme_Translucent);
                                dialogNomorKedua.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialogNomorKedua.setCancelable(true);
                                dialogNomorKedua.setContentView(R.layout.dialog_input_nomor_kedua);

                                TextView judul = (TextView) dialogNomorKedua.findViewById(R.id.txtDialogTitlePeringatanBattery);
                                final EditText editTextInputNomor = (EditText) dialogNomorKedua.findViewById(R.id.txtDialogInputNomorKedua);
                                Button btnDialogOK = (Button) dialogNomorKedua.findViewById(R.id.btnDialogKirim);
                                Button btnDialogNO = (Button) dialogNomorKedua.findViewById(R.id.btnDialogBatal);
                                // The text button and the image button both place a direct call to
                                // 110.
                                Button btnCall110 = (Button) dialogNomorKedua.findViewById(R.id.BtnCall110);
                                ImageButton imgBtnCall110 = (ImageButton) dialogNomorKedua.findViewById(R.id.ImgBtnCall110);

                                btnCall110.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + String.valueOf("110")));
                                        // Without CALL_PHONE permission the tap returns without
                                        // calling or requesting the permission.
                                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        startActivity(intent);
                                    }
                                });
                                imgBtnCall110.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + String.valueOf("110")));
                                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        startActivity(intent);
                                    }
                                });

                                // Keeps the title view only at 30 percent battery or below. For
                                // example, 25.0 keeps it visible and 45.0 hides it.
                                if (getBatteryLevel() > 30) {
                                    judul.setVisibility(View.GONE);
                                }

                                // Fills mcc, mnc and, when a GSM cell is read, cid and lac before
                                // the user confirms.
                                getGSMCellLocation();

                                btnDialogOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismisses the dialog first, so it is gone before the
                                        // host activity finishes below.
                                        dialogNomorKedua.dismiss();
                                        // The second number is read at every battery level.
                                        nohp2 = editTextInputNomor.getText().toString();
                                        Log.e("Nomor HP 2", String.valueOf(nohp2));
                                        Log.e("Akurasi", String.valueOf(accuracy));
                                        Log.e("GCMID", String.valueOf(UserData.gcmID));
                                        Log.e("Battrey", String.valueOf(getBatteryLevel()));

                                        //region SEND HELP
                                        if (!String.valueOf(UserData.latitude).equals("null")) {
                                            //region Jika terkirim, maka lock menu utama
                                            UserPref.setHelpTerkirimStatus(getActivity().getBaseContext(), false);
                                            // Sets the lock flag and then starts the lock screen.
                                            // Finishing the host afterwards removes the home
                                            // screen from the back stack.
                                            LockingPref.setLock(getActivity().getBaseContext(), true);
                                            Intent lockIntent = new Intent(getActivity(), LockActivitySemeruNew.class);
                                            // Passes the fragment's last broadcast fix, not
                                            // UserData. Before any broadcast both values are still
                                            // null.
                                            lockIntent.putExtra("lat", latitude);
                                            lockIntent.putExtra("lon", longitude);
                                            lockIntent.putExtra("accuracy", accuracy);
                                            lockIntent.putExtra("nohp2", nohp2);
                                            startActivity(lockIntent);
                                            getActivity().finish();
                                            //endregion
                                        }
                                        //endregion

                                    }
                                });
                                btnDialogNO.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogNomorKedua.cancel();
                                    }
                                });
                                dialogNomorKedua.show();
                            }
                        });


                    } else {
                        // Reached when offline or before the first location broadcast. When
                        // offline, checkConnection's snackbar also appears.
                        Toast.makeText(getActivity().getBaseContext(), "Gagal mendapatkan lokasi HP anda. Pastikan izin pengambilan lokasi di Setting untuk aplikasi " +
                                getResources().getString(R.string.app_name) + " sudah diaktifkan.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        //endregion
        return v;
    }

    /**
     * Fills in the location fields from the service broadcast. A missing coordinate gives 0.01 and
     * a missing accuracy 2000.
     */
    private BroadcastReceiver MyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to the defaults in getDoubleExtra. The boxed fields become
            // non-null here, which enables the help flow's location check.
            latitude = intent.getDoubleExtra("latitude", 0.01);
            longitude = intent.getDoubleExtra("longitude", 0.01);
            accuracy = intent.getDoubleExtra("accuracy", 2000);
            // Marks the location as received on each broadcast.
            enableButton();
            Log.e("Main Activity got Broadcast", "lat: " + latitude + " lon: " + longitude);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, matching the registration made in onCreateView.
        LocalBroadcastManager.getInstance(getActivity().getBaseContext()).unregisterReceiver(MyBroadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Sets the flag and prepares a fresh builder. Exceptions here are swallowed, so a broadcast
     * that arrives while the fragment is in an odd state does not throw out of onReceive.
     */
    void enableButton() {
        try {
            gotLocation = true;
            alertDialogBuilderNomorKedua = new AlertDialog.Builder(getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Only slides built by addToSlider reach here, and each has mode "Berita" or "Informasi
        // Dini". addToSlider stores only "id" and "mode", so title and content are read back as
        // null.
        if (slider.getBundle().get("mode").equals("Berita")) {
            Intent intent = new Intent(getActivity(), NewsDetailWebviewActivity.class);
            intent.putExtra("id", slider.getBundle().getString("id"));
            intent.putExtra("title", slider.getBundle().getString("title"));
            intent.putExtra("content", slider.getBundle().getString("content"));
            intent.putExtra("mode", slider.getBundle().getString("mode"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("id", slider.getBundle().getString("id"));
            intent.putExtra("title", slider.getBundle().getString("title"));
            intent.putExtra("content", slider.getBundle().getString("content"));
            intent.putExtra("mode", slider.getBundle().getString("mode"));
            startActivity(intent);
        }
    }

    public float getBatteryLevel() {
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
        // intent without subscribing to updates.
        Intent batteryIntent = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // When either extra is missing, 50 is returned. That is above the 30 percent threshold
        // used in the help dialog.
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        // Converts level and scale to a percentage. For example, level 45 with scale 100 gives
        // 45.0, and level 3 with scale 4 gives 75.0.
        return ((float) level / (float) scale) * 100.0f;
    }

    private void checkGPS() {
        try {
            // When GPS is off the user is offered the location settings. When it is on, the
            // location service is started. Any exception, such as a null locationManager, is
            // swallowed.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.e("gps enabled", String.valueOf(gps_enabled));
            if (!gps_enabled) {
                // notify user
                showSettingsAlert(getActivity().getBaseContext(), "Location");
            } else {
                getActivity().startService(new Intent(getActivity(), MyLocationService.class));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a non-cancelable prompt whose Ya button opens a settings screen. The mode argument
     * picks that screen: "Location" opens location source settings, and any other value opens the
     * phone app's network settings by class name.
     */
    public void showSettingsAlert(Context mContext, String mode) {
        Intent intent;
        alertDialogBuilderGPS = new AlertDialog.Builder(getActivity());
        if (mode.equals("Location")) {
            alertDialogBuilderGPS.setTitle(getResources().getString(R.string.dialog_gps_title));
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            alertDialogBuilderGPS.setMessage(getResources().getString(R.string.dialog_gps_message_aktifkan));
        } else {
            alertDialogBuilderGPS.setTitle("Network Disabled");
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
            alertDialogBuilderGPS.setMessage("Network data is not enabled. Please set it active on setting menu.");
        }

        alertDialogBuilderGPS.setPositiveButton("Ya",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // alertDialogGPS is assigned by create() before show(), so it refers to
                        // this dialog by the time a button is pressed.
                        alertDialogGPS.dismiss();
                        getActivity().startActivity(intent);
                    }
                });
        // cancel
        alertDialogBuilderGPS.setNegativeButton("Tidak",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogGPS.dismiss();
                    }
                });

        // The prompt is not cancelable, so back and outside taps do not close it; only Ya or Tidak
        // do.
        alertDialogBuilderGPS.setCancelable(false);
        alertDialogGPS = alertDialogBuilderGPS.create();
        alertDialogGPS.show();
    }

    // region CHECK CONNECTIVITY
    private void checkConnection() {
        // Treats a missing active network, or one that is neither connected nor connecting, as
        // offline. It shows a snackbar in that case and stores the result in isConnected for the
        // caller.
        ConnectivityManager connec = (ConnectivityManager) getActivity().getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnectedOrConnecting())) {
            isConnected = false;
            MySnackBar.show(relativeLayoutMainActivity, "Koneksi data tidak aktif, atau jaringan internet handphone anda sedang bermasalah");
        } else {
            isConnected = true;
        }
    }
    //endregion

    public void dialogPelayanan() {
        // Shows a translucent chooser for letter services. Each button starts its screen without
        // closing the chooser.
        alertDialogBuilderPelayananSurat = new AlertDialog.Builder(getActivity());
        dialogPilihPelayananSurat = alertDialogBuilderPelayananSurat.create();
        dialogPilihPelayananSurat = new Dialog(getActivity(),android.R.style.Theme_Translucent);
        dialogPilihPelayananSurat.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPilihPelayananSurat.setCancelable(true);
        dialogPilihPelayananSurat.setContentView(R.layout.dialog_pilih_pelayanan_surat);
        dialogPilihPelayananSurat.setCanceledOnTouchOutside(true);
        dialogPilihPelayananSurat.show();

        Button buttonDialogPelayananPengajuanSuratKehilangan = (Button) dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pelayanan_pengajuansuratkehilangan);
        Button buttonDialogPelayananPengajuanSuratSKCK = (Button) dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pelayanan_pengajuansuratskck);
        Button buttonDialogPelayananPengajuanSuratSIM = (Button) dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pelayanan_pengajuansuratsim);
        Button buttonDialogPelayananPengajuanSuratPerpanjanganSKCK = (Button) dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pelayanan_pengajuansuratperpanjanganskck);

        buttonDialogPelayananPengajuanSuratSIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                intent.putExtra("title", "Pengajuan SIM");
                intent.putExtra("url", "http://sim.korlantas.polri.go.id/");
                startActivity(intent);
            }
        });

        buttonDialogPelayananPengajuanSuratKehilangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // Opens chat with a prefilled request text and "terdekat" set. Unlike the SKCK
                // button here, it passes no mode.
                UserData.chatAutoFill = "Saya ingin mengajukan " + "surat keterangan orang terlantar";
                intent.putExtra("terdekat", true);
                startActivity(intent);
            }
        });

        buttonDialogPelayananPengajuanSuratSKCK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Polres picker with "terdekat" set but, unlike btnSKCK, without a
                // "mode" extra.
                Intent intent = new Intent(getActivity(), PilihPolresSKCKActivity.class);
                UserData.chatAutoFill = "Saya ingin mengajukan " + "skck";
                intent.putExtra("terdekat", true);
                startActivity(intent);
            }
        });

        // The button found by the perpanjangan SKCK id opens the webview titled "Simulasi Ujian
        // SIM".
        buttonDialogPelayananPengajuanSuratPerpanjanganSKCK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                intent.putExtra("title", "Simulasi Ujian SIM");
                intent.putExtra("url", "http://korlantas.polri.go.id/test-simulasi-sim-c/");
                startActivity(intent);
            }
        });



    }


    //region request

    public void RequestInfoDiniNew() {
        // Posts the address and UserData coordinates to the Info_dini endpoint. The reply fills
        // content with at most its first three items.
        url_server = "https://backend.example";
        url_server = url_server + "/index.php/api/Info_dini";
        // The parameters go into the shared App.paramArrayList, which is then handed to this
        // request.
        App.paramArrayList.add(new Param("alamat", String.valueOf(UserData.address)));
        App.paramArrayList.add(new Param("lat", String.valueOf(UserData.latitude)));
        App.paramArrayList.add(new Param("long", String.valueOf(UserData.longitude)));
        httpRequest = new HttpRequest(
                true,
                url_server,
                RequesMode.Post,
                new RequestListener() {
                    @Override
                    public void onFinish(Object result) {
                        final String responseData = result.toString();
                        Gson gson = new Gson();
                        try{
                            final NewsRequest newsRequest = gson.fromJson(responseData, NewsRequest.class);
                            // Goes through the handler with 0 ms delay and then runOnUiThread, so
                            // content is changed only on the main thread. Exceptions from a
                            // detached fragment are swallowed.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                content.clear();
                                                // Each index has its own try, so a reply with two
                                                // items adds those two and prints one stack trace
                                                // for the missing third.
                                                for (int i = 0; i < 3; i++) {
                                                    try {
                                                        content.add(newsRequest.getNewsContent().get(i));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    } catch (Exception e) {}
                                }
                            }, 0);
                        }
                        catch (Exception e) {}
                    }
                    @Override
                    public void onError(String errorMessage) {
                        // Records the failure text, hides any progress dialog and offers a retry
                        // dialog that cannot be cancelled.
                        gotResponse = "HTTP Request Failure";
                        progressDialog.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                alertDialogBuilderFailed
                                        .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                        .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {
                                                alertDialogFailed.cancel();
                                                // Ya runs GetData again, which sends the
                                                // version-check request from getApkVersionNew.
                                                new GetData().execute();
                                            }
                                        })
                                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {
                                                alertDialogFailed.cancel();
                                            }
                                        });
                                alertDialogFailed = alertDialogBuilderFailed.create();
                                alertDialogFailed.setCancelable(false);
                                alertDialogFailed.show();
                            }
                        });

                    }
                });
        httpRequest.addParameterListParam(App.paramArrayList);
        httpRequest.execute();
    }


    public void getApkVersionNew() {

        // Builds the version-check request with the user's KTP, the hina value from UserPref, the
        // package name, the UserData location, the postal code and the local chat count.
        url_server = "https://backend.example";
        final String contextPage = url_server + "/index.php/api/CekApkUpdateMasyarakat";
        final ArrayList<Param> postParameters = new ArrayList<Param>();

        // Exceptions while reading these values are swallowed, so the request goes out with
        // whichever parameters were added before the failure.
        try {
            postParameters.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getActivity().getBaseContext()))));
            postParameters.add(new Param("hina", String.valueOf(UserPref.getMagicID(getActivity().getBaseContext()))));
            postParameters.add(new Param("device", String.valueOf("android")));
            postParameters.add(new Param("package_name", String.valueOf(getActivity().getApplicationContext().getPackageName())));
            postParameters.add(new Param("lat", String.valueOf(UserData.latitude)));
            postParameters.add(new Param("long", String.valueOf(UserData.longitude)));
            postParameters.add(new Param("kode_pos", String.valueOf(UserData.kodepos)));
            postParameters.add(new Param("jumlah", String.valueOf(UserPref.getJumlahChat(getContext()))));
        } catch (Exception e) {
        }
        httpRequest = new HttpRequest(
                true,
                contextPage,
                RequesMode.Post,
                new RequestListener() {
                    @Override
                    public void onFinish(Object result) {
                        // Hides the shared progress dialog on any reply, then parses it. Any parse
                        // or lookup failure below is swallowed and leaves the lists unchanged.
                        progressDialog.dismiss();
                        String responseData = result.toString();
                        Gson gson = new Gson();

                        try{
                            RequestApkUpdate out = gson.fromJson(responseData, RequestApkUpdate.class);
                            if (out.getSuccess()) {
                                // Uses the first version entry. An empty list throws before the
                                // chat count or the lists are updated, and that is caught below.
                                final Version apkUpdateContent = out.getVersion().get(0);
                                // Stores the server's chat count beside the local count sent in
                                // the request.
                                UserPref.setJumlahChatDiterima(getContext(), String.valueOf(out.getChat().toString()));
                                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

                                // Compares as strings, so any difference prompts for an update.
                                // For example, a server value of "12" with installed versionCode
                                // 12 shows nothing, and installed 13 shows the prompt too.
                                if (!apkUpdateContent.getVersioncode().equals(String.valueOf(pInfo.versionCode))) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            alertDialogUpdateAppBuilder.setTitle("Terdapat update versi aplikasi terbaru")
                                                    .setMessage("Anda harus mengupdate aplikasi ini untuk menggunakan fitur " + getResources().getString(R.string.app_name) + ". Download sekarang?")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, int id) {
                                                            alertDialogUpdateApp.cancel();
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                }
                                                            });
                                                            // Opens the update URL from the reply in whatever
                                                            // app handles ACTION_VIEW for it, then finishes the
                                                            // host.
                                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUpdateContent.getUrl()));
                                                            startActivity(intent);
                                                            getActivity().finish();
                                                        }
                                                    })
                                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, int id) {
                                                            alertDialogUpdateApp.cancel();
                                                            getActivity().finish();
                                                        }
                                                    });
                                            alertDialogUpdateApp = alertDialogUpdateAppBuilder.create();
                                            alertDialogUpdateApp.show();
                                        }
                                    });
                                }
                                // The lists take this reply's items. GetData shows them only if
                                // they are non-empty when its onPostExecute runs.
                                slider.clear();
                                // The lists are replaced only inside the success branch, after the
                                // version check. A reply with success false keeps the earlier
                                // items.
                                slider.addAll(out.getSlider());
                                brosur.clear();
                                brosur.addAll(out.getBrosur());
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    @Override
                    public void onError(String errorMessage) {
                        gotResponse = "HTTP Request Failure";
                        progressDialog.dismiss();
                    }
                });
        for (int i = 0; i < postParameters.size(); i++) {
        }
        httpRequest.addParameterListParam(postParameters);
        httpRequest.execute();
    }
    //endregion


    public void addToSlider(){
        // Removes every current slide, including the four defaults, before rebuilding from the
        // slider list. The transformer, indicator, animation and duration are set again at the
        // end.
        mDemoSlider.removeAllSliders();
        for (int i = 0; i < slider.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(getActivity().getBaseContext());
            try {
                // A null element makes equals throw a NullPointerException, which the outer catch
                // turns into skipping that item. A non-null item never equals null, so it always
                // proceeds.
                if (!slider.get(i).equals(null)) {
                    // An image path containing "beritahati" makes the slide open in "Berita" mode,
                    // and any other path gives "Informasi Dini". A null path throws here, and the
                    // item is skipped.
                    if (slider.get(i).getImgOri().contains("beritahati")) {
                        try {
                            // An empty image path shows ic_no_image instead. For example, an item
                            // with path "" lands in the "Informasi Dini" branch with the
                            // placeholder image.
                            if (!slider.get(i).getImgOri().isEmpty()) {
                                // initialize a SliderLayout
                                textSliderView
                                        .description(slider.get(i).getJudul())
                                        .image(slider.get(i).getImgOri())
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(this);

                                //add your extra information
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle().putString("id", slider.get(i).getId());
                                // Each slide stores its id and mode in its own bundle, which
                                // onSliderClick reads. The shared mode field is overwritten on
                                // each item.
                                mode = "Berita";
                                textSliderView.getBundle().putString("mode", mode);
                                mDemoSlider.addSlider(textSliderView);
                            } else {
                                textSliderView
                                        .description(slider.get(i).getJudul())
                                        .image(R.drawable.ic_no_image)
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(this);
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle().putString("id", slider.get(i).getId());
                                mode = "Berita";
                                textSliderView.getBundle().putString("mode", mode);
                                mDemoSlider.addSlider(textSliderView);
                            }
                        } catch (NullPointerException ne) {
                            textSliderView
                                    .description(slider.get(i).getJudul())
                                    .image(R.drawable.ic_no_image)
                                    .setScaleType(BaseSliderView.ScaleType.Fit)
                                    .setOnSliderClickListener(this);
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle().putString("id", slider.get(i).getId());
                            mode = "Berita";
                            textSliderView.getBundle().putString("mode", mode);
                            mDemoSlider.addSlider(textSliderView);
                        }

                    } else {
                        try {
                            if (!slider.get(i).getImgOri().isEmpty()) {
                                // initialize a SliderLayout
                                textSliderView
                                        .description(slider.get(i).getJudul())
                                        .image(slider.get(i).getImgOri())
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(this);

                                //add your extra information
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle().putString("id", slider.get(i).getId());
                                mode = "Informasi Dini";
                                textSliderView.getBundle().putString("mode", mode);
                                mDemoSlider.addSlider(textSliderView);
                            } else {
                                textSliderView
                                        .description(slider.get(i).getJudul())
                                        .image(R.drawable.ic_no_image)
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(this);
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle().putString("id", slider.get(i).getId());
                                mode = "Informasi Dini";
                                textSliderView.getBundle().putString("mode", mode);
                                mDemoSlider.addSlider(textSliderView);
                            }
                        } catch (Exception ne) {
                            textSliderView
                                    .description(slider.get(i).getJudul())
                                    .image(R.drawable.ic_no_image)
                                    .setScaleType(BaseSliderView.ScaleType.Fit)
                                    .setOnSliderClickListener(this);
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle().putString("id", slider.get(i).getId());
                            mode = "Informasi Dini";
                            textSliderView.getBundle().putString("mode", mode);
                            mDemoSlider.addSlider(textSliderView);
                        }
                    }
                }
            } catch (NullPointerException ne) {

            }
        }

        // These match the settings used for the bundled slides in onCreateView.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(4000);
    }

    //region REQUEST
    private class ProcessHelp extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a non-cancelable progress dialog. onPostExecute dismisses it before it handles
            // the reply.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim bantuan. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Expects exactly three arguments in order: the KTP number, the latitude and the
            // longitude, all as strings.
            return sendHttp(params[0], params[1], params[2]);
        }

        /**
         * Sends a multipart POST to the Help endpoint with the KTP, the hina value, the
         * coordinates, accuracy, battery level and second number, plus network and cell fields
         * when they are known.
         */
        private String sendHttp(String params, String lat, String lon) {

            url_server = "https://backend.example";
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url_server + "/index.php/api/Help");
            try {
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("user_no_ktp", new StringBody(params));
                entity.addPart("hina", new StringBody(UserPref.getMagicID(getActivity().getBaseContext())));
                entity.addPart("lat", new StringBody(lat));
                entity.addPart("long", new StringBody(lon));
                entity.addPart("akurasi", new StringBody(String.valueOf(accuracy)));
                entity.addPart("battery", new StringBody(String.valueOf(getBatteryLevel())));
                entity.addPart("nohp2", new StringBody(nohp2));
                // The operator codes are sent only after getGSMCellLocation has parsed a non-zero
                // mcc.
                if (mcc != 0) {
                    entity.addPart("mnc", new StringBody(String.valueOf(mnc)));
                    entity.addPart("mcc", new StringBody(String.valueOf(mcc)));
                }
                // cid and lac are sent only when a GSM cell location was read. Otherwise they
                // would still be their initial 0.
                if (!String.valueOf(gsmCellLocation).equals("null")) {
                    entity.addPart("cid", new StringBody(String.valueOf(cid)));
                    entity.addPart("lac", new StringBody(String.valueOf(lac)));
                }
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity  r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only status 200 returns the body. Any other status returns a message that is not
                // JSON, so parsing fails in onPostExecute and the #004 snackbar appears.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                    MySnackBar.show(relativeLayoutMainActivity, "Gagal terhubung ke server. (Error code: #004)");
                }

            } catch (ClientProtocolException e) {
                MySnackBar.show(relativeLayoutMainActivity, "Gagal memproses ke server. (Error code: #005)");
            } catch (IOException e) {
                MySnackBar.show(relativeLayoutMainActivity, "Gagal memproses ke server. (Error code: #006)");
            } catch (Exception e) {
                MySnackBar.show(relativeLayoutMainActivity, "Gagal memproses ke server. (Error code: #007)");
            }

            // Stays null when an exception is caught. Gson then returns null for it, and the
            // failed field access in onPostExecute falls into its catch.
            return responseString;
        }



        @Override
        protected void onPostExecute(String result) {
            // Dismisses the progress dialog first, so it closes whether the reply succeeds, fails
            // or cannot be parsed.
            progressDialog.dismiss();
            Gson gson = new Gson();
            try{
                final HelpRequestEstimasi helpRequest = gson.fromJson(result, HelpRequestEstimasi.class);
                // On success the lock flag is set, the estimate from the reply is saved, the
                // locked state is stored, and the host finishes so the lock screen replaces it.
                if (helpRequest.getResponse()) {
                    LockingPref.setLock(getActivity().getBaseContext(), true);
                    Intent intent = new Intent(getActivity(), LockActivityNew.class);
                    // Passes the fragment's broadcast fix. These extras are null if no broadcast
                    // has arrived yet.
                    intent.putExtra("lat", latitude);
                    intent.putExtra("lon", longitude);
                    intent.putExtra("accuracy", accuracy);
                    String estimasi = helpRequest.getEstimasi();
                    UserPref.setEstimated(getActivity().getBaseContext(), estimasi);
                    UserPref.setLocked(getActivity().getBaseContext(), true);
                    startActivity(intent);
                    getActivity().finish();
                }
                else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // On a refused request the server's message is shown as a snackbar and
                            // the screen stays unlocked.
                            MySnackBar.show(relativeLayoutMainActivity, helpRequest.getMessage().toString());
                        }
                    });
                }
            }
            catch (Exception e){
                // Reached for any exception in parsing or handling, including a null or non-JSON
                // result from sendHttp.
                MySnackBar.show(relativeLayoutMainActivity, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }
            super.onPostExecute(result);
        }
    }

    private void getLocationFromNetwork() {
        LocationManager locationManager2 = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager2.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (ActivityCompat.checkSelfPermission(getActivity().getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity().getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                locationManager2.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, (LocationListener) this);
                return;
            }
            // Reads the network provider's last known fix, which can be null when no fix has been
            // cached.
            Location location = locationManager2.getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER);
            // Only a non-null fix is copied into the shared UserData fields, and the location
            // service is then started.
            if (location != null) {
                UserData.latitude = location.getLatitude();
                UserData.longitude = location.getLongitude();
                UserData.accuracy = location.getAccuracy();
                getActivity().startService(new Intent(getActivity(), MyLocationService.class));
            }
        }
    }

    /**
     * Reads the operator codes and, for a GSM phone with location permission, the cell id and area
     * code. Any exception is swallowed and leaves the earlier values in place.
     */
    void getGSMCellLocation() {
        try {
            TelephonyManager tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = tel.getNetworkOperator();
            // The operator string is split after three characters into mcc and mnc. For example,
            // "12345" gives mcc 123 and mnc 45. An empty string throws, and mcc keeps its earlier
            // value.
            mcc = Integer.parseInt(networkOperator.substring(0, 3));
            mnc = Integer.parseInt(networkOperator.substring(3));
            // When neither location permission is granted, only cellLocation is read, and
            // gsmCellLocation, cid and lac keep their earlier values.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                cellLocation = tel.getCellLocation();
                return;
            }
            Log.e("cell location", String.valueOf(cellLocation));
            Log.e("operator", String.valueOf(networkOperator));
            Log.e("mcc", String.valueOf(mcc));
            Log.e("mnc", String.valueOf(mnc));
            Log.e("get phone type", String.valueOf(tel.getPhoneType()));
            tel.getPhoneType();
            // The cast throws on a non-GSM cell location. The exception is caught at the end and
            // the cell fields are left as they were.
            gsmCellLocation = (GsmCellLocation) tel.getCellLocation();
            Log.e("gsmCellLocation", String.valueOf(gsmCellLocation));
            // cid and lac are copied only when a GSM cell location was returned.
            if (!String.valueOf(gsmCellLocation).equals("null")) {
                cid = gsmCellLocation.getCid();
                lac = gsmCellLocation.getLac();
                Log.e("gsmCellLocation", String.valueOf(gsmCellLocation));
                Log.e("cid", String.valueOf(gsmCellLocation.getCid()));
                Log.e("lac", String.valueOf(gsmCellLocation.getLac()));
                Log.e("psc", String.valueOf(gsmCellLocation.getPsc()));
            }
        }
        catch (Exception e) {
        }
    }

    public void requestHttpHelp(String params, String lat, String lon) throws Exception {

    }

    private class SendData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the same non-cancelable message as ProcessHelp before the background call.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim bantuan. Mohon tunggu.");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Any exception from requestHttpHelp is printed and dropped, and doInBackground
                // returns null either way.
                requestHttpHelp(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

    }

    /**
     * Runs getApkVersionNew off the main thread and then uses whatever the slider and brosur lists
     * hold when onPostExecute runs.
     */
    private class GetData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            getApkVersionNew();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Rebuilds the slides only when the list has items. Otherwise the bundled images from
            // onCreateView stay in place.
            if (slider.size()!=0) {
                addToSlider();
            }
            // A non-empty brochure list shows a popup built from its first item only.
            if (brosur.size() != 0) {
                alertDialogBuilderBrosur = new AlertDialog.Builder(getActivity());
                dialogBrosur = alertDialogBuilderBrosur.create();
                dialogBrosur = new Dialog(getActivity(),android.R.style.Theme_Translucent);
                dialogBrosur.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogBrosur.setCancelable(true);
                dialogBrosur.setContentView(R.layout.dialog_popup_brosur);
                dialogBrosur.setCanceledOnTouchOutside(true);
                dialogBrosur.show();
                // The window size is set after show(). For example, a 1080 by 1920 screen gives
                // 864 by 1344.
                dialogBrosur.getWindow().setLayout((int) (width * 0.8), (int) (height * 0.7));

                TextView txtBrousr = (TextView) dialogBrosur.findViewById(R.id.textbrousr);
                ImageView brosurImage = (ImageView) dialogBrosur.findViewById(R.id.imgbrosur);
                Button btnLihat = (Button) dialogBrosur.findViewById(R.id.btnLihat);
                Button btnKeluar = (Button) dialogBrosur.findViewById(R.id.btnKeluar);

                // Loads the first brochure's small picture to fit the view, with ic_no_image both
                // while loading and on error.
                Picasso.with(getContext())
                        .load(brosur.get(0).getSmallPic())
                        .placeholder(R.drawable.ic_no_image)
                        .fit()
                        .error(R.drawable.ic_no_image)
                        .tag(getContext())
                        .into(brosurImage);

                // The picture and the Lihat button open the same detail screen with the brochure
                // id, the UserData address and mode "Informasi Dini". The empty-string prefix
                // turns both values into strings.
                brosurImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("id", "" + brosur.get(0).getId());
                        intent.putExtra("alamat", "" + UserData.address);
                        intent.putExtra("mode", "Informasi Dini");
                        startActivity(intent);
                    }
                });
                btnLihat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                            intent.putExtra("id", "" + brosur.get(0).getId());
                            intent.putExtra("alamat", "" + UserData.address);
                            intent.putExtra("mode", "Informasi Dini");
                            startActivity(intent);
                    }
                });
                btnKeluar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            dialogBrosur.dismiss();
                    }
                });

                // Uses the first brochure's title as the popup text.
                txtBrousr.setText(brosur.get(0).getJudul());
            }
        }
    }
    class SendUDP extends AsyncTask<String, Void, Void> {
        private Exception exception;

        @Override
        protected Void doInBackground(String... params) {
            try {
                String ktp = UserData.KTP;
                String nama = UserData.Nama;
                String alamat = UserData.Alamat;
                String nohp = UserData.NoHp;

                // Joins the profile fields and the fix with slashes, as
                // ktp/nama/alamat/nohp/lat/lon. Any null field, including the location before the
                // first broadcast, appears as "null" in the text.
                String namaLengkap = ktp + "/" +
                        nama + "/" +
                        alamat + "/" +
                        nohp + "/" +
                        String.valueOf(latitude) + "/" +
                        String.valueOf(longitude);
                DatagramSocket clientSocket = null;
                clientSocket = new DatagramSocket();

                int msg_length = namaLengkap.length();
                byte[] message = namaLengkap.getBytes();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    //endregion

}
