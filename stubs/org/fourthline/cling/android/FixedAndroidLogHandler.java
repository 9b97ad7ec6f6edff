// Stand-in for Cling's FixedAndroidLogHandler: sends java.util.logging records to the Android log.
package org.fourthline.cling.android;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class FixedAndroidLogHandler extends Handler {
    @Override
    public void publish(LogRecord record) {
        String tag = record.getLoggerName() == null ? "cling" : record.getLoggerName();
        if (tag.length() > 23) tag = tag.substring(tag.length() - 23);
        int level = record.getLevel().intValue();
        int priority = level >= Level.SEVERE.intValue() ? Log.ERROR : level >= Level.WARNING.intValue() ? Log.WARN
                : level >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
        // The record's exception is dropped, whereas Cling's handler appends its stack trace to
        // the message.
        Log.println(priority, tag, String.valueOf(record.getMessage()));
    }

    @Override public void flush() { }
    @Override public void close() { }
}
