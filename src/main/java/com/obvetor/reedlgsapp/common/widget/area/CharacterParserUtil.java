package com.obvetor.reedlgsapp.common.widget.area;

/**
 * Pinyin helper the country picker holds; the list sorts by the sort letters in country.json, so
 * nothing is called on it (reslib's CharacterParser does the conversion where one is needed).
 */
public class CharacterParserUtil {
}
