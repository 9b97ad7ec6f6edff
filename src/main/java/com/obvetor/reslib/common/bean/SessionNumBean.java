/*
 * Adds a Dates string to the item-and-count shape of ItemNumBean, but it does not extend
 * ItemNumBean, so the two types are not interchangeable.
 */
package com.obvetor.reslib.common.bean;

public class SessionNumBean {
    private String item;
    private int num;
    private String Dates;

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

    public String getDates() {
        return Dates;
    }

    public void setDates(String Dates) {
        this.Dates = Dates;
    }
}
