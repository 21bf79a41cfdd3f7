/*
 * Holds a logged-in user's profile as a Serializable bean of strings and integers covering store,
 * contact, email, assignment and categorization details. Fields are filled either all at once
 * through the 27-argument constructor or one by one through setters, and each field has a plain
 * getter. The no-argument constructor lets a serializer create an empty instance and fill it
 * afterwards. The notification screen reads Pmobile1 from the saved instance to identify the user
 * in its request.
 */
package com.cyrelor.hsb.otp.data;

import java.io.Serializable;

public class LoginUser implements Serializable {
  /**
   * Fixed version id for Java serialization; changing it makes previously serialized instances
   * fail to deserialize with an InvalidClassException.
   */
  private static final long serialVersionUID = -3738179604097206212l;
  /**
   * Filled from the constructor's loginTo parameter, so the parameter and field names do not
   * match.
   */
  private String ISPName;

  private String CurrentStore;

  private String CurrentAMName;

  private String CurrentAMMobile;

  /**
   * Filled from the constructor parameter named storeLocation.
   */
  private String CurrentStoreLocation;

  /**
   * Boxed like StoreID and PositionID, so a missing value can stay null instead of defaulting to
   * zero.
   */
  private Integer PID;

  private String CurrentStoreTargets;

  private String Region;

  private String States;

  private String City;

  /**
   * Sent by the notification screen as the user identifier for the seen-notification request, so
   * it must be set before that screen opens.
   */
  private String Pmobile1;

  private String Pmobile2;

  private String AMmobile2;

  private String JoinedFrom;

  private String AMEmailID;

  private String PEmailID;

  private String Brand;

  private Integer StoreID;

  private Integer PositionID;

  private String UserID;

  private String EmployeeCode;

  /**
   * Kept as a separate string from AssignedOnS; nothing here converts or keeps the two in step.
   */
  private String AssignedOn;

  private String CounterCode;

  private String AssignedOnS;

  private String path;

  private String Weeklyoff;

  private String Categorization;
  /**
   * No args constructor for use in serialization
   *
   */
  public LoginUser() {
  }

  /**
   * Assigns each of the 27 arguments to one field, in declaration order. The parameters are
   * positional and mostly strings, so the compiler cannot catch a swapped pair; for example, the
   * 11th argument becomes Pmobile1 and the 13th becomes AMmobile2.
   */
  public LoginUser(String loginTo, String currentStore, String currentAMName, String currentAMMobile, String storeLocation, Integer pID, String currentStoreTargets, String rEGION, String statess, String city, String pmobile1, String pmobile2, String amMobile2, String joinedFrom, String amEmailID, String pEmailID, String brand, Integer storeID, Integer positionID, String userID, String employeeCode, String assignedon, String counterCode, String assignedonS, String path, String weeklyoff, String categorization) {
    super();
    this.ISPName = loginTo;
    this.CurrentStore = currentStore;
    this.CurrentAMName = currentAMName;
    this.CurrentAMMobile = currentAMMobile;
    this.CurrentStoreLocation = storeLocation;
    this.PID = pID;
    this.CurrentStoreTargets = currentStoreTargets;
    // Region comes from the parameter rEGION and States from statess, so these names differ from
    // their fields.
    this.Region = rEGION;
    this.States = statess;
    this.City = city;
    this.Pmobile1 = pmobile1;
    this.Pmobile2 = pmobile2;
    this.AMmobile2 = amMobile2;
    this.JoinedFrom = joinedFrom;
    this.AMEmailID = amEmailID;
    this.PEmailID = pEmailID;
    this.Brand = brand;
    this.StoreID = storeID;
    this.PositionID = positionID;
    this.UserID = userID;
    this.EmployeeCode = employeeCode;
    this.AssignedOn = assignedon;
    this.CounterCode = counterCode;
    this.AssignedOnS = assignedonS;
    this.path = path;
    this.Weeklyoff = weeklyoff;
    this.Categorization = categorization;
  }

  public String getISPName() {
    return ISPName;
  }

  public void setISPName(String ispName) {
    this.ISPName = ispName;
  }

  public String getCurrentStore() {
    return CurrentStore;
  }

