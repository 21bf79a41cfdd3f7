package com.cyrelor.hsb.camera;

import android.app.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends named text parameters and one file as multipart/form-data to the upload URL and returns
 * the reply's text.
 */
public class FileUploader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String fileUploadUrl;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public FileUploader setFileUploadUrl(String fileUploadUrl) {
        this.fileUploadUrl = fileUploadUrl;
        return this;
    }

    public void RemoveAllParameters() {
        parameters.clear();
    }

    public void addParamters(String name, String value) {
        parameters.put(name, value);
    }

    /**
     * Blocks until the reply arrives, so it must run off the main thread. The progress dialog, if
     * any, shows 100% once the file is sent.
     */
    public String Uploadfile(File file, ProgressDialog progressDialog) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            body.addFormDataPart(parameter.getKey(), parameter.getValue());
        }
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("image/png"), file));
        Request request = new Request.Builder().url(fileUploadUrl).post(body.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (progressDialog != null) {
                progressDialog.setProgress(100);
            }
            return response.body().string();
        }
    }
}
