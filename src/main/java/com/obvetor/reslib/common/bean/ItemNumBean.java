/*
 * Pairs a text item with an int count; item reads null and num reads 0 until set.
 */
package com.obvetor.reslib.common.bean;

public class ItemNumBean {
    private String item;
    private int num;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
