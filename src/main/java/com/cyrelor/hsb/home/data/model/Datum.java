/*
 * Groups a list of ProductData under one category name; it only holds values and is the element
 * type of the data list in GetProductMaterialsResponse.
 */
package com.cyrelor.hsb.home.data.model;

import java.util.List;

public class Datum {

    private String CategoryName;
    private List<ProductData> CategoryData = null;

    public Datum() {
    }

    public Datum(String categoryName, String displayName, List<ProductData> categoryData) {
        super();
        this.CategoryName = categoryName;

        // Stores the list reference given, so changes to it show through getCategoryData.
        this.CategoryData = categoryData;
    }

    public List<ProductData> getCategoryData() {
        return CategoryData;
    }

    public void setCategoryData(List<ProductData> categoryData) {
        this.CategoryData = categoryData;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

}
