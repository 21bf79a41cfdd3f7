/*
 * There are no setters and no constructor, so every getter returns null unless the fields are
 * filled by something other than this class's own code, such as reflection.
 */
package com.cyrelor.hsb.earn;

/**
 * The fields of the short UpdateSale call, read back by EnterSaleFragment.callUpdateSale.
 */
public class UpdateSaleRequest {

    /**
     * Every field is held as a String, including the quantity, the prices and the IsNoSale flag.
     * Nothing here parses or range-checks them, and callers get back exactly the text that was
     * stored.
     */
    private String UserName;
    private String ForDate;
    private String Qty;
    private String PID;
    private String SerialNo;
    private String CustomerName;
    private String MobileNo;
    private String Email;
    private String ModeOfPayment;
    private String Prices;
    private String DocIDs;
    private String IsNoSale;

    public String getUserName() {
        return UserName;
    }

    public String getForDate() {
        return ForDate;
    }

    public String getQty() {
        return Qty;
    }

    public String getPID() {
        return PID;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public String getModeOfPayment() {
        return ModeOfPayment;
    }

    public String getPrices() {
        return Prices;
    }

    public String getDocIDs() {
        return DocIDs;
    }

    public String getIsNoSale() {
        return IsNoSale;
    }
}
