/*
 * Carries one untyped payload through the event bus; the receiver must cast getObject() to
 * whatever type the sender passed in.
 */
package com.obvetor.reslib.common.EventbusEvent;

/**
 * Sticky event asking the online main screen to switch to a tab; object carries the tab data.
 */
public class SwitchIndexEvent {
    private Object object;

    public SwitchIndexEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
