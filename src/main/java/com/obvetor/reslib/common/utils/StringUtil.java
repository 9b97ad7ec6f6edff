/*
 * Static, stateless string helpers for urls, stand text, push tags and barcodes. urlSplit feeds
 * StringUrlCompanyRefValue, and the rest stand alone; null input gives a result instead of an
 * exception.
 */
package com.obvetor.reslib.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Joins a relative picture path to the base url of its event; absolute urls stay as they are.
     */
    public static String mergePicUrl(String baseUrl, String path) {
        // A prefix test, so "https" urls also pass through unchanged; a blank base leaves the path
        // as it is.
        if (isEmpty(path) || path.startsWith("http") || isEmpty(baseUrl)) {
            return path;
        }
        return baseUrl.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    /**
     * Stand text: a JSON list such as ["A1","B2"] becomes "A1,B2"; other text stays.
     */
    public static String FormatStand(String stand) {
        if (stand == null) {
            return "";
        }
        // If parsing fails, the input is returned unchanged; for example, "[A1" stays "[A1".
        if (stand.trim().startsWith("[")) {
            try {
                List<String> stands = JSON.parseArray(stand, String.class);
                return TextUtils.join(",", stands);
            } catch (Exception e) {
                return stand;
            }
        }
        return stand;
    }

    /**
     * Keeps only the characters a push tag may hold.
     */
    public static String removeSpecialChar(String str) {
        // Letters, digits, underscore, the CJK range and the listed symbols survive; for example,
        // "Ab c%1" becomes "Abc1".
        return str == null ? "" : str.replaceAll("[^\\w\\u4e00-\\u9fa5@!#$&*+=.|-]", "");
    }

    /**
     * Query parameters of a url (after its last '?'), values as written.
     */
    public static Map<String, String> urlSplit(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null || !url.contains("?")) {
            return map;
        }
        // Only text after the last '?' is read. Pairs without '=' or with an empty name are
        // dropped, and a repeated name keeps its last value; for example, "a?x=1&y&=2&x=3" gives
        // {x=3}.
        for (String param : url.substring(url.lastIndexOf('?') + 1).split("&")) {
            int i = param.indexOf('=');
            if (i > 0) {
                map.put(param.substring(0, i), param.substring(i + 1));
            }
        }
        return map;
    }

    public static String StringUrlCompanyRefValue(String url) {
        // Null when the url has no companyRef parameter.
        return urlSplit(url).get("companyRef");
    }

    /**
     * A lead barcode: exactly ten digits.
     */
    public static boolean isTenNumeric(String str) {
        // matches must cover the whole string, so "12345678901" and " 1234567890" both fail.
        return str != null && str.matches("\\d{10}");
    }

    /**
     * Last path segment of a url, without query; e.g. the id in "http://product/ID".
     */
    public static String spiltImageName(String url) {
        if (url == null) {
            return "";
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        return q >= 0 ? name.substring(0, q) : name;
    }
}
