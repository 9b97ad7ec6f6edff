package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

/**
 * The reply to follow or unfollow a user; only its result is read.
 */
public class FollowResultResp extends BaseResp3 {
}
