/*
 * Adds a list of help-desk entries, read from the JSON key "data" through Gson's SerializedName,
 * to the status and message kept by BaseResponse.
 */
package com.cyrelor.hsb.helpdesk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpDeskResponse extends BaseResponse {

    @SerializedName("data")
    private List<GetTrainingHelpDeskModel> mData;

    public HelpDeskResponse(Boolean status, String errormsg) {
        super(status, errormsg);

    }

    public List<GetTrainingHelpDeskModel> getData() {
        return mData;
    }

    public void setData(List<GetTrainingHelpDeskModel> data) {
        mData = data;
    }
}
