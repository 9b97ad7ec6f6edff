/*
 * Pairs a display title with a typed payload; both are set once in the constructor and only read
 * afterwards, as there are no setters.
 */
package com.obvetor.reedlgs.common.widget.spinner;

/**
 * One row of MatchSpinner: the title shown and the payload handed to the click listener.
 */
public class SpinnerItem<T> {

    private String title;
    private T t;

    public SpinnerItem(String title, T t) {
        this.title = title;
        this.t = t;
    }

    public String getTitle() {
        return title;
    }

    public T getT() {
        return t;
    }
}
