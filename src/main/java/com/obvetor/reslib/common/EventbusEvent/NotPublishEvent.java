/*
 * Stateless class with no fields; only its type can tell it apart.
 */
package com.obvetor.reslib.common.EventbusEvent;

public class NotPublishEvent {
    public NotPublishEvent() {
    }
}
