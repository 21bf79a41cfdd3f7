/*
 * Lets the user attach one image from a camera screen or the gallery, preview it, upload it, and
 * hand the result back to the caller. onCreate reads the intent extras and the saved login
 * profile, then routes all three buttons to onClick. The picker dialog starts CameraActivity or a
 * content picker, and onActivityResult shows the picture and sets isImageReadyForUpload.
 * uploadImage runs a BackgroundProcess that posts form fields and a file. A "Success" reply leads
 * to onBackPressed, which returns GUID, image URI and DocID through setCustomIntent, or goes to
 * HomeActivity for the Profile type.
 */
package com.cyrelor.hsb.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrelor.hsb.R;
import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.otp.data.LoginUser;
import com.cyrelor.hsb.util.Constants;
import com.cyrelor.hsb.util.IProcess;
import com.cyrelor.hsb.util.Message;
import com.cyrelor.hsb.util.Preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * Use this activity to capture images from the camera
 *
 */


public class SimpleCameraActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SimpleCameraActivity";

    // Sets the minimum width of the output image
    private static final int DEFAULT_MIN_WIDTH_QUALITY = 400;
    /**
     * Public and static, so every instance and any outside code share it; compressImage stops at
     * the first decode at least this wide.
     */
    public static int minWidthQuality = DEFAULT_MIN_WIDTH_QUALITY;
    static final int CAMERA_REQUEST = 101;
    static final int STORAGE_REQUEST = 102;

    private ImageView imageView;
    private Button buttonReAttach;
    private Button buttonClick;
    private Button buttonUpload;
    private TextView textViewError;
    private TextView textViewCaptureImageTitle;
    private Uri photoURI;
    /**
     * Set true only once a picked or captured image has been shown; until then uploadImage refuses
     * to run.
     */
    private boolean isImageReadyForUpload = false;
    private boolean isImageUpload = false;
    private String docType = "";
    public static final String PARAMS_DOC_TYPE = "DocType";
    public static final String PARAMS_DOC_TITLE = "PARAMS_DOC_TITLE";
    public static final String PARAMS_GUID = "GUID";
    public static final String PARAMS_MODEL_ID = "PARAMS_MODEL_HEADERID";
    public static final String PARAMS_USERNAME = "UserName";
    /**
     * These "NA" defaults last only until init, which replaces each one with the matching intent
     * extra.
     */
    private String DocType = "NA";
    private String DocTitle = "NA";
    private String GUID = "NA";
    private String ModelID = "NA";
    private String UserName = "NA";
    private String DocID = "NA";
    private boolean IsDebugToast = false;
    private LoginUser loginUser;
    /**
     * Set only by a successful upload response; setCustomIntent uses it to choose between real and
     * empty extras.
     */
    private boolean ISimageUpload = false;
    public static final String PARAMS_INSTANCE = "KEYS_CAPTURE_IMAGE";
    public static final String ACTION_ENABLE_GPS = "ACTION_ENABLE_GPS";
    File galleryImage;
    /**
     * Chooses the file uploadImage sends: galleryImage when true, otherwise the fixed file
     * returned by createImageFile.
     */
    boolean Gallery = false;
    /**
     * Request code that onActivityResult matches for the CameraActivity result; the gallery picker
     * uses the literal 100.
     */
    static final int REQUEST_TAKE_PHOTO = 202;
    Bitmap bitmap = null;
    FileUploader uploader = null;
    private ImageCaptureResult _ImageCaptureResult = new ImageCaptureResult();
    /**
     * Serves as the result intent filled by setCustomIntent, but choosing "Choose from Gallery"
     * replaces it with the picker intent, and that object is the one later filled.
     */
    private Intent intent = new Intent();

    File photoFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_camera);

        // init must run first, because the later steps use the views it looks up.
        init();
        updateTitle();
        manageVisibility();
        attachListener();
    }

    private void init() {
        loginUser = Preferences.getSavedObjectFromPreference(SimpleCameraActivity.this, Constants.USER_PROFILE, LoginUser.class);
        docType=getIntent().getStringExtra("docType");
        GUID = getIntent().getStringExtra(PARAMS_GUID);
        DocType = getIntent().getStringExtra(PARAMS_DOC_TYPE);
        DocTitle = getIntent().getStringExtra(PARAMS_DOC_TITLE);
        UserName = getIntent().getStringExtra(PARAMS_USERNAME);
        ModelID = getIntent().getStringExtra(PARAMS_MODEL_ID);

        // Built once per activity, as a yyyyMMdd_HHmmss stamp, an underscore and the user's mobile
        // number, so repeated uploads in one session send the same DocID; a saved profile is
        // required here.
        DocID = GetTimeStamp() + "_" + loginUser.getPmobile1();


        imageView = findViewById(R.id.iv_storeImageFromCamera);
        buttonReAttach = findViewById(R.id.btn_reAttach);
        buttonClick = findViewById(R.id.btn_click);
        buttonUpload = findViewById(R.id.btn_upload);
        textViewError = findViewById(R.id.tv_errorMessage);
        textViewCaptureImageTitle = findViewById(R.id.tv_captureImageTitle);

    }

    private void updateTitle() {
        textViewCaptureImageTitle.setText("Attach Image");
    }

    /**
     * Initial state: only the capture button shows; upload and re-attach appear after an image
     * arrives.
     */
    private void manageVisibility() {

        // User can easily capture image for the first time
        showView(buttonClick);
        hideView(buttonReAttach);
        hideView(buttonUpload);
        hideView(textViewError);

    }

    private void attachListener() {

        buttonReAttach.setOnClickListener(this);
        buttonClick.setOnClickListener(this);
        buttonUpload.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent getPict) {
        super.onActivityResult(requestCode, resultCode, getPict);
        // Start corresponding callback depends on user actions
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_TAKE_PHOTO) {

            File imagePath = null;
            try {
                // The captured picture is not read from the returned intent but from the fixed
                // path that createImageFile gives.
                imagePath = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap imageBitmap = null;
            try (FileInputStream in = new FileInputStream(imagePath)) {
                imageBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only the on-screen preview and the bitmap field get the 650-pixel copy; the upload
            // later sends the file itself.
            Bitmap scaledBitmap = getScaledBitmap(imageBitmap);
            bitmap = scaledBitmap;
            imageView.setImageBitmap(scaledBitmap);


            try {
                // Points photoURI at that same fixed file; uploadImage requires a non-null
                // photoURI.
                photoURI = Uri.fromFile(new File(String.valueOf(createImageFile())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                hideView(buttonClick);
                hideView(textViewError);
                showView(buttonUpload);
                showView(buttonReAttach);
                isImageReadyForUpload = true;
            } catch (Exception e) {

                textViewError.setText("ERROR: " + e.getMessage());
                showView(textViewError);

            }
        }
            // Image picked from the gallery
            if (requestCode == 100){
                Uri imageUri = getPict.getData();
                try (InputStream imageStream = getBaseContext().getContentResolver().openInputStream(imageUri)) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    imageView.setImageBitmap(bitmap);
                    Gallery = true;
                    galleryImage = saveBitMap(SimpleCameraActivity.this, bitmap);
                    // saveBitMap runs a second time here, writing another timestamped file;
                    // photoURI names that one while galleryImage, the one uploaded, is the first.
                    photoURI = Uri.fromFile((saveBitMap(SimpleCameraActivity.this, bitmap)));

                    try {
                        hideView(buttonClick);
                        hideView(textViewError);
                        showView(buttonUpload);
                        showView(buttonReAttach);
                        isImageReadyForUpload = true;

                        // The returned bitmap is discarded; the call matters only for its file
                        // write.
                        compressImage(SimpleCameraActivity.this, photoURI);
                    } catch (Exception e) {
                        textViewError.setText("ERROR: " + e.getMessage());
                        showView(textViewError);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
    }

        /**
         * Writes the bitmap as a timestamped JPEG under external storage in
         * Android/data/<package>/, returning null only when that directory cannot be created;
         * after an IOException the File is still returned.
         */
        private File saveBitMap (Context context, Bitmap drawableBitmap){
            File pictureFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                    + getApplicationContext().getPackageName()
                    + "/");
            if (!pictureFile.exists()) {
                boolean isDirectoryCreated = pictureFile.mkdirs();
                if (!isDirectoryCreated) {
                    Log.i("ALEX ", "Can't create directory to save the image");
                    return null;
                }
            }
            // The name ends in .jpg, and the content is JPEG at quality 18.
            String filename = pictureFile.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
            File picFile = new File(filename);
            try {
                picFile.createNewFile();
                try (FileOutputStream oStream = new FileOutputStream(picFile)) {
                    drawableBitmap.compress(Bitmap.CompressFormat.JPEG, 18, oStream);
                    oStream.flush();
                }
                Log.i("ALEX ", "saveBitMap :: Save Image Successfully..");
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("ALEX", "There was an issue saving the image.");
                Log.i("ALEX", "Error :: " + e.getLocalizedMessage());
            }

            return picFile;
        }

    // Chooses the upload endpoint for the document type
    private void prepareUploadTask() {

        //Prepare Image Upload
        if (this.DocType.equalsIgnoreCase("Profile")){
            // A new uploader per attempt; a DocType of "Profile" in any letter case goes to the
            // profile-picture handler, every other type to the general file handler.
            uploader = new FileUploader().setFileUploadUrl(Constants.BASE_URL + "UploadProfilePic.ashx?");
        } else{
            uploader = new FileUploader().setFileUploadUrl(Constants.BASE_URL + "UploadFileHandler.ashx?");
        }

    }

    /**
     * The longer side becomes 650 and the other keeps the aspect ratio; a square image takes the
     * else branch and becomes 650x650. Portrait 3000x4000: ratio 83.75, width 3000 - 2512.5 =
     * 487.5, kept as 487, giving 487x650.
     */
    private Bitmap getScaledBitmap(Bitmap bitmap) {

        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        int newHeight = 650;
        int newWidth = 650;

        if (imgWidth > imgHeight) {
            newWidth = 650;
            // The shrink percentage keeps its fraction. For 4000x3000: 335000/4000 = 83.75, so the
            // height is 3000 - 2512.5 = 487.5, kept as 487. Enlarging works the same way: 500x400
            // gives -30 and becomes 650x520.
            float ratio = (imgWidth - newWidth) * 100f / imgWidth;
            newHeight = (int) (imgHeight - (ratio * imgHeight / 100));
        } else {
            float ratio = (imgHeight - newHeight) * 100f / imgHeight;
            newWidth = (int) (imgWidth - (ratio * imgWidth / 100));
        }

        // Passing false turns off filtering, so scaling picks nearest pixels with no smoothing.
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

        return resized;
    }

    @Override
    public void onBackPressed() {
        // The Profile type opens HomeActivity and finishes without setting a result; every other
        // type returns RESULT_OK, even when nothing was uploaded, and the extras tell the two
        // cases apart.
        if (DocType.equalsIgnoreCase("Profile")) {
            startActivity(new Intent(this, HomeActivity.class));
            this.finish();
        } else {
            // True as soon as any image has been picked or captured, whether or not it was
            // uploaded.
            _ImageCaptureResult.setIsImageCaptured(photoURI != null);
            setCustomIntent();
            this.setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    private void setCustomIntent() {
        if (intent == null) {
            intent = new Intent();
        }

        // ISimageUpload is set only after an upload that read photoURI, so photoURI.toString() has
        // a value here.
        if (ISimageUpload) {
            intent.putExtra("GUID", GUID);

            intent.putExtra("IMAGE_CAPTURED", photoURI.toString());
            intent.putExtra("DocID", DocID);
        } else {
            intent.putExtra("GUID", GUID);
            intent.putExtra("IMAGE_CAPTURED", "");
            intent.putExtra("DocID", "");
        }

    }

    public void ShowToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The time argument is ignored; the toast always uses LENGTH_LONG.
     */
    public void ShowToastLong(String msg, int time) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when an active network reports connected; otherwise it shows the
     * no-internet dialog and returns false.
     */
    public boolean isNetworkFoundDialog() {
        boolean isNetWorkFound = false;
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo     = cm.getActiveNetworkInfo();
        boolean isConnected         = false;

        if(networkInfo!=null)isConnected=networkInfo.isConnected();
        if(networkInfo==null||!isConnected)new Dialog(this).show(Message.NO_INTERNET_FOUND);else isNetWorkFound=true;
        return isNetWorkFound;
    }

    /**
     * The order is: build the uploader, check the ready flag, check the network, then upload off
     * the UI thread with a progress dialog.
     */
    public void uploadImage() {
        //Code to upload image...
        prepareUploadTask();

        if (!isImageReadyForUpload) {
            ShowToastLong("Image is crashed!",0);
            return;
        }
        if(!isNetworkFoundDialog())return;
        final BackgroundProcess bp = new BackgroundProcess(this).setProgressDialog(true).showProgressType(true);
        bp.setbackgroundProcess(new IProcess() {
            @Override
            public Object underProcess() throws Exception {
                // Returned unchanged when photoURI has no path; it lacks the "Success" prefix, so
                // processResponse shows it as an error.
                String response = "Can't create file from URI";
                uploader.RemoveAllParameters();
                uploader.addParamters("HeaderID", "");
                uploader.addParamters("DocTitle", "NA");
                uploader.addParamters("UploadedBy", loginUser.getPmobile1());
                uploader.addParamters("DocID", DocID);
                uploader.addParamters("DocType",DocType);
                uploader.addParamters("Remarks", "Na");
                uploader.addParamters("Latitude", "Na");
                uploader.addParamters("Longitude", "Na");
                if (photoURI.getPath()!= null) {

                    // createImageFile is called here only to log the fixed camera path.
                    Log.d(TAG, "underProcess: "+createImageFile());
                    if (Gallery == true) {
                        response = uploader.Uploadfile(galleryImage,bp.getProgessDialog());
                    }
                    else
                        {

                        response = uploader.Uploadfile(createImageFile(), bp.getProgessDialog());
                    }
                    Log.d(TAG, "underProcess: "+response);
                }
                return response;
            }

            @Override
            public void processResponse(Object objResponse) throws Exception {
                try {
                    if (objResponse != null) {
                        String filename = objResponse.toString();
                        // Success is decided only by a case-sensitive "Success" prefix on the
                        // server reply.
                        if (filename.startsWith("Success")) {
                            _ImageCaptureResult.setIsImageUploaded(true);
                            isImageUpload = true;
                            ISimageUpload = true;
                            if(DocType.equalsIgnoreCase("Profile")){
                                loginUser.setPath(photoURI.toString());
                            }
                            // The profile is saved after every successful upload, but its path
                            // changes only for the Profile type.
                            Preferences.saveObjectToSharedPreference(SimpleCameraActivity.this, Constants.USER_PROFILE, loginUser);
                            ShowToast("File Upload Successfully");
                            // Closes the screen right away, carrying the upload result back
                            // through onBackPressed.
                            onBackPressed();
                        } else {
                            ShowToastLong("Unable to upload file!",0);
                            ShowToastLong("Error: "+objResponse,0);
                            new Dialog(SimpleCameraActivity.this).setTitle("Message").show(objResponse.toString());
                        }
                    } else {
                        ShowToast("Unable to upload file");
                    }
                } catch (Exception ex) {
                    ShowToastLong(ex.getMessage(),0);
                }
            }
        }).execute();
    }

    /**
     * Local time to the second, in a 15-character yyyyMMdd_HHmmss form.
     */
    public String GetTimeStamp() {

        String returnString = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        returnString = dateFormat.format(date);
        return returnString;
    }

    public void showView(View v) {
        v.setVisibility(View.VISIBLE);
    }

    public void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    public String setImageDirectoryName() {
        String dirName = "ClientAppImages";
        return dirName;
    }

    /**
     * Returns the same IMG_123456.png path in the app's private files directory every time and
     * creates nothing on disk, so each capture reuses that one file.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String name = "IMG_123456";
        File path = getFilesDir();
        File image = new File(path, name + ".png");
        return image;

    }

    /**
     * If external storage is not writable, choosing "Take Photo" does nothing at all.
     */
    private void dispatchTakePictureIntent() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    if (CameraUtils.isExternalStorageWritable()) {
                        Intent in= new Intent(SimpleCameraActivity.this, CameraActivity.class);
                        startActivityForResult(in, REQUEST_TAKE_PHOTO);
                    }

                } else if (options[item].equals("Choose from Gallery")) {

                    intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, 100);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View view) {

        // Capture and re-attach open the same chooser, so re-attaching simply replaces the current
        // image.
        switch (view.getId()) {
            case R.id.btn_click:
                // Code to get image
                dispatchTakePictureIntent();
                break;
            case R.id.btn_reAttach:
                dispatchTakePictureIntent();
                break;
            case R.id.btn_upload:
                uploadImage();
                break;
        }
    }

    /**
     * Tries sample sizes 5, 3, 2 and 1 in that order, keeping the first decode at least
     * minWidthQuality wide. If none reaches it, the last decode at full size is kept.
     */
    private Bitmap compressImage(Context context, Uri uri) {
        int[] sampleSizes = new int[]{
                5, 3, 2, 1
        };

        int i = 0;
        Bitmap thumb = null;
        do {
            thumb = decodeBitmap(context, uri, sampleSizes[i]);
            if (thumb != null) {
                final int width = thumb.getWidth();
                if (width >= minWidthQuality)
                    break;
            }
            i++;
        } while (i < sampleSizes.length);




        // Writes the result as PNG to photoFile; PNG is lossless, so the quality value has no
        // effect, and any failure is silently ignored.
        OutputStream fOut = null;
        File file = photoFile;
        try {
            fOut = new FileOutputStream(file);
            int quality = 5;
            thumb.compress(Bitmap.CompressFormat.PNG, quality, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            // Do nothing
        }
        return thumb;
    }

    /**
     * Opens the URI through the content resolver and decodes it at the given sample size. Returns
     * null if the URI cannot be opened or decoded, and closes the descriptor after decoding.
     */
    private Bitmap decodeBitmap(Context context, Uri theUri, int sampleSize) {
        Bitmap actuallyUsableBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(theUri, "r");
        } catch (FileNotFoundException e) {
            // do nothing
        }

        if (fileDescriptor != null) {
            actuallyUsableBitmap = BitmapFactory.decodeFileDescriptor(
                    fileDescriptor.getFileDescriptor(), null, options);
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                // do nothing
            }
        }
        return actuallyUsableBitmap;

    }

}
