/*
 * Shows a pop-up window where the user types a description of an incident and takes a photo of it,
 * then posts both with the user's ID fields and location to a server. onCreate sets the static
 * context that the static getOutputMediaFile needs, so it must run before any capture is launched.
 * Launching a capture fills the static photo path fields. The camera result decodes that file into
 * the bitmap field for preview. The send button checks the text and the bitmap, then starts a
 * background task. That task decodes the file again, builds the request and parses the reply as a
 * JSONBiasaRequest. Only a true response stores the image and text in UserPref and shows a dialog
 * that closes the activity.
 */
package com.teldarex.masyarakat.activity.Help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Registration.MarshMallowPermission;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.utils.HttpRequestManual.AndroidMultiPartEntity;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Holds the capture state (fileUri, bitmap and the static photo fields) between the click that
 * launches the camera, onActivityResult and the upload task that reads the same file back.
 */
public class KeteranganLainActivity extends Activity {

    ImageView imgKet;
    Button kirim;
    EditText edtKet;
    /**
     * Output location handed to the camera app; mPreviewCapturedImage reads the photo back from
     * this path.
     */
    private Uri fileUri;
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    MarshMallowPermission cameraMarshMallowPermission;

    ProgressDialog progressDialog;
    int sdkVersion = Build.VERSION.SDK_INT;
    String url_server, responseString;
    HttpRequest httpRequest;
    LinearLayout linearKetLain;

    /**
     * Request code 100 tells a camera result apart from a gallery result (RESULT_LOAD_IMG, 1) in
     * onActivityResult.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Subdirectory created under the app-specific external Pictures directory to hold captured
     * photos.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Keterangan Panic Button";

    private static final int RESULT_LOAD_IMG = 1;
    /**
     * Static, so they are shared between the static getOutputMediaFile, which writes them, and the
     * upload tasks, which read them.
     */
    private static File GambarKeterangan, fileFotoKeterangan;
    private static String fileNameFotoKeterangan;
    private final static MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Assigned in onCreate; getOutputMediaFile dereferences it, so a capture before onCreate would
     * fail.
     */
    public static Context context;

