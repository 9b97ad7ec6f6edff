/*
 * Holds the route path string for the built-in H5 page.
 */
package com.obvetor.bridge.constant;

/**
 * 路由路径
 */
public interface RoutePath {

    String BASE_H5 = "/BASE/H5PAGE";
}
