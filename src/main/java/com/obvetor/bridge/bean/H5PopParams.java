/*
 * Plain bean holding a target route and a count num; fields the JSON omits leave null and 0.
 */
package com.obvetor.bridge.bean;

/**
 * Argument of Navigator.pop: {route, num}.
 */
public class H5PopParams {
    private String route;
    private int num;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
