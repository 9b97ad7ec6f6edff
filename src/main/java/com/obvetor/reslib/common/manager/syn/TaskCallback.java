/*
 * Outcomes a LeadsTask reports; LeadsSynManager's handler treats each one as the task finishing.
 */
package com.obvetor.reslib.common.manager.syn;

public interface TaskCallback {
         void onUpdateSuccess(LeadsTask task);

         void onUploadSuccess(LeadsTask task);

         void onUpdateFail(LeadsTask task);

         void onUploadFail(LeadsTask task);
}
