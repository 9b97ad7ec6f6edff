/*
 * Receives the name and message pairs that MyObserable.Notify sends.
 */
package com.obvetor.reedlgsapp.framework;

public interface MyObserver
{
     void update(String name, String msg);
}
