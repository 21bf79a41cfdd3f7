/*
 * A plain mutable holder of 29 String fields. Each has a getter and a setter that read and write
 * it directly, except Points, which has only a setter. Setters store the reference as given, with
 * no validation, trimming or default, so a field that was never set reads back as null. Next to
 * the sale's own details it carries Code, IsSuccess and Message, which are set and read the same
 * way.
 */
package com.cyrelor.hsb.earn;

/**
 * One sale as EnterSaleFragment fills it; callUpdateSale2 sends each field as its own query
 * of UpdateSale2.
 */
public class UpdateSaleRequest2 {

    /**
     * Fields start with a capital letter and the setters take lower-case parameters, so each
     * setter can assign the bare field name without this.
     */
    private String UserName;
    private String AppVersion;
    /**
     * Barcode, SerialNo and Invoice are free text here; nothing links one to another or checks
     * their format.
     */
    private String Barcode;
    private String Cat1;
    private String Cat2;
    private String Cat3;
    private String City;
    /**
     * CreatedOn and ForDate are Strings, so the date format is whatever the caller writes; this
     * class does no parsing or ordering.
     */
    private String CreatedOn;
    private String CustomerName;
    private String DocIDs;
    private String Email;
    private String ForDate;
    /**
     * IsNoSale, IsUpdated and IsSuccess are flags stored as Strings rather than booleans. Any text
     * is accepted, so comparisons must be made by string value.
     */
    private String IsNoSale;
    private String IsUpdated;
    private String Location;
    private String MobileNo;
    private String ModeOfPayment;
    private String PID;
    /**
     * Prices, Points, Qty, TotalAmount and TotalQty hold numbers as text. Nothing here computes
     * TotalAmount or TotalQty from the other fields, so they keep whatever was set.
     */
    private String Prices;
    private String Points;
    private String ProductName;
    private String Qty;
    private String SerialNo;
    private String Invoice;
    private String TotalAmount;
    private String TotalQty;
    private String Code;
    private String IsSuccess;
    private String Message;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getCat1() {
        return Cat1;
    }

    public void setCat1(String cat1) {
        Cat1 = cat1;
    }

    public String getCat2() {
        return Cat2;
    }

    public void setCat2(String cat2) {
        Cat2 = cat2;
    }

    public String getCat3() {
        return Cat3;
    }

    public void setCat3(String cat3) {
        Cat3 = cat3;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getDocIDs() {
        return DocIDs;
    }

    public void setDocIDs(String docIDs) {
        DocIDs = docIDs;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getForDate() {
        return ForDate;
    }

    public void setForDate(String forDate) {
        ForDate = forDate;
    }

    public String getIsNoSale() {
        return IsNoSale;
    }

    public void setIsNoSale(String isNoSale) {
        IsNoSale = isNoSale;
    }

    public String getIsUpdated() {
        return IsUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        IsUpdated = isUpdated;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getModeOfPayment() {
        return ModeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        ModeOfPayment = modeOfPayment;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String pID) {
        PID = pID;
    }

    public String getPrices() {
        return Prices;
    }

    public void setPrices(String prices) {
        Prices = prices;
    }

    /**
     * Points can be written here, but this class offers no getter for it.
     */
    public void setPoints(String points) {
        Points = points;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getInvoice() {
        return Invoice;
    }

    public void setInvoice(String invoice) {
        Invoice = invoice;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    /**
     * Stores the text unchanged: setTotalAmount("1,499.00") keeps the comma, because no number is
     * parsed.
     */
    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTotalQty() {
        return TotalQty;
    }

    public void setTotalQty(String totalQty) {
        TotalQty = totalQty;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * As with every setter here, a null argument is stored and later returned as null by the
     * getter.
     */
    public void setMessage(String message) {
        Message = message;
    }
}
