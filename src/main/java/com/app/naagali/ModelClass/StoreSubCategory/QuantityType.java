package com.app.naagali.ModelClass.StoreSubCategory;

import java.io.Serializable;

/**
 * A unit of quantity ("quantity_type"). No caller reads its members; the list only travels in an
 * Intent extra to the post forms, hence Serializable.
 */
public class QuantityType implements Serializable {
}
