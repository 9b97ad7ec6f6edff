package com.obvetor.reslib.common.bean;

/**
 * 分组统计行：item 分组值，num 数量（SQL 别名 item、num）
 */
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
