package com.cyrelor.hsb.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one product's type name, name and two URL strings, with a getter and setter for each field
 * and a constructor that sets all four.
 */
public class ProductData implements Parcelable {

    private String ProductTypeName;
    private String ProductName;
    private String ProductURL;

    public String getProductURL2() {
        return ProductURL2;
    }

    public void setProductURL2(String productURL2) {
        ProductURL2 = productURL2;
    }

    /**
     * Both URLs are plain strings with no format check, and either may be null.
     */
    private String ProductURL2;

    public ProductData() {
    }

    /**
     * Arguments follow field order and end with productURL2; all four are Strings, so a swapped
     * pair compiles and stores values in the wrong fields.
     */
    public ProductData(String productTypeName, String productName, String productURL, String productURL2) {
        super();
        this.ProductTypeName = productTypeName;
        this.ProductName = productName;
        this.ProductURL = productURL;
        this.ProductURL2 = productURL2;
    }

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.ProductTypeName = productTypeName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getProductURL() {
        return ProductURL;
    }

    public void setProductURL(String productURL) {
        this.ProductURL = productURL;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only content flag Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
