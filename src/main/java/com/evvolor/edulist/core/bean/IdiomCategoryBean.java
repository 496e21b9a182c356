/*
 * Pairs a categoryTitle with a list of IdiomCategoryLeveBean entries. Setters return this, and
 * setList keeps the caller's list reference, so getList returns that same object, or null if it
 * was never set.
 */
package com.evvolor.edulist.core.bean;

import java.util.ArrayList;

public class IdiomCategoryBean {
    private String categoryTitle;
    private ArrayList<IdiomCategoryLeveBean> list;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public IdiomCategoryBean setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
        return this;
    }

    public ArrayList<IdiomCategoryLeveBean> getList() {
        return list;
    }

    public IdiomCategoryBean setList(ArrayList<IdiomCategoryLeveBean> list) {
        this.list = list;
        return this;
    }
}
