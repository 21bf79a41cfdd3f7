package com.cyrelor.hsb.passbook.data.targetvsa;

import java.io.Serializable;

/**
 * One target-versus-achievement row: this month's sales, the target and the achievement
 * percentage, which is "-" when there is no target.
 */
public class Datum implements Serializable {

	private String Sales;
	private String Target;
	private String Ach_perc;

	public String getSales() {
		return Sales;
	}

	public String getTarget() {
		return Target;
	}

	public String getAch_perc() {
		return Ach_perc;
	}
}
