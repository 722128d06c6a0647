/*
 * Wraps a JSON reply whose response object Gson maps into a Companyresponse, reached through
 * getCompanyresponse and null when that key is absent.
 */
package com.app.naagali.ModelClass.LastCompnies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastCatogryCompanies{
	@SerializedName("response")
	@Expose
	private Companyresponse companyresponse;

	public Companyresponse getCompanyresponse() {
		return companyresponse;
	}

	public void setCompanyresponse(Companyresponse companyresponse) {
		this.companyresponse = companyresponse;
	}
}
