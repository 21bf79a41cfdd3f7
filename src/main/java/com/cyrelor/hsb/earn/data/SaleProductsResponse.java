/*
 * Wraps a reply that carries a list of earn Datum records together with status, message, file URL
 * and version strings. It only stores values, with one getter and setter per field. The
 * no-argument constructor leaves every field null, including data, so callers of getData must
 * handle a null list as well as an empty one.
 */
package com.cyrelor.hsb.earn.data;

import java.util.List;

public class SaleProductsResponse {

    private String type;
    /**
     * Boxed Boolean: a reply with no status leaves it null, and unboxing it directly throws
     * NullPointerException.
     */
    private Boolean status;
    private String FileUrl;
    private String errormsg;
    private String AppVersion;
    private List<Datum> data = null;
    private String Edata;
    /**
     * Success is a String separate from the Boolean status, and nothing here keeps the two in
     * agreement.
     */
    private String Success;

    public SaleProductsResponse() {
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * getData.
     */
    public SaleProductsResponse(String type, Boolean status, String fileUrl, String errormsg, String appVersion, List<Datum> data, String edata, String success) {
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

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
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
