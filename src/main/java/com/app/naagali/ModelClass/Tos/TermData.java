/*
 * Gson model of one cms page. Its content is null when the key is absent.
 */
package com.app.naagali.ModelClass.Tos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cms page.
 */
public class TermData {

    @SerializedName("content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }
}
