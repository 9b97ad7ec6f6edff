// Stand-in for the NetEase NRTC SDK's (camera capture) FormatSelector: picks the closest size and fps range.
package com.netease.nrtc.video.capture;

import com.netease.nrtc.base.Resolution;
import com.netease.nrtc.video.capture.format.CaptureFormat;

import java.util.List;

public class FormatSelector {
    /** The size nearest to width x height (sum of the side differences). */
    public static Resolution selectSize(List<Resolution> sizes, int width, int height) {
        Resolution best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Resolution r : sizes) {
            int diff = Math.abs(r.width - width) + Math.abs(r.height - height);
            if (diff < bestDiff) {
                best = r;
                bestDiff = diff;
            }
        }
        return best;
    }

    /** The range (in thousandths of fps) whose top is nearest to fps, then the widest one. */
    public static CaptureFormat selectFormat(List<CaptureFormat> formats, int fps) {
        CaptureFormat best = null;
        for (CaptureFormat f : formats) {
            if (best == null) {
                best = f;
                continue;
            }
            int d = Math.abs(f.maxFps - fps * 1000), bd = Math.abs(best.maxFps - fps * 1000);
            if (d < bd || (d == bd && f.minFps < best.minFps)) {
                best = f;
            }
        }
        return best;
    }
}
