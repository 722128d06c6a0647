package com.app.naagali.Interfaces;

/**
 * Given the whole category selection of the signup list, as comma-joined ids, on every change.
 */
public interface SignupCategoryInterface {
    void signUPCategoryMethod(String category_id);
}
