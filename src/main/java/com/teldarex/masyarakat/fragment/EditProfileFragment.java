/*
 * Shows the signed-in user's profile for editing and lets the user replace the ID card photo and
 * enter a referral number before saving. onCreateView fills the name, ID number, address and phone
 * fields from UserPref, then starts GetData, which calls getDataProfilNew to fetch the referral
 * number and photo URL from the server. A photo comes from choosePic, takePhoto or mCaptureImage
 * and returns through onActivityResult, which records the file in UserData and the static
 * nama_foto_ktp, shows a preview and sets imageChanged. Saving runs ProcessingUpdateProfileNew,
 * which compresses the recorded file, posts it with the referral and shows the server's answer in
 * a snackbar.
 */
package com.teldarex.masyarakat.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Registration.MarshMallowPermission;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.ProfileRequest;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;

public class EditProfileFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback
{
    private static final int REQUEST_READ_PHONE_STATE = 0;
    private static final int RESULT_LOAD_IMG = 1;
    /**
     * Request code for the FileProvider camera flow in takePhoto; it differs from RESULT_LOAD_IMG
     * (1) and CAMERA_CAPTURE_IMAGE_REQUEST_CODE (100), so onActivityResult can tell the camera,
     * legacy camera and gallery results apart.
     */
    private static final int ACTIVITY_START_CAMERA_APP = 0;
    /**
     * The only type for which getOutputMediaFile builds a file; any other value makes it return
     * null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");


    /**
     * Static so that the static getOutputMediaFile can reach the app's external files directory;
     * it is assigned in onCreateView, so mCaptureImage works only after the view has been created.
     */
    public static Context context;

    /**
     * Set by mCaptureImage to the camera output file, and by the gallery branch of
     * onActivityResult to the picked file's path; mPreviewCapturedImage and getImage decode from
     * it.
     */
    private Uri fileUri;
    /**
     * Used both as the subfolder name under the app's Pictures directory and as the log tag when
     * that folder cannot be created.
     */
    private static final String IMAGE_DIRECTORY_NAME = "GOSIGAP";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    EditText editTextReferral;

    String url_server;
    HttpRequest httpRequest;
    String gotResponse = "";
    /**
     * Captured when the fragment is constructed; mCaptureImage compares it with 23 to decide
     * whether to ask for camera permission.
     */
    int sdkVersion = android.os.Build.VERSION.SDK_INT;
    MarshMallowPermission cameraMarshMallowPermission;
    ImageView imageFotoKTP;
    ImageView imageFotoKTPPreview;
    AlertDialog alertDialogFoto;
    RelativeLayout rlUpdateProfile;
    AlertDialog.Builder alertDialogBuilderFailed, alertDialogBuilderFoto;
    AlertDialog alertDialogFailed;
    ProgressDialog progressDialog;
    String responseString;
    long totalSize = 0;
    byte[] imageByte = new byte[0];
    /**
     * Becomes true once a new photo has been previewed; uploadFile re-encodes the photo and adds
     * foto_ktp and nama_foto_ktp to the request only when it is set.
     */
    boolean imageChanged = false;
    /**
     * Absolute path of the temp file made by createImageFile; setReducedImageSize reads it after
     * the camera returns.
     */
    private String mImageFileLocation = "";

    /**
     * Photo name sent as nama_foto_ktp; after a fetch it holds the bare file name, and after a new
     * photo it holds "asset/ktp/IMG_KTP_" plus a yyyyMMdd_HHmmss timestamp plus ".jpg".
     */
    static String nama_foto_ktp = "";

    private static String nama;
    /**
     * Holds the last file built by getOutputMediaFile.
     */
    private static File mediaFile = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View viewEditProfile = inflater.inflate(R.layout.fragment_edit_profile_2, container, false);

        // Starts Crashlytics reporting through Fabric each time the view is created.
        Fabric.with(getActivity(), new Crashlytics());

        rlUpdateProfile = (RelativeLayout) viewEditProfile.findViewById(R.id.relativeLayoutEditProfile);
        Button btnSimpan = (Button) viewEditProfile.findViewById(R.id.btnSave);
        editTextReferral = (EditText) viewEditProfile.findViewById(R.id.input_referral);
        TextView editTextNoKTPTelp = (TextView) viewEditProfile.findViewById(R.id.input_ktp);
        TextView editTextNama = (TextView) viewEditProfile.findViewById(R.id.input_nama);
        TextView editTextAlamat = (TextView) viewEditProfile.findViewById(R.id.input_alamat);
        TextView editTextNoHandphone = (TextView) viewEditProfile.findViewById(R.id.input_phone);
        imageFotoKTP = (ImageView) viewEditProfile.findViewById(R.id.imageFotoKTP);
        imageFotoKTPPreview = (ImageView) viewEditProfile.findViewById(R.id.imageFotoKTPPreview);

