/*
 * The singleton builds the transliterator once in its private constructor and holds it as a plain
 * Object. converterToSpell casts it back only after a null check, and getSelling simply delegates
 * to converterToSpell.
 */
package com.obvetor.reslib.common.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Chinese characters to pinyin (for A-Z sort letters), through the platform's ICU transliterator.
 * Before Android 10 there is none and text comes back unchanged.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private Object transliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        // Below API 29 the field stays null, and converterToSpell then returns its input
        // unchanged.
        if (Build.VERSION.SDK_INT >= 29) {
            // The compound id first turns Han characters into Latin pinyin, then folds accents to
            // plain ASCII, which is why tones disappear.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
    }

    /**
     * Pinyin of the text without tones or spaces, e.g. "北京" gives "beijing".
     */
    public String converterToSpell(String chs) {
        if (chs == null || transliterator == null) {
            return chs;
        }
        // Syllables come back separated by spaces; removing them yields one word.
        return ((Transliterator) transliterator).transliterate(chs).replace(" ", "");
    }

    public String getSelling(String chs) {
        return converterToSpell(chs);
    }
}
