package com.cyrelor.hsb.util;

/**
 * SP_NAME names the one preferences file every Preferences method reads and writes. HEADER_VIEW
 * and CHILD_VIEW must stay distinct.
 */
public class Constants {

    /**
     * The server address. The system property hsb.base_url points it elsewhere, such as at a
     * server on this machine.
     */
    public static final String BASE_URL = System.getProperty("hsb.base_url", "https://shop-service.example/ispmobile/");
    public static final String APP_VERSION = "1.0";
    public static final String SP_NAME = "harman_shop_boy_preference";
    public static final String DECIMAL_FORMAT_VALUE = "0.00";
    public static final int HEADER_VIEW = 1;
    public static final int CHILD_VIEW = 2;
    public static final String IS_LOGIN_KEY = "is_login_key";
    public static final String USER_NAME = "user_name";
    public static final String USER_PROFILE = "user_profile";
}
