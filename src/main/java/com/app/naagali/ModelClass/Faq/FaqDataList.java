/*
 * Gson model of one FAQ entry. Both fields are set only by deserialization and are null when their
 * key is absent.
 */
package com.app.naagali.ModelClass.Faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of the FAQ page.
 */
public class FaqDataList {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
