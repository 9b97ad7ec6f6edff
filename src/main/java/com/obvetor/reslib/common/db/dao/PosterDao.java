/*
 * Reads poster rows for event editions or event codes, where the Position column separates kinds
 * of poster, and replaces the set stored at position 98 for an edition. Each reader builds an OR
 * group of placeholders with getSelection and appends the ids as arguments in the same order. It
 * then adds the position value and any further arguments, in the order of the placeholders that
 * follow.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.Context;

import com.obvetor.reslib.common.bean.db.Poster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PosterDao extends BaseDbDao<Poster> {

    @Override
    public Class<Poster> getType() {
        return Poster.class;
    }

    public long reUpsert(Context context, String eventEditionId, List<Poster> posters) {
        // Removes the edition's existing position 98 rows, the ones getBanner reads, before
        // writing the new list, so posters absent from the new list do not remain.
        super.delete(context, "EventeditionId =? and Position=?", new String[]{eventEditionId, 98 + ""});
        return super.upsert(context, posters);
    }

    public List<Poster> getStartPosters(Context context, String[] eventCode) {
        // Keeps posters at position 99 that are not deleted, have a picture URL starting with
        // http, and have an EndTime not earlier than the current time in milliseconds, ordered by
        // StartTime ascending.
        String selection = getSelection("EventCode", eventCode) + " and Position=? and IsDeleted=0 and PictureUrl like 'http%' and EndTime>= ?";
        List<String> params = new ArrayList<>();
        // A null or empty eventCode gives a selection with no placeholder, so only the position
        // and time are added and the argument count still matches.
        if (eventCode != null && eventCode.length > 0) {
            params.addAll(Arrays.asList(eventCode));
        }
        params.add(99 + "");
        params.add(System.currentTimeMillis() + "");
        // For example, eventCode {"A","B"} gives "(EventCode = ? or EventCode = ?) and Position=?
        // ... and EndTime>= ?" with the arguments A, B, 99 and the current time.
        return super.querry(context, selection, params.toArray(new String[params.size()]), "StartTime Asc");
    }

    public List<Poster> getListPosters(Context context, String[] eventEditionIds) {
        String selection = getSelection("EventeditionId", eventEditionIds) + " and Position=? and IsDeleted=0";
        List<String> params = new ArrayList<>();
        params.addAll(Arrays.asList(eventEditionIds));
        // The position argument goes after the id arguments because its placeholder follows the OR
        // group.
        params.add(2 + "");
        return super.querry(context, selection, params.toArray(new String[params.size()]), "");
    }

    public List<Poster> getBanner(Context context, String... eventEditionIds) {
        String selection = getSelection("EventeditionId", eventEditionIds) + " and Position=? and IsDeleted=0";
        List<String> params = new ArrayList<>();
        params.addAll(Arrays.asList(eventEditionIds));
        params.add(98 + "");
        return super.querry(context, selection, params.toArray(new String[params.size()]), "");
    }

    /**
     * 展商首页轮播图（only exhibitor list）
     */
    public List<Poster> getExhitorSwipe(Context context, String... eventEditionIds) {
        String selection = getSelection("EventeditionId", eventEditionIds) + " and Position=? and IsDeleted=0";
        List<String> params = new ArrayList<>();
        params.addAll(Arrays.asList(eventEditionIds));
        params.add(3 + "");
        return super.querry(context, selection, params.toArray(new String[params.size()]), "");
    }

    /**
     * 产品首页轮播图（only product list）
     */
    public List<Poster> getProductSwipe(Context context, String... eventEditionIds) {
        String selection = getSelection("EventeditionId", eventEditionIds) + " and Position=? and IsDeleted=0";
        List<String> params = new ArrayList<>();
        params.addAll(Arrays.asList(eventEditionIds));
        params.add(4 + "");
        return super.querry(context, selection, params.toArray(new String[params.size()]), "");
    }

    /**
     * 诚邀您咨询- 所有 活动平台首页 可用
     */
    public List<Poster> getProductConsult(Context context, String... eventEditionIds) {
        String selection = getSelection("EventeditionId", eventEditionIds) + " and Position=? and IsDeleted=0";
        List<String> params = new ArrayList<>();
        params.addAll(Arrays.asList(eventEditionIds));
        params.add(5 + "");
        return super.querry(context, selection, params.toArray(new String[params.size()]), "");
    }

    /**
     * Builds "(col = ? or col = ? ...)" with one placeholder per value, e.g. two values give
     * "(EventeditionId = ? or EventeditionId = ?)"; a null or empty array gives "(col = '')" with
     * no placeholder. Callers must add the values to the arguments in the same order.
     */
    private String getSelection(String columnName, String[] gs) {
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        if (gs != null) {
            if (gs.length <= 0) {
                sb.append(columnName + " = ''");
            } else {
                for (int i = 0; i < gs.length; i++) {
                    sb.append(columnName + " = ?");
                    if (i != gs.length - 1) {
                        sb.append(" or ");
                    }
                }
            }
        } else {
            sb.append(columnName + " = ''");
        }

        sb.append(")");
        return sb.toString();
    }
}
