/*
 * Central database configuration: a fixed database file name and a public list of entity classes.
 * The list is filled once, by the static initializer, when the class is first loaded. Entries
 * appear in the order of the add calls. The code comment says every table structure must be
 * registered here. The entities cover exhibition data, such as categories, companies, products,
 * sessions, stands and venues, and user-side records such as collections, notes, business cards,
 * chat groups, contacts and tags.
 */
package com.obvetor.reslib.common.db;

import com.obvetor.reslib.common.bean.db.BehaviorMessage;
import com.obvetor.reslib.common.bean.db.BusinessCard;
import com.obvetor.reslib.common.bean.db.Category;
import com.obvetor.reslib.common.bean.db.CategoryByEventCodeBean;
import com.obvetor.reslib.common.bean.db.ChatGroup;
import com.obvetor.reslib.common.bean.db.CompanyCollect;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.CompanyTag;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.bean.db.ContactsTag;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.EventEditionCollect;
import com.obvetor.reslib.common.bean.db.FloorPlan;
import com.obvetor.reslib.common.bean.db.ImAdminMessage;
import com.obvetor.reslib.common.bean.db.IntentionCategory;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.bean.db.MeetingAdvertisement;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.bean.db.Person;
import com.obvetor.reslib.common.bean.db.Poster;
import com.obvetor.reslib.common.bean.db.Product;
import com.obvetor.reslib.common.bean.db.ProductCollect;
import com.obvetor.reslib.common.bean.db.ScanHistory;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.bean.db.SessionCollect;
import com.obvetor.reslib.common.bean.db.SessionType;
import com.obvetor.reslib.common.bean.db.Stand;
import com.obvetor.reslib.common.bean.db.Venue;
import com.obvetor.reslib.common.bean.db.WebBean;

import java.util.ArrayList;
import java.util.List;

public class DbConfig {
    // 数据库名字
    public static final String DB_NAME = "ReedLgs.db";

    // 所有的表结构必须写在这里
    public static final List<Class<?>> DB_ENTITIES = new ArrayList<>();
    static {
        // 线索
        DB_ENTITIES.add(Leads.class);
        // 分类
        DB_ENTITIES.add(Category.class);
        // 公司
        DB_ENTITIES.add(CompanyProfile.class);


        // 产品
        DB_ENTITIES.add(Product.class);
        // 会议
        DB_ENTITIES.add(Session.class);
        // 平面图
        DB_ENTITIES.add(FloorPlan.class);

        // 展台
        DB_ENTITIES.add(Stand.class);
        // 会场
        DB_ENTITIES.add(Venue.class);
        // 会议类型
        DB_ENTITIES.add(SessionType.class);
        // 展会广告
        DB_ENTITIES.add(MeetingAdvertisement.class);

        // The remaining entries carry no Chinese labels; their place in the list is only the order
        // of these calls.
        DB_ENTITIES.add(Person.class);
        DB_ENTITIES.add(Event.class);
        DB_ENTITIES.add(EventEdition.class);

        DB_ENTITIES.add(Poster.class);

        DB_ENTITIES.add(ScanHistory.class);
        DB_ENTITIES.add(News.class);
        DB_ENTITIES.add(WebBean.class);
        DB_ENTITIES.add(BehaviorMessage.class);
        // This entity is a class nested two levels inside CategoryByEventCodeBean; it is
        // registered by its full nested name, the same way as the top-level bean classes.
        DB_ENTITIES.add(CategoryByEventCodeBean.ResultList.CategoryEvent.class);
        // Collection entries follow for companies, products, event editions and sessions.
        DB_ENTITIES.add(CompanyCollect.class);

        DB_ENTITIES.add(ProductCollect.class);
        DB_ENTITIES.add(EventEditionCollect.class);
        DB_ENTITIES.add(SessionCollect.class);
        //笔记
        DB_ENTITIES.add(NoteBean.class);
        // User-owned records: business cards, admin IM messages, chat groups, intention
        // categories, contacts and their tags.
        DB_ENTITIES.add(BusinessCard.class);
        DB_ENTITIES.add(ImAdminMessage.class);
        DB_ENTITIES.add(ChatGroup.class);
        DB_ENTITIES.add(IntentionCategory.class);
        DB_ENTITIES.add(Contacts.class);
        DB_ENTITIES.add(ContactsTag.class);
        DB_ENTITIES.add(CompanyTag.class);
    }

}
