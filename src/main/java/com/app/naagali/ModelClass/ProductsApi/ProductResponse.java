package com.app.naagali.ModelClass.ProductsApi;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "response" object of fertilizer_company_product.
 */
public class ProductResponse extends Envelope {

    /**
     * Gson gives an ArrayList, so callers may add to it.
     */
    @SerializedName("products")
    @Expose
    private List<String> products;

    public List<String> getProducts() {
        return products;
    }
}
