// Replacement for the Acp permission library: asks Android for the missing permissions through AcpActivity and reports the result.
package com.mylhyl.acp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private static final SparseArray<AcpListener> PENDING = new SparseArray<>();
    private static int nextId;

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    /** Grants at once what is already held; otherwise AcpActivity asks for the missing permissions. */
    public void request(AcpOptions options, AcpListener listener) {
        // Unlike the Acp library, no rationale or go-to-settings dialog is shown: missing
        // permissions are asked for once, and any denial goes straight to onDenied.
        List<String> missing = new ArrayList<>();
        for (String p : options.permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        int id;
        synchronized (PENDING) {
            id = ++nextId;
            PENDING.put(id, listener);
        }
        Intent intent = new Intent(context, AcpActivity.class)
                .putExtra(AcpActivity.EXTRA_ID, id)
                .putExtra(AcpActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void onResult(int id, String[] permissions, int[] results) {
        AcpListener listener;
        synchronized (PENDING) {
            listener = PENDING.get(id);
            PENDING.remove(id);
        }
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
