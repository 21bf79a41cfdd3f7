package com.cyrelor.hsb.passbook.data.salebtwdata.targetvsa;

import com.cyrelor.hsb.passbook.data.targetvsa.Datum;

import java.io.Serializable;
import java.util.List;

/**
 * Same envelope shape as GetSalesBtwDateResponse. Its list holds the Datum from the targetvsa
 * package, not the sales Datum.
 */
public class TargetVSAchievementResponse implements Serializable {

	private String type;
	private Boolean status;
	private String FileUrl;
	private String errormsg;
	private String AppVersion;
	/**
	 * data defaults to null here, unlike the sales response, so callers must null-check getData()
	 * on default-constructed or partially filled instances.
	 */
	private List<Datum> data = null;
	private String Edata;
	private String Success;

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds while the field
	 * layout is unchanged.
	 */
	private final static long serialVersionUID = -1363102595600968430L;

	public TargetVSAchievementResponse() {
	}

	public TargetVSAchievementResponse(String type, Boolean status, String fileUrl, String errormsg, String appVersion, List<Datum> data, String edata, String success) {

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
