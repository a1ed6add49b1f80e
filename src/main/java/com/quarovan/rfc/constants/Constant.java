/*
 * Holds the API base address passed to the service generator and shared string keys for user and
 * record values.
 */
package com.quarovan.rfc.constants;

public class Constant {
    public static final String BASE_DEV_API = "https://api.planner.example:443/RFC/";
    public static final String TOKEN = "token";
    public static final String MOBILE = "mobile";
    public static final String USERNAME = "username";
    public static final String USERID = "id";
    public static final String RECORD_NAME = "record_name";

}
