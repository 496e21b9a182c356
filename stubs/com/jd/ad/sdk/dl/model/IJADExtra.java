// Stand-in for com.jd.ad.sdk.dl.model.IJADExtra (JD ad SDK ad extras: the price).
package com.jd.ad.sdk.dl.model;

public interface IJADExtra {
    int getPrice();
}
