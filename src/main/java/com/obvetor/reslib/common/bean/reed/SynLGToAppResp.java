/*
 * Extends BaseResp with an ArrayList of Leads records, and its toString prints only that list.
 */
package com.obvetor.reslib.common.bean.reed;

import com.obvetor.reslib.common.bean.db.Leads;

import java.util.ArrayList;

public class SynLGToAppResp extends BaseResp {
    private ArrayList<Leads> RESULTLIST;

    @Override
    public String toString() {
        // RESULT and DESC are left out; an unset list prints as SynLGToAppResp{RESULTLIST=null},
        // an empty one as SynLGToAppResp{RESULTLIST=[]}.
        return "SynLGToAppResp{" +
                "RESULTLIST=" + RESULTLIST +
                '}';
    }

    public ArrayList<Leads> getRESULTLIST() {
        return RESULTLIST;
    }

    public void setRESULTLIST(ArrayList<Leads> RESULTLIST) {
        this.RESULTLIST = RESULTLIST;
    }
}
