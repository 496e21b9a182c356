/*
 * Describes one idiom by an int idiomId plus pinyin, name and desc strings, with setters that
 * return this for chaining.
 */
package com.evvolor.edulist.core.bean;

public class IdiomDescBean {
    private int idiomId;
    private String pinyin;

    public int getIdiomId() {
        return idiomId;
    }

    public IdiomDescBean setIdiomId(int idiomId) {
        this.idiomId = idiomId;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public IdiomDescBean setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    /**
     * name and desc are declared further down beside their accessors, but they are ordinary fields
     * of the same object and read null until set.
     */
    private String name;

    public String getName() {
        return name;
    }

    public IdiomDescBean setName(String name) {
        this.name = name;
        return this;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    public IdiomDescBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}
