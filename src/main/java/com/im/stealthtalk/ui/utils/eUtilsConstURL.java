/*
 * Holds the app's fixed web, asset, market and support addresses as string constants; several are
 * built by appending a path to the website base at class load.
 */
package com.im.stealthtalk.ui.utils;

public final class eUtilsConstURL
{
    /**
     * The base ends in a slash, so the derived constants below append paths without a leading
     * slash.
     */
    public static final  String URL_WEBSITE = "https://messenger.example/";
    public static final  String URL_SPLASH_ANIMATION     = "file:///android_asset/splash.html";
    public static final  String URL_CONNECTION_RESOLVE   = URL_WEBSITE + "node-api/network-check";
    public static final  String URL_CONTACT_US           = URL_WEBSITE + "contact-us";
    public static final  String URL_BILLING_INFO         = URL_WEBSITE + "subscriptions";

    public static final  String URL_BILLING_PAYMENT        = "https://account.messenger.example/site/login";
    public static final  String URL_BILLING_PAYMENT_STAGE  = "https://stage.messenger.example/subscription/site/login";
    public static final  String APP_UPDATE_MARKET_URL_SIMPLE = "market://details?id=com.app.stealthtalk";

    public static final  String APP_UPDATE_TEST_URL = "https://test.messenger.example/app";

    public static final  String SUPPORT_EMAIL = "support@messenger.example";

    /**
     * The private constructor means this is the only instance.
     */
    public static final eUtilsConstURL INSTANCE = new eUtilsConstURL();

    private eUtilsConstURL()
    {
    }
}