  public void setCurrentStore(String currentStore) {
    this.CurrentStore = currentStore;
  }

  public String getCurrentAMName() {
    return CurrentAMName;
  }

  public void setCurrentAMName(String currentAMName) {
    this.CurrentAMName = currentAMName;
  }

  public String getCurrentAMMobile() {
    return CurrentAMMobile;
  }

  public void setCurrentAMMobile(String currentAMMobile) {
    this.CurrentAMMobile = currentAMMobile;
  }

  public String getCurrentStoreLocation() {
    return CurrentStoreLocation;
  }

  public void setCurrentStoreLocation(String storeLocation) {
    this.CurrentStoreLocation = storeLocation;
  }

  public String getCategorization() {
    return Categorization;
  }

  public void setCategorization(String categorization) {
    this.Categorization = categorization;
  }

  public Integer getPID() {
    return PID;
  }

  public void setPID(Integer pID) {
    this.PID = pID;
  }

  public String getCurrentStoreTargets() {
    return CurrentStoreTargets;
  }

  public void setCurrentStoreTargets(String currentStoreTargets) {
    this.CurrentStoreTargets = currentStoreTargets;
  }

  public String getRegion() {
    return Region;
  }

  /**
   * Accepts the same oddly named parameter as the constructor and writes it to Region.
   */
  public void setRegion(String rEGION) {
    this.Region = rEGION;
  }

  public String getStates() {
    return States;
  }

  public void setStates(String statess) {
    this.States = statess;
  }

  public String getCity() {
    return City;
  }

  public void setCity(String city) {
    this.City = city;
  }

  public String getPmobile1() {
    return Pmobile1;
  }

  public void setPmobile1(String pmobile1) {
    this.Pmobile1 = pmobile1;
  }

  public String getPmobile2() {
    return Pmobile2;
  }

  public void setPmobile2(String pmobile2) {
    this.Pmobile2 = pmobile2;
  }

  public String getAMmobile2() {
    return AMmobile2;
  }

  public void setAMmobile2(String amMobile2) {
    this.AMmobile2 = amMobile2;
  }

  public String getJoinedFrom() {
    return JoinedFrom;
  }

  public void setJoinedFrom(String joinedFrom) {
    this.JoinedFrom = joinedFrom;
  }

  public String getAMEmailID() {
    return AMEmailID;
  }

  public void setAMEmailID(String amEmailID) {
    this.AMEmailID = amEmailID;
  }

  public String getPEmailID() {
    return PEmailID;
  }

  public void setPEmailID(String pEmailID) {
    this.PEmailID = pEmailID;
  }

  public String getBrand() {
    return Brand;
  }

  public void setBrand(String brand) {
    this.Brand = brand;
  }

  public Integer getStoreID() {
    return StoreID;
  }

  public void setStoreID(Integer storeID) {
    this.StoreID = storeID;
  }

  public Integer getPositionID() {
    return PositionID;
  }

  public void setPositionID(Integer positionID) {
    this.PositionID = positionID;
  }

  public String getUserID() {
    return UserID;
  }

  public void setUserID(String userID) {
    this.UserID = userID;
  }

  public String getEmployeeCode() {
    return EmployeeCode;
  }

  public void setEmployeeCode(String employeeCode) {
    this.EmployeeCode = employeeCode;
  }

  public String getAssignedOn() {
    return AssignedOn;
  }

  public void setAssignedOn(String assignedon) {
    this.AssignedOn = assignedon;
  }

  public String getCounterCode() {
    return CounterCode;
  }

  public void setCounterCode(String counterCode) {
    this.CounterCode = counterCode;
  }

  public String getAssignedOnS() {
    return AssignedOnS;
  }

  public void setAssignedOnS(String assignedonS) {
    this.AssignedOnS = assignedonS;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getWeeklyoff() {
    return Weeklyoff;
  }

  public void setWeeklyoff(String weeklyoff) {
    this.Weeklyoff = weeklyoff;
  }

  /**
   * Returns the serialization version id; being static, it is the same for every instance.
   */
  public static long getSerialVersionUID() {
    return serialVersionUID;
  }


}
