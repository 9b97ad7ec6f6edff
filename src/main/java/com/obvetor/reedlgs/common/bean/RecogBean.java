/*
 * A data holder for a card-recognition reply, with only getters and setters and no checks. The
 * outer object carries the status and the list of recognised cards. Each card carries its
 * recognised fields as items. Nothing defaults, so a reply without message or cardsinfo makes
 * those getters return null.
 */
package com.obvetor.reedlgs.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片识别返回实体: message.status (0 = success) and cardsinfo[].items[] with desc/content pairs
 */
public class RecogBean {

    /**
     * Null until set, so getMessage().getStatus() throws on a reply that had no message.
     */
    private Message message;
    private ArrayList<Cardsinfo> cardsinfo;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public ArrayList<Cardsinfo> getCardsinfo() {
        return cardsinfo;
    }

    public void setCardsinfo(ArrayList<Cardsinfo> cardsinfo) {
        this.cardsinfo = cardsinfo;
    }

    /**
     * Only the status code is kept from the message.
     */
    public static class Message {
        /**
         * A primitive int, so it reads 0 when the reply leaves it out.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One recognised card; a reply may hold several, each in its own Cardsinfo.
     */
    public static class Cardsinfo {
        /**
         * One entry per recognised field of the card, in the order given; null when the card has
         * no items.
         */
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public static class Items {
            private String desc;
            private String content;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
