/*
 * Builds a CategoryModel from the three values the home JSON supplies, with the description fixed
 * to null.
 */
package com.dorvarel.aanjana.aanjanainformation.models;

/**
 * A top category on the home grid: a category without a description.
 */
public class HomeCategoryModel extends CategoryModel {

    public HomeCategoryModel(String categoryId, String categoryName, String categoryImage) {
        super(categoryId, categoryName, categoryImage, null);
    }
}
