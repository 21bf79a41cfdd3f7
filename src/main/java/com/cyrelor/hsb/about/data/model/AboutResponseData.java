package com.cyrelor.hsb.about.data.model;

import com.cyrelor.hsb.helpdesk.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for the About and terms text. The list is read from the JSON key "data".
 */
public class AboutResponseData extends BaseResponse {

    @SerializedName("data")
    private List<Datum> data;

    public AboutResponseData(Boolean status, String errormsg) {
        super(status, errormsg);
    }

    public List<Datum> getData() {
        return data;
    }
}
