/*
 * Adds no fields or methods and only gives BaseResp3 its own type.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

public class SendCodeResp extends BaseResp3 {
}
