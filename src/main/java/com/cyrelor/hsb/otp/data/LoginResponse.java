package com.cyrelor.hsb.otp.data;

import com.cyrelor.hsb.helpdesk.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to Login. On success the list holds the user's profile.
 */
public class LoginResponse extends BaseResponse {

    @SerializedName("data")
    private List<LoginUser> data;

    public LoginResponse(Boolean status, String errormsg) {
        super(status, errormsg);
    }

    public List<LoginUser> getData() {
        return data;
    }
}
