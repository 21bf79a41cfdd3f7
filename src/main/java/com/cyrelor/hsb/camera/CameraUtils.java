package com.cyrelor.hsb.camera;

import android.os.Environment;

public class CameraUtils {

    /**
     * True when external storage is mounted for reading and writing.
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
