/*
 * A fragment for reporting an incident: the user taps one of seven incident buttons, the choice is
 * shown on screen and sent to the server in the background, and a confirmation dialog or error
 * snackbar follows. Each incident button sets the shared description field Ket, updates the
 * picture and caption, then starts ProcessKeteranganNew, which posts the user's identity fields,
 * current coordinates and the description. ProcessingKet is a second task that also uploads a
 * downscaled drawable as a multipart file with progress reporting. On resume, a description and
 * Base64 image already stored in UserPref replace the button grid with that stored report.
 */
package com.teldarex.masyarakat.fragment.HelpFragmen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Help.KeteranganLainActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.utils.HttpRequestManual.AndroidMultiPartEntity;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class KeteranganFragment extends Fragment {
    /**
     * Assigned when the success dialog is created, so the OK listener can dismiss it through this
     * field.
     */
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    ImageButton btn_kebakaran, btn_kecelakaan, btn_kemacetan, btn_kerusuhan, btn_lain, btn_pembunuhan, btn_penganiayaan, btn_perampokan;
    TextView txtKet;
    ImageView imgKet;
    LinearLayout linearKet;
    GridLayout GridKet;
    /**
     * Shared by both tasks: each onPreExecute creates and shows a fresh dialog, and the matching
     * onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Written on the UI thread by a button click and read by the background task and by the OK
     * handler, so it must be set before the task starts.
     */
    String Ket;
    String imageName;
    /**
     * Starts as an empty array from the constructor, so the multipart body never gets a null array
     * even when building the image fails.
     */
    byte[] imageByte;
    String FotoKetName;
    /**
     * Filled with the multipart entity's length just before the request runs; the progress
     * callback divides by it.
     */
    long totalSize = 0;
    String url_server;
    HttpRequest httpRequest;
    /**
     * Result slot for ProcessKeteranganNew's listener; ProcessingKet uses its own local variable
     * of the same name instead.
     */
    String responseString;

    public KeteranganFragment() {
        imageByte = new byte[0];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid holds the incident buttons, while linearKet holds the picture and caption of
        // the chosen report; only one of the two is meant to be visible after a report.
        View view = inflater.inflate(R.layout.fragmen_keterangan, container, false);
        linearKet = (LinearLayout) view.findViewById(R.id.linearKeterangan);
        GridKet = (GridLayout) view.findViewById(R.id.GridKeterangan);
        imgKet = (ImageView) view.findViewById(R.id.imgKeterangan);
        txtKet = (TextView) view.findViewById(R.id.txtKejadian);
        btn_kebakaran = (ImageButton) view.findViewById(R.id.btn_kebakaran);
        btn_perampokan = (ImageButton) view.findViewById(R.id.btn_perampokan);
        btn_kerusuhan = (ImageButton) view.findViewById(R.id.btn_tawuran);
        btn_penganiayaan = (ImageButton) view.findViewById(R.id.btn_penganiayaan);
        btn_kecelakaan = (ImageButton) view.findViewById(R.id.btn_kecelakaan);
        btn_kemacetan = (ImageButton) view.findViewById(R.id.btn_kemacetan);
        btn_pembunuhan = (ImageButton) view.findViewById(R.id.btn_pembunuhan);
        btn_lain = (ImageButton) view.findViewById(R.id.btn_lain);
        // imageName holds a drawable resource id as text
        btn_kebakaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ket is set before execute() because sendHttp reads it on the worker thread;
                // imageName, set afterwards, is not read by ProcessKeteranganNew.
                Ket = "Terjadi Kebakaran";
                imgKet.setImageResource(R.drawable.kebakaran);
                txtKet.setText("Terjadi Kebakaran");
                new ProcessKeteranganNew().execute();
                imageName = "2131231064";
            }
        });

        // Same sequence as the fire button, with the robbery text and picture.
        btn_perampokan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ket = "Terjadi Perampokan";
                imgKet.setImageResource(R.drawable.perampokan);
                txtKet.setText("Terjadi Perampokan");
                new ProcessKeteranganNew().execute();
                imageName = "2131231120";
            }
        });
        // The riot button uses the btn_tawuran view from the layout.
        btn_kerusuhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ket = "Terjadi Kerusuhan";
                imgKet.setImageResource(R.drawable.kerusuhan);
                txtKet.setText("Terjadi Kerusuhan");
                new ProcessKeteranganNew().execute();
                imageName = "2131231070";
            }
        });
        btn_penganiayaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ket = "Terjadi Penganiayaan";
                imgKet.setImageResource(R.drawable.penganiayaan);
                txtKet.setText("Terjadi Penganiayaan");
                new ProcessKeteranganNew().execute();
                imageName = "2131231118";
            }
        });
        btn_kecelakaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ket = "Terjadi Kecelakaan";
                imgKet.setImageResource(R.drawable.kecelakaan);
                txtKet.setText("Terjadi Kecelakaan");
                new ProcessKeteranganNew().execute();
                imageName = "2131231066";
            }
        });
        btn_kemacetan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ket = "Terjadi Kemacetan";
                imgKet.setImageResource(R.drawable.kemacetan);
                txtKet.setText("Terjadi Kemacetan");
                new ProcessKeteranganNew().execute();
                imageName = "2131231068";
            }
        });

        btn_pembunuhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ket = "Terjadi Pembunuhan";
                imgKet.setImageResource(R.drawable.pembunuhan);
                txtKet.setText("Terjadi Pembunuhan");
                new ProcessKeteranganNew().execute();
                imageName = "2131231116";
            }
        });
        // The last button starts no request; it only opens KeteranganLainActivity.
        btn_lain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KeteranganLainActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty stored description means a report is already on record, so the grid is
        // hidden and the stored text and image are shown; with an empty one the layout is left as
        // inflated.
        if (!UserPref.getKet(getContext()).equals("")) {
            GridKet.setVisibility(View.GONE);
            linearKet.setVisibility(View.VISIBLE);
            imgKet.setScaleType(ImageView.ScaleType.FIT_XY);
            // Layout params are in pixels, so the picture is forced to 600 by 300 pixels and
            // stretched by FIT_XY regardless of its own aspect ratio.
            imgKet.getLayoutParams().height = 300;
            imgKet.getLayoutParams().width = 600;
            imgKet.setImageBitmap(decodeBase64(UserPref.getImageKet(getContext())));
            txtKet.setText(UserPref.getKet(getContext()));
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT; Base64.decode throws IllegalArgumentException on malformed input,
     * and decodeByteArray returns null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Multipart upload task that reports byte progress into the horizontal dialog and returns the
     * server's body text, an error text, or null.
     */
    private class ProcessingKet extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim pengaduan. Mohon tunggu.");
            // Horizontal style with max 100 lets onProgressUpdate show a percentage.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread; its return value is handed to onPostExecute on the UI
            // thread.
            return uploadFile();
        }

        private String uploadFile() {
            String responseString = null;

            try {
                // Builds an android.resource URI from the package name and the numeric id in
                // imageName; only its path part, the drawable segment plus the id, is used below.
                Uri photoURI = Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                                + "com.teldarex.masyarakat"
                                + '/' + "drawable" + '/'
                                + imageName);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 8 decodes at one eighth of each dimension, so an 800 by 600
                // source becomes 100 by 75 pixels.
                options.inSampleSize = 8;
                // decodeFile treats the URI path as a file-system path; if it returns null,
                // compress throws and the catch below leaves imageByte unchanged.
                final Bitmap b = BitmapFactory.decodeFile(photoURI.getPath(), options);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 80 here.
                b.compress(Bitmap.CompressFormat.PNG, 80, stream);
                imageByte = stream.toByteArray();
                Date date = new Date();
                String DATE_FORMAT = "yyyyMMdd_HHmmss";
                // The yyyyMMdd_HHmmss pattern gives a 15-character timestamp that makes each file
                // name differ by send time.
                String randomString = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date);
                // The .jpg name is only the file name sent with the part; the bytes themselves are
                // PNG.
                FotoKetName = photoURI.getPath() + File.separator + "IMG_KETERANGAN_" + randomString + ".jpg";
            } catch (Exception e) {
            }

            // Reached even after an image failure, because the catch above swallows every
            // exception and sending continues.
            url_server = "https://api.service.example";
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url_server + "/index.php/api/Keteranga_help");

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Converts bytes written to a percentage: 5,000 of 20,000 bytes
                                // gives 0.25 times 100, so 25.
                                publishProgress((int) ((float) num / totalSize * 100));
                            }
                        });

                // The server reads these part names: user_no_ktp, hina, keterangan, lat, long and
                // foto.
                entity.addPart("user_no_ktp", new StringBody(UserPref.getNoKtp(getContext())));
                entity.addPart("hina", new StringBody(UserPref.getMagicID(getContext())));
                entity.addPart("keterangan", new StringBody(Ket));
                entity.addPart("lat", new StringBody(String.valueOf(UserData.latitude)));
                entity.addPart("long", new StringBody(String.valueOf(UserData.longitude)));
                entity.addPart("foto", new ByteArrayBody(imageByte, FotoKetName));
                // Must come after every addPart and before execute, since transferred divides by
                // this length while the body is written.
                totalSize = entity.getContentLength();
                httpPost.setEntity(entity);

                // Making server call
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity r_entity = httpResponse.getEntity();

                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Only a 200 reply yields the body text that onPostExecute parses; any other
                // status yields a plain sentence that is not JSON.
                if (statusCode == 200) {

                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                    MySnackBar.show(linearKet, "Gagal memproses ke server response : " + responseString);
                }

            } catch (ClientProtocolException e) {
                // Exception text is not a JSON object, so parsing fails in onPostExecute and the
                // #004 snackbar is shown.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (Exception e) {
                // Other exceptions leave responseString null; Gson returns null for null input, so
                // reading the response throws and again leads to #004.
                e.printStackTrace();
            }

            return responseString;

        }

        @Override

        protected void onPostExecute(String result) {
            // Dismissed before parsing so the dialog closes on success and on every failure path.
            progressDialog.dismiss();
            try {
                // JSONBiasaRequest supplies a boolean from getResponse() and a server message from
                // getMessage().
                final JSONBiasaRequest response = new Gson().fromJson(result, JSONBiasaRequest.class);
                if (response.getResponse()) {
                    // onPostExecute already runs on the UI thread, so runOnUiThread runs the
                    // Runnable at once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder
                                    .setTitle("Keterangan Kejadian Terkirim")
                                    .setMessage("Keterangan Kejadian anda telah kami terima. Terimakasih atas kepercayaan anda.")
                                    .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            alertDialog.dismiss();
                                            // Each of the seven descriptions the buttons can set
                                            // leads to the same swap from the grid to the chosen
                                            // report; any other value leaves the layout unchanged.
                                            if (Ket.equals("Terjadi Kebakaran")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Perampokan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Kerusuhan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Penganiayaan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Kecelakaan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Kemacetan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Pembunuhan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                            alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response with a false flag shows the server's own message rather
                            // than the fixed #004 text.
                            MySnackBar.show(linearKet, response.getMessage());
                        }
                    });
                }
            } catch (Exception ex) {
                // Covers unparseable text and a null parse result alike, so any reply that is not
                // a JSON object lands here.
                MySnackBar.show(linearKet, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }

            super.onPostExecute(result);
        }

    }

    /**
     * Sends the report as plain parameters through HttpRequest, without an image and without byte
     * progress, and shares its result handling with ProcessingKet.
     */
    private class ProcessKeteranganNew extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim pengaduan. Mohon tunggu.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected String doInBackground(String... params) {
            return sendHttp();
        }

        private String sendHttp() {
            // Set on every call, so the shared field always holds the full endpoint before the
            // request is built.
            url_server = "https://api.service.example";
            url_server += "/index.php/api/Keteranga_help";
            ArrayList<Param> param = new ArrayList<>();
            try {

                // String.valueOf turns a null preference or a null Ket into the text "null"
                // instead of throwing.
                param.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getContext()))));
                param.add(new Param("hina", String.valueOf(UserPref.getMagicID(getContext()))));
                param.add(new Param("lat", String.valueOf(UserData.latitude)));
                param.add(new Param("long", String.valueOf(UserData.longitude)));
                param.add(new Param("keterangan", String.valueOf(Ket)));
                // The foto part is sent empty; only the picture on screen reflects the chosen
                // incident.
                param.add(new Param("foto", ""));
                for (int i = 0; i < param.size(); i++) {
                }
            } catch (Exception e) {
            }

            // Reset before each request so a reply from an earlier send is never returned again.
            responseString = "";
            // The listener writes into the field, and that field is the only channel from the
            // request back to this method.
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object result) {
                    // Any result object is stored as its toString text, which onPostExecute
                    // expects to be a JSON object.
                    responseString = result.toString();
                }

                @Override
                public void onError(String exception) {
                    // responseString stays empty, so onPostExecute shows the #004 message and the
                    // buttons stay for the user to send again.
                }
            });
            httpRequest.addParameterListParam(param);
            httpRequest.execute();
            // Returns whatever responseString holds when execute() returns, which is the empty
            // string unless onFinish has already run.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            try {
                // Gson returns null for an empty string, so getResponse() then throws and the
                // catch shows #004.
                final JSONBiasaRequest response = new Gson().fromJson(result, JSONBiasaRequest.class);
                if (response.getResponse()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder
                                    .setTitle("Keterangan Kejadian Terkirim")
                                    .setMessage("Keterangan Kejadian anda telah kami terima. Terimakasih atas kepercayaan anda.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            alertDialog.dismiss();
                                            // Same check as in ProcessingKet: each known
                                            // description hides the grid and shows the report
                                            // view.
                                            if (Ket.equals("Terjadi Kebakaran")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Perampokan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Kerusuhan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Penganiayaan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Kecelakaan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Kemacetan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            } else if (Ket.equals("Terjadi Pembunuhan")) {
                                                GridKet.setVisibility(View.GONE);
                                                linearKet.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                            alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(linearKet, response.getMessage());
                        }
                    });
                }
            } catch (Exception ex) {
                MySnackBar.show(linearKet, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }

            super.onPostExecute(result);
        }

    }
}
