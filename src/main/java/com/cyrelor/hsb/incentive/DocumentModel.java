/*
 * Holds one document entry as Gson reads it: its link comes from the JSON key "DocURL" and its
 * display name from "DocName". Both fields are marked @Expose, so they stay included when Gson
 * serializes only exposed fields.
 */
package com.cyrelor.hsb.incentive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

 public class DocumentModel {

     @SerializedName("DocURL")
     @Expose
     private String DocUrl;

     @SerializedName("DocName")
     @Expose
     private String DocName;

     public String getDocUrl() {
         return DocUrl;
     }

     public void setDocUrl(String docUrl) {
         DocUrl = docUrl;
     }

     public DocumentModel(String docUrl, String docName) {
         DocUrl = docUrl;
         DocName = docName;
     }

     public String getDocName() {
         return DocName;
     }

     public void setDocName(String docName) {
         DocName = docName;
     }

 }
