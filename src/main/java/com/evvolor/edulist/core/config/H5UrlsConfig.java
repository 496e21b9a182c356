package com.evvolor.edulist.core.config;

/**
 * Web pages opened in the in-app browser.
 */
public class H5UrlsConfig {
    public static final String PRIVACY_URL = "https://www.idiom-app.example/privacy.html";
    public static final String USER_AGREEMENT_URL = "https://www.idiom-app.example/agreement.html";
}
