/*
 * Holds the faqs array of a JSON reply, which Gson maps into a list of FaqDataList entries; the
 * list stays null if the key is absent.
 */
package com.app.naagali.ModelClass.Faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqDat{
	@SerializedName("faqs")
	@Expose
	private List<FaqDataList> faqs = null;

	public List<FaqDataList> getFaqs() {
		return faqs;
	}

	public void setFaqs(List<FaqDataList> faqs) {
		this.faqs = faqs;
	}
}
