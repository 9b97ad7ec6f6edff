/*
 * Adds no members of its own and carries only what BaseResp3 defines.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

public class NoteBaseResp3 extends BaseResp3 {
}
