// Stands in for the app's back end: a user's favourites, scan records and notes, and the visitors of an exhibitor's booth.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserHandlers {
    private final State state;
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, JSONObject> news = new LinkedHashMap<>();
    /** Micro sites by companyRef: url, phone. */
    private final Map<String, JSONObject> sites = new LinkedHashMap<>();
    /** Favourites by userId, each a set of "type|objId" (0 edition, 1 exhibitor, 2 product, 3 news, 4 micro site, 5 session). */
    private final Map<String, List<String>> collects = new LinkedHashMap<>();
    /** Scan records, oldest first: scanRecordId, userId, type, targetId, time. */
    private final List<JSONObject> scans = new ArrayList<>();
    /** Notes by showNoteId: userId, objId, content, type, pics, time. */
    private final Map<String, JSONObject> notes = new LinkedHashMap<>();
    /** Booth visitor lists by companyProfileId: limits, and the visitor ids for each type (0 scanned, 1 viewed, 2 bookmarked). */
    private final Map<String, JSONObject> booths = new LinkedHashMap<>();
    private final Map<String, JSONObject> visitorUsers = new LinkedHashMap<>();
    private int nextId = 1;

    UserHandlers(State state) {
        this.state = state;
        JSONObject seed;
        try (java.io.InputStream in = new java.io.File("stubs/com/obvetor/stubserver/seed.json").isFile()
                ? new java.io.FileInputStream("stubs/com/obvetor/stubserver/seed.json")
                : UserHandlers.class.getClassLoader().getResourceAsStream("com/obvetor/stubserver/seed.json")) {
            seed = JSON.parseObject(State.readAll(in));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Object o : seed.getJSONArray("products")) products.put(((JSONObject) o).getString("productId"), (JSONObject) o);
        for (Object o : seed.getJSONArray("collectNews")) news.put(((JSONObject) o).getString("id"), (JSONObject) o);
        for (Object o : seed.getJSONArray("microSites")) sites.put(((JSONObject) o).getString("companyRef"), (JSONObject) o);
        for (Object o : seed.getJSONArray("collects")) {
            JSONObject c = (JSONObject) o;
            collect(c.getString("userId"), c.getIntValue("type"), c.getString("objId"), true);
        }
        for (Object o : seed.getJSONArray("visitorUsers")) visitorUsers.put(((JSONObject) o).getString("id"), (JSONObject) o);
        for (Object o : seed.getJSONArray("booths")) booths.put(((JSONObject) o).getString("companyProfileId"), (JSONObject) o);
    }

    private synchronized void collect(String userId, int type, String objId, boolean on) {
        List<String> list = collects.computeIfAbsent(userId, k -> new ArrayList<>());
        list.remove(type + "|" + objId);
        if (on) list.add(type + "|" + objId);
        // a favourite exhibitor counts its user as a visitor who bookmarked the booth
        JSONObject booth = type == 1 ? booths.get(objId) : null;
        if (booth != null && state.userById(userId) != null) {
            booth.getJSONArray("bookmarked").remove(userId);
            if (on) booth.getJSONArray("bookmarked").add(userId);
        }
    }

    private static String name(JSONObject bilingual) {
        return bilingual == null ? "" : bilingual.toJSONString();
    }

    private JSONObject company(String companyProfileId) {
        return companyProfileId == null ? null : state.companies.get(companyProfileId);
    }

    private JSONObject companyByRef(String ref) {
        for (JSONObject c : state.companies.values()) if (c.getString("companyRef").equals(ref)) return c;
        return null;
    }

    /** The app's view of an item by type, in the keys of GetCollectResponse and the scan-record Dtos; null when unknown. */
    private JSONObject item(int type, String id) {
        JSONObject o = new JSONObject(true);
        if (type == 0) {
            JSONObject e = state.editions.get(id);
            if (e == null) return null;
            o.put("eventEditionId", id);
            o.put("eventCode", state.event.getString("eventCode"));
            o.put("name", name(e.getJSONObject("name")));
            o.put("address", name(e.getJSONObject("address")));
            o.put("time", e.getString("startDate") + " - " + e.getString("endDate"));
        } else if (type == 1) {
            JSONObject c = company(id);
            if (c == null) return null;
            o.put("companyProfileId", id);
            o.put("name", name(c.getJSONObject("name")));
            o.put("standRef", c.getString("standRef"));
            o.put("eventEditionId", c.getString("eventEditionId"));
            o.put("eventCode", state.event.getString("eventCode"));
            o.put("logo", "");
        } else if (type == 2) {
            JSONObject p = products.get(id);
            JSONObject c = p == null ? null : company(p.getString("companyProfileId"));
            if (c == null) return null;
            o.put("productId", id);
            o.put("name", name(p.getJSONObject("name")));
            o.put("eventEditionId", c.getString("eventEditionId"));
            o.put("eventCode", state.event.getString("eventCode"));
            o.put("imageUrls", "");
            o.put("companyName", name(c.getJSONObject("name")));
            o.put("standRef", c.getString("standRef"));
            JSONObject company = new JSONObject(true);
            company.put("name", name(c.getJSONObject("name")));
            company.put("standRef", c.getString("standRef"));
            o.put("company", company);
        } else if (type == 3) {
            JSONObject n = news.get(id);
            if (n == null) return null;
            o.putAll(n);
        } else if (type == 4) {
            JSONObject s = sites.get(id);
            JSONObject c = companyByRef(id);
            if (s == null || c == null) return null;
            o.put("companyRef", id);
            o.put("companyName", c.getJSONObject("name").getString("EN")); // micro-site rows show the name as it comes
            o.put("stand", c.getString("standRef"));
            o.put("url", s.getString("url"));
            o.put("phone", s.getString("phone"));
        } else {
            return null;
        }
        return o;
    }

    /** api/getMyCollects.do {userId}: result/resultDesc, resultList the favourites by kind. */
    synchronized Object myCollects(StubServer.Req req) {
        String[] keys = {"event", "companyProfile", "product", "news", "web", "session"};
        JSONObject lists = new JSONObject(true);
        for (String k : keys) lists.put(k, new JSONArray());
        for (String c : collects.getOrDefault(req.p("userId"), new ArrayList<>())) {
            int type = Integer.parseInt(c.substring(0, c.indexOf('|')));
            JSONObject item = item(type, c.substring(c.indexOf('|') + 1));
            if (item != null) lists.getJSONArray(keys[type]).add(item);
        }
        JSONObject out = StubServer.lower("OK", "success");
        out.put("resultList", lists);
        return out;
    }

    /** api/collectTargetIds.do {userId, objJson [{objId, isCollected, type}]}. */
    Object collectTargets(StubServer.Req req) {
        String userId = req.p("userId");
        if (userId.isEmpty()) return StubServer.lower("FAIL", "userId is required");
        for (Object o : JSON.parseArray(req.p("objJson"))) {
            JSONObject c = (JSONObject) o;
            collect(userId, c.getIntValue("type"), c.getString("objId"), c.getIntValue("isCollected") == 1);
        }
        return StubServer.lower("OK", "success");
    }

    /** api/v5/synScanningRecord, body {DATA: [{TYPE, TARGETID, USERID}]}: one record a scan; an exhibitor scan adds the user to the booth's scanned list. */
    synchronized Object synScans(StubServer.Req req) {
        for (Object o : JSON.parseObject(req.body).getJSONArray("DATA")) {
            JSONObject d = (JSONObject) o;
            JSONObject r = new JSONObject(true);
            r.put("scanRecordId", "SR-" + nextId++);
            r.put("userId", d.getString("USERID"));
            r.put("type", d.getString("TYPE"));
            r.put("targetId", d.getString("TARGETID"));
            r.put("time", State.now());
            scans.add(r);
            JSONObject booth = "1".equals(r.getString("type")) ? booths.get(r.getString("targetId")) : null;
            if (booth != null && state.userById(r.getString("userId")) != null && !booth.getJSONArray("scanned").contains(r.getString("userId"))) {
                booth.getJSONArray("scanned").add(r.getString("userId"));
            }
        }
        return StubServer.lower("OK", "success");
    }

    /** api/v5/getScanningRecords {userId, type (0 edition, 1 exhibitor, 2 product, 3 micro site), pageNum, pageSize}: newest first. */
    synchronized Object scanRecords(StubServer.Req req) {
        String type = req.p("type");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = scans.size() - 1; i >= 0; i--) {
            JSONObject r = scans.get(i);
            if (!r.getString("userId").equals(req.p("userId")) || !r.getString("type").equals(type)) continue;
            JSONObject item = item("3".equals(type) ? 4 : Integer.parseInt(type), r.getString("targetId"));
            if (item == null) continue;
            item.put("scanRecordId", r.getString("scanRecordId"));
            item.put("scanTime", r.getString("time"));
            rows.add(item);
        }
        int pageNum = Math.max(1, Integer.parseInt(req.p("pageNum")));
        int pageSize = Math.max(1, Integer.parseInt(req.p("pageSize")));
        JSONObject page = new JSONObject(true);
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("total", rows.size());
        page.put("pages", (rows.size() + pageSize - 1) / pageSize);
        int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
        page.put("results", JSON.toJSONString(rows.subList(from, Math.min(rows.size(), from + pageSize))));
        JSONObject out = StubServer.lower("OK", "success");
        out.put("resultList", page);
        return out;
    }

    /** api/v5/delScanningRecord {userId}, body {ids: [...]}: removes the user's records. */
    synchronized Object delScans(StubServer.Req req) {
        JSONArray ids = JSON.parseObject(req.body).getJSONArray("ids");
        scans.removeIf(r -> r.getString("userId").equals(req.p("userId")) && ids.contains(r.getString("scanRecordId")));
        return StubServer.lower("OK", "success");
    }

    /** api/saveOrUpdateShowNote.do {userId, [showNoteId], objId, content, type, pics}: resultList {id}. */
    synchronized Object saveNote(StubServer.Req req) {
        if (req.p("content").isEmpty() || req.p("objId").isEmpty()) return StubServer.lower("FAIL", "content and objId are required");
        String id = req.p("showNoteId");
        JSONObject note = notes.get(id);
        if (!id.isEmpty() && (note == null || !note.getString("userId").equals(req.p("userId")))) return StubServer.lower("FAIL", "no such note");
        if (note == null) {
            id = "SN-" + nextId++;
            note = new JSONObject(true);
            note.put("userId", req.p("userId"));
            notes.put(id, note);
        }
        for (String k : new String[]{"objId", "content", "type", "pics"}) note.put(k, req.p(k));
        note.put("time", State.now());
        JSONObject result = new JSONObject(true);
        result.put("id", id);
        JSONObject out = StubServer.lower("OK", "success");
        out.put("resultList", result);
        return out;
    }

    /** api/batchDeleteShowNote.do {userId, showNoteIds comma-joined}. */
    synchronized Object deleteNotes(StubServer.Req req) {
        for (String id : req.p("showNoteIds").split(",")) {
            JSONObject note = notes.get(id.trim());
            if (note != null && note.getString("userId").equals(req.p("userId"))) notes.remove(id.trim());
        }
        return StubServer.lower("OK", "success");
    }

    /** api/getShowNote.do {userId}: resultList the user's notes [{showNoteId, objId, content, type, pics, time}]. */
    synchronized Object showNotes(StubServer.Req req) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONObject> e : notes.entrySet()) {
            if (!e.getValue().getString("userId").equals(req.p("userId"))) continue;
            JSONObject n = new JSONObject(true);
            n.put("showNoteId", e.getKey());
            for (String k : new String[]{"objId", "content", "type", "pics", "time"}) n.put(k, e.getValue().get(k));
            list.add(n);
        }
        JSONObject out = StubServer.lower("OK", "success");
        out.put("resultList", list);
        return out;
    }

    /** api/batchSaveOrUpdateShowNote.do {userId, objJson [{showNoteId, objId, content, type, pics}]}: saves each note as saveNote does. */
    synchronized Object batchSaveNotes(StubServer.Req req) {
        for (Object o : JSON.parseArray(req.p("objJson"))) {
            JSONObject n = (JSONObject) o;
            String id = n.getString("showNoteId");
            JSONObject note = id == null ? null : notes.get(id);
            if (note != null && !note.getString("userId").equals(req.p("userId"))) continue;
            if (note == null) {
                note = new JSONObject(true);
                note.put("userId", req.p("userId"));
                notes.put(id == null || id.isEmpty() ? "SN-" + nextId++ : id, note);
            }
            for (String k : new String[]{"objId", "content", "type", "pics"}) note.put(k, n.getString(k));
            note.put("time", State.now());
        }
        return StubServer.lower("OK", "success");
    }

    synchronized List<String> collected(String userId) {
        return new ArrayList<>(collects.getOrDefault(userId, new ArrayList<>()));
    }

    synchronized int scans(String userId) {
        int n = 0;
        for (JSONObject r : scans) if (r.getString("userId").equals(userId)) n++;
        return n;
    }

    /** The user's note on objId, or null. */
    synchronized JSONObject note(String userId, String objId) {
        for (JSONObject n : notes.values()) if (n.getString("userId").equals(userId) && n.getString("objId").equals(objId)) return n;
        return null;
    }

    /**
     * api/v4/getVisitorByExhibitor {companyProfileId, type, pageNo, pageSize}: the booth's visitors of that kind, newest first, with the
     * booth's package cap (limits) and the number who scanned it (tipNum).
     */
    synchronized Object visitors(StubServer.Req req) {
        JSONObject booth = booths.get(req.p("companyProfileId"));
        String[] lists = {"scanned", "viewed", "bookmarked"};
        int type = Integer.parseInt(req.p("type"));
        if (type < 0 || type > 2) return StubServer.lower("FAIL", "type must be 0, 1 or 2");
        List<JSONObject> users = new ArrayList<>();
        JSONArray ids = booth == null ? new JSONArray() : booth.getJSONArray(lists[type]);
        for (int i = ids.size() - 1; i >= 0; i--) {
            JSONObject u = visitorUsers.get(ids.getString(i));
            if (u == null) u = state.userById(ids.getString(i));
            if (u == null) continue;
            JSONObject v = new JSONObject(true);
            v.put("id", u.containsKey("id") ? u.getString("id") : u.getString("userId"));
            v.put("nickName", u.getString("nickName"));
            v.put("headImgUrl", u.getString("headImgUrl"));
            v.put("imAccount", u.getString("imAccount"));
            v.put("type", u.containsKey("type") ? u.getIntValue("type") : 1);
            v.put("participantTags", JSON.toJSONString(u.containsKey("tags") ? u.getJSONArray("tags") : new JSONArray()));
            users.add(v);
        }
        int pageNo = Math.max(1, Integer.parseInt(req.p("pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(req.p("pageSize")));
        int from = Math.min(users.size(), (pageNo - 1) * pageSize);
        JSONObject page = new JSONObject(true);
        page.put("limits", booth == null ? 0 : booth.getIntValue("limits"));
        page.put("tipNum", booth == null ? 0 : booth.getJSONArray("scanned").size());
        page.put("pageNo", pageNo);
        page.put("totalPage", Math.max(1, (users.size() + pageSize - 1) / pageSize));
        page.put("userList", users.subList(from, Math.min(users.size(), from + pageSize)));
        JSONObject out = StubServer.lower("OK", "success");
        out.put("resultList", page);
        return out;
    }
}
