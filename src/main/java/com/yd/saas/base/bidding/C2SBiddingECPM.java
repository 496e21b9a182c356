/*
 * Lets a bid ad object report its eCPM. extractEcpm reads that value, or returns 0 and logs the
 * object's class name.
 */
package com.yd.saas.base.bidding;

import com.yd.saas.config.utils.LogcatUtil;

public interface C2SBiddingECPM {

    int getEcpm();

    /**
     * 竞价广告判断，转为具体实例对象，并获取ECPM
     */
    static int extractEcpm(Object object) {
        // Example: a null object logs "Object is null" and returns 0, as does any object that does
        // not implement this interface.
        if (object instanceof C2SBiddingECPM) {
            return ((C2SBiddingECPM) object).getEcpm();
        } else {
            String objName;
            if (object == null) {
                objName = "Object is null";
            } else {
                objName = object.getClass().getSimpleName();
            }
            LogcatUtil.logTagged("YdSDK-C2SBiddingECPM", "C2S Bid Ad but ad Object is not C2SBiddingECPM, obj:" + objName);
        }
        return 0;
    }
}
