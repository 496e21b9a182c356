/*
 * Builds log tags from a fixed "YdSDK" prefix and holds the SDK's shared constants: its version
 * name, numbered report types and the endpoint addresses used for server and tracking calls. Tags
 * are joined with hyphens: an optional middle part comes first, then the class's simple name. When
 * the class or object is null, a fixed fallback text takes the name's place. The nested API class
 * offers endpoints in two ways: string constants built once from the built-in base addresses, and
 * serverUrl/trackerUrl, which let a system property replace the base at call time.
 */
package com.yd.saas.common.util;

import android.text.TextUtils;

import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.utils.LogcatUtil;

public class CommConstant {
    private static final String TAG = "YdSDK";

    public static String classTag(Class<?> clazz) {
        return buildTag(null, clazz);
    }

    /**
     * Example: tag "Ad" with class Foo gives "YdSDK-Ad-Foo"; a null or empty tag drops the middle
     * part, giving "YdSDK-Foo"; a null class gives "YdSDK-getClassTag is NULL" in place of the
     * name.
     */
    public static String buildTag(String tag, Class<?> clazz) {
        StringBuilder sb = new StringBuilder(TAG);
        if (!TextUtils.isEmpty(tag)) {
            sb.append("-");
            sb.append(tag);
        }
        sb.append("-").append(Optional.ofNullable(clazz).map(Class::getSimpleName)
                .orElseGet(()-> "getClassTag is NULL"));
        return sb.toString();
    }

    /**
     * A null object is logged under the bare prefix and gets the fixed tag "YdSDK-NULL-Obj"
     * instead of a class name.
     */
    public static String objectTag(Object obj) {
        if (obj == null) {
            LogcatUtil.logTagged(TAG,"getObjTag is NULL");
            return TAG + "-NULL-Obj";
        }
        return classTag(obj.getClass());
    }

    /**
     * Follows buildTag, so suffix sits between the prefix and the class name: suffix "x" with a
     * Foo gives "YdSDK-x-Foo", and with a null obj gives "YdSDK-x-NULL-Obj".
     */
    public static String objectTagWithSuffix(String suffix, Object obj) {
        if (obj == null) {
            LogcatUtil.logTagged(TAG,"getObjTag is NULL");
            StringBuilder sb = new StringBuilder(TAG);
            if (!TextUtils.isEmpty(suffix)){
                sb.append("-");
                sb.append(suffix);
            }
            sb.append("-NULL-Obj");
            return sb.toString();
        }
        return buildTag(suffix, obj.getClass());
    }


    public static class SdkVersion {
        public static final String KEY_NAME = "sdkVersion";
        public static final String VERSION_NAME = "2.7.2";
    }

    /**
     * The names only spell out each value from 0 to 10; they carry no further meaning in this
     * class.
     */
    public static class ReportType {
        public static final int TYPE_ZERO = 0;
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        public static final int TYPE_FIVE = 5;
        public static final int TYPE_SIX = 6;
        public static final int TYPE_SEVEN = 7;
        public static final int TYPE_EIGHT = 8;
        public static final int TYPE_NINE = 9;
        public static final int TYPE_TEN = 10;
    }

    public static class API {
        public static final String API_VERSION = "4.4";

        private static final String SERVER_BASE_URL = "http://api.sdk-host.example:8080/";
        private static final String TRACKER_BASE_URL = "http://log.sdk-host.example/";
        /**
         * 服务地址设置：系统属性 yd.saas.host（如 "http://127.0.0.1:8080/"）指向另一台服务器，每次请求时读取。
         */
        public static final String HOST_PROPERTY = "yd.saas.host";

        public static String serverUrl(String path) {
            return System.getProperty(HOST_PROPERTY, SERVER_BASE_URL) + path;
        }

        /**
         * Reads the same property as serverUrl, so once it is set, server and tracker paths both
         * resolve against that one host.
         */
        public static String trackerUrl(String path) {
            return System.getProperty(HOST_PROPERTY, TRACKER_BASE_URL) + path;
        }

        /**
         * The constants from here on are computed once, at class load, from the built-in bases and
         * never consult HOST_PROPERTY; only serverUrl and trackerUrl do.
         */
        public static final String SERVER_CONFIG_URL = SERVER_BASE_URL + "server/config";

        public static final String ADV_REQUEST_URL = TRACKER_BASE_URL + "log/adv_request";
        public static final String TRIGGER_IMPRESS_URL = TRACKER_BASE_URL + "log/trigger_impress";
        public static final String IMPRESS_URL = TRACKER_BASE_URL + "log/impress";//展现
        public static final String CLICK_URL = TRACKER_BASE_URL + "log/click";//点击
        public static final String ADV_RESPONSE_URL = TRACKER_BASE_URL + "log/adv_response";

        public static final String INITIALIZATION_URL = TRACKER_BASE_URL + "log/initialization";

        public static final String TRAFFIC_REQUEST_URL = TRACKER_BASE_URL + "log/traffic_request";
        public static final String TRAFFIC_RESPONSE_URL = TRACKER_BASE_URL + "log/traffic_response";
        public static final String ERROR_RESPONSE_URL = TRACKER_BASE_URL + "log/error_response";
        public static final String ERROR_RESPONSE2_URL = TRACKER_BASE_URL + "log/error_response2";

        public static final String BID_URL = SERVER_BASE_URL + "ad/bid";

        public static final String API_BIDDING_URL = SERVER_BASE_URL + "ad/api_bidding";
        public static final String BID_RESPONSE_URL = TRACKER_BASE_URL + "log/bid_response";
        public static final String SERVER_BIDDING_URL = SERVER_BASE_URL + "api/server_bidding";
        public static final String S2S_BIDDING_NOTICE_URL = TRACKER_BASE_URL + "log/s2s_bidding_notice";
        public static final String CRASH_LOG_URL = TRACKER_BASE_URL + "log/crash_log"; //crash log
        public static final String SERVER_VERIFY_URL = SERVER_BASE_URL + "server/serverVerify";

        public static final String S2S_BIDDING_NOTICE2_URL = TRACKER_BASE_URL + "log/s2s_bidding_notice2";
    }


}
