package com.cyrelor.hsb.notification.data.seennotification;

import com.cyrelor.hsb.helpdesk.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for the notification lists and for the PineLabs and Bajaj Finance questions: status and
 * error message live in BaseResponse, the rows come from the JSON key "data".
 */
public class GetSeenNotificationResponse extends BaseResponse {

    @SerializedName("data")
    private List<Datum> data;

    public GetSeenNotificationResponse(Boolean status, String errormsg) {
        super(status, errormsg);
    }

    public List<Datum> getData() {
        return data;
    }
}
