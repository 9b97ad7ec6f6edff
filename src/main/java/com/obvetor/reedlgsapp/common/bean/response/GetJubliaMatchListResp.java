/*
 * Jublia matchmaking list: BaseResp3 with resultList as a list of Matches, each pairing a Jublia
 * event code with its content text.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * Jublia matchmaking questionnaires; a push of type 10 carries one Matches as its content.
 */
public class GetJubliaMatchListResp extends BaseResp3 {

    private List<Matches> resultList;

    public List<Matches> getResultList() {
        return resultList;
    }

    public void setResultList(List<Matches> resultList) {
        this.resultList = resultList;
    }

    public static class Matches {

        /**
         * Code that ties the questionnaire to its Jublia event.
         */
        private String jubliaEventCode;
        /**
         * Kept as plain text; the same text arrives as the content of a push of that type.
         */
        private String content;

        public String getJubliaEventCode() {
            return jubliaEventCode;
        }

        public void setJubliaEventCode(String jubliaEventCode) {
            this.jubliaEventCode = jubliaEventCode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
