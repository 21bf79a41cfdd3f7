package com.cyrelor.hsb.passbook.data.salebtwdata;

import java.io.Serializable;

/**
 * Serializable row of the sales-between-dates list. Field names are kept exactly as declared,
 * including the zero in MobileN0, so renaming one changes any name-based serialized form.
 */
public class Datum implements Serializable {

	private String CustomerName;
	private String MobileN0;
	private String Email;
	private String Date;
	private String SKU;
	private Integer Qty;
	private String Status;
	private String InvoiceNo;
	private String Time;
	/**
	 * Points, Value and IncentivePoints are boxed Doubles, and Qty is a boxed Integer, so each may
	 * be null. Unboxing one without a check throws.
	 */
	private Double Points;
	private Double Value;
	private Double IncentivePoints;

	/**
	 * A fixed serialVersionUID keeps instances serialized by one build readable by another. Change
	 * it only when the field layout becomes incompatible.
	 */
	private final static long serialVersionUID = 1138510637465763897L;

	public Datum() {
	}

	public Double getIncentivePoints() {
		return IncentivePoints;
	}

	public void setIncentivePoints(Double incentivePoints) {
		IncentivePoints = incentivePoints;
	}


	/**
	 * Parameters follow field declaration order, with incentivePoints last even though its
	 * accessors sit at the top of the class.
	 */
	public Datum(String CustomerName, String MobileN0, String Email, String Date, String SKU, Integer Qty, String Status, String InvoiceNo, String Time, Double Points, Double Value, Double incentivePoints) {

	this.CustomerName = CustomerName;
	this.MobileN0 = MobileN0;
	this.Email = Email;
	this.Date = Date;
	this.SKU = SKU;
	this.Qty = Qty;
	this.Status = Status;
	this.InvoiceNo = InvoiceNo;
	this.Time = Time;
	this.Points = Points;
	this.Value = Value;
		IncentivePoints = incentivePoints;
	}

	/**
	 * @return The CustomerName
	 */
	public String getCustomerName() {
		return CustomerName;
	}

	/**
	 * @param CustomerName The CustomerName
	 */
	public void setCustomerName(String CustomerName) {
		this.CustomerName = CustomerName;
	}

	/**
	 * @return The MobileN0
	 */
	public String getMobileN0() {
		return MobileN0;
	}

	/**
	 * @param MobileN0 The MobileN0
	 */
	public void setMobileN0(String MobileN0) {
		this.MobileN0 = MobileN0;
	}

	/**
	 * @return The Email
	 */
	public String getEmail() {
		return Email;
	}

	/**
	 * @param Email The Email
	 */
	public void setEmail(String Email) {
		this.Email = Email;
	}

	/**
	 * @return The Date
	 */
	public String getDate() {
		return Date;
	}

	/**
	 * @param Date The Date
	 */
	public void setDate(String Date) {
		this.Date = Date;
	}

	/**
	 * @return The SKU
	 */
	public String getSKU() {
		return SKU;
	}

	/**
	 * @param SKU The SKU
	 */
	public void setSKU(String SKU) {
		this.SKU = SKU;
	}

	/**
	 * @return The Qty
	 */
	public Integer getQty() {
		return Qty;
	}

	/**
	 * @param Qty The Qty
	 */
	public void setQty(Integer Qty) {
		this.Qty = Qty;
	}

	/**
	 * @return The Status
	 */
	public String getStatus() {
		return Status;
	}

	/**
	 * @param Status The Status
	 */
	public void setStatus(String Status) {
		this.Status = Status;
	}

	/**
	 * @return The InvoiceNo
	 */
	public String getInvoiceNo() {
		return InvoiceNo;
	}

	/**
	 * @param InvoiceNo The InvoiceNo
	 */
	public void setInvoiceNo(String InvoiceNo) {
		this.InvoiceNo = InvoiceNo;
	}

	/**
	 * @return The Time
	 */
	public String getTime() {
		return Time;
	}

	/**
	 * @param Time The Time
	 */
	public void setTime(String Time) {
		this.Time = Time;
	}

	/**
	 * @return The Points
	 */
	public Double getPoints() {
		return Points;
	}

	/**
	 * @param Points The Points
	 */
	public void setPoints(Double Points) {
		this.Points = Points;
	}

	/**
	 * @return The Value
	 */
	public Double getValue() {
		return Value;
	}

	/**
	 * @param Value The Value
	 */
	public void setValue(Double Value) {
		this.Value = Value;
	}


}
