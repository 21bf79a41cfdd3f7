package com.cyrelor.hsb.login.data.model;

import com.cyrelor.hsb.helpdesk.model.BaseResponse;

/**
 * Reply to GenerateOTPNumber. An empty error message means the OTP was sent.
 */
public class GenerateOTPResponse extends BaseResponse {

    public GenerateOTPResponse(Boolean status, String errormsg) {
        super(status, errormsg);
    }
}
