/*
 * Opens the system content picker for any image type each time the activity is created. It
 * finishes with RESULT_OK and a fresh Intent that holds only the picked Uri.
 */
package com.cyrelor.hsb.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user pick an image with the system picker and returns its Uri as the result's data.
 */
public class ImagePickerActivity extends AppCompatActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, a different request code or a missing reply Intent all end as RESULT_CANCELED
        // with no data.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, new Intent().setData(data.getData()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
