package com.app.naagali.Interfaces;

/**
 * Told which category was tapped in the category grid (SelectCategoryAdapter).
 */
public interface CategoriesInterface {
    void selectedCategory(String id, String name);
}
