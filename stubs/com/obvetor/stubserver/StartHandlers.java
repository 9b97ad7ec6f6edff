// Stands in for the app's back end on the program's start: behaviour reports, the event-code map, posters and their pictures.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class StartHandlers {
    private final State state;
    /** Posters from seed.json: eventEditionId, activityPictureUrl (a picture this server serves under img/), activityLink, activityType, startDate, endDate, color. */
    private final List<JSONObject> posters;
    /** Every behaviour record received (the DATA entries of api/v5/behaviorMessage). */
    final List<JSONObject> behaviors = new ArrayList<>();

    StartHandlers(State state) {
        this.state = state;
        try {
            File file = new File("stubs/com/obvetor/stubserver/seed.json");
            InputStream in = file.isFile() ? new FileInputStream(file) : getClass().getResourceAsStream("seed.json");
            try (InputStream s = in) {
                posters = JSON.parseObject(State.readAll(s)).getJSONArray("posters").toJavaList(JSONObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** api/v5/behaviorMessage, JSON body {DATA: [{ACTIONID, USERID, EVENTEDITIONID, ...}]}: keeps them, RESULT OK. */
    Object behaviorMessage(StubServer.Req req) {
        JSONArray data = req.body.isEmpty() ? null : JSON.parseObject(req.body).getJSONArray("DATA");
        if (data == null || data.isEmpty()) return StubServer.upper("FAIL", "DATA is empty");
        synchronized (behaviors) {
            for (int i = 0; i < data.size(); i++) behaviors.add(data.getJSONObject(i));
        }
        return StubServer.upper("OK", "");
    }

    /** api/getEventCode.do: the events (code, name, url, flags) the app maps its editions to, as result/resultList. */
    Object eventCodes(StubServer.Req req) {
        JSONObject e = new JSONObject(true);
        e.put("eventCode", state.event.getString("eventCode"));
        e.put("eventName", State.text(state.event.getJSONObject("name"), "EN"));
        e.put("url", "");
        e.put("isDeleted", 0);
        e.put("isShow", 1);
        e.put("isSelect", 0);
        JSONObject out = StubServer.lower("OK", "");
        out.put("resultList", new JSONArray(java.util.Collections.singletonList(e)));
        return out;
    }

    /** wxApi/v5/poster/getActivePosterApi {eventeditionId}: the edition's poster running now (picture URL made absolute), or none. */
    Object activePoster(StubServer.Req req) {
        String now = State.now();
        JSONObject out = StubServer.lower("OK", "");
        for (JSONObject p : posters) {
            if (p.getString("eventEditionId").equals(req.p("eventeditionId"))
                    && p.getString("startDate").compareTo(now) <= 0 && p.getString("endDate").compareTo(now) >= 0) {
                JSONObject r = new JSONObject(true);
                r.put("activityPictureUrl", "http://" + req.host + "/" + p.getString("activityPictureUrl"));
                r.put("activityLink", p.getString("activityLink"));
                r.put("activityType", p.getString("activityType"));
                out.put("resultList", r);
                break;
            }
        }
        return out;
    }

    /** img/NAME.png: a poster's picture, a plain PNG in the poster's colour; 404 for a name no poster uses. */
    Object picture(StubServer.Req req) {
        for (JSONObject p : posters) {
            if (p.getString("activityPictureUrl").equals(req.path)) {
                BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.decode(p.getString("color")));
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", out);
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
                return out.toByteArray();
            }
        }
        return null;
    }
}
