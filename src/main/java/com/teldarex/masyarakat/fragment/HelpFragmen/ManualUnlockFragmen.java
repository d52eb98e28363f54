/*
 * Lets the user lift the help lock by hand with an unlock code and an NRP sent to the server. A
 * tap on the button refuses to act until UserPref reports the help as sent and both fields are
 * filled, then runs ProcessUnlockNew. That task posts the values from UserPref.getNoKtp and
 * UserPref.getMagicID, the UserData coordinates, the NRP and the code to the Help_unlock endpoint.
 * It parses the reply into HelpRequest. On a true response flag it broadcasts
 * "unlocked-stoplocationservice", clears the lock and note preferences and opens
 * MainNavigationActivity. Both task classes share progressDialog and url_server.
 */
package com.teldarex.masyarakat.fragment.HelpFragmen;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.Help.HelpRequest;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ManualUnlockFragmen extends Fragment {
    LatLng        latLng;
    RelativeLayout rlUnlock;
    EditText       edt_lock, input_nrp;
    Button         btn_unlock;
    double latitude, longitude;
    /**
     * Stays 0 until the receiver gets its first intent.
     */
    double accuracy = 0;
    HttpRequest httpRequest;
    String responseString;
    private BroadcastReceiver MyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If an intent lacks an extra, its default is used: 0.01 for each coordinate and 2000
            // for accuracy. The upload reads UserData.latitude/longitude, not these fields.
            latitude = intent.getDoubleExtra("latitude", 0.01);
            longitude = intent.getDoubleExtra("longitude", 0.01);
            accuracy = intent.getDoubleExtra("accuracy", 2000);
        }
    };
    /**
     * Shared by both tasks of this instance. Each onCreateView replaces it
     * with a dialog bound to the current activity.
     */
    ProgressDialog progressDialog;
    /**
     * Each sendHttp assigns this before use, so a value left by an earlier run never leaks into a
     * new request.
     */
    String url_server = "";

    public ManualUnlockFragmen() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_unlock_manual, container, false);
        rlUnlock = (RelativeLayout) view.findViewById(R.id.relativeTab2);
        edt_lock = (EditText) view.findViewById(R.id.edt_input);
        input_nrp = (EditText) view.findViewById(R.id.input_nrp_lock);
        btn_unlock = (Button) view.findViewById(R.id.btn_unlock);
        btn_unlock.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_round_2));
        progressDialog = new ProgressDialog(getActivity());

        btn_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sent-status check comes first, so while help is still sending no field is
                // checked at all.
                if (!UserPref.getHelpTerkirimStatus(getContext())) {
                    MySnackBar.show(rlUnlock, "Gagal membuka kunci. Bantuan masih dalam proses mengirim.");
                }else {
                    // Only a truly empty field is rejected, so a blank of spaces passes. The code
                    // is checked before the NRP, so with both empty only the code message shows.
                    if (edt_lock.getText().toString().equals("")) {
                        MySnackBar.show(rlUnlock, "Mohon isi kode unlock");
                    } else if (input_nrp.getText().toString().equals("")) {
                        MySnackBar.show(rlUnlock, "Mohon isi kode NRP");
                    } else {
                        // A new task per tap is needed because an AsyncTask instance can be
                        // executed only once.
                        new ProcessUnlockNew().execute();
                    }
                }
            }
        });

        return  view;
    }

    /**
     * Builds a long Snackbar with a red background and centred white text. It is used for the
     * wrong-password reply, while the other messages go through MySnackBar.
     */
    void  showSnackBar(View view, String msg){
        Snackbar snackbar=Snackbar.make(view,msg, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(Color.parseColor("#ee4b5e"));
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER );
        snackbar.show();

    }
    /**
     * Same request as ProcessUnlockNew, but sent as a multipart POST through DefaultHttpClient,
     * with the status code checked here.
     */
    private class ProcessUnlock extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable so the back key cannot hide the dialog while the request runs;
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Membuka kunci. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return sendHttp();
        }

        private String sendHttp() {
            // Only the base is stored here; the path is appended in the HttpPost, so the field
            // never grows across calls.
            url_server = "https://api.server.example";
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url_server + "/index.php/api/Help_unlock");

            // This local hides the field and stays null when any exception below is caught, so
            // onPostExecute then receives null.
            String responseString = null;

            try {
                MultipartEntity multipartContent = new MultipartEntity();
                multipartContent.addPart("user_no_ktp", new StringBody(UserPref.getNoKtp(getContext())));
                multipartContent.addPart("hina", new StringBody(UserPref.getMagicID(getContext())));
                multipartContent.addPart("lat", new StringBody(String.valueOf(UserData.latitude)));
                multipartContent.addPart("long", new StringBody(String.valueOf(UserData.longitude)));
                multipartContent.addPart("polisi_nrp", new StringBody(String.valueOf(input_nrp.getText().toString())));
                multipartContent.addPart("code", new StringBody(String.valueOf(edt_lock.getText().toString())));

                httpPost.setEntity(multipartContent);

                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();

                // Only a 200 reply has its body read. Any other status returns a descriptive text
                // in place of JSON.
                if (statusCode == 200) {
                    //Server response
                    responseString = EntityUtils.toString(httpEntity);

                } else {

                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                    MySnackBar.show(rlUnlock, "Gagal terhubung ke server. (Error code: #004)");
                }

            }catch (ClientProtocolException e) {
                MySnackBar.show(rlUnlock, "Gagal memproses ke server. (Error code: #005)");
            }
            catch (IOException e) {
                MySnackBar.show(rlUnlock,"Gagal memproses ke server. (Error code: #006)");
            } catch (Exception e){
                MySnackBar.show(rlUnlock, "Gagal memproses ke server. (Error code: #007)");
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing, so the dialog closes on every path, including a failed
            // parse.
            progressDialog.dismiss();
            Gson gson = new Gson();
            try {
                // Gson returns null for a null string, so req.getResponse() then throws and the
                // empty catch ends the task with no message.
                HelpRequest req = gson.fromJson(result, HelpRequest.class);
                boolean responseStatus = req.getResponse();
                if (responseStatus) {
                    //broadcast into activity to stop service
                    Intent broadIntent = new Intent("unlocked-stoplocationservice");
                    // The local broadcast goes out before the preferences are cleared and the
                    // activity is switched.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadIntent);

                    // The lock flag and the stored image note and note are cleared before
                    // MainNavigationActivity starts, so they are already reset when it opens.
                    LockingPref.setLock(getContext(), false);

                    UserPref.setLocked(getContext(), false);
                    UserPref.setImageKet(getContext(), "");
                    UserPref.setKet(getContext(), "");

                    //move activity to main menu
                    Intent intent = new Intent(getActivity(), MainNavigationActivity.class);
                    startActivity(intent);
                    // Finishing the host activity keeps the back key from returning to the locked
                    // screen.
                    getActivity().finish();
                } else {
                    showSnackBar(rlUnlock, "Password salah. Tunggu polisi datang.");
                }
            } catch (Exception ex) {

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the same six fields as ProcessUnlock through the HttpRequest helper and gets the reply
     * through a RequestListener.
     */
    private class ProcessUnlockNew extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Membuka kunci. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return sendHttp();
        }

        private String sendHttp() {
            url_server = "https://api.server.example";
            url_server += "/index.php/api/Help_unlock";

            // Parameter names and order match the multipart fields of ProcessUnlock.
            ArrayList<Param> parameters = new ArrayList<>();

            try {
                parameters.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getContext()))));
                parameters.add(new Param("hina", String.valueOf(UserPref.getMagicID(getContext()))));
                parameters.add(new Param("lat", String.valueOf(UserData.latitude)));
                parameters.add(new Param("long", String.valueOf(UserData.longitude)));
                parameters.add(new Param("polisi_nrp", String.valueOf(input_nrp.getText().toString())));
                parameters.add(new Param("code", String.valueOf(edt_lock.getText().toString())));

                for (int i = 0; i < parameters.size(); i++) {
                }

            } catch (Exception ex) {

            }

            // Reset to "" so a reply kept from an earlier run is not returned; only onFinish
            // replaces it.
            responseString = "";
            httpRequest = new HttpRequest<Object>(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object result) {
                    // The listener stores the reply on the fragment field, and sendHttp reads it
                    // back when it returns.
                    responseString = result.toString();
                }

                // A failure is reported on the UI thread, since views must be touched from the
                // main thread. The user can press the button again to retry.
                @Override
                public void onError(String error) {
                    // Report the failed unlock request on the UI thread
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(rlUnlock, "Gagal terhubung ke server.");
                        }
                    });

                }
            });

            // Parameters must be attached before execute() for them to be sent.
            httpRequest.addParameterListParam(parameters);
            httpRequest.execute();

            // Returns the field's value as it stands when execute() returns: the reply if onFinish
            // has already stored it, otherwise "".
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            Gson gson = new Gson();
            try {
                // An empty result parses to null, so req.getResponse() throws and the catch shows
                // a failure message.
                HelpRequest req = gson.fromJson(result, HelpRequest.class);
                boolean responseStatus = req.getResponse();
                if (responseStatus) {
                    //broadcast into activity to stop service
                    Intent broadIntent = new Intent("unlocked-stoplocationservice");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadIntent);

                    LockingPref.setLock(getContext(), false);

                    UserPref.setLocked(getContext(), false);
                    UserPref.setImageKet(getContext(), "");
                    UserPref.setKet(getContext(), "");

                    //move activity to main menu
                    Intent intent = new Intent(getActivity(), MainNavigationActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // A parsed reply with a false flag is a rejected code, not a network failure,
                    // so the lock stays in place.
                    showSnackBar(rlUnlock, "Password salah. Tunggu polisi datang.");
                }
            } catch (Exception ex) {
                MySnackBar.show(rlUnlock, "Gagal membuka kunci. Silakan coba lagi.");
            }
            super.onPostExecute(result);
        }
    }

}
