/*
 * A Serializable base that carries one scanRecordId string; WebDto extends it and so inherits this
 * id and its accessors.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;

public class ScanRecordDto implements Serializable {
    private String scanRecordId;

    public String getScanRecordId() {
        return scanRecordId;
    }

    public void setScanRecordId(String scanRecordId) {
        this.scanRecordId = scanRecordId;
    }
}
