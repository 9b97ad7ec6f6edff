// Stands in for the app's back end and its file host: an edition's offline data (basic-data packages and guide files).
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class DataHandlers {
    private static final String BASIC = "basicdata/";
    private static final String FILES = "datafiles/";
    private final State state;

    DataHandlers(State state) {
        this.state = state;
    }

    /** The edition's entry in seed "editionData": released (basic data), floorPlanUpdated, exhibitionUpdated, files. */
    private JSONObject data(String eventEditionId) {
        for (JSONObject d : state.list("editionData")) if (d.getString("eventEditionId").equals(eventEditionId)) return d;
        return null;
    }

    /** True when the client's time is "0" or older than the server's. */
    private static boolean newer(String server, String client) {
        return client.isEmpty() || "0".equals(client) || client.compareTo(server) < 0;
    }

    /** api/updateEventBasicData.do {EVENTEDITIONID, LASTUPDATETIME}: RESULT/RESULTDATA, the packages released since. */
    Object basicData(StubServer.Req req) {
        String id = req.p("EVENTEDITIONID");
        JSONObject d = data(id);
        if (d == null) return StubServer.upper("ERROR", "no data for " + id);
        JSONObject r = new JSONObject(true);
        boolean updated = newer(d.getString("released"), req.p("LASTUPDATETIME"));
        r.put("ISDATAUPDATED", updated ? "YES" : "NO");
        r.put("LASTUPDATETIME", d.getString("released"));
        r.put("RELEASEDATA", updated ? BASIC + id + "-exhibitors.json," + BASIC + id + "-meetings.json" : "");
        JSONObject o = StubServer.upper("OK", "");
        o.put("RESULTDATA", r);
        return o;
    }

    /** basicdata/{id}-exhibitors.json | {id}-meetings.json: the edition's rows by table, in the app's DB shape (its own and its event's row first). */
    Object basicPackage(StubServer.Req req) {
        String file = req.path.substring(BASIC.length());
        int dash = file.lastIndexOf('-');
        if (dash < 0 || data(file.substring(0, dash)) == null) return null;
        String id = file.substring(0, dash);
        JSONObject tables = new JSONObject(true);
        if (file.endsWith("-exhibitors.json")) {
            JSONArray companies = new JSONArray();
            for (JSONObject c : state.companies.values()) {
                if (!c.getString("eventEditionId").equals(id)) continue;
                companies.add(new JSONObject(true).fluentPut("CompanyProfileId", c.getString("companyProfileId"))
                        .fluentPut("EventEditionId", id).fluentPut("EventCode", state.event.getString("eventCode"))
                        .fluentPut("Name", c.getJSONObject("name").toJSONString()).fluentPut("StandRef", c.getString("standRef"))
                        .fluentPut("CompanyRef", c.getString("companyRef")).fluentPut("IsPublished", 1));
            }
            tables.put("EventEdition", new JSONArray().fluentAdd(EventHandlers.edition(state, state.editions.get(id))));
            tables.put("Event", new JSONArray().fluentAdd(EventHandlers.event(state)));
            tables.put("CompanyProfile", companies);
        } else if (file.endsWith("-meetings.json")) {
            JSONArray sessions = new JSONArray();
            for (JSONObject s : state.list("conferenceSessions")) {
                if (!s.getString("eventEditionId").equals(id)) continue;
                sessions.add(new JSONObject(true).fluentPut("SessionId", s.getString("sessionId")).fluentPut("EventEditionId", id)
                        .fluentPut("EventCode", state.event.getString("eventCode")).fluentPut("Name", s.getJSONObject("name").toJSONString())
                        .fluentPut("SessionTypeId", s.getIntValue("sessionTypeId")).fluentPut("StartDate", s.getString("start") + ":00")
                        .fluentPut("EndDate", s.getString("end") + ":00").fluentPut("Location", s.getString("location"))
                        .fluentPut("Contributors", String.join(",", s.getJSONArray("speakers").toJavaList(String.class))).fluentPut("IsPublished", 1));
            }
            JSONArray types = new JSONArray();
            for (JSONObject t : state.list("sessionTypes")) {
                if (t.getString("eventEditionId").equals(id)) types.add(new JSONObject(true).fluentPut("SessionTypeId", t.getIntValue("sessionTypeId"))
                        .fluentPut("Name", t.getJSONObject("name").toJSONString()).fluentPut("EventEditionId", id).fluentPut("IsPublished", 1));
            }
            JSONArray persons = new JSONArray();
            for (JSONObject p : state.list("speakers")) {
                if (p.getString("eventEditionId").equals(id)) persons.add(new JSONObject(true).fluentPut("PersonId", p.getString("personId"))
                        .fluentPut("EventEditionId", id).fluentPut("Name", p.getJSONObject("name").toJSONString())
                        .fluentPut("CompanyName", p.getString("companyName")).fluentPut("IsPublished", 1));
            }
            tables.put("Session", sessions);
            tables.put("SessionType", types);
            tables.put("Person", persons);
        } else {
            return null;
        }
        return tables;
    }

    /** updateFile_1 {MAPDATE, EVENTEDITIONID, EXHIBITIONDATE}: RESULT/DATA, which guide files changed since the client's times. */
    Object fileUpdate(StubServer.Req req) {
        String id = req.p("EVENTEDITIONID");
        JSONObject d = data(id);
        if (d == null) return StubServer.upper("FAIL", "no files for " + id);
        JSONObject f = new JSONObject(true);
        boolean map = newer(d.getString("floorPlanUpdated"), req.p("MAPDATE"));
        boolean exhibition = newer(d.getString("exhibitionUpdated"), req.p("EXHIBITIONDATE"));
        f.put("ISFOOLPLANUPDED", map ? "YES" : "NO");
        f.put("FLOORPLANFILEID", map ? FILES + id + "-floorplan.zip" : "");
        f.put("ISEXHIBITIONUPDED", exhibition ? "YES" : "NO");
        f.put("EXHIBITIONFILEID", exhibition ? FILES + id + "-exhibition.zip" : "");
        JSONObject o = StubServer.upper("SUCCESS", "");
        o.put("DATA", f);
        return o;
    }

    /** datafiles/{id}-floorplan.zip | {id}-exhibition.zip: a zip of the edition's guide files under that kind. */
    Object file(StubServer.Req req) {
        String file = req.path.substring(FILES.length());
        int dash = file.lastIndexOf('-');
        JSONObject d = dash < 0 ? null : data(file.substring(0, dash));
        String kind = dash < 0 ? "" : file.substring(dash + 1).replace(".zip", "");
        if (d == null || !d.getJSONObject("files").containsKey(kind)) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, Object> e : d.getJSONObject("files").getJSONObject(kind).entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(String.valueOf(e.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
