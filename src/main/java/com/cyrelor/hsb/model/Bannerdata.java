/*
 * Carries a response whose status and error message are held by the base response, plus a list of
 * banners read from the JSON key "data".
 */
package com.cyrelor.hsb.model;

import com.google.gson.annotations.SerializedName;
import com.cyrelor.hsb.helpdesk.model.BaseResponse;

import java.util.List;

public class Bannerdata extends BaseResponse{
public Bannerdata(Boolean status, String errormsg) {
        super(status, errormsg);
    }

    public List<Banner> getData() {
        return data;
    }

    public void setData(List<Banner> data) {
        this.data = data;
    }

    @SerializedName("data")
    private List<Banner> data;


}
