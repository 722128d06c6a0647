/*
 * Holds a parsed server reply whose JSON carries an httpCode, a status flag, a Message and an
 * inbox_conversation array. Gson maps each of these onto a field by its @SerializedName key, and
 * plain getters read them back.
 */
package com.app.naagali.ModelClass.AllInboxConv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllInboxReviews {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The JSON key is capitalised as Message while the field is lowercase, so the annotation
     * decides the match, not the field name.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("inbox_conversation")
    @Expose
    private List<AllInboxConver> inboxConversation = null;

    public Integer getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(Integer httpCode) {
        this.httpCode = httpCode;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<AllInboxConver> getInboxConversation() {
        return inboxConversation;
    }

    public void setInboxConversation(List<AllInboxConver> inboxConversation) {
        this.inboxConversation = inboxConversation;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
