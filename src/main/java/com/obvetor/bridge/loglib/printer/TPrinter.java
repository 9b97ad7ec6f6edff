/*
 * Formats log messages and writes them out. Every public method funnels into print, which joins
 * its messages with newlines and writes one Log.println entry under the configured tag, but only
 * when debug is on and the level reaches logLevel. JSON and XML inputs are reformatted before that
 * check, so the parsing cost is paid even when nothing prints, and malformed input throws to the
 * caller.
 */
package com.obvetor.bridge.loglib.printer;

import android.text.TextUtils;
import android.util.Log;

import com.obvetor.bridge.loglib.config.LogConfig;
import com.obvetor.bridge.loglib.i.IPrinter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Default FLog printer: writes through android.util.Log, pretty-printing JSON and XML.
 */
public class TPrinter implements IPrinter {
    private final LogConfig config = new LogConfig();
    private boolean debug = true;
    /**
     * VERBOSE is the lowest level, so every message passes by default.
     */
    private int logLevel = Log.VERBOSE;

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void setTag(String tag) {
        config.setTag(tag);
    }

    @Override
    public String getTag() {
        return config.getTag();
    }

    private void print(int level, String... messages) {
        // Levels are compared as the Log constants, VERBOSE 2 up to ERROR 6, so
        // setLogLevel(Log.WARN) keeps only w and e.
        if (debug && level >= logLevel) Log.println(level, getTag(), TextUtils.join("\n", messages));
    }

    @Override
    public void v(String... messages) {
        print(Log.VERBOSE, messages);
    }

    @Override
    public void d(String... messages) {
        print(Log.DEBUG, messages);
    }

    @Override
    public void i(String... messages) {
        print(Log.INFO, messages);
    }

    @Override
    public void w(String... messages) {
        print(Log.WARN, messages);
    }

    @Override
    public void e(String... messages) {
        print(Log.ERROR, messages);
    }

    @Override
    public void json(int type, String... json) throws Exception {
        // type goes straight to print as the log level.
        String[] out = new String[json.length];
        for (int i = 0; i < json.length; i++) {
            String s = json[i] == null ? "null" : json[i].trim();
            // Only text that starts with { or [ after trimming is parsed and indented by two
            // spaces. Anything else, including "null" for a null entry, prints as it is.
            out[i] = s.startsWith("{") ? new JSONObject(s).toString(2) : s.startsWith("[") ? new JSONArray(s).toString(2) : s;
        }
        print(type, out);
    }

    @Override
    public void xml(String... xml) throws Exception {
        String[] out = new String[xml.length];
        for (int i = 0; i < xml.length; i++) {
            // A new identity transformer is made for each entry; INDENT set to yes asks it to put
            // elements on separate lines.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml[i])), new StreamResult(writer));
            out[i] = writer.toString();
        }
        print(Log.DEBUG, out);
    }

    @Override
    public void list(Collection<Object> list) {
        // The elements are joined by their toString with newlines into one message, and a null
        // list prints as "null".
        print(Log.DEBUG, list == null ? "null" : TextUtils.join("\n", list));
    }
}
