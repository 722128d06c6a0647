package com.app.naagali.ModelClass.CatgForms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One form field: its key (hint), its label (show) and its value. The adapters build one
 * themselves for the total price.
 */
public class Result {

    @SerializedName("hint")
    @Expose
    private String hint;
    @SerializedName("show")
    @Expose
    private String show;
    @SerializedName("value")
    @Expose
    private String value;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
