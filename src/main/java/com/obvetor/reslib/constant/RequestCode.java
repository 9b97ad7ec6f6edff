/*
 * Request codes shared across modules. The names can match ResultCode's, for example LEAD_REFRESH
 * is 0x10 here and 0x20 there, because the two kinds of code are compared separately.
 */
package com.obvetor.reslib.constant;

/**
 * startActivityForResult request codes shared by the modules; distinct from the screens' own
 * codes (1, 2, 0x68...).
 */
public class RequestCode {
    public static final int LEAD_REFRESH = 0x10;
    public static final int OPEN_CAMERA = 0x11;
    public static final int REQUEST_OK = 0x12;
    public static final int SCAN = 0x13;
}
