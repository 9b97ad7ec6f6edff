/*
 * Every public method goes through getLocale, which reads Sp on each call, so a changed choice
 * applies on the next call. initLanguage pushes that locale into the resources, and the two
 * getters derive codes from it. showLanguageText uses the request code to pick a translation.
 */
package com.obvetor.reslib.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obvetor.base.sp.Sp;

import java.util.Locale;

/**
 * App language: the choice stored in Sp "Local" ("EN", "CN", "HK", written by the language
 * picker), else the system language.
 */
public class LanguageHelper {

    private static Locale getLocale(Context context) {
        // Only the exact, case-sensitive codes match; any other value, including empty, falls back
        // to the system default.
        String local = Sp.getString(context, "Local", "");
        if ("EN".equals(local)) {
            return Locale.US;
        } else if ("CN".equals(local)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if ("HK".equals(local)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return Locale.getDefault();
    }

    public static void initLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Changes the configuration object in place and applies it only to this context's
        // resources.
        config.locale = getLocale(context);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * "zh" or "en" (the locale's language code).
     */
    public static String getCurrentLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /**
     * Language sent to servers and H5 pages: "zh-CN", "zh-HK" or "en".
     */
    public static String getCurrentRequestLanguage(Context context) {
        Locale locale = getLocale(context);
        // Any non-Chinese locale, for example a German system default, maps to "en".
        if (!"zh".equals(locale.getLanguage())) {
            return "en";
        }
        // Only country CN gives zh-CN; TRADITIONAL_CHINESE carries country TW and becomes "zh-HK",
        // and so does a "zh" locale with no country.
        return "CN".equals(locale.getCountry()) ? "zh-CN" : "zh-HK";
    }

    /**
     * A language JSON such as {"EN":..,"ZH-CN":..,"zh-HK":..} gives the text of the current language,
     * falling back to the other ones; any other text comes back unchanged.
     */
    public static String showLanguageText(Context context, String text) {
        // Only text that looks like a JSON object is parsed; plain strings return before reaching
        // the parser.
        if (TextUtils.isEmpty(text) || !text.trim().startsWith("{")) {
            return text;
        }
        JSONObject json;
        try {
            // Malformed JSON returns the original text instead of throwing.
            json = JSONObject.parseObject(text);
        } catch (Exception e) {
            return text;
        }
        String language = getCurrentRequestLanguage(context);
        // The current language comes first, then the fallbacks; for zh-HK the order is zh-HK,
        // zh-CN, en.
        String[] order = "en".equals(language) ? new String[]{"en", "zh-CN", "zh-HK"}
                : "zh-CN".equals(language) ? new String[]{"zh-CN", "zh-HK", "en"} : new String[]{"zh-HK", "zh-CN", "en"};
        for (String key : order) {
            for (String k : json.keySet()) {
                // Keys are compared ignoring case, so "EN" and "ZH-CN" match; empty values are
                // skipped so the next language is tried.
                if (k.equalsIgnoreCase(key) && !TextUtils.isEmpty(json.getString(k))) {
                    return json.getString(k);
                }
            }
        }
        // A parsed object with no usable value gives "", not the raw JSON.
        return "";
    }
}
