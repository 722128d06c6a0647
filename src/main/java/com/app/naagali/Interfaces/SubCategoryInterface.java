package com.app.naagali.Interfaces;

/**
 * Told which tile of a sub-category, plant-problem or company grid is selected. flag is 1 when the
 * selection came from a long press that asks for deletion, else 0.
 */
public interface SubCategoryInterface {
    void subCategoryInterface(String id, String name, int position, int flag);
}
