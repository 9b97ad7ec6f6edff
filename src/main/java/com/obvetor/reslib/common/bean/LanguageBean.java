/*
 * Holds one text in three language variants, mapped by fastjson's JSONField to the JSON keys EN,
 * ZH-CN and zh-HK.
 */
package com.obvetor.reslib.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LanguageBean {
    @JSONField(format = "EN", name = "EN")
    private String en = "";
    @JSONField(format = "ZH-CN", name = "ZH-CN")
    private String cn = "";
    @JSONField(name = "zh-HK")
    private String cn_hk;//香港繁体 “ ZH-HK”

    public LanguageBean() {
    }

    public LanguageBean(String en, String cn) {
        this.en = en;
        this.cn = cn;
    }
    /**
     * Each accessor repeats its field's JSONField name, so writing and reading use the same key
     * instead of names derived from getEN or setEN.
     */
    @JSONField(format = "EN", name = "EN")
    public String getEN() {
        return en;
    }
    @JSONField(format = "EN", name = "EN")
    public void setEN(String en) {
        this.en = en;
    }
    @JSONField(format = "ZH-CN", name = "ZH-CN")
    public String getCN() {
        return cn;
    }
    @JSONField(format = "ZH-CN", name = "ZH-CN")
    public void setCN(String cn) {
        this.cn = cn;
    }
    @JSONField(name = "zh-HK")
    public String getCN_HK() {
        return cn_hk;
    }
    @JSONField(name = "zh-HK")
    public void setCN_HK(String cn_hk) {
        this.cn_hk = cn_hk;
    }
}
