/*
 * Holds a country entry's name, number, sort key and photo. The constructor also derives a copy of
 * the number with hyphens and whitespace removed.
 */
package com.obvetor.reedlgsapp.common.widget.area;

import android.graphics.drawable.Drawable;

public class CountryModel {
    public String countryName;

    public String countryNumber;

    public String countrySortKey;

    public String simpleCountryNumber;

    public Drawable contactPhoto;

    public CountryModel(String countryName, String countryNumber, String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;

        // For example, "12-34 56" becomes "123456"; a null number leaves the stripped copy null.
        if (countryNumber != null) {
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
        }
    }
}
