/*
 * Holds one data-download job: the event edition's id and name, kept Serializable so it can travel
 * in an intent.
 */
package com.obvetor.reedlgsapp.service;

import java.io.Serializable;

/**
 * A data-download job for ShowInitService: the event edition id and its name.
 */
public class TaskInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable even if the class is rebuilt.
     */
    private static final long serialVersionUID = -191565417012281866L;

    private String id;
    private String name;

    public TaskInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
