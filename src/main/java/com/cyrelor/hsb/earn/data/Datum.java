/*
 * Holds one record of string attributes plus an integer ID and a blocked flag, with a getter and
 * setter for each field and no logic of its own. Every field has a reference type, so any of them
 * may be null, and the no-argument constructor leaves all of them null. The full constructor sets
 * all eleven in one call. SaleProductsResponse carries these records as its data list.
 */
package com.cyrelor.hsb.earn.data;

public class Datum {

    private Integer PID;
    private String Code;
    private String ParentID;
    private String Name;
    private String Cat1;
    private String Cat2;
    private String Cat3;
    private String Cat4;
    private String MOP;
    /**
     * Boxed Boolean, so getBlocked can return null, and code that unboxes it into a boolean must
     * check for null first.
     */
    private Boolean IsBlocked;

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    /**
     * Points is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String Points;


    public Datum() {
    }

    /**
     * Arguments map to fields in declaration order, ending with points; most are Strings, so two
     * swapped neighbours still compile and silently land in the wrong fields.
     */
    public Datum(Integer pID, String code, String parentID, String name, String cat1, String cat2, String cat3, String cat4, String mOP, Boolean isBlocked, String points) {
        super();
        this.PID = pID;
        this.Code = code;
        this.ParentID = parentID;
        this.Name = name;
        this.Cat1 = cat1;
        this.Cat2 = cat2;
        this.Cat3 = cat3;
        this.Cat4 = cat4;
        this.MOP = mOP;
        this.IsBlocked = isBlocked;
        this.Points = points;
    }

    public Integer getPID() {
        return PID;
    }

    public void setPID(Integer PID) {
        this.PID = PID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        this.ParentID = parentID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getCat1() {
        return Cat1;
    }

    public void setCat1(String cat1) {
        this.Cat1 = cat1;
    }

    public String getCat2() {
        return Cat2;
    }

    public void setCat2(String cat2) {
        this.Cat2 = cat2;
    }

    public String getCat3() {
        return Cat3;
    }

    public void setCat3(String cat3) {
        this.Cat3 = cat3;
    }

    public String getCat4() {
        return Cat4;
    }

    public void setCat4(String cat4) {
        this.Cat4 = cat4;
    }

    public String getMOP() {
        return MOP;
    }

    public void setMOP(String mOP) {
        this.MOP = mOP;
    }

    public Boolean getBlocked() {
        return IsBlocked;
    }

    public void setBlocked(Boolean blocked) {
        this.IsBlocked = blocked;
    }

}
