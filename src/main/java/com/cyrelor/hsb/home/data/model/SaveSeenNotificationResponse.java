/*
 * Holds the reply to saving a seen notification: a status flag, message strings and a data value
 * kept as a single string rather than a list. Values are only stored and returned, with one getter
 * and setter per field.
 */
package com.cyrelor.hsb.home.data.model;

public class SaveSeenNotificationResponse {

    private String type;
    /**
     * A primitive boolean, unlike the Boolean status in the other response classes, so getStatus
     * can never return null.
     */
    private boolean status;
    private String FileUrl;
    private String errormsg;
    private String AppVersion;
    /**
     * data is one String here, so a structured payload would have to be parsed by the caller.
     */
    private String data;
    private String Edata;
    private String Success;

    /**
     * The only constructor takes all eight values, so every instance built in code must supply a
     * status.
     */
    public SaveSeenNotificationResponse(String type, boolean status, String fileUrl, String errormsg, String appVersion, String data, String edata, String success) {
        super();
        this.type = type;
        this.status = status;
        this.FileUrl = fileUrl;
        this.errormsg = errormsg;
        this.AppVersion = appVersion;
        this.data = data;
        this.Edata = edata;
        this.Success = success;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.FileUrl = fileUrl;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEdata() {
        return Edata;
    }

    public void setEdata(String edata) {
        this.Edata = edata;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        this.Success = success;
    }

}
