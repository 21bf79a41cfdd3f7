package com.cyrelor.hsb.camera;

/**
 * Whether SimpleCameraActivity got an image and whether it was uploaded.
 */
public class ImageCaptureResult {

    private boolean isImageCaptured;
    private boolean isImageUploaded;

    public void setIsImageCaptured(boolean isImageCaptured) {
        this.isImageCaptured = isImageCaptured;
    }

    public void setIsImageUploaded(boolean isImageUploaded) {
        this.isImageUploaded = isImageUploaded;
    }
}
