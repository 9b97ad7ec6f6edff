// Stand-in for the live UI module's WeakHandler: a Handler on the given looper.
package com.pelvador.uilibs.util.handler;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler extends Handler {
    public WeakHandler(Looper looper) {
        super(looper);
    }
}
