/*
 * Declares the Retrofit endpoints the app calls; each method names a path resolved against the
 * base URL of RetrofitClientInstance and returns a Call that does nothing until enqueue or execute
 * runs it. Most endpoints are GETs whose arguments go into the URL as query parameters under the
 * exact names in the annotations. Gson turns each JSON reply into the declared response type,
 * except for updateProfile, which returns the raw body. Only login sends a JSON body, and only
 * updateProfile sends a multipart form.
 */
package com.cyrelor.hsb.data.service;

import com.cyrelor.hsb.about.data.model.AboutResponseData;
import com.cyrelor.hsb.earn.UpdateSaleResponse;
import com.cyrelor.hsb.earn.data.SaleProductsResponse;
import com.cyrelor.hsb.helpdesk.model.HelpDeskResponse;
import com.cyrelor.hsb.home.data.model.GetProductMaterialsResponse;
import com.cyrelor.hsb.home.data.model.SaveSeenNotificationResponse;
import com.cyrelor.hsb.incentive.Document;
import com.cyrelor.hsb.login.data.model.GenerateOTPResponse;
import com.cyrelor.hsb.model.Bannerdata;
import com.cyrelor.hsb.notification.data.seennotification.GetSeenNotificationResponse;
import com.cyrelor.hsb.otp.data.LoginRequest;
import com.cyrelor.hsb.otp.data.LoginResponse;
import com.cyrelor.hsb.passbook.data.salebtwdata.GetSalesBtwDateResponse;
import com.cyrelor.hsb.passbook.data.salebtwdata.targetvsa.TargetVSAchievementResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Query names differ in case between endpoints, such as LoginId, Username, UserName and username;
 * they are sent exactly as written, so a change in case changes the request.
 */
public interface   GetDataService {

    @GET("GetBannerData")
    Call<Bannerdata> GetBannerData(@Query("LoginId") String LoginId);

    /**
     * The reply is parsed into Bannerdata, the same type as GetBannerData; month and year are
     * plain strings put into the URL unchanged, with no format check here.
     */
    @GET("GetIncentivePoints")
    Call<Bannerdata> GetIncentivePoints(@Query("LoginId") String LoginId,@Query("Month") String Month,@Query("Year") String Year);

    @GET("GetTrainingHelpDesk")
    Call<HelpDeskResponse> GetTrainingHelpDesk();

    //Api for Genereate OTP Number
    @GET("GenerateOTPNumber")
    Call<GenerateOTPResponse> generateOTPNumber(@Query("UserName") String s);

    @GET("GetSalesBtwDate")
    Call<GetSalesBtwDateResponse> getSalesBtwDate(@Query("username") String s, @Query("month") String month, @Query("year") String year);

    @GET("GetProductMaterials")
    Call<GetProductMaterialsResponse> getProductMaterials(@Query("ProductType") String s);

    @GET("geschemesdataurls")
    Call<Document> geschemesdataurls(@Query("DocType") String s);

    /**
     * Gson serializes the LoginRequest to JSON as the request body.
     */
    @POST("Login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    @GET("targetVSAchievement")
    Call<TargetVSAchievementResponse> targetVSAchievement(@Query("username") String username);

    @GET("getSaleProducts")
    Call<SaleProductsResponse> getSaleProducts(@Query("Username") String loginId);

    @GET("GetAboutAndTCData")
    Call<AboutResponseData> getAboutAndTCData(@Query("Type") String Type);

    /**
     * Both notification calls share GetSeenNotificationResponse as their reply type; only the path
     * differs.
     */
    @GET("GetNotificationData")
    Call<GetSeenNotificationResponse> getNotification(@Query("LoginId") String loginId);

    @GET("GetSeenNotificationData")
    Call<GetSeenNotificationResponse> getSeenNotification(@Query("LoginId") String loginId);

    @GET("SaveSeenNotification")
    Call<SaveSeenNotificationResponse> saveSeenNotification(@Query("LoginId") String loginId,@Query("ID") String iD);

    @GET("GetPineLabsAndBajajFinanceQuestions")
    Call<GetSeenNotificationResponse> getPineLabsAndBajajFinanceQuestions(@Query("Type") String Type);

    /**
     * Question IDs and answers each travel as a single string parameter, so any joining of several
     * values must happen before the call.
     */
    @GET("SavePineLabsAndBajajFinanceQuestionAnswers")
    Call<GetSeenNotificationResponse> savePineLabsAndBajajFinanceQuestionAnswers(@Query("Username") String userName, @Query("QuestionIds") String QuestionIds
            , @Query("Answers") String Answers);

    /**
     * Sends a whole sale record as query parameters of one GET. Retrofit leaves out a parameter
     * whose value is null, so callers can pass null for fields they lack. The argument named
     * Category is sent as Cat3, and InvoceNumber is sent with that spelling.
     */
    @GET("UpdateSale2")
    Call<UpdateSaleResponse> updateSale2(@Query("UserName") String UserName, @Query("AppVersion") String AppVersion, @Query("Barcode") String Barcode,
                         @Query("Cat1") String Cat1, @Query("Cat2") String Cat2, @Query("Cat3") String Category,
                         @Query("City") String City, @Query("CreatedOn") String CreatedDate, @Query("CustomerName") String CustomerName,
                         @Query("DocIDs") String DocIDs, @Query("Email") String Email, @Query("ForDate") String ForDate,
                         @Query("IsNoSale") String IsNoSale, @Query("IsUpdated") String IsUpdated, @Query("Location") String Location,
                         @Query("MobileNo") String MobileNo, @Query("ModeOfPayment") String ModeOfPayment, @Query("PID") String PID,
                         @Query("Prices") String Prices, @Query("ProductName") String ProductName, @Query("Qty") String Qty,
                         @Query("SerialNo") String SerialNo, @Query("TotalAmount") String TotalAmount, @Query("TotalQty") String TotalQuantity,
                         @Query("Code") String Code, @Query("IsSuccess") String IsSuccess, @Query("Message") String Message,
                         @Query("InvoceNumber") String InvoceNumber);

    /**
     * Each String argument becomes a named form part through the Gson converter, and file must be
     * a ready MultipartBody.Part. The reply comes back as an unparsed ResponseBody.
     */
    @Multipart
    @POST("UploadProfilePic.ashx")
    Call<ResponseBody> updateProfile(@Part("UploadedBy") String userId, @Part("DocType") String docType, @Part("DocID") String docId,
                                     @Part("Remarks") String remarks, @Part("Latitude") String latitude, @Part("Longitude") String longitude,
                                     @Part("HeaderID") String headerId, @Part MultipartBody.Part file);

    /**
     * Uses the same UpdateSale2 path as updateSale2 with a subset of its parameters; products is
     * sent as PID and docid as DocIDs.
     */
    @GET("UpdateSale2")
    Call<UpdateSaleResponse> updateSale(@Query("UserName") String userName,@Query("ForDate") String forDate,@Query("Qty") String qty,
                                        @Query("PID") String products,@Query("SerialNo") String serialNo,
                                        @Query("CustomerName") String customerName,@Query("MobileNo") String mobileNo,
                                        @Query("Email") String email,@Query("ModeOfPayment") String modeOfPayment,
                                        @Query("Prices") String prices,@Query("DocIDs") String docid,@Query("IsNoSale") String isNoSale);
}
