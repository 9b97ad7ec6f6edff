/*
 * Shared folder, file and URL names for locating code packages on disk and in assets.
 */
package com.pellator.uplib.interfaces;

public class Configs {
    public static String FOLDER = "cpa";
    /**
     * Computed once from FOLDER at class initialization, giving "cpa/tmp"; reassigning FOLDER
     * later leaves it unchanged.
     */
    public static String TMP_FOLDER = FOLDER + "/tmp";
    public static String CPA_CONFIG = "cpa_config.json";
    public static final String DEFAULT_PATH = "file:///android_asset";
    public static final String HTML_INDEX = "index.html";
}
