/*
 * Holds one category's id, name, image and description as strings, all set once in the
 * constructor; getters expose the first three.
 */
package com.dorvarel.aanjana.aanjanainformation.models;

public class CategoryModel {
    String categoryId;
    String categoryName;
    String categoryImage;
    String categoryDescription;

    /**
     * Values are stored exactly as given, with no checks, so null is accepted for any of them;
     * HomeCategoryModel passes null for the description.
     */
    public CategoryModel(String categoryId, String categoryName, String categoryImage, String categoryDescription) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryDescription = categoryDescription;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
