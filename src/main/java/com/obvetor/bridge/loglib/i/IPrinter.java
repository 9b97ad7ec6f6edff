/*
 * The contract FLog delegates to: level setters, tag access and one method per log kind. json's
 * first argument is the level FLog picks, either DEBUG or INFO.
 */
package com.obvetor.bridge.loglib.i;

import java.util.Collection;

public interface IPrinter {

    boolean isDebug() ;
    void setDebug(boolean debug);
    void setLogLevel(int logLevel);

    void setTag(String tag);
    String getTag();
    void v(String... messages);
    void d(String... messages);

    void i(String... messages);
    void w(String... messages);
    void e(String... messages);
    void json(int type,String... json)throws Exception;

    void xml(String... xml)throws Exception;

    void list(Collection<Object> xml);
}
