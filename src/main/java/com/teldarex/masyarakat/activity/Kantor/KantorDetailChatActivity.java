/*
 * Shows and sends one chat thread, selected by the "kantor_polisi_id" intent extra. On start it
 * replays the rows that DatabaseHelper holds for that id into the list. It then appends incoming
 * messages that arrive as local broadcasts with the action "chatreceived-update". Outgoing text
 * and images are posted to the chat API from AsyncTasks, and only a reply that Gson reads with a
 * true response is saved to the database and shown as DELIVERED. The send button or the auto-fill
 * sets the shared message field before a ProcessingChatText is built. The camera path relies on
 * getOutputMediaFile writing the static imagePath before the camera result comes back.
 */
package com.teldarex.masyarakat.activity.Kantor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.KantorChatAdapter;
import com.teldarex.masyarakat.entity.content.ChatContent;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.utils.App;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;

/**
 * Implements the permission-result callback, so the storage request made in onCreate is answered
 * in onRequestPermissionsResult, which creates the local database when the request is granted.
 */
public class KantorDetailChatActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private ListView listViewMessage;
    private EditText editTextMessage;
    private ImageButton btnSend, btnCamera;
    /**
     * Rows read from DatabaseHelper for the current id, kept only while loadFromDatabase replays
     * them into the adapter.
     */
    private ArrayList<ChatContent> chatHistory;
    /**
     * The adapter now attached to the list view; displayMessage always appends to whichever
     * adapter this field holds, so it must match the one set on listViewMessage.
     */
    private KantorChatAdapter adapter;

    /**
     * Request codes compared in onActivityResult: RESULT_LOAD_IMG marks a gallery pick,
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE a camera capture.
     */
    private static final int RESULT_LOAD_IMG = 1;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    DatabaseHelper databaseHelper;
    Bitmap image;
    public static final int IMAGEPATH = 2;
    /**
     * Text to send, written by the send button or by the auto-fill branch just before a
     * ProcessingChatText is constructed.
     */
    String message;

    String url_server = "";
    /**
     * Shared by both upload tasks: it is written by the request listener's onFinish and returned
     * by the task's uploadFileNew.
     */
    String responseString;

    /**
     * Image that ProcessingChatImage sends and whose path it stores; both the camera and gallery
     * branches of onActivityResult set it before starting that task.
     */
    private static File fileFotoLaporan;
    private Uri fileUri;
    long totalSize = 0;
    byte[] imageByte = new byte[0];
    /**
     * Sub-folder of the public Pictures directory where camera captures are written.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Panic Button Chat";
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Static so that the static getOutputMediaFile can record the camera output path;
     * onActivityResult reads it back when the capture finishes, and the gallery branch overwrites
     * it.
     */
    public static String imagePath;
    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 0;
    AlertDialog.Builder alertDialogBuilderFoto, alertDialogBuilderLoading;
    AlertDialog alertDialogFoto;
    /**
     * Loading dialog shown only while an image is being uploaded; text sends use
     * layoutProgressMengirim instead.
     */
    Dialog dialogLoading;
    TextView txtLoading;
    RelativeLayout layoutChat;

    LinearLayout layoutProgressMengirim;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    HttpRequest httpRequest;

    int mcc;
    int mnc;
    int lac;
    int cid;
    CellLocation cellLocation;
    GsmCellLocation gsmCellLocation;

    ProgressDialog progressDialog;
    /**
     * Default that onCreate replaces with the intent extra; it filters history and incoming
     * broadcasts and is written into each saved outgoing record.
     */
    String kantorPolisiID = "1";

    String nowDate= "";

    /**
     * Setup order matters: views and the receiver come first, then the placeholder adapter, the
     * permission request and the history load, then the button handlers, and finally any auto-fill
     * send, so an auto-filled message is appended after the history.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getIntent().getStringExtra("kantor_polisi_nama"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Created before loadFromDatabase and before any permission answer, since both use it.
        databaseHelper = new DatabaseHelper(getBaseContext());
        // Stays true while this activity exists and is set back to false in onDestroy.
        App.chatActivityOpen = true;

        // This id selects the history rows, decides which broadcasts are shown, and is stored on
        // every outgoing record.
        kantorPolisiID = getIntent().getStringExtra("kantor_polisi_id");
        Log.e("kantor_polisi_id", kantorPolisiID);


        layoutProgressMengirim = (LinearLayout) findViewById(R.id.layoutProgressMengirim);
        layoutChat = (RelativeLayout) findViewById(R.id.rlLayoutChat);
        listViewMessage = (ListView) findViewById(R.id.listViewChat);
        editTextMessage = (EditText) findViewById(R.id.editTextChat);
        btnSend = (ImageButton) findViewById(R.id.btnSend);
        btnCamera = (ImageButton) findViewById(R.id.btnCamera);

        // Registered here and unregistered in onDestroy, so incoming messages are shown only while
        // the activity exists.
        LocalBroadcastManager
                .getInstance(KantorDetailChatActivity.this)
                .registerReceiver(
                        UpdateChatBroadcastReceiver,
                        new IntentFilter("chatreceived-update"));

        alertDialogBuilderLoading = new AlertDialog.Builder(KantorDetailChatActivity.this);
        // txtLoading is looked up inside the dialog's own layout, so ProcessingChatImage can
        // change the wording before showing it.
        dialogLoading = new MyLoadingDialog(KantorDetailChatActivity.this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        // Placeholder adapter; loadFromDatabase replaces it straight away.
        adapter = new KantorChatAdapter(KantorDetailChatActivity.this, new ArrayList<ChatContent>());
        listViewMessage.setAdapter(adapter);
        alertDialogBuilderFoto = new AlertDialog.Builder(KantorDetailChatActivity.this);

        // Asks only when the permission is not yet held; the answer comes later in
        // onRequestPermissionsResult, while the history load below runs without waiting for it.
        if (ContextCompat.checkSelfPermission(KantorDetailChatActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(KantorDetailChatActivity.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        loadFromDatabase();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProcessingChatText copies this field when it is created, and uses that copy both
                // in the background to send it and in onPostExecute to build the stored chat.
                message = editTextMessage.getText().toString();

                // An empty box sends nothing, but text made only of spaces is not empty to
                // TextUtils.isEmpty and is sent.
                if (TextUtils.isEmpty(message)) {
                    return;
                } else {
                    new ProcessingChatText().execute();
                }
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new builder and dialog are made on each tap; alertDialogFoto keeps the latest
                // one so both button handlers can dismiss it before starting the camera or
                // gallery.
                alertDialogBuilderFoto = new AlertDialog.Builder(KantorDetailChatActivity.this);

                alertDialogBuilderFoto
                        .setTitle("Pilih Metode Ambil Gambar")
                        .setMessage("Pilih Media Pengambilan?")
                        .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialogFoto.dismiss();
                                mCaptureImage();
                            }
                        })
                        .setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialogFoto.dismiss();
                                choosePic();
                            }
                        });
                alertDialogFoto = alertDialogBuilderFoto.create();
                alertDialogFoto.show();
            }
        });

        // Text left in UserData.chatAutoFill is sent once on open and then cleared, so a later
        // opening does not send it again.
        if (UserData.chatAutoFill == null) {
        } else {
            message = UserData.chatAutoFill;
            UserData.chatAutoFill = null;
            new ProcessingChatText().execute();
        }
    }

    /**
     * Turns a broadcast into a RECEIVED row in the list; nothing received here is written to the
     * database by this receiver.
     */
    private BroadcastReceiver UpdateChatBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts carrying another office id are ignored, so only this thread's messages
            // appear.
            if(intent.getStringExtra("kantor_polisi_id").equals(kantorPolisiID)){
                ChatContent chatModel = new ChatContent();

                chatModel.setMessage(intent.getStringExtra("message"));
                chatModel.setType(intent.getStringExtra("type"));
                chatModel.setCreate_at(intent.getStringExtra("create_at"));
                // The sender field is filled with the user name from UserPref, the same value the
                // outgoing records use.
                chatModel.setUser_no_ktp(String.valueOf(UserPref.getNama(getBaseContext())));
                chatModel.setImage(null);
                chatModel.setMode("RECEIVED");
                chatModel.setKantorPolisiID(String.valueOf(kantorPolisiID));

                displayMessage(chatModel);
            }
        }
    };

    /**
     * Every new row goes through here: it is appended to the current adapter, the list is
     * refreshed and then scrolled to the bottom; all callers run on the UI thread.
     */
    public void displayMessage(ChatContent chat) {
        adapter.add(chat);
        adapter.notifyDataSetChanged();
        scroll();
    }

    /**
     * Selects the last position, for example position 4 when the list holds 5 rows.
     */
    private void scroll() {
        listViewMessage.setSelection(listViewMessage.getCount() - 1);
    }

    private void loadDummyHistory() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDate = dateFormat.format(cal.getTime());


        chatHistory = new ArrayList<ChatContent>();

        ChatContent msg1 = new ChatContent();
        msg1.setMode("DELIVERED");
        msg1.setMessage("Selamat pagi. Lapor pak, di jalan ada kecelakaan");
        msg1.setKantorPolisiID("Pengirim");
        msg1.setType("text");
        msg1.setCreate_at(nowDate);
        chatHistory.add(msg1);

        ChatContent msg2 = new ChatContent();
        msg2.setMode("RECEIVED");
        msg2.setMessage("Terima Kasih atas laporannya. Kami segera kesana");
        msg2.setKantorPolisiID("Polisi");
        msg2.setType("text");
        msg2.setCreate_at(nowDate);
        chatHistory.add(msg2);

        adapter = new KantorChatAdapter(KantorDetailChatActivity.this, new ArrayList<ChatContent>());
        listViewMessage.setAdapter(adapter);

        for (int i = 0; i < chatHistory.size(); i++) {
            ChatContent message = chatHistory.get(i);
            displayMessage(message);
        }
    }

    /**
     * Rebuilds the list from the rows stored for kantorPolisiID, in the order getAllData returns
     * them.
     */
    private void loadFromDatabase() {
        try {
            chatHistory = new ArrayList<ChatContent>();
            chatHistory.addAll(databaseHelper.getAllData(kantorPolisiID));

            // The adapter set on the list view in onCreate is replaced here, and history is
            // replayed through displayMessage. Any exception, such as one
            // from a database not yet created, is swallowed and leaves the list as far as it got.
            adapter = new KantorChatAdapter(KantorDetailChatActivity.this, new ArrayList<ChatContent>());
            listViewMessage.setAdapter(adapter);

            for (int i = 0; i < chatHistory.size(); i++) {
                ChatContent message = chatHistory.get(i);
                displayMessage(message);
            }
        } catch (Exception ignored){

        }

    }

    /**
     * Clears the open flag and removes the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.chatActivityOpen = false;
        LocalBroadcastManager.getInstance(KantorDetailChatActivity.this).unregisterReceiver(UpdateChatBroadcastReceiver);
    }

    /**
     * The toolbar up arrow closes the screen; every item, including home, is still passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the target file first (which also sets imagePath), then asks the camera app to write
     * the full image there; the result arrives in onActivityResult with
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE.
     */
    private void mCaptureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // start the image capture Intent
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        // A null Uri means the picture folder could not be created, so the camera is not launched.
        if (fileUri == null) {
            Toast.makeText(getApplicationContext(),
                    "Gagal mengambil foto dari kamera", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null,
                null);

        if (cursor == null) { // no provider behind the uri: use its own path
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }
    /**
     * Opens the system picker for images in external storage; the chosen Uri comes back to
     * onActivityResult with RESULT_LOAD_IMG.
     */
    private void choosePic() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    /**
     * When storage access is granted, creates the database file if checkDataBase reports it
     * missing; an empty grantResults array, as when the request is interrupted, leaves everything
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!databaseHelper.checkDataBase()) {
                        try {
                            // A failure to create the database is ignored; later database calls in
                            // loadFromDatabase are wrapped in a catch.
                            databaseHelper.createDataBase();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera writes to the file named in mCaptureImage, so its path is taken from the
        // static imagePath rather than from the returned intent.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Log.e("path", imagePath);
                    fileFotoLaporan = new File(imagePath);
                    new ProcessingChatImage().execute();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {

            } else {
                Toast.makeText(getApplicationContext(),
                        "Gagal mengambil foto dari kamera", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == RESULT_LOAD_IMG) {
            // The picked Uri is resolved to a file path through the MediaStore DATA column; a null
            // intent, cursor or path throws NullPointerException, which the catch below handles by
            // sending nothing.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    // Uri.parse on a plain file path gives a Uri whose getPath() is that path.
                    // ProcessingChatImage reads the path from fileFotoLaporan the same way for
                    // gallery and camera images.
                    fileUri = Uri.parse(picturePath);
                    imagePath = picturePath;

                    fileFotoLaporan = new File(picturePath);
                    new ProcessingChatImage().execute();
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(),
                        "Gagal mengambil foto dari gallery", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Sorry! failed to choose image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Wraps the file from getOutputMediaFile in a file: Uri, passing null through when no file
     * could be named.
     */
    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /**
     * Builds Pictures/Panic Button Chat/IMG_ followed by a yyyyMMdd_HHmmss timestamp and .jpg,
     * creating the folder first if needed. It returns null when the folder cannot be made or the
     * type is not MEDIA_TYPE_IMAGE. Two calls in the same second produce the same name.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File filePath = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        if (!filePath.exists()) {
            if (!filePath.mkdirs()) {

                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;

        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(filePath.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            // The same path is stored in the static imagePath, which is the only way the camera
            // result handler learns it.
            imagePath = filePath.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        } else {
            return null;
        }

        return mediaFile;
    }
    ///start process data
    private class ProcessingChatImage extends AsyncTask<Void, Integer, String> {
        /**
         * Image send: onPreExecute shows the loading dialog, doInBackground posts fileFotoLaporan,
         * and onPostExecute on the UI thread closes the dialog and acts on the parsed reply.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Mengirim foto. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFileNew();
        }

        /**
         * Builds the POST form for the chat endpoint, with "image" as the type and the file as the
         * message.
         */
        private String uploadFileNew() {

            url_server = "https://chat-server.example";

            url_server = url_server + "/index.php/api/chat";

            ArrayList<Param> parameters = new ArrayList<>();
            try {
                parameters.add(new Param("type", "image"));
                // The File object itself is passed as the message value, where the text task
                // passes a String.
                parameters.add(new Param("message", fileFotoLaporan));
                parameters.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                parameters.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                // The office id is read again from the intent extra, not from kantorPolisiID.
                parameters.add(new Param("kantor_polisi_id", String.valueOf(getIntent().getStringExtra("kantor_polisi_id"))));
            } catch (Exception e) {
            }
            // The request's result reaches this method only through responseString, which only
            // onFinish writes. doInBackground returns whatever the field holds when execute()
            // returns; it is cleared before each send, so a failed send returns null.
            responseString = null;
            // onError may run off the UI thread, so the snack bar, which touches views, is posted
            // with runOnUiThread.
            httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object message) {
                    responseString = message.toString();
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(layoutChat, "" + error);
                        }
                    });
                }
            });

            httpRequest.addParameterListParam(parameters);
            httpRequest.execute();
            return responseString;
        }

        /**
         * Gson returns null for a null result, so a failed send leads to a NullPointerException on
         * getResponse and the generic error snack bar in the catch.
         */
        @Override
        protected void onPostExecute(final String result) {
            dialogLoading.dismiss();

            try {
                final JSONBiasaRequest responseRequest = new Gson().fromJson(result, JSONBiasaRequest.class);
                // On a true response an image row is built, saved through sendChat and shown; its
                // message is the local file path, not anything from the server.
                if (responseRequest.getResponse()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("filepath", String.valueOf(fileFotoLaporan.getPath()));

                            ChatContent chatModel = new ChatContent();
                            chatModel.setUser_no_ktp(String.valueOf(UserPref.getNama(getBaseContext())));
                            chatModel.setKantorPolisiID(String.valueOf(kantorPolisiID));
                            chatModel.setType("image");
                            chatModel.setMode("DELIVERED");
                            chatModel.setMessage(String.valueOf(fileFotoLaporan.getPath()));

                            Calendar cal = Calendar.getInstance();
                            // The timestamp is the device time when the reply is handled, not a
                            // server time.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String nowDate = dateFormat.format(cal.getTime());
                            chatModel.setCreate_at(nowDate);


                            databaseHelper.sendChat(chatModel);
                            editTextMessage.setText(null);
                            displayMessage(chatModel);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(layoutChat, responseRequest.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                MySnackBar.show(layoutChat, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }
            super.onPostExecute(result);
        }
    }
    ///end proces data

    private class ProcessingChatText extends AsyncTask<Void, Integer, String> {
        /**
         * Because it is final, the background send and the record saved in onPostExecute use the
         * same text even if message is overwritten by another send in the meantime.
         */
        private final String sentMessage = message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the sending row; onPostExecute hides it again whatever the outcome.
            layoutProgressMengirim.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            layoutProgressMengirim.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFileNew();
        }

        /**
         * Same request as the image task, but with type "text" and the captured sentMessage as the
         * message.
         */
        private String uploadFileNew() {

            url_server = "https://chat-server.example";

            url_server = url_server + "/index.php/api/chat";

            ArrayList<Param> parameters = new ArrayList<>();
            try {
                parameters.add(new Param("type", "text"));
                parameters.add(new Param("message", sentMessage));
                parameters.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                parameters.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                parameters.add(new Param("kantor_polisi_id", String.valueOf(getIntent().getStringExtra("kantor_polisi_id"))));
            } catch (Exception e) {
            }
            // The request's result reaches this method only through responseString, which only
            // onFinish writes. doInBackground returns whatever the field holds when execute()
            // returns; it is cleared before each send, so a failed send returns null.
            responseString = null;
            httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object message) {
                    responseString = message.toString();
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(layoutChat, "" + error);
                        }
                    });
                }
            });

            httpRequest.addParameterListParam(parameters);
            httpRequest.execute();
            return responseString;
        }

        /**
         * Runs on the UI thread, so the success path updates views directly. A null or unreadable
         * reply ends in the catch with the error snack bar.
         */
        @Override
        protected void onPostExecute(final String result) {
            layoutProgressMengirim.setVisibility(View.GONE);
            try {
                final JSONBiasaRequest responseRequest = new Gson().fromJson(result, JSONBiasaRequest.class);

                if (responseRequest.getResponse()) {
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowDate = dateFormat.format(cal.getTime());


                    ChatContent chatModel = new ChatContent();
                    chatModel.setMessage(String.valueOf(sentMessage));
                    chatModel.setUser_no_ktp(String.valueOf(UserPref.getNama(getBaseContext())));
                    chatModel.setImage(null);
                    chatModel.setMode("DELIVERED");
                    chatModel.setType("text");
                    chatModel.setKantorPolisiID(String.valueOf(kantorPolisiID));
                    chatModel.setCreate_at(nowDate);

                    // The input box is cleared only on success, so text from a failed send stays
                    // in place to be tried again.
                    editTextMessage.setText("");
                    // The row is saved before it is shown, so it appears again the next time
                    // loadFromDatabase runs for this office.
                    databaseHelper.sendChat(chatModel);
                    displayMessage(chatModel);

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(layoutChat, responseRequest.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                MySnackBar.show(layoutChat, "Gagal mengirim pesan ke server, silahkan coba lagi. (Error code: #004)");
            }
            super.onPostExecute(result);
        }
    }
}
