package com.obvetor.reedlgs.common.widget.spinner;

/**
 * A row of MatchSpinner: the title shown and the payload handed to the listener.
 */
public class SpinnerItem<T> {

    private final String title;
    private final T t;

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
