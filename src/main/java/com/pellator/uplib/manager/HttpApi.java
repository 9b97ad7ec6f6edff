package com.pellator.uplib.manager;

/**
 * Paths are appended to BASIC_URL, which must end with a slash.
 */
interface HttpApi {
    String BASIC_URL ="https://codepack.example/";
    String PULL_LOG ="codepackapi/pullLog";
    String UPDATE_PACKAGE ="codepackapi/updatePackage";
}
