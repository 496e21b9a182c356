/*
 * Receives getOaid's answer: either the OAID or the error.
 */
package com.yd.saas.config.oaid;

public interface IGetter {

    void onOaidReceived(String result);

    void onOaidError(Exception e);
}
