// Stand-in for BGAQRCode's BGAQRCodeUtil (called member only).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;

public final class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
