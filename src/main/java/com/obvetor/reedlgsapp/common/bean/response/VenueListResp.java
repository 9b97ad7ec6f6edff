/*
 * Carries a list of venues on top of the fields inherited from BaseResp2. Each nested Venue is a
 * mutable bean holding a type, link, name, picture URL, id and description.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp2;

import java.util.List;

public class VenueListResp extends BaseResp2{
    /**
     * Null until set. getVenueList returns the same list object, so changes made through it alter
     * this response.
     */
    private List<Venue> venueList;

    public List<Venue> getVenueList() {
        return venueList;
    }

    public void setVenueList(List<Venue> venueList) {
        this.venueList = venueList;
    }

    public static class Venue{

        /**
         * The fields start with capital letters, but the bean properties derived from the getters
         * and setters begin in lowercase; for example, getEventEditionType gives eventEditionType.
         * A mapper that reads fields directly sees different names than one that uses the
         * accessors.
         */
        private int EventEditionType;
        private String Desc;
        private String PictureUrl;
        private String Name;
        private int Id;
        private String EventEditionLink;

        public int getEventEditionType() {
            return EventEditionType;
        }

        public void setEventEditionType(int eventEditionType) {
            EventEditionType = eventEditionType;
        }

        public String getEventEditionLink() {
            return EventEditionLink;
        }

        public void setEventEditionLink(String eventEditionLink) {
            EventEditionLink = eventEditionLink;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPictureUrl() {
            return PictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            PictureUrl = pictureUrl;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }
    }
}
