/*
 * Carries a list of Poster entries under a BaseResp3 response. Each Poster is a plain nested bean
 * with seven fields, five Strings and two ints, and each accessor only reads or writes one field
 * with no check or conversion.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import java.util.List;

public class PosterBean extends BaseResp3{
    /**
     * Null until setResultList is called; the list passed in is stored by reference, not copied.
     */
    private List<Poster> resultList;

    public List<Poster> getResultList() {
        return resultList;
    }

    public void setResultList(List<Poster> resultList) {
        this.resultList = resultList;
    }

    /**
     * Static nested, so a Poster can be created without any PosterBean instance, as new
     * PosterBean.Poster().
     */
    public static class Poster{
        private String coverUrl;
        private String eventEditionId;
        private int coverType;
        private String name;
        private int id;
        private String placement;
        private String target;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getCoverType() {
            return coverType;
        }

        public void setCoverType(int coverType) {
            this.coverType = coverType;
        }

        public String getEventEditionId() {
            return eventEditionId;
        }

        public void setEventEditionId(String eventEditionId) {
            this.eventEditionId = eventEditionId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlacement() {
            return placement;
        }

        public void setPlacement(String placement) {
            this.placement = placement;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
