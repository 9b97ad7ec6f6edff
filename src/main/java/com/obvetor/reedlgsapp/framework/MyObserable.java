/*
 * Holds at most one observer: Attach replaces any earlier one, and Notify passes a name and
 * message to it.
 */
package com.obvetor.reedlgsapp.framework;

public abstract class MyObserable {

    public MyObserable()
    {
        observer = null;

    }
    public void Attach(MyObserver observer)
    {
        this.observer = observer;
    }
    public void Notify(String name, String msg)
    {
        observer.update(name, msg);
    }

    public MyObserver observer;
}
