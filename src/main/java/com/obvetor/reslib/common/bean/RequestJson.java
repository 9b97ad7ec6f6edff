/*
 * Static helpers that turn ids, time values and lists of app records into JSON request bodies with
 * org.json, and return each body as a String. Each method builds a fresh JSONObject or JSONArray,
 * copies getter results under fixed key names and returns toString(). No state is shared between
 * calls, so the methods can be called in any order. Inside per-item loops a JSONException is
 * printed and only that item is left out, while the rest still go in. All collect methods use the
 * same numeric type codes: 0 event edition, 1 company, 2 product, 3 news, 4 web, 5 session.
 */
package com.obvetor.reslib.common.bean;

import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obvetor.reslib.common.bean.db.BehaviorMessage;
import com.obvetor.reslib.common.bean.db.BusinessCard;
import com.obvetor.reslib.common.bean.db.CompanyCollect;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.bean.db.EventEditionCollect;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.bean.db.ProductCollect;
import com.obvetor.reslib.common.bean.db.SessionCollect;
import com.obvetor.reslib.common.bean.db.WebBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields or instance members; every method is static.
 */
public class RequestJson {

    /**
     * Copies both arguments as given. For example, "e1" and "t" give an object holding
     * EVENTEDITIONID "e1" and LASTUPDATETIME "t". A null argument leaves its key out, because
     * org.json's put with a null value removes the key.
     */
    public static String UpdataJson(String eventEdiyionId, String time) {
        JSONObject jsonRequest = new JSONObject();
        try {
            //此处EVENTEDITIONID为服务端所需参数不可更改
            jsonRequest.put("EVENTEDITIONID", eventEdiyionId);
            //此处LASTUPDATETIME为服务端所需参数不可更改
            jsonRequest.put("LASTUPDATETIME", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest.toString();
    }

    /**
     * The filePath argument is sent unchanged as the RANDOMUUID value; no format is checked here.
     */
    public static String deleteFileJson(String filePath) {
        JSONObject jsonRequest = new JSONObject();
        try {
            //此处RANDOMUUID为服务端所需参数不可更改
            jsonRequest.put("RANDOMUUID", filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest.toString();
    }

    /**
     * The single argument, named userId, is sent as the EventEditionIds value as one plain string,
     * not as an array; the caller decides what it holds.
     */
    public static String NewsJson( String userId) {
        JSONObject jsonRequest = new JSONObject();
        try {
            //此处EventEditionIds为服务端所需参数不可更改
            jsonRequest.put("EventEditionIds", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest.toString();
    }

    //名片保存专用
    public static String BusinessCardJson(List<BusinessCard> businessCards, String userId, String loginId) {
        // Builds an object with accountId, sessionId, userId and a data array holding one object
        // per card in list order. userId fills both accountId and userId, and loginId fills
        // sessionId. businessCards must not be null, because size() is called on it directly. An
        // empty list still gives an empty data array.
        JSONObject param = new JSONObject();
        JSONArray params = new JSONArray();
        for (int i = 0; i < businessCards.size(); i++) {
            JSONObject data = new JSONObject();
            BusinessCard contact = businessCards.get(i);

            try {
                data.put("position", contact.getPosition());
                String businessCardId = contact.getBusinessCardId();
                // A missing id, or the literal text "null" in any letter case, is sent as an empty
                // string, so the businessCardId key is always present. For example, "NULL" becomes
                // "".
                if (businessCardId == null || businessCardId.equalsIgnoreCase("null")) {
                    businessCardId = "";
                }
                data.put("businessCardId", businessCardId);
                // Appending "" turns each value into a String, and a null getter result becomes
                // the text "null", so these keys are present for every card. position and
                // companyProfileId are put as returned, so a null there drops that key.
                data.put("phone", contact.getPhone() + "");
                data.put("postalCode", contact.getPostalCode() + "");
                data.put("fax", contact.getFax() + "");
                data.put("website", contact.getWebsite() + "");
                data.put("email", contact.getEmail() + "");
                data.put("address", contact.getAddress() + "");
                data.put("name", contact.getName() + "");
                data.put("companyName", contact.getCompanyName() + "");
                data.put("telephone", contact.getTelephone() + "");
                data.put("companyProfileId", contact.getCompanyProfileId());
                // The card is added only after all its fields are set, so a JSONException partway
                // through leaves this card out instead of adding a half-filled object.
                params.put(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            param.put("accountId", userId);
            param.put("sessionId", loginId);
            param.put("userId", userId);
            param.put("data", params); // 把多名片信息的datajson数组加入最外层json
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    /**
     * Wraps one object per BehaviorMessage in a DATA array; for example, two messages give DATA
     * holding two objects. list must not be null. USERID comes from the uuid argument for every
     * entry, never from the message itself, and SOURCE is always an empty string.
     */
    public static String behaviormessage(List<BehaviorMessage> list, String uuid) {

        JSONObject param = new JSONObject();
        JSONArray params = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            JSONObject json = new JSONObject();
            BehaviorMessage behaviorMessage = list.get(i);
            try {
                json.put("ACTIONID", behaviorMessage.getACTIONID());
                json.put("EVENTEDITIONID", behaviorMessage.getEVENTEDITIONID());
                //目标id
                json.put("TARGET", behaviorMessage.getTARGET());
                //时间戳
                json.put("TIMESTAMP", behaviorMessage.getTIMESTAMP());
                //型号
                json.put("CHANNELID", behaviorMessage.getCHANNELID());
                //URL
                json.put("URL", behaviorMessage.getURL());
                //用户id
                json.put("USERID", uuid);
                //来源
                json.put("SOURCE", "");
                //ip
                json.put("IP", behaviorMessage.getIP());
                //展会EventCode
                json.put("EVENTCODE", behaviorMessage.getEVENTCODE());
                //公司id
                json.put("COMPANYPROFILEID", behaviorMessage.getCOMPANYPROFILEID());

                params.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            param.put("DATA", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    // 创建群,json封装
    public static String createChatGroupJson(List<Contacts> list) {
        // Returns a bare array, not wrapped in an object, of objUserId and objImAccount pairs in
        // list order. pullPeopleInGroupJson builds the same pairs but nests them under objIds
        // together with session data.
        JSONArray params = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject data = new JSONObject();
            Contacts contacts = list.get(i);
            try {
                data.put("objUserId", contacts.getUserId());
                data.put("objImAccount", contacts.getImAccount());
                params.put(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params.toString();
    }


//    填地区用
    public static String CountryJson(List<AreaBean.Area> list) {

        // Writes each AreaBean.Area as an array entry whose six keys match its getters, keeping
        // list order. An empty list gives "[]", and a null list throws on size().
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject data = new JSONObject();
            AreaBean.Area area = list.get(i);
            try {
                data.put("cnName", area.getCnName());
                data.put("area", area.getArea());
                data.put("domain", area.getDomain());
                data.put("enName", area.getEnName());
                data.put("sortLetterscn", area.getSortLetterscn());
                data.put("sortLettersen", area.getSortLettersen());
                array.put(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();

    }
    // 群拉人,json封装
    public static String pullPeopleInGroupJson(List<Contacts> list, String userId, String loginId, String imAccount, String tid) {
        // Uses the same member pairs as createChatGroupJson and places them under objIds. Beside
        // them go userId, sessionId (taken from loginId), groupId (taken from the imAccount
        // argument) and tid.
        JSONObject param = new JSONObject();
        JSONArray params = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject data = new JSONObject();
            Contacts contacts = list.get(i);
            try {
                data.put("objUserId", contacts.getUserId());
                data.put("objImAccount", contacts.getImAccount());

                params.put(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            param.put("objIds", params);
            param.put("userId", userId);
            param.put("sessionId", loginId);
            param.put("groupId", imAccount);
            param.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    // 群踢人,json封装
    public static String kickPeopleJson(List<Contacts> list, String userId, String loginId, String groupId) {
        // Unlike the invite form, each entry carries only objId, taken from getUserId. groupId is
        // passed straight through, and no tid is sent.
        JSONObject param = new JSONObject();
        JSONArray params = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject data = new JSONObject();
            Contacts contacts = list.get(i);
            try {
                data.put("objId", contacts.getUserId());
                params.put(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            param.put("objIds", params);
            param.put("userId", userId);
            param.put("sessionId", loginId);
            param.put("groupId", groupId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    /**
     * Returns a bare array with one object per note. The note's getId value is sent as showNoteId,
     * and pics is put exactly as getPics returns it.
     */
    public static String NoteBeansJson(List<NoteBean> noteBeans) {
        JSONArray params = new JSONArray();
        for (int i = 0; i < noteBeans.size(); i++) {
            JSONObject data = new JSONObject();
            NoteBean noteBean = noteBeans.get(i);
            try {
                data.put("showNoteId", noteBean.getId());
                data.put("objId", noteBean.getObjId());
                data.put("content", noteBean.getContent());
                data.put("type", noteBean.getType());
                data.put("pics", noteBean.getPics());
                params.put(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params.toString();
    }
    //形成聊天列表上传服务器数据json形式
    public static String objContentJson(String userId, String loginId, List<RecentContact> recentContactList) {
        // Builds an object with userId, sessionId and an objContent array made from recent
        // contacts. An entry is added only if the sender is not "admin" in any letter case and the
        // session is P2P or Team. For example, contacts from "Admin", from a P2P chat and from a
        // session of any other type give one objContent entry, for the P2P chat.
        JSONObject param = new JSONObject();
        JSONArray params = new JSONArray();
        for (int i = 0; i < recentContactList.size(); i++) {

            recentContactList.get(i).getExtension();
            // The call is made on the literal, so a null from-account returns false instead of
            // throwing, and that contact is not skipped.
            if ("admin".equalsIgnoreCase(recentContactList.get(i).getFromAccount())) {
                continue;
            }

            recentContactList.get(i).getContactId();
            RecentContact object = recentContactList.get(i);
            SessionTypeEnum sessionTypeEnum = object.getSessionType();
            if (SessionTypeEnum.Team == sessionTypeEnum || SessionTypeEnum.P2P == sessionTypeEnum) {
                JSONObject data = new JSONObject();
                try {

                    // 0 : "单聊（P2P）", 1 : "群聊（Team）",
                    data.put("objId", object.getContactId());
                    // objType is 0 only for P2P. The outer test admits only P2P and Team, so every
                    // other entry reaching here gets 1.
                    data.put("objType", sessionTypeEnum == SessionTypeEnum.P2P ? 0 : 1);

                    // 转换消息格式
                    if (object.getMsgType() == MsgTypeEnum.notification) {
                        // 通知消息，显示为自定义内容
                        NotificationAttachment attachment = (NotificationAttachment) object.getAttachment();
                        // For a notification message, the attachment is cast to
                        // NotificationAttachment and TeamNotificationHelper turns it into readable
                        // text from the contact id and sender. Any other message type sends
                        // getContent as it is.
                        String notifiContent = TeamNotificationHelper.getTeamNotificationText(object.getContactId(),
                                object.getFromAccount(), attachment);
                        data.put("lastMessage", notifiContent);
                    } else {
                        data.put("lastMessage", object.getContent());
                    }
                    // unreadCount and time are copied straight from the contact with no conversion
                    // or formatting.
                    data.put("unreadCount", object.getUnreadCount());
                    data.put("time", object.getTime());
                    params.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        try {
            param.put("userId", userId);
            param.put("sessionId", loginId);
            param.put("objContent", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    //微站收藏数据json封装
    public static String collectJsonMicroSite(List<WebBean> objectList) {
        // A null or empty list gives "[]". Otherwise each WebBean becomes an object with objId
        // from companyRef, isCollected and type 4, the same shape that collectJson uses for its
        // web list.
        JSONArray param = new JSONArray();
        if (objectList != null && objectList.size() > 0) {
            for (WebBean object : objectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", object.getCompanyRef());
                    data.put("isCollected", object.getIsCollect());
                    data.put("type", 4);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return param.toString();
    }

    //新闻收藏数据json封装
    public static String collectJsonNews(List<NewsDto> objectList) {
        // Uses the same shape with type 3 and the news id as objId, matching the news entries that
        // CollectJson builds from NewsDto.
        JSONArray param = new JSONArray();
        if (objectList != null && objectList.size() > 0) {
            for (NewsDto object : objectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", object.getId());
                    data.put("isCollected", object.getIsCollect());
                    data.put("type", 3);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return param.toString();
    }
    //收藏数据json封装
    public static String CollectJson(List<CompanyDto> companyCollectList, List<ProductDto> productCollectList,
                                     List<ExhibitionDto> eventEditionCollectList,
                                     List<SessionCollect> sessionCollectList, List<NewsDto> newsList, List<WebDto> webList) {
        // Merges six optional lists into one flat array in a fixed order: company (1), product
        // (2), event edition (0), session (5), news (3), web (4). A null or empty list adds
        // nothing. For example, one company and two news items give three entries, with the type 1
        // entry first. It reads the Dto types, except for sessions, which use the same
        // SessionCollect as collectJson.
        JSONArray param = new JSONArray();
        if (companyCollectList != null && companyCollectList.size() > 0) {
            for (CompanyDto collect : companyCollectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getCompanyProfileId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 1);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (productCollectList != null && productCollectList.size() > 0) {
            for (ProductDto collect : productCollectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getProductId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 2);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (eventEditionCollectList != null && eventEditionCollectList.size() > 0) {
            for (ExhibitionDto collect : eventEditionCollectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getEventEditionId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 0);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        if (sessionCollectList != null && sessionCollectList.size() > 0) {
            for (SessionCollect collect : sessionCollectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getSessionId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 5);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (newsList != null && newsList.size() > 0) {
            for (NewsDto collect : newsList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 3);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (webList != null && webList.size() > 0) {
            for (WebDto collect : webList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getCompanyRef());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 4);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return param.toString();
    }

    //收藏数据json封装
    public static String collectJson(List<CompanyCollect> companyCollectList, List<ProductCollect> productCollectList,
                                     List<EventEditionCollect> eventEditionCollectList, List<SessionCollect> sessionCollectList,
                                     List<News> newsList, List<WebBean> webList) {
        // Gives the same output as CollectJson, in the same order and with the same type codes,
        // but reads the db-record types. Keys and codes are written out separately in both
        // methods, so they stay the same only if both are edited.
        JSONArray param = new JSONArray();
        if (companyCollectList != null && companyCollectList.size() > 0) {
            for (CompanyCollect collect : companyCollectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getCompanyProfileId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 1);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (productCollectList != null && productCollectList.size() > 0) {
            for (ProductCollect collect : productCollectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getProductId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 2);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (eventEditionCollectList != null && eventEditionCollectList.size() > 0) {
            for (EventEditionCollect collect : eventEditionCollectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getEventEditionId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 0);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (sessionCollectList != null && sessionCollectList.size() > 0) {
            for (SessionCollect collect : sessionCollectList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getSessionId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 5);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (newsList != null && newsList.size() > 0) {
            for (News collect : newsList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getId());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 3);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (webList != null && webList.size() > 0) {
            for (WebBean collect : webList) {
                JSONObject data = new JSONObject();
                try {
                    data.put("objId", collect.getCompanyRef());
                    data.put("isCollected", collect.getIsCollect());
                    data.put("type", 4);
                    param.put(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return param.toString();
    }


    //更新地图识别码
    public static String UpdataFileJson(String filePath, String exhibitionUid, String time) {
        // Sends the three arguments as given: filePath as MAPDATE, exhibitionUid as EVENTEDITIONID
        // and time as EXHIBITIONDATE. Nothing here checks the path or parses the time.
        JSONObject jsonRequest = new JSONObject();
        try {
            //此处MAPDATE为服务端所需参数不可更改
            jsonRequest.put("MAPDATE", filePath);
            //此处EVENTEDITIONID为服务端所需参数不可更改
            jsonRequest.put("EVENTEDITIONID", exhibitionUid);
            //此处EXHIBITIONDATE为服务端所需参数不可更改
            jsonRequest.put("EXHIBITIONDATE", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest.toString();
    }
}
