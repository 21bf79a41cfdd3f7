/*
 * Gson response wrapper that adds a list of documents, read from the JSON "data" key, to the
 * status and error message kept by BaseResponse.
 */
package com.cyrelor.hsb.incentive;

import com.google.gson.annotations.SerializedName;
import com.cyrelor.hsb.helpdesk.model.BaseResponse;

import java.util.ArrayList;

 public class Document extends BaseResponse {

     @SerializedName("data")
     private ArrayList<DocumentModel> mData;

     public Document(Boolean mStatus, String errorMessage) {
         super(mStatus, errorMessage);
     }

     public ArrayList<DocumentModel> getData() {
         return mData;
     }

     public void setData(ArrayList<DocumentModel> mData) {
         this.mData = mData;
     }


 }
