/*
 * The two methods are inverses over one encoding: object-stream bytes as Base64 with NO_WRAP, so
 * the text has no line breaks and decoding uses the same flag. Both catch every error and return
 * "" or null instead.
 */
package com.obvetor.reslib.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object into a string for Sp and back (Java serialisation, Base64 text).
 */
public class ObjectSerializer {

    public static String serialize(Serializable obj) {
        // Null becomes "", which deserialize turns back into null, so null survives the round
        // trip.
        if (obj == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            // Closing flushes the object stream's buffer before the bytes are taken, so the array
            // holds the whole object.
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // An object graph holding a non-serialisable field also ends here and yields "", the
            // same as null input.
            return "";
        }
    }

    /**
     * Null for an empty or unreadable string.
     */
    public static Object deserialize(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            // The result is untyped; callers cast it to the class they stored.
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