    /**
     * Set from the multipart entity's length in ProcessingKet before the request runs, and used as
     * the divisor for upload progress.
     */
    long totalSize = 0;
    byte[] imageByte = new byte[0];
    /**
     * Preview decoded at one eighth scale; reset to null each time a capture is launched, so only
     * a photo that came back and decoded allows sending.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keterangan_lain);

        // Size the window relative to the screen
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        context = getApplicationContext();

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window is 80% of screen width and 70% of its height, e.g. a 1080x1920 screen gives
        // 864x1344.
        getWindow().setLayout((int) (width * .80), (int) (height * .70));

        linearKetLain = (LinearLayout) findViewById(R.id.activity_keterangan_lain);

        edtKet = findViewById(R.id.txtInputKeterangan);
        kirim = findViewById(R.id.btnKirimKeterangan);
        imgKet = findViewById(R.id.imageFotoKeterangan);
        imgKet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptureImage();
            }
        });

        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fileFotoKeterangan is set by getOutputMediaFile as soon as a capture is
                // launched, before any result arrives. The bitmap field is only set once the
                // camera returned a photo that decoded, so both are checked.
                if (edtKet.getText().toString().equals("")) {
                    // Checked first, so an empty description is reported even when the photo is
                    // also missing; the match is exact, so text made only of spaces passes.
                    MySnackBar.show(linearKetLain, "Mohon isi keterangan kejadian");
                } else if (fileFotoKeterangan == null || bitmap == null) {
                    MySnackBar.show(linearKetLain, "Mohon isi foto kejadian");
                } else {
                    // A new task object is built on every click because an AsyncTask instance can
                    // be executed only once.
                    new ProcessKeteranganNew().execute();
                }
            }
        });

    }

    /*
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void mCaptureImage() {
        cameraMarshMallowPermission = new MarshMallowPermission(this);
        cameraMarshMallowPermission.requestPermissionForCamera();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Besides returning the URI, this sets fileFotoKeterangan and fileNameFotoKeterangan to
        // the new timestamped file.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        // Clears any earlier preview, so a cancelled or failed capture leaves the send button's
        // photo check failing.
        bitmap = null;

        Log.e("value fileUriKeterangan", String.valueOf(fileUri));

        // With EXTRA_OUTPUT the camera app writes the image to this file, which is why the result
        // is read from the file rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    // FUNGSI MILIH GAMBAR DARI GALERY STORAGE
    private void choosePic() {

        // Points the static photo fields at a new timestamped name in the public Pictures
        // directory, then opens a picker whose result arrives under RESULT_LOAD_IMG.
        Intent i = new Intent(Intent.ACTION_PICK);

        final File root = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = root.getPath();

        // Second-resolution timestamp, so two names built within the same second are identical.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        final File file = new File(root.getPath() + File.separator + "IMG_KETERANGAN_" + timeStamp + ".jpg");
        fileNameFotoKeterangan = root.getPath() + File.separator + "IMG_KETERANGAN_" + timeStamp + ".jpg";
        fileFotoKeterangan = file;
        Log.e("value fileNameFotoKeterangan", String.valueOf(fileFotoKeterangan));
        Log.e("value fileNameFotoKeterangan", String.valueOf(fileNameFotoKeterangan));

        i.setDataAndType(Uri.parse(path), "image/png");

        startActivityForResult(i, RESULT_LOAD_IMG);
    }

    // GET HASIL GAMBAR DARI INTENT
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code: 100 previews the captured file, and RESULT_LOAD_IMG shows the
        // picked image through getImage.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                mPreviewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User canceled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == RESULT_LOAD_IMG) {
            if (resultCode == RESULT_OK) {
                // getImage only sets the ImageView, not the bitmap field, so a picked image alone
                // does not satisfy the send button's photo check.
                getImage(data.getData());
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled choose Image capture
                Toast.makeText(getApplicationContext(),
                        "User canceled choose image", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to choose image
                Toast.makeText(getApplicationContext(),
                        "Sorry! failed to choose image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    public void getImage(Uri uri) {

        try {
            // Decodes at full size with no sampling; a URI that cannot be opened throws
            // FileNotFoundException and produces the toast below.
            Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            imgKet.setImageBitmap(photo);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open image", Toast.LENGTH_LONG).show();
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Static, so it reaches the application through the static context field rather than through
     * an instance.
     */
    private static File getOutputMediaFile(int type) {

        // App-specific external pictures location
        File mediaStorageDir = new File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the directory cannot be created, null is returned and no file fields are changed.
            if (!mediaStorageDir.mkdirs()) {
                Log.e(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_KETERANGAN_" + timeStamp + ".jpg");

            // The same path is kept both as a String and as a File; the upload tasks decode the
            // photo through the String.
            fileNameFotoKeterangan = mediaStorageDir.getPath() + File.separator + "IMG_KETERANGAN_" + timeStamp + ".jpg";
            fileFotoKeterangan = mediaFile;

        } else {
            return null;
        }

        return mediaFile;
    }

    /*
     * Display image from a path to ImageView
     */
    private void mPreviewCapturedImage() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 divides each dimension by 8, e.g. a 4000x3000 photo decodes to
            // 500x375, about 1/64 of the pixels.
            options.inSampleSize = 8;
            // decodeFile returns null when the file is missing or unreadable, which leaves bitmap
            // null and keeps sending blocked.
            bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
            imgKet.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the encoded text.
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Sends the report as a multipart POST through the Apache HTTP client, reporting upload
     * progress through the entity's listener.
     */
    private class ProcessingKet extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(KeteranganLainActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim keterangan. Mohon tunggu.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String responseString = null;

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                // Decodes the saved file again at one eighth scale, independently of the preview
                // held in the activity's bitmap field.
                Bitmap bitmap = BitmapFactory.decodeFile(fileNameFotoKeterangan,
                        options);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
                // If decoding or compressing throws, the empty catch leaves imageByte at its
                // previous value, which starts as zero bytes.
                imageByte = bos.toByteArray();
            } catch (Exception e) {
            }

            url_server = "https://server.example";

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url_server + "/index.php/api/Keteranga_help");

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Converts bytes sent into a percentage, e.g. 512 of 2048 bytes
                                // gives 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                entity.addPart("user_no_ktp", new StringBody(UserPref.getNoKtp(getBaseContext())));
                entity.addPart("hina", new StringBody(UserPref.getMagicID(getBaseContext())));
                entity.addPart("keterangan", new StringBody(String.valueOf(edtKet.getText())));
                entity.addPart("lat", new StringBody(String.valueOf(UserData.latitude)));
                entity.addPart("long", new StringBody(String.valueOf(UserData.longitude)));
                // The photo part carries the PNG bytes, with the full local path as its file name.
                entity.addPart("foto", new ByteArrayBody(imageByte, fileNameFotoKeterangan));

                // Assigned before execute so the progress listener divides by the real content
                // length.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only status 200 reads the body and stores the image and text; any other code
                // returns a plain error string instead of JSON.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);

