package com.obvetor.reslib.common.http;

import com.pellator.oklib.FHttp;

/**
 * The same client as {@link FHttp}, under the name HttpAPI_V6 uses.
 */
public class HttpUtil extends FHttp {
}
