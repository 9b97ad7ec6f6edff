/*
 * Static logging facade: each level method passes its messages to print, which switches on a type
 * code and calls the matching method on one shared IPrinter. setDebug, setLogLevel and setTag
 * configure that printer, and setPrinter swaps it out. Settings made before a setPrinter call
 * therefore apply to the previous printer, not the new one.
 */
package com.obvetor.bridge.loglib;

import com.obvetor.bridge.loglib.i.IPrinter;
import com.obvetor.bridge.loglib.printer.TPrinter;

import java.util.Collection;

/**
 * 日志工具类,需要在合适的地方进行初始化，才能保证
 * settag,setprinter
 * setdebug
 * setloglevel
 */
public class FLog {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int JSON = 8;
    public static final int XML = 9;
    /**
     * Combined code for JSON at debug level: 3 * 10 + 8 = 38, which does not collide with any
     * single-digit code above.
     */
    public static final int DJSON = DEBUG * 10 + JSON;
    private static IPrinter printer = new TPrinter();

    public static IPrinter getPrinter() {
        // Recreates the default printer if setPrinter(null) cleared it. The configuration setters
        // go through here, while print and list read the field directly.
        if (printer == null) {
            printer = new TPrinter();
        }
        return printer;
    }

    public static void setDebug(boolean isDebug) {
        getPrinter().setDebug(isDebug);
    }

    public static void setLogLevel(int logLevel) {
        getPrinter().setLogLevel(logLevel);
    }

    public static void setPrinter(IPrinter printer) {
        FLog.printer = printer;
    }

    public static void setTag(String tag) {
        getPrinter().setTag(tag);
    }

    public static void v(String... messages) {
        print(VERBOSE, messages);
    }


    public static void d(String... messages) {
        print(DEBUG, messages);
    }

    public static void i(String... messages) {
        print(INFO, messages);
    }


    public static void w(String... messages) {
        print(WARN, messages);
    }


    public static void e(String... messages) {
        print(ERROR, messages);
    }

    public static void json(String... messages) {
        print(JSON, messages);
    }

    public static void dJson(String... messages) {
        print(DJSON, messages);
    }

    public static void xml(String message) {
        print(XML, message);
    }


    /**
     * A code without a case, such as 7, falls to default and is dropped silently.
     */
    private static void print(int type, String... messages) {
        switch (type) {
            case DJSON:
                try {
                    // The printer's json and xml methods declare Exception, so their failures are
                    // caught and printed instead of reaching the caller.
                    printer.json(DEBUG, messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case VERBOSE:
                printer.v(messages);
                break;
            case DEBUG:
                printer.d(messages);
                break;
            case INFO:
                printer.i(messages);
                break;
            case WARN:
                printer.w(messages);
                break;
            case ERROR:
                printer.e(messages);
                break;
            case JSON:
                try {
                    // Plain json() logs at INFO level, while dJson() uses DEBUG.
                    printer.json(INFO, messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case XML:
                try {
                    printer.xml(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    public static void list(Collection collection) {
        printer.list(collection);
    }
}
