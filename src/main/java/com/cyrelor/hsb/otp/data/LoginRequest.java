package com.cyrelor.hsb.otp.data;

/**
 * Body of the Login call: the username, the OTP typed for it and the app version.
 */
public class LoginRequest {

    private String UserName;
    private String OTP;
    private String AppVersion;

    public LoginRequest(String userName, String otp, String appVersion) {
        UserName = userName;
        OTP = otp;
        AppVersion = appVersion;
    }
}
