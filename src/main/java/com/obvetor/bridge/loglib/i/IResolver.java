/*
 * Contract for stack-info lookup and JSON or XML string conversion.
 */
package com.obvetor.bridge.loglib.i;

public interface IResolver {
    public String getStackInfo();

    public String json(String json) throws Exception;

    public String xml(String xml) throws Exception;
}
