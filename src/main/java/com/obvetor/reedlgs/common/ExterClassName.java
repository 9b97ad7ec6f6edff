/*
 * Interface used only to hold one fully qualified class-name string constant.
 */
package com.obvetor.reedlgs.common;

/**
 * 扫码页面的类名
 */
public interface ExterClassName {
    String QRSCAN = "com.obvetor.reedlgsapp.module.scan.QrcodeScanActivity";
}
