/*
 * Adds an ArrayList of News records to the Result inherited from BaseResp2; setResultList keeps
 * the given list by reference.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import com.obvetor.reslib.common.bean.db.News;

import java.util.ArrayList;

public class NewsBean extends BaseResp2 {
    private ArrayList<News> ResultList;

    public ArrayList<News> getResultList() {
        return ResultList;
    }

    public void setResultList(ArrayList<News> resultList) {
        ResultList = resultList;
    }
}
