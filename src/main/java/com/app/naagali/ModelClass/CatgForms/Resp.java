package com.app.naagali.ModelClass.CatgForms;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "response" object of category_form_list: the form fields of a sub-category and the
 * "need by" choices. Lists are null when their key is absent.
 */
public class Resp extends Envelope {

    /**
     * Item 1's value is the "/"-separated list of units.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result;
    @SerializedName("need_type")
    @Expose
    private List<NeedType> needType;

    public List<Result> getResult() {
        return result;
    }

    public List<NeedType> getNeedType() {
        return needType;
    }
}
