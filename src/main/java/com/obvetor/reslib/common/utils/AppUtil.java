/*
 * Two independent static helpers that share no state: one reads or creates a lasting installation
 * id in Sp, the other scans network interfaces for an IPv4 address.
 */
package com.obvetor.reslib.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obvetor.base.sp.Sp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class AppUtil {

    /**
     * An id for this installation, made once and kept in Sp "MyUUID".
     */
    public static String getMyUUID(Context context) {
        // An empty stored value counts as absent, so the id is generated on the first call and the
        // stored string is returned after that; once Sp is cleared, a new id is made.
        String uuid = Sp.getString(context, "MyUUID", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            Sp.putString(context, "MyUUID", uuid);
        }
        return uuid;
    }

    /**
     * The device's first non-loopback IPv4 address, or "".
     */
    public static String getPsdnIp() {
        try {
            // Returns the first match in enumeration order; any exception while listing interfaces
            // ends the scan and falls through to "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