                    UserPref.setImageKet(KeteranganLainActivity.this.getBaseContext(), encodeTobase64(bitmap));
                    UserPref.setKet(KeteranganLainActivity.this.getBaseContext(), String.valueOf(KeteranganLainActivity.this.edtKet.getText()));

                } else {

                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                    MySnackBar.show(linearKetLain, "Gagal memproses ke server response : " + responseString);
                }

            } catch (ClientProtocolException e) {
                // Transport failures return the exception text as the result, which onPostExecute
                // then tries to parse as JSON.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(final String result) {
            // Dismissed before parsing, so the progress dialog closes whatever the result is.
            progressDialog.dismiss();
            try {
                // A null result makes fromJson return null, so getResponse throws and the catch
                // below shows the #004 message.
                final JSONBiasaRequest jsonHelp = new Gson().fromJson(result, JSONBiasaRequest.class);
                //if else tampil pesan jika response boolean == true
                if (jsonHelp.getResponse()) {
                    // onPostExecute already runs on the UI thread, so runOnUiThread runs this
                    // block at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilder = new AlertDialog.Builder(KeteranganLainActivity.this);
                            alertDialogBuilder
                                    .setTitle("Pengaduan Terkirim")
                                    .setMessage("Pengaduan anda telah kami terima. Terimakasih atas " +
                                            "kepercayaan anda.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The dialog is kept in the alertDialog field so this
                                            // button can dismiss it and then finish the activity,
                                            // closing the window.
                                            alertDialog.dismiss();
                                            finish();
                                        }
                                    });
                            alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    });
                }
                //else tampil pesan alert dari response pesan
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(linearKetLain, jsonHelp.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                MySnackBar.show(linearKetLain, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }

            super.onPostExecute(result);
        }
    }

    /**
     * The task started by the send button; it builds a parameter list and sends it through the
     * HttpRequest library, passing the photo as a File.
     */
    private class ProcessKeteranganNew extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(KeteranganLainActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim keterangan. Mohon tunggu.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return sendHttp();
        }

        private String sendHttp() {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                // A missing or unreadable file makes decodeFile return null, so compress throws
                // and the catch below returns null.
                Bitmap bitmap = BitmapFactory.decodeFile(fileNameFotoKeterangan,
                        options);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
                imageByte = bos.toByteArray();

                // Rebuilt from the same String path that was decoded, so the foto parameter refers
                // to the file just read.
                fileFotoKeterangan = new File(fileNameFotoKeterangan);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning null sends onPostExecute to its #004 message without making a request.
                return null;
            }

            url_server = "https://server.example";
            // Base URL and endpoint path are joined into the full address given to HttpRequest.
            url_server = url_server + "/index.php/api/Keteranga_help";

            ArrayList<Param> listParam = new ArrayList<>();
            try {
                listParam.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(KeteranganLainActivity.this.getBaseContext()))));
                listParam.add(new Param("hina", String.valueOf(UserPref.getMagicID(KeteranganLainActivity.this.getBaseContext()))));
                listParam.add(new Param("lat", String.valueOf(UserData.latitude)));
                listParam.add(new Param("long", String.valueOf(UserData.longitude)));
                listParam.add(new Param("keterangan", String.valueOf(edtKet.getText().toString())));
                // The photo goes in as a File, so the request reads it from disk rather than using
                // imageByte.
                listParam.add(new Param("foto", fileFotoKeterangan));

                for (int i = 0; i < listParam.size(); i++){
                }
            } catch (Exception e) {

            }

            // Reset before each request; onFinish overwrites it with the server body, and whatever
            // it holds when execute returns is what onPostExecute parses.
            responseString = "";
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object result) {
                    responseString = result.toString();
                }

                @Override
                public void onError(String error) {
                    // Wrapped in runOnUiThread so the snackbar is shown on the UI thread,
                    // whichever thread calls the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An error is shown to the user, who can tap send again.
                            MySnackBar.show(linearKetLain, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
                        }
                    });
                }
            });
            httpRequest.addParameterListParam(listParam);
            httpRequest.execute();
            return responseString;
        }

        @Override
        protected void onPostExecute(final String result) {
            // Closed first, so the progress dialog never stays up after the task, whatever the
            // result.
            progressDialog.dismiss();

            // As in ProcessingKet, this stores the activity's bitmap field, not the local bitmap
            // decoded in sendHttp. It runs only after the server accepted the report.
            try {
                // An empty or null result parses to null, so getResponse throws and the catch
                // shows the #004 message.
                final JSONBiasaRequest jsonHelp = new Gson().fromJson(result, JSONBiasaRequest.class);
                //if else tampil pesan jika response boolean == true
                if (jsonHelp.getResponse()) {
                    UserPref.setImageKet(KeteranganLainActivity.this.getBaseContext(), encodeTobase64(bitmap));
                    UserPref.setKet(KeteranganLainActivity.this.getBaseContext(), String.valueOf(KeteranganLainActivity.this.edtKet.getText()));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilder = new AlertDialog.Builder(KeteranganLainActivity.this);
                            alertDialogBuilder
                                    .setTitle("Pengaduan Terkirim")
                                    .setMessage("Pengaduan anda telah kami terima. Terimakasih atas " +
                                            "kepercayaan anda.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            alertDialog.dismiss();
                                            finish();
                                        }
                                    });
                            alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    });
                }
                //else tampil pesan alert dari response pesan
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the server answers with a false response, its own message is
                            // shown and the activity stays open, so the user can edit the report
                            // and send it again.
                            MySnackBar.show(linearKetLain, jsonHelp.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                // Reached on any parse failure, including the null result returned when the photo
                // could not be decoded.
                MySnackBar.show(linearKetLain, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
}
