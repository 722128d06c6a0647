/*
 * Wraps a JSON reply whose response object Gson maps into a LogoutAPiresponse, returned by
 * getResponse and null if that key is absent.
 */
package com.app.naagali.ModelClass.LogoutApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Logout{
	@SerializedName("response")
	@Expose
	private LogoutAPiresponse response;

	public LogoutAPiresponse getResponse() {
		return response;
	}

	public void setResponse(LogoutAPiresponse response) {
		this.response = response;
	}
}
