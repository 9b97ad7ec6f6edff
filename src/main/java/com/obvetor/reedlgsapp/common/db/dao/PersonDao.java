/*
 * Stores Person records and looks them up by event edition, by person id, or through the
 * contributor list of a session. Initupsert maps each person to a ContentValues and writes the
 * batch with upsertValue. querryPersonBySession first asks SessionDao for one live session, splits
 * its contributors value on commas, then loads every person whose PersonId is in that list. The
 * lookups run on a fresh PersonDao rather than on this instance.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.Person;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.db.dao.BaseDbDao;
import com.obvetor.reslib.common.db.dao.SessionDao;

import java.util.ArrayList;
import java.util.List;

public class PersonDao extends BaseDbDao {

    @Override
    public Class getType() {
        return Person.class;
    }


    /**
     * 初始化以后拿号插入
     *
     * @param context
     * @param mList
     * @return
     */
    public long Initupsert(Context context, List<Person> mList) {
        // A null list returns 0 and nothing is written.
        if (mList == null) {
            return 0;
        }
        ArrayList<ContentValues> list = new ArrayList<>();
        for (Person sync : mList) {
            ContentValues cv = new ContentValues();
            cv.put("IsDeleted", sync.getIsDeleted());
            cv.put("IsPublished", sync.getIsPublished());
            cv.put("Description", sync.getDescription());
            cv.put("EventEditionId", sync.getEventEditionId());
            cv.put("Cell", sync.getCell());
            cv.put("CompanyName", sync.getCompanyName());
            cv.put("Email", sync.getEmail());
            cv.put("Gender", sync.getGender());
            cv.put("Name", sync.getName());
            cv.put("PersonId", sync.getPersonId());
            cv.put("Phone", sync.getPhone());
            cv.put("Portrait", sync.getPortrait());
            cv.put("Title", sync.getTitle());
            list.add(cv);
        }
        return upsertValue(context, list);
    }


    /**
     * 查询所有数据
     *
     * @param context   --上下文
     * @param eventId         -- eventId
     * @return
     */
    public List<Person> querryPerson(Context context,String eventId) {

        // An empty string, not null, is passed as the order argument.
        return new PersonDao().querry(context, "EventEditionId = ?  AND IsDeleted = ?",
                new String[]{eventId, "0"}, "");
    }


    /**
     * 根据id查金主
     *
     * @param context
     * @param PersonId
     * @return
     */
    public List<Person> querryPersonContribustors(Context context, String PersonId) {
        // Although the lookup is by PersonId, the result is a list: empty, or holding every live
        // row with that id.
        return new PersonDao().querry(context, "PersonId = ? AND IsDeleted = ?", new String[]{PersonId,"0"}, null);
    }

    /**
     * 根据sessionId查金主
     *
     * @param eventId ---活动id
     * @param context
     * @return
     */
    public List<Person> querryPersonBySession(Context context, String eventId,String sessionId) {
        List<Person> list = new ArrayList<>();
        // The session must match event, session id and IsDeleted = "0"; only the first session
        // returned is used.
        List<Session> mList = new SessionDao().querry(context, "EventEditionId = ? AND SessionId = ? AND IsDeleted = ?",
                new String[]{eventId,sessionId,"0"}, null);

        if (mList!= null && mList.size()>0){
            // String.valueOf turns the contributors value into text before splitting; for "p1, p2"
            // the ids become p1 and p2 once trimmed below.
            String[] ids = String.valueOf(mList.get(0).getContributors()).split(",");
            StringBuilder holders = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ids[i].trim();
                // One placeholder per id, so "p1, p2" yields "?,?" and the trimmed ids are bound
                // in the same order.
                holders.append(i == 0 ? "?" : ",?");
            }
            List<Person> mList1 = new PersonDao().querry(context, "PersonId in (" + holders + ")",
                    ids, null);
            // A null result is skipped, so the caller gets an empty list rather than null when
            // nothing is found.
            if (mList1!=null){
                list.addAll(mList1);
            }
        }


        // The returned list is never null; it stays empty when no session matches.
        return list;
    }
}
