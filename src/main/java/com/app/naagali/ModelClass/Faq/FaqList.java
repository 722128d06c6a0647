/*
 * Gson model of the faq reply: the envelope plus the "faq_data" object, read as FaqDat.
 */
package com.app.naagali.ModelClass.Faq;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of faq.
 */
public class FaqList extends Envelope {

    @SerializedName("faq_data")
    @Expose
    private FaqDat faqData;

    public FaqDat getFaqData() {
        return faqData;
    }
}
