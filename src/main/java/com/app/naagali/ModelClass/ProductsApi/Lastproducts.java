/*
 * Gson model for a JSON object whose "response" key is read into a ProductResponse; the getter
 * returns null when that key is missing.
 */
package com.app.naagali.ModelClass.ProductsApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lastproducts {

    @SerializedName("response")
    @Expose
    private ProductResponse productResponse;

    public ProductResponse getProductResponse() {
        return productResponse;
    }

    public void setProductResponse(ProductResponse productResponse) {
        this.productResponse = productResponse;
    }
}
