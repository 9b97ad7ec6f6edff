package com.obvetor.reslib.common.bean.reedconnect;

import java.io.Serializable;

/**
 * 接口返回基类：result、resultDesc
 */
public class BaseResp3 implements Serializable {
	private String result;
	private String resultDesc;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

}
