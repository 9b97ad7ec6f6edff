package com.pellator.uplib.manager;

/**
 * Paths are appended to BASIC_URL, which must end with a slash; the system property reedlgs.host
 * replaces it when set.
 */
interface HttpApi {
    String BASIC_URL =System.getProperty("reedlgs.host", "https://codepack.example/");
    String PULL_LOG ="codepackapi/pullLog";
    String UPDATE_PACKAGE ="codepackapi/updatePackage";
}
