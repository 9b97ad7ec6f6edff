/*
 * Numeric codes for package setup errors and for the update server's "response" field.
 */
package com.pellator.uplib.constants;

public interface ResultCode {
    int CPSetupErrorCodeMissingConfig = 101;
    int CPErrorCodePackageNotExist =1001;
    int CPErrorCodePackageInfoError =1002;
    int CPErrorCodePackagePathNotExist =1003;
    int CPErrorCodePackageFileNotExist =1004;
    int CPErrorCodePackageFileIndexError =1005;
    /**
     * RESULT_OK and RESULT_UNUPDATE are the only codes treated as success by UpdaterJsonCallback,
     * mapped to new version and no update.
     */
    int RESULT_OK =0;
    int RESULT_UNUPDATE =1;
    int RESULT_FORMAT_ERR =-1;
    /**
     * No description is registered for this code, so it reads as the unknown-error text.
     */
    int RESULT_PARSE =-91;
    int RESULT_UNKOWN =-999;
}