        // These four values come only from local preferences and are shown in TextViews; the
        // referral field is the only editable input.
        editTextNoKTPTelp.setText(UserPref.getNoKtp(getActivity().getBaseContext()));
        editTextNama.setText(UserPref.getNama(getActivity().getBaseContext()));
        editTextAlamat.setText(UserPref.getAlamat(getActivity().getBaseContext()));
        editTextNoHandphone.setText(UserPref.getNoHp(getActivity().getBaseContext()));

        // The application context is stored rather than the activity, so the static field does not
        // keep a destroyed activity alive.
        context = getContext().getApplicationContext();

        // alert dialog failed
        alertDialogBuilderFailed = new AlertDialog.Builder(getActivity());

        // One dialog is shared by GetData and ProcessingUpdateProfileNew; it must exist before
        // GetData runs, because GetData's onPreExecute shows it.
        progressDialog = new ProgressDialog(getActivity());

        // Mengambil data profile user ketika diawal
        new GetData().execute();

        // Once a referral has been saved, the field is locked for input; the value fetched by
        // getDataProfilNew is still written into it.
        if (UserPref.hasReferral(getContext())) {
            Log.e("has referral", "yes");
            editTextReferral.setEnabled(false);
            editTextReferral.setInputType(InputType.TYPE_NULL);
        }

        // Tapping the photo opens a chooser dialog: Camera starts a capture and Galery starts an
        // image pick.
        imageFotoKTP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Metode menambahkan gambar dari kamera atau galery
                alertDialogBuilderFoto = new AlertDialog.Builder(getActivity());

