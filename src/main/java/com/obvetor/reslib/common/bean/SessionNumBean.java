package com.obvetor.reslib.common.bean;

/**
 * 会议分组统计行（SQL 别名 item、num、Dates）
 */
public class SessionNumBean {
	private String item;
	private int num;
	private String Dates;
}
