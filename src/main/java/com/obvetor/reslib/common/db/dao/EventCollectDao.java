/*
 * Stores a user's EventEditionCollect rows. A server list of event editions is upserted while
 * keeping the local IsCollect and IsUpdata flags of rows already held for that user. Queries
 * return a user's rows by edition, by collected state or by IsUpdata 0, and isCollect sets the
 * collect flag on given rows and writes them back.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.EventEditionCollect;
import com.obvetor.reslib.common.bean.reedconnect.GetCollectResponse;

import java.util.ArrayList;
import java.util.List;

public class EventCollectDao extends BaseDbDao<EventEditionCollect> {

    @Override
    public Class getType() {
        return EventEditionCollect.class;
    }

    public long Initupsert(Context context, List<GetCollectResponse.ResultList.Event> Events, String UserId) {
        if (Events == null) {
            return 0;
        }
        // Existing rows for this user are loaded once and matched by eventEditionId against each
        // incoming event.
        List<EventEditionCollect> borrows = querrUserId(context, UserId);

        ArrayList<ContentValues> list = new ArrayList<>();

        if (Events != null) {
            for (GetCollectResponse.ResultList.Event event : Events) {
                ContentValues values = new ContentValues();
                // New editions default to IsCollect 1 and IsUpdata 1. A matching stored row
                // overwrites both with its own values, and the first match wins.
                values.put("IsUpdata", 1);
                values.put("IsCollect", 1);

                for (EventEditionCollect data : borrows) {
                    if (data.getEventEditionId().equals(event.getEventEditionId())) {
                        values.put("IsCollect", data.getIsCollect());
                        values.put("IsUpdata", data.getIsUpdata());
                        break;
                    }
                }
                // The key joins UserId and eventEditionId with no separator, so user u1 and
                // edition 42 give u142.
                values.put("UserEventId", UserId + event.getEventEditionId());
                values.put("eventEditionId", event.getEventEditionId());
                values.put("UserId", UserId);
                values.put("EventCode", event.getEventCode());
                values.put("Name", event.getName());
                values.put("Time", event.getTime());
                values.put("Address", event.getAddress());
                values.put("StartTime", event.getStartTime());
                values.put("EndTime", event.getEndTime());
                list.add(values);
            }
        }

        return upsertValue(context, list);
    }

    public List<EventEditionCollect> querrUserId(Context context, String UserId) {
        return querry(context, "UserId = ? ", new String[]{UserId}, null);
    }

    public List<EventEditionCollect> querrEventId(Context context, String UserId, String eventEditionId) {
        return querry(context, "UserId = ?  and eventEditionId=?", new String[]{UserId, eventEditionId}, null);
    }

    public List<EventEditionCollect> queryAllCollectedByUserId(Context context, String UserId) {
        // Besides the IsCollect 1 and UserId filters, rows whose EventCode is the literal CGA are
        // left out.
        return querry(context, "IsCollect= ? and UserId = ? and EventCode <> 'CGA'", new String[]{"1", UserId}, null);
    }

    public List<EventEditionCollect> querryIsUpdata(Context context, String UserId) {
        // Returns this user's rows whose IsUpdata is 0; Initupsert writes 0 only by copying it
        // from a stored row.
        return querry(context, "IsUpdata= ? and UserId = ? ", new String[]{"0", UserId}, null);
    }

    /**
     * Marks every given row as collected (1) or not (0) in memory, then writes the whole list
     * through upinsert and returns its result. A null list skips the loop and is passed on as
     * null.
     */
    public long isCollect(Context context, List<EventEditionCollect> eventEditionCollects, boolean collect, String UserId) {
        if (eventEditionCollects != null) {
            for (EventEditionCollect data : eventEditionCollects) {
                if (collect) {
                    data.setIsCollect(1);
                } else {
                    data.setIsCollect(0);
                }
            }
        }
        return super.upinsert(context, eventEditionCollects, null, null, null);
    }
}
