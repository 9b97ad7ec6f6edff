// Stands in for the app's back end: chat contacts, follows, groups (create, members, join reviews) and push messages.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatHandlers {
    private final State state;
    /** Users only the chat jobs know (seed "chatUsers"), by userId. */
    private final Map<String, JSONObject> chatUsers = new LinkedHashMap<>();
    private final List<String> customerService = new ArrayList<>();
    /** Groups by groupId: tid, name, introduce, chatGroupImg, owner, members, pending, former, dissolved, disable. */
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    /** follower + "|" + followed -> true while following, false once cancelled (sent as a removed contact). */
    private final Map<String, Boolean> follows = new LinkedHashMap<>();
    private final List<JSONObject> pushes = new ArrayList<>();

    ChatHandlers(State state) {
        this.state = state;
        JSONObject seed = state.seed;
        for (JSONObject u : seed.getJSONArray("chatUsers").toJavaList(JSONObject.class)) chatUsers.put(u.getString("userId"), u);
        customerService.addAll(seed.getJSONArray("chatCustomerService").toJavaList(String.class));
        for (JSONObject g : seed.getJSONArray("chatGroups").toJavaList(JSONObject.class)) groups.put(g.getString("groupId"), g);
        for (String f : seed.getJSONArray("chatFollows").toJavaList(String.class)) follows.put(f, true);
        pushes.addAll(seed.getJSONArray("pushMessages").toJavaList(JSONObject.class));
    }

    private JSONObject user(String userId) {
        JSONObject u = state.userById(userId);
        return u != null ? u : chatUsers.get(userId);
    }

    private JSONObject userByIm(String imAccount) {
        for (String id : allUserIds()) if (imAccount.equals(user(id).getString("imAccount"))) return user(id);
        return null;
    }

    private List<String> allUserIds() {
        List<String> ids = new ArrayList<>();
        for (JSONObject u : state.users()) ids.add(u.getString("userId"));
        ids.addAll(chatUsers.keySet());
        return ids;
    }

    private static JSONObject in(StubServer.Req req) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(req.params));
        if (!req.body.isEmpty()) o.putAll(JSON.parseObject(req.body));
        return o;
    }

    private static JSONObject ok(Object resultList) {
        JSONObject out = StubServer.lower("OK", "");
        out.put("resultList", resultList);
        return out;
    }

    private static JSONObject contact(JSONObject u, boolean removed) {
        JSONObject c = new JSONObject(true);
        for (String k : new String[]{"userId", "identityType", "imAccount", "nickName", "headImgUrl", "region", "position"}) c.put(k, u.get(k));
        c.put("isRemoved", removed ? 1 : 0);
        c.put("participantTags", new JSONArray());
        return c;
    }

    private static JSONObject groupRow(JSONObject g) {
        JSONObject c = new JSONObject(true);
        c.put("id", g.getString("groupId"));
        for (String k : new String[]{"groupId", "tid", "name", "introduce", "chatGroupImg", "groupNumber", "isOfficialed"}) c.put(k, g.get(k));
        c.put("count", g.getJSONArray("members").size());
        return c;
    }

    private JSONObject group(JSONObject in) {
        return groups.get(in.getString("groupId"));
    }

    private static boolean owns(JSONObject g, String userId) {
        return g != null && !g.getBooleanValue("dissolved") && g.getString("owner").equals(userId);
    }

    /** api/getImRelationList.do: customer service, follows both ways (cancelled ones as removed) and the user's groups. */
    synchronized Object relations(StubServer.Req req) {
        String me = in(req).getString("userId");
        JSONArray service = new JSONArray(), follow = new JSONArray(), fans = new JSONArray(), chatGroups = new JSONArray();
        for (String id : customerService) service.add(contact(user(id), false));
        for (Map.Entry<String, Boolean> f : follows.entrySet()) {
            String[] ab = f.getKey().split("\\|");
            if (ab[0].equals(me)) follow.add(contact(user(ab[1]), !f.getValue()));
            if (ab[1].equals(me)) fans.add(contact(user(ab[0]), !f.getValue()));
        }
        for (JSONObject g : groups.values()) {
            boolean member = g.getJSONArray("members").contains(me) && !g.getBooleanValue("dissolved");
            if (member || g.getJSONArray("former").contains(me) || g.getJSONArray("members").contains(me)) {
                JSONObject row = groupRow(g);
                row.put("isRemoved", member ? 0 : 1);
                chatGroups.add(row);
            }
        }
        JSONObject list = new JSONObject(true);
        list.put("customerService", service);
        list.put("potentialCustomer", new JSONArray());
        list.put("myFollow", follow);
        list.put("myFans", fans);
        list.put("chatGroup", chatGroups);
        // the Me tab's lists page (currentPage from 1, pageSize); the sync sends them empty and takes everything
        if (req.p("currentPage").matches("[1-9]\\d*") && req.p("pageSize").matches("[1-9]\\d*")) {
            int page = Integer.parseInt(req.p("currentPage")), size = Integer.parseInt(req.p("pageSize")), pages = 0;
            for (String k : new String[]{"myFollow", "myFans", "chatGroup"}) {
                JSONArray all = list.getJSONArray(k);
                pages = Math.max(pages, (all.size() + size - 1) / size);
                list.put(k, new JSONArray(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
            }
            list.put("pageCount", pages);
        }
        return ok(list);
    }

    /** api/getRelationCount.do {userId}: how many follow the user, whom the user follows, and the groups the user is in. */
    synchronized Object relationCount(StubServer.Req req) {
        String me = req.p("userId");
        int fans = 0, following = 0, inGroups = 0;
        for (Map.Entry<String, Boolean> f : follows.entrySet()) {
            if (!f.getValue()) continue;
            if (f.getKey().startsWith(me + "|")) following++;
            if (f.getKey().endsWith("|" + me)) fans++;
        }
        for (JSONObject g : groups.values()) if (g.getJSONArray("members").contains(me) && !g.getBooleanValue("dissolved")) inGroups++;
        JSONObject r = new JSONObject(true);
        r.put("myFansCount", fans);
        r.put("myFollowCount", following);
        r.put("myChatGroupCount", inGroups);
        return ok(r);
    }

    /** api/getMessageList.do {userId, sessionId, objContent:[{objId, objType, lastMessage, unreadCount, time}]}: names the sessions. */
    synchronized Object messageList(StubServer.Req req) {
        JSONArray rows = new JSONArray();
        for (JSONObject o : in(req).getJSONArray("objContent").toJavaList(JSONObject.class)) {
            JSONObject row = new JSONObject(true);
            row.putAll(o);
            if (o.getIntValue("objType") == 0) {
                JSONObject u = userByIm(o.getString("objId"));
                if (u == null) continue;
                row.put("userId", u.getString("userId"));
                row.put("nickName", u.getString("nickName"));
                row.put("headImgUrl", u.getString("headImgUrl"));
                row.put("identityType", u.getString("identityType"));
            } else {
                JSONObject g = null;
                for (JSONObject x : groups.values()) if (x.getString("tid").equals(o.getString("objId"))) g = x;
                if (g == null) continue;
                row.put("groupId", g.getString("groupId"));
                row.put("name", g.getString("name"));
                row.put("headImgUrl", g.getString("chatGroupImg"));
                row.put("chatGroupImg", g.getString("chatGroupImg"));
            }
            rows.add(row);
        }
        return ok(rows);
    }

    /** api/getGroupIsViolation.do {groupId}: whether the group is under sanction (its input is turned off). */
    synchronized Object violation(StubServer.Req req) {
        JSONObject g = group(in(req));
        if (g == null) return StubServer.lower("FAIL", "No such group");
        JSONObject r = new JSONObject();
        r.put("disable", g.getBooleanValue("disable"));
        return ok(r);
    }

    /** api/getPushAppMessage.do {pageNum, pageSize, eventCodeString "A,B,"}: the events' push messages, newest first. */
    synchronized Object pushMessages(StubServer.Req req) {
        JSONObject in = in(req);
        List<String> codes = java.util.Arrays.asList(in.getString("eventCodeString").split(","));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject p : pushes) if (codes.contains(p.getString("EventCode"))) hits.add(p);
        hits.sort((a, b) -> Long.compare(b.getLongValue("Time"), a.getLongValue("Time")));
        int size = in.getIntValue("pageSize"), from = (in.getIntValue("pageNum") - 1) * size;
        JSONObject out = StubServer.lower("OK", "");
        out.put("ResultList", hits.subList(Math.min(Math.max(from, 0), hits.size()), Math.min(Math.max(from, 0) + size, hits.size())));
        return out;
    }

    /** api/getFriendsOrChatGroups.do {searchContent}: other users by nickname, groups by name (case-insensitive). */
    synchronized Object search(StubServer.Req req) {
        JSONObject in = in(req);
        String text = in.getString("searchContent").toUpperCase();
        JSONArray users = new JSONArray(), chatGroups = new JSONArray();
        for (String id : allUserIds()) {
            JSONObject u = user(id);
            if (!id.equals(in.getString("userId")) && String.valueOf(u.getString("nickName")).toUpperCase().contains(text)) users.add(contact(u, false));
        }
        for (JSONObject g : groups.values()) {
            if (!g.getBooleanValue("dissolved") && g.getString("name").toUpperCase().contains(text)) chatGroups.add(groupRow(g));
        }
        JSONObject r = new JSONObject(true);
        r.put("user", users);
        r.put("chatGroup", chatGroups);
        return ok(r);
    }

    /** api/createChatGroup.do {name, chatGroupImg, introduce, groupMembers:[{objUserId}]}: the caller owns the new group. */
    synchronized Object create(StubServer.Req req) {
        JSONObject in = in(req);
        for (String k : new String[]{"name", "chatGroupImg", "introduce"}) {
            if (in.getString(k) == null || in.getString(k).trim().isEmpty()) return StubServer.lower("FAIL", "The group needs a " + k);
        }
        int n = groups.size() + 1;
        JSONObject g = new JSONObject(true);
        g.put("groupId", "G-" + n);
        g.put("tid", "T-" + n);
        g.put("groupNumber", String.valueOf(100000 + n));
        g.put("created", State.now());
        for (String k : new String[]{"name", "chatGroupImg", "introduce"}) g.put(k, in.getString(k));
        g.put("owner", in.getString("userId"));
        JSONArray members = new JSONArray();
        members.add(in.getString("userId"));
        for (JSONObject m : JSON.parseArray(in.getString("groupMembers"), JSONObject.class)) members.add(m.getString("objUserId"));
        g.put("members", members);
        g.put("pending", new JSONArray());
        g.put("former", new JSONArray());
        groups.put(g.getString("groupId"), g);
        return ok(groupRow(g));
    }

    /** api/pullPeopleInGroup.do {groupId, objIds:[{objUserId}]} and api/kickPeople.do {groupId, objIds:[{objId}]}: owner only. */
    synchronized Object pull(StubServer.Req req) {
        return members(req, true);
    }

    synchronized Object kick(StubServer.Req req) {
        return members(req, false);
    }

    private Object members(StubServer.Req req, boolean add) {
        JSONObject in = in(req), g = group(in);
        if (!owns(g, in.getString("userId"))) return StubServer.lower("FAIL", "Only the group's owner may do that");
        for (JSONObject o : in.getJSONArray("objIds").toJavaList(JSONObject.class)) {
            String id = o.getString(add ? "objUserId" : "objId");
            if (id.equals(g.getString("owner"))) continue;
            if (add) join(g, id);
            else leave(g, id);
        }
        return ok(null);
    }

    private static void join(JSONObject g, String id) {
        if (!g.getJSONArray("members").contains(id)) g.getJSONArray("members").add(id);
        g.getJSONArray("pending").remove(id);
        g.getJSONArray("former").remove(id);
    }

    private static void leave(JSONObject g, String id) {
        if (g.getJSONArray("members").remove(id) && !g.getJSONArray("former").contains(id)) g.getJSONArray("former").add(id);
    }

    /** api/groupDetail.do {groupId}: the group as the caller sees it (isAdded 1 member, 2 in review, 0 not). */
    synchronized Object detail(StubServer.Req req) {
        JSONObject in = in(req), g = group(in);
        if (g == null || g.getBooleanValue("dissolved")) return StubServer.lower("FAIL", "No such group");
        String me = in.getString("userId");
        JSONObject r = groupRow(g);
        r.remove("id");
        r.put("created", g.getString("created"));
        r.put("isOwner", g.getString("owner").equals(me) ? 1 : 0);
        r.put("isAdded", g.getJSONArray("members").contains(me) ? 1 : g.getJSONArray("pending").contains(me) ? 2 : 0);
        r.put("totalNumber", g.getJSONArray("members").size());
        JSONArray members = new JSONArray();
        for (Object id : g.getJSONArray("members")) members.add(contact(user((String) id), false));
        r.put("members", members);
        return ok(r);
    }

    /** api/addGroup.do {groupId}: a request to join, sent to the owner as an "admin" IM notice for review. */
    synchronized Object add(StubServer.Req req) {
        JSONObject in = in(req), g = group(in);
        String me = in.getString("userId");
        if (g == null || g.getBooleanValue("dissolved")) return StubServer.lower("FAIL", "No such group");
        if (g.getJSONArray("members").contains(me) || g.getJSONArray("pending").contains(me)) return ok(null);
        g.getJSONArray("pending").add(me);
        IMMessage notice = MessageBuilder.createTextMessage(user(g.getString("owner")).getString("imAccount"), SessionTypeEnum.P2P,
                user(me).getString("nickName") + " asks to join " + g.getString("name"));
        notice.getRemoteExtension().put("noticeType", 0);
        notice.getRemoteExtension().put("noticeObjId", g.getString("groupId"));
        notice.getRemoteExtension().put("noticeSenderId", me);
        NimServer.sendFrom("admin", notice);
        return ok(null);
    }

    /** api/examineGroup.do {groupId, objId, isPassed 0|1}: the owner approves or ignores a join request. */
    synchronized Object examine(StubServer.Req req) {
        JSONObject in = in(req), g = group(in);
        if (!owns(g, in.getString("userId"))) return StubServer.lower("FAIL", "Only the group's owner may do that");
        if (!g.getJSONArray("pending").remove(in.getString("objId"))) return StubServer.lower("FAIL", "No such request");
        if ("1".equals(in.getString("isPassed"))) join(g, in.getString("objId"));
        return ok(null);
    }

    /** api/leaveGroup.do {groupId}: a member (not the owner) leaves. */
    synchronized Object leaveGroup(StubServer.Req req) {
        JSONObject in = in(req), g = group(in);
        String me = in.getString("userId");
        if (g == null || owns(g, me) || !g.getJSONArray("members").contains(me)) return StubServer.lower("FAIL", "Not a member");
        leave(g, me);
        return ok(null);
    }

    /** api/dissolveGroup.do {groupId}: the owner ends the group. */
    synchronized Object dissolve(StubServer.Req req) {
        JSONObject in = in(req), g = group(in);
        if (!owns(g, in.getString("userId"))) return StubServer.lower("FAIL", "Only the group's owner may do that");
        g.put("dissolved", true);
        return ok(null);
    }

    /** api/modifyGroupInfo.do {groupId, name, chatGroupImg, introduce}: the owner edits; empty values keep the old ones. */
    synchronized Object modify(StubServer.Req req) {
        JSONObject in = in(req), g = group(in);
        if (!owns(g, in.getString("userId"))) return StubServer.lower("FAIL", "Only the group's owner may do that");
        for (String k : new String[]{"name", "chatGroupImg", "introduce"}) {
            if (in.getString(k) != null && !in.getString(k).trim().isEmpty()) g.put(k, in.getString(k));
        }
        return ok(null);
    }

    /** api/userDetail.do {objId}: another user's profile, whether the caller follows them, and their groups. */
    synchronized Object userDetail(StubServer.Req req) {
        JSONObject in = in(req), u = user(in.getString("objId"));
        if (u == null) return StubServer.lower("FAIL", "No such user");
        JSONObject r = contact(u, false);
        r.put("id", u.getString("userId"));
        r.put("isFollowed", Boolean.TRUE.equals(follows.get(in.getString("userId") + "|" + u.getString("userId"))));
        JSONArray chatGroups = new JSONArray();
        for (JSONObject g : groups.values()) {
            if (!g.getBooleanValue("dissolved") && g.getJSONArray("members").contains(u.getString("userId"))) chatGroups.add(groupRow(g));
        }
        r.put("chatGroup", chatGroups);
        r.put("participantTags", u.containsKey("participantTags") ? u.get("participantTags") : new JSONArray());
        r.put("showcategory", u.containsKey("showcategory") ? u.get("showcategory") : new JSONArray());
        return ok(r);
    }

    /** api/followOrCancelFriend.do {objId, type "0" follow | "1" cancel}. */
    synchronized Object follow(StubServer.Req req) {
        JSONObject in = in(req);
        if (user(in.getString("objId")) == null || in.getString("objId").equals(in.getString("userId"))) return StubServer.lower("FAIL", "No such user");
        follows.put(in.getString("userId") + "|" + in.getString("objId"), "0".equals(in.getString("type")));
        return ok(null);
    }
}
