/*
 * Pairs a display name with a Locale; both are fixed by the constructor, as there are no setters.
 */
package com.obvetor.reedlgsapp.common.bean;

import java.util.Locale;

/**
 * A row of the language picker: the name shown and the locale it selects.
 */
public class Language {

    private String name;
    private Locale locale;

    public Language(String name, Locale locale) {
        this.name = name;
        this.locale = locale;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }
}
