/*
 * Holds a small Serializable row of four @Column strings, keyed by COMPANYPROFILEID, pairing a
 * company profile id and name with an event edition id and a user id through plain accessors.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

public class Companyprof implements Serializable {
	private static final long serialVersionUID = -191565417172232810L;
	@Column
	@Primarykey
	private String COMPANYPROFILEID;

	@Column
	private String COMPANYPROFILENAME;

	@Column
	private String EVENTEDITIONID;

	@Column
	private String USERID;

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

	public String getEVENTEDITIONID() {
		return EVENTEDITIONID;
	}

	public void setEVENTEDITIONID(String eVENTEDITIONID) {
		EVENTEDITIONID = eVENTEDITIONID;
	}

	public String getCOMPANYPROFILEID() {
		return COMPANYPROFILEID;
	}

	public void setCOMPANYPROFILEID(String cOMPANYPROFILEID) {
		COMPANYPROFILEID = cOMPANYPROFILEID;
	}

	public String getCOMPANYPROFILENAME() {
		return COMPANYPROFILENAME;
	}

	public void setCOMPANYPROFILENAME(String cOMPANYPROFILENAME) {
		COMPANYPROFILENAME = cOMPANYPROFILENAME;
	}

}
