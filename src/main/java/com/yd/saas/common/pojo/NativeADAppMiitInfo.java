/*
 * Read-only view of a downloadable app's disclosure data: name, version, size in bytes,
 * permissions as both a URL and a map, description, privacy agreement and author.
 */
package com.yd.saas.common.pojo;

import java.util.Map;

public interface NativeADAppMiitInfo {

    /**
     * 应用名称
     *
     * @return
     */
    String getAppName();

    /**
     * 返回版本号
     *
     * @return
     */
    String getVersionName();

    /**
     *  返回包体积
     * @return
     */
    long getPackageSizeBytes();

    String getPermissionsUrl();

    Map<String, String> getPermissionsMap();

    /**
     * App应用介绍
     * @return
     */
    String getAppDesc();

    String getPrivacyAgreement();

    String getAuthorName();
}
