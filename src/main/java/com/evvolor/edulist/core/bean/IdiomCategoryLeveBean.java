package com.evvolor.edulist.core.bean;

/**
 * One third-level idiom category. The setters return nothing, so Kotlin can assign the properties.
 */
public class IdiomCategoryLeveBean {
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
