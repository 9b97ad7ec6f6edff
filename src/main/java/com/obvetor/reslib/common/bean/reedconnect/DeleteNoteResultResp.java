/*
 * Adds no fields; a delete-note reply is read through BaseResp3's result and resultDesc.
 */
package com.obvetor.reslib.common.bean.reedconnect;

public class DeleteNoteResultResp extends BaseResp3 {
}
