package com.obvetor.reslib.common.bean;

/**
 * Base type that carries a scan record id. WebDto extends it.
 */
public class ScanRecordDto {
    private String scanRecordId;

    public String getScanRecordId() {
        return scanRecordId;
    }

    public void setScanRecordId(String scanRecordId) {
        this.scanRecordId = scanRecordId;
    }
}
