/*
 * Holds one idiom entry: an int idiomId, the idiomName, idiomSource and idiomDesc strings, and a
 * subList of IdiomContentSubBean entries. Fields are declared in groups beside their accessors,
 * and every setter returns this so calls chain.
 */
package com.evvolor.edulist.core.bean;

import java.util.ArrayList;

public class IdiomContentBean {
    private String idiomSource;
    private String idiomName;

    public String getIdiomSource() {
        return idiomSource;
    }

    public IdiomContentBean setIdiomSource(String idiomSource) {
        this.idiomSource = idiomSource;
        return this;
    }

    public String getIdiomName() {
        return idiomName;
    }

    public IdiomContentBean setIdiomName(String idiomName) {
        this.idiomName = idiomName;
        return this;
    }

    private String idiomDesc;

    public String getIdiomDesc() {
        return idiomDesc;
    }

    public IdiomContentBean setIdiomDesc(String idiomDesc) {
        this.idiomDesc = idiomDesc;
        return this;
    }

    /**
     * Null until setSubList runs; the stored list is the caller's own, so edits to it show through
     * getSubList.
     */
    private ArrayList<IdiomContentSubBean> subList;

    public ArrayList<IdiomContentSubBean> getSubList() {
        return subList;
    }

    public IdiomContentBean setSubList(ArrayList<IdiomContentSubBean> subList) {
        this.subList = subList;
        return this;
    }

    /**
     * Reads 0 until set.
     */
    private int idiomId;

    public int getIdiomId() {
        return idiomId;
    }

    public IdiomContentBean setIdiomId(int idiomId) {
        this.idiomId = idiomId;
        return this;
    }
}
