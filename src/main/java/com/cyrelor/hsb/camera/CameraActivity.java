/*
 * Starts the camera once, on first creation. onActivityResult then keeps only the Bitmap the
 * camera put in the "data" extra, writes it, sets the result and finishes the activity in every
 * case.
 */
package com.cyrelor.hsb.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Asks the device's camera for a picture and writes it as PNG to <files dir>/IMG_123456.png, the
 * file SimpleCameraActivity reads back. The result is RESULT_OK only when that file was written.
 */
public class CameraActivity extends AppCompatActivity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity is already waiting for the camera's reply, so it does not start a
        // second capture.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int result = RESULT_CANCELED;
        // Any other request code, a cancel, or a reply without a Bitmap under "data" leaves the
        // result at RESULT_CANCELED.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap picture = (Bitmap) data.getExtras().get("data");
            try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "IMG_123456.png"))) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                result = RESULT_OK;
            } catch (IOException e) {
                Log.e("CameraActivity", "Unable to save the picture", e);
            }
        }
        setResult(result);
        finish();
    }
}
