package com.obvetor.bridge.loglib.printer;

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
 * Default printer: writes through android.util.Log when debug is on and the level reaches
 * logLevel; JSON text is indented, other text printed as it is.
 */
public class TPrinter implements IPrinter {
    private final LogConfig config = new LogConfig();
    private boolean debug = true;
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

    @Override
    public void v(String... messages) {
        print(Log.VERBOSE, join(messages, " "));
    }

    @Override
    public void d(String... messages) {
        print(Log.DEBUG, join(messages, " "));
    }

    @Override
    public void i(String... messages) {
        print(Log.INFO, join(messages, " "));
    }

    @Override
    public void w(String... messages) {
        print(Log.WARN, join(messages, " "));
    }

    @Override
    public void e(String... messages) {
        print(Log.ERROR, join(messages, " "));
    }

    @Override
    public void json(int type, String... json) {
        String[] lines = new String[json.length];
        for (int i = 0; i < json.length; i++) {
            lines[i] = prettyJson(json[i]);
        }
        print(type, join(lines, "\n"));
    }

    @Override
    public void xml(String... xml) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String s : xml) {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(s)), new StreamResult(out));
            sb.append(out).append('\n');
        }
        print(Log.DEBUG, sb.toString());
    }

    @Override
    public void list(Collection<Object> list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : list) {
            sb.append(o).append('\n');
        }
        print(Log.DEBUG, sb.toString());
    }

    private static String prettyJson(String s) {
        try {
            String t = s.trim();
            if (t.startsWith("{")) return new JSONObject(t).toString(2);
            if (t.startsWith("[")) return new JSONArray(t).toString(2);
        } catch (Exception ignored) {
        }
        return s;
    }

    private static String join(String[] messages, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String m : messages) {
            if (sb.length() > 0) sb.append(sep);
            sb.append(m);
        }
        return sb.toString();
    }

    private void print(int level, String message) {
        if (debug && level >= logLevel) {
            Log.println(level, getTag(), message);
        }
    }
}
