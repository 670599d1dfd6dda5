/*
 * Result codes passed to the callbacks; SUCCESS is zero, each failure distinct.
 */
package com.selnovel.framework;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int INIT_FAILED = 1;
    public static final int LOGIN_FAILED = 2;
    public static final int LOGOUT_FAILED = 3;
    public static final int SHOW_LOGO_FAILED = 4;
}
