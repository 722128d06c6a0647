/*
 * Wraps a JSON reply whose single response object Gson maps into a LastProductResponse, so
 * getLastProductResponse returns null when that key is absent from the reply.
 */
package com.app.naagali.ModelClass.LastCategoryProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastCategoryProducts {
    @SerializedName("response")
    @Expose
    private LastProductResponse lastProductResponse;

    public LastProductResponse getLastProductResponse() {
        return lastProductResponse;
    }

    public void setLastProductResponse(LastProductResponse lastProductResponse) {
        this.lastProductResponse = lastProductResponse;
    }
}
