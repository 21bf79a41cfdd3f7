package com.cyrelor.hsb.passbook.data.salebtwdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response envelope. status is a Boolean flag while Success is a String, and either may be null.
 */
public class GetSalesBtwDateResponse implements Serializable {

	private String type;
	private Boolean status;
	private String FileUrl;
	private String errormsg;
	private String AppVersion;
	/**
	 * data starts as an empty list, so a default-constructed instance returns an empty list rather
	 * than null. The constructor and setData replace it with whatever is passed, null included.
	 */
	private List<Datum> data = new ArrayList<Datum>();
	private String Edata;
	private String Success;

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds while the field
	 * layout is unchanged.
	 */
	private final static long serialVersionUID = -2925094609054009695L;

	public GetSalesBtwDateResponse() {
	}

	public GetSalesBtwDateResponse(String type, Boolean status, String fileUrl, String errormsg, String appVersion, List<Datum> data, String edata, String success) {

	this.type = type;
	this.status = status;
	FileUrl = fileUrl;
	this.errormsg = errormsg;
	AppVersion = appVersion;
	this.data = data;
	Edata = edata;
	Success = success;
	}

	/**
	 * @return The type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type The type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return The status
	 */
	public Boolean getStatus() {
		return status;
	}

	/**
	 * @param status The status
	 */
	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * @return The FileUrl
	 */
	public String getFileUrl() {
		return FileUrl;
	}

	/**
	 * @param FileUrl The FileUrl
	 */
	public void setFileUrl(String FileUrl) {
		this.FileUrl = FileUrl;
	}

	/**
	 * @return The errormsg
	 */
	public String getErrormsg() {
		return errormsg;
	}

	/**
	 * @param errormsg The errormsg
	 */
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	/**
	 * @return The AppVersion
	 */
	public String getAppVersion() {
		return AppVersion;
	}

	/**
	 * @param AppVersion The AppVersion
	 */
	public void setAppVersion(String AppVersion) {
		this.AppVersion = AppVersion;
	}

	/**
	 * @return The data
	 */
	public List<Datum> getData() {
		return data;
	}

	/**
	 * @param data The data
	 */
	public void setData(List<Datum> data) {
		this.data = data;
	}

	/**
	 * @return The Edata
	 */
	public String getEdata() {
		return Edata;
	}

	/**
	 * @param Edata The Edata
	 */
	public void setEdata(String Edata) {
		this.Edata = Edata;
	}

	/**
	 * @return The Success
	 */
	public String getSuccess() {
		return Success;
	}

	/**
	 * @param Success The Success
	 */
	public void setSuccess(String Success) {
		this.Success = Success;
	}

}
