/*
 * fastjson reads the @JSONField names on both the fields and every accessor, so the Java names en
 * and cn never appear in the JSON; only "EN" and "ZH-CN" do.
 */
package com.obvetor.reslib.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A two-language text, serialised with the same keys as LanguageBean.
 */
public class LanguageBean2 {
    @JSONField(name = "EN")
    private String en;
    @JSONField(name = "ZH-CN")
    private String cn;

    /**
     * The no-argument constructor lets fastjson create an instance before it calls the setters
     * during parsing.
     */
    public LanguageBean2() {
    }

    public LanguageBean2(String en, String cn) {
        this.en = en;
        this.cn = cn;
    }

    @JSONField(name = "EN")
    public String getEn() {
        return en;
    }

    @JSONField(name = "EN")
    public void setEn(String en) {
        this.en = en;
    }

    @JSONField(name = "ZH-CN")
    public String getCn() {
        return cn;
    }

    @JSONField(name = "ZH-CN")
    public void setCn(String cn) {
        this.cn = cn;
    }
}
