/*
 * Mutable pair of an integer index and an AdPlace. create is a static shorthand for the
 * constructor, and both values can be replaced later through setters.
 */
package com.yd.saas.common.saas.bean;

public class PreAdPlace {
    private int index;
    private AdPlace adPlace;

    public PreAdPlace(int index, AdPlace adPlace) {
        this.index = index;
        this.adPlace = adPlace;
    }

    public static PreAdPlace create(int index, AdPlace adPlace) {
        return new PreAdPlace(index, adPlace);
    }

    public AdPlace getAdPlace() {
        return adPlace;
    }

    public int getIndex() {
        return index;
    }

    public void setAdPlace(AdPlace adPlace) {
        this.adPlace = adPlace;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
