package com.cyrelor.hsb.helpdesk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status and error message shared by the server's responses, read from the JSON keys "status"
 * and "errormsg". The status is a Boolean wrapper, so an absent value reads as null.
 */
public class BaseResponse {

    @SerializedName("status")
    private Boolean mStatus;

    @SerializedName("errormsg")
    private String mErrormsg;

    public BaseResponse(Boolean status, String errormsg) {
        mStatus = status;
        mErrormsg = errormsg;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public String getErrormsg() {
        return mErrormsg;
    }
}