                // Setting Dialog Title
                alertDialogBuilderFoto.setTitle("Pilih Metode Ambil Gambar")
                        // Setting Dialog Message
                        .setMessage("Pilih Media Pengambilan?")
                        // On pressing Camera button
                        .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialogFoto.dismiss();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                {
                                    takePhoto();
                                }
                                else
                                {
                                    mCaptureImage();
                                }
                            }
                        })
                        // On pressing Galery button
                        .setNegativeButton("Galery", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialogFoto.dismiss();
                                choosePic();
                            }
                        });

                // Showing Alert Message
                alertDialogFoto = alertDialogBuilderFoto.create();
                alertDialogFoto.show();
            }
        });

        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving starts the upload task and locks the referral field at once, whatever the
                // upload's outcome.
                new ProcessingUpdateProfileNew().execute();
                editTextReferral.setEnabled(false);
            }
        });


        return viewEditProfile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Metode ambil data profil user dari server
     */
    public void getDataProfilNew()
    {
        // Builds the profile endpoint; the request posts user_no_ktp and hina, both read from
        // UserPref.
        url_server = "https://op.server.example";
        url_server += "/index.php/api/get_user_profil";

        ArrayList<Param> params = new ArrayList<>();
        try {
            params.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getActivity().getBaseContext()))));
            params.add(new Param("hina", String.valueOf(UserPref.getMagicID(getActivity().getBaseContext()))));

            for(int i = 0; i < params.size(); i++)
            {
            }
        } catch (Exception e) {
        }

        // The listener parses the reply with Gson into ProfileRequest and updates views only when
        // getSuccess is true; view changes are posted with runOnUiThread so they run on the main
        // thread whichever thread delivers the callback.
        httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object response) {
                // Closes the dialog that GetData's onPreExecute opened; onError also closes it, so
                // the dialog ends in either case.
                progressDialog.dismiss();
                // Parsing Json Response
                String jsonBalance = response.toString();
                Gson gson = new Gson();
                try {
                    final ProfileRequest profileRequest = gson.fromJson(jsonBalance, ProfileRequest.class);
                    // Only the first entry of the content list is used for both the referral
                    // number and the photo.
                    if (profileRequest.getSuccess()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Menampilkan nomor referral
                                editTextReferral.setText(profileRequest.getContent().get(0).getNrp_referral());

                                // Menampilkan gambar foto KTP
                                Picasso.with(getActivity().getBaseContext())
                                        .load(profileRequest.getContent().get(0).getFotoKtp())
                                        .placeholder(R.drawable.ic_no_image)
                                        .placeholder(R.drawable.progress_animation)
                                        .error(R.drawable.ic_no_image)
                                        .tag(getActivity().getBaseContext())
                                        .into(imageFotoKTPPreview);

                                // Strips the server's asset/ktp URL prefix, so a URL ending in
                                // "/asset/ktp/IMG_KTP_a.jpg" leaves just "IMG_KTP_a.jpg" in
                                // nama_foto_ktp.
                                nama_foto_ktp = profileRequest.getContent().get(0).getFotoKtp().replace("https://op.server.example/asset/ktp/", "");
                            }
                        });
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Succes", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String request) {
                gotResponse = "HTTP Request Failure";
                progressDialog.dismiss();

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The retry dialog cannot be dismissed by tapping outside it: Ya runs a
                        // fresh GetData, which shows the progress dialog again and repeats the
                        // fetch, and Tidak only closes it.
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                // Setting Dialog Message
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                // On pressing Yes button
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        new GetData().execute();
                                    }
                                }).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialogFailed.cancel();
                            }
                        });

                        // Showing Alert Message
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });

        // Parameters are attached before execute; the listener above receives the result.
        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    /**
     * Shows a non-cancelable progress dialog, then calls getDataProfilNew off the main thread; the
     * dialog is closed by the HTTP listener callbacks, not in onPostExecute.
     */
    private class GetData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            getDataProfilNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private void mCaptureImage()
    {


        // Only API 23 exactly asks for camera permission here; the capture intent is launched
        // right after the request call.
        if(sdkVersion == 23)
        {
            cameraMarshMallowPermission = new MarshMallowPermission(getActivity());
            cameraMarshMallowPermission.requestPermissionForCamera();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getOutputMediaFileUri creates IMG_KTP_<timestamp>.jpg in the app's Pictures/GOSIGAP
        // folder; the camera writes the photo to that file because its URI is passed as
        // EXTRA_OUTPUT.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File fileNew = new File(fileUri.getPath(), fileUri.getPath() + File.separator + "IMG_KTP_" + timeStamp + ".jpg");

        UserData.fotoKTPFileName = fileUri.getPath() + File.separator + "IMG_KTP_" + timeStamp + ".jpg";
        UserData.fotoKTPFile = fileNew;

        // The server-side name uses the same IMG_KTP_<timestamp>.jpg pattern, prefixed with
        // asset/ktp/.
        nama_foto_ktp = "asset/ktp/IMG_KTP_" + timeStamp + ".jpg";

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The result comes back with request code 100, and onActivityResult then calls
        // mPreviewCapturedImage.
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

    }


    /**
     * Creates a temp file in the public Pictures directory and passes it to the camera as a
     * content URI with the authority "<package>.fileprovider"; getUriForFile needs a provider
     * declared with that authority. The result returns with ACTIVITY_START_CAMERA_APP.
     */
    public void takePhoto()
    {

        Intent takePictureIntent = new Intent();
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;

        try
        {
            photoFile = createImageFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        String packageName = getContext().getPackageName();
        String authorities = packageName + ".fileprovider";
        Uri imageUri = FileProvider.getUriForFile(getContext(),authorities,photoFile);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePictureIntent,ACTIVITY_START_CAMERA_APP);

    }

    /**
     * createTempFile adds random digits between the "IMAGE_<timestamp>_" prefix and ".jpg", so two
     * photos taken in the same second still get distinct files; the path is kept for
     * setReducedImageSize.
     */
    File createImageFile() throws IOException
    {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMAGE_" + timeStamp +"_";
        File image = File.createTempFile(imageFileName,".jpg",Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        mImageFileLocation = image.getAbsolutePath();

        return image;
    }

    /**
     * First decodes only the bounds, which reads the photo's size without allocating pixels, then
     * decodes a subsampled copy that fits the preview. For example, a 4000x3000 photo and a
     * 400x300 view give min(10, 10) = 10, and BitmapFactory rounds the sample size down to a power
     * of two, so it decodes at 1/8, as 500x375.
     */
    void setReducedImageSize()
    {
        int targetImageViewWidth = imageFotoKTPPreview.getWidth();
        int targetImageViewHeight = imageFotoKTPPreview.getHeight();

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImageFileLocation,bmOptions);
        int cameraImageWidth = bmOptions.outWidth;
        int cameraImageHeight = bmOptions.outHeight;

        int scaleFactor = Math.min(cameraImageWidth/targetImageViewWidth,cameraImageHeight/targetImageViewHeight);
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inJustDecodeBounds = false;

        // Records the camera file as the photo to upload and marks it changed, so uploadFile
        // compresses and sends it.
        UserData.fotoKTPFileName = mImageFileLocation;
        UserData.fotoKTPFile = new File(mImageFileLocation);
        imageChanged = true;

        Bitmap photoReducedSizeBitmap = BitmapFactory.decodeFile(mImageFileLocation,bmOptions);
        imageFotoKTPPreview.setImageBitmap(photoReducedSizeBitmap);

    }

    /*------------------------- galery -------------------------*/
    private void choosePic()
    {

        // ACTION_PICK over external images; the chosen item returns with request code
        // RESULT_LOAD_IMG.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent,RESULT_LOAD_IMG);

    }



    /**
     * Dispatches on the request code: 0 is the FileProvider camera flow and is handled only on
     * RESULT_OK; 100 is the legacy camera flow; 1 is the gallery flow. Both 100 and 1 show a toast
     * when the user cancels or the action fails.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        /*------------------------- camera -------------------------*/

        if (requestCode == ACTIVITY_START_CAMERA_APP && resultCode == getActivity().RESULT_OK)
        {
            setReducedImageSize();
        }
        else if(requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
        {
            // if the result is capturing Image
            if (resultCode == getActivity().RESULT_OK)
            {
                // successfully captured the image display it in image view
                mPreviewCapturedImage();
            } else if (resultCode == getActivity().RESULT_CANCELED)
            {
                // user cancelled Image capture
                Toast.makeText(getActivity().getApplicationContext(),"Batal mengambil gambar", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // failed to capture image
                Toast.makeText(getActivity().getApplicationContext(),"Gagal mengambil gambar", Toast.LENGTH_SHORT).show();
            }

            /*------------------------- galery -------------------------*/
        }
        else if (requestCode == RESULT_LOAD_IMG)
        {
            // When an Image is picked
            if (resultCode == getActivity().RESULT_OK)
            {

                // Get the Image from data
                Uri selectedImage = data.getData();
                // Queries the DATA column to turn the gallery's content URI into a file path on
                // the device.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                // Get the cursor
                Cursor cursor = getContext().getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                // moveToFirst positions the cursor on the single row the picked URI refers to
                // before the column is read.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imgDecodableString = cursor.getString(columnIndex);
                cursor.close();
                // Parsing the plain path gives a Uri whose getPath returns that same path, which
                // getImage decodes.
                fileUri = Uri.parse(imgDecodableString);

                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File fileNew = new File(fileUri.getPath());

                UserData.fotoKTPFileName = fileUri.getPath() + File.separator + "IMG_KTP_" + timeStamp + ".jpg";

                UserData.fotoKTPFile = fileNew;

                // The server-side name follows the camera pattern with a fresh timestamp, although
                // the file on the device keeps its gallery name.
                nama_foto_ktp = "asset/ktp/IMG_KTP_" + timeStamp + ".jpg";
                Log.e("value fileNameFotoKTP", String.valueOf(UserData.fotoKTPFileName));
                Log.e("value fileFotoKTP", String.valueOf(UserData.fotoKTPFile));

                // Set the Image in ImageView after decoding the String
                this.getImage(fileUri);

            } else if (resultCode == getActivity().RESULT_CANCELED)
            {
                Toast.makeText(getActivity(),"User canceled choose image", Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(getActivity(),"Sorry! failed to choose image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * metode untuk menampilkan preview foto
     */
    public void getImage(Uri newFilePath)
    {
        // Decodes at 1/8 of each side, 1/64 of the pixels; a 4000x3000 image becomes 500x375. A
        // null Uri ends in the NullPointerException handler, and the preview and imageChanged stay
        // as they were.
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            final Bitmap bitmap = BitmapFactory.decodeFile(newFilePath.getPath(), options);

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            imageFotoKTPPreview.setImageBitmap(bitmap);
            imageChanged = true;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * ------------ Helper Methods ----------------------
     */

    /**
     * Creating file uri to store image
     * */
    public Uri getOutputMediaFileUri(int type)
    {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists())
        {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        if (type == MEDIA_TYPE_IMAGE)
        {
            mediaFile = new File(mediaStorageDir.getPath(), "IMG_KTP_" + timeStamp + ".jpg");
        }
        else {
            return null;
        }

        return mediaFile;
    }


    /**
     * Untuk menampilkan preview dari gambar yang sudah di ambil
     * */
    private void mPreviewCapturedImage()
    {
        // Decodes the legacy camera file at 1/8 of each side and marks the photo changed; the file
        // to upload was already recorded in UserData by mCaptureImage.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);

            imageFotoKTPPreview.setImageBitmap(bitmap);
            imageChanged = true;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }


    }

    /**
     * metode upload data profil ke server
     */

    private class ProcessingUpdateProfileNew extends AsyncTask<Void, Integer, String>
    {
        /**
         * Uses a horizontal 0 to 100 progress bar that onProgressUpdate moves; the text replaces
         * the fetch message on the shared dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengupdate data profil. Mohon tunggu.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress((int)(values[0]));
        }

        @Override
        protected String doInBackground(Void... params) {
            // All the work happens in uploadFile, and its return value is what onPostExecute
            // checks.
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile()
        {
            // When a new photo was chosen, it is decoded at 1/8 and encoded as PNG into imageByte;
            // PNG is lossless, so the quality value 80 has no effect.
            if (imageChanged)
            {
                try
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    final Bitmap bitmap = BitmapFactory.decodeFile(UserData.fotoKTPFileName, options);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);

                    imageByte = stream.toByteArray();
                } catch (Exception ex)
                {
                }
            }

            try {

                if (!UserData.fotoKTPFile.getPath().isEmpty() || !UserData.fotoKTPFile.getPath().equals("null")) {
                    // Compressor scales the photo to fit within 1000x1000 and writes it as JPEG at
                    // quality 50 into the public Pictures directory; UserData.fotoKTPFile then
                    // points at this compressed copy, which is the file sent as foto_ktp.
                    File compressedImageFile = new Compressor.Builder(getActivity())
                            .setMaxWidth(1000)
                            .setMaxHeight(1000)
                            .setQuality(50)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .build()
                            .compressToFile(UserData.fotoKTPFile);

                    UserData.fotoKTPFile = compressedImageFile;
                }
            } catch (NullPointerException e) {
                MySnackBar.show(rlUpdateProfile, "Gagal Mendapatkan File Dari Kamera");
            }


            url_server = "https://op.server.example";
            url_server += "/index.php/api/update_user_profil";

            ArrayList<Param> params = new ArrayList<>();
            try {
                // user_no_ktp and hina are sent every time; the photo and its name are added only
                // when imageChanged is set, and nrp_referral carries the referral field's text.
                params.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getActivity().getBaseContext()))));
                params.add(new Param("hina", String.valueOf(UserPref.getMagicID(getActivity().getBaseContext()))));

                if (imageChanged) {
                    params.add(new Param("foto_ktp", UserData.fotoKTPFile));
                    params.add(new Param("nama_foto_ktp", String.valueOf(nama_foto_ktp)));
                }

                if (!editTextReferral.getText().toString().equals("") || editTextReferral.getText() != null) {
                    params.add(new Param("nrp_referral", String.valueOf(editTextReferral.getText().toString())));
                }

                for(int i = 0; i < params.size(); i++)
                {
                }
            } catch (Exception e) {
            }

            // Cleared before the request so a reply from an earlier save is not reused; onFinish
            // stores the reply text, and whatever it holds after execute returns becomes the
            // task's result.
            responseString = "";
            httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object response) {
                    responseString = response.toString();
                }

                @Override
                public void onError(String request) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The retry dialog must be answered: Ya starts a new
                            // ProcessingUpdateProfileNew, which repeats the compression and the
                            // upload, and Tidak only closes it.
                            alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    // Setting Dialog Message
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    // On pressing Yes button
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialogFailed.dismiss();
                                            new ProcessingUpdateProfileNew().execute();
                                        }
                                    }).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialogFailed.cancel();
                                }
                            });

                            // Showing Alert Message
                            alertDialogFailed = alertDialogBuilderFailed.create();
                            alertDialogFailed.setCancelable(false);
                            alertDialogFailed.show();
                        }
                    });
                }
            });

            httpRequest.addParameterListParam(params);
            httpRequest.execute();

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            // Success is detected only by the word "berhasil" in the reply. String.valueOf turns a
            // null result into "null", which leads to the failure snackbar rather than an
            // exception. On success the referral is saved in UserPref, so hasReferral locks the
            // field the next time the view is built.
            progressDialog.dismiss();

            try {
                if (String.valueOf(result).contains("berhasil")) {
                    UserPref.setReferral(getContext(), editTextReferral.getText().toString());
                    MySnackBar.showSuccess(rlUpdateProfile, "Berhasil mengupdate profil");
                } else {
                    MySnackBar.show(rlUpdateProfile, "Gagal mengupdate profil");
                }
            } catch (Exception e) {
                // This message, with error code #004, appears when checking the result or saving
                // the referral throws.
                MySnackBar.show(rlUpdateProfile, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }
            super.onPostExecute(result);
        }
    }
}
