// Stands in for the app's back end: membership (level, points, member code images), daily tasks and coupons.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

class MeHandlers {
    private final State state;
    /** Seed "vip": levels [{min, name}], tasks [{type, total, integral}], welcomeCoupons [{name, days}]. */
    private final JSONObject vip;
    /** Per user: integral, done (task type -> times today), day, coupons. */
    private final Map<String, JSONObject> members = new HashMap<>();

    MeHandlers(State state) {
        this.state = state;
        this.vip = state.vip;
    }

    private synchronized JSONObject member(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = state.userById(req.p("userId"));
        if (u == null) throw new StubServer.SignOut(410, "Not signed in or the sign-in has expired");
        JSONObject m = members.get(u.getString("userId"));
        if (m == null) {
            m = new JSONObject(true);
            m.put("integral", 0);
            JSONArray coupons = new JSONArray();
            for (JSONObject w : vip.getJSONArray("welcomeCoupons").toJavaList(JSONObject.class)) {
                JSONObject c = new JSONObject(true);
                c.put("couponId", "CPN-" + u.getString("userId") + "-" + (coupons.size() + 1));
                c.put("name", w.getString("name"));
                c.put("status", 1);
                c.put("expiredTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + w.getLongValue("days") * 86400000L)));
                coupons.add(c);
            }
            m.put("coupons", coupons);
            members.put(u.getString("userId"), m);
        }
        String today = State.now().substring(0, 10);
        if (!today.equals(m.getString("day"))) {
            m.put("day", today);
            m.put("done", new JSONObject());
        }
        m.put("user", u);
        return m;
    }

    private String level(int integral) {
        String name = "";
        for (JSONObject l : vip.getJSONArray("levels").toJavaList(JSONObject.class)) if (integral >= l.getIntValue("min")) name = l.getString("name");
        return name;
    }

    private static JSONObject ok(Object resultList) {
        JSONObject o = StubServer.lower("OK", "success");
        o.put("resultList", resultList);
        return o;
    }

    /** wxApi/v5/vip/getAccountVipCodeInfo {userId}: level, points and the member code as a bar code and a QR code (Base64 PNG). */
    Object codeInfo(StubServer.Req req) throws StubServer.SignOut {
        JSONObject m = member(req);
        JSONObject u = m.getJSONObject("user");
        JSONObject r = header(m);
        String code = "M" + u.getString("phone");
        r.put("axonVisitorAccountId", u.getString("userId"));
        r.put("barcodeValue", code);
        r.put("barcode", png(code, BarcodeFormat.CODE_128, 300, 80));
        r.put("qrcode", png(code, BarcodeFormat.QR_CODE, 200, 200));
        int usable = 0;
        for (Object c : m.getJSONArray("coupons")) if (((JSONObject) c).getIntValue("status") == 1) usable++;
        r.put("couponNum", usable);
        return ok(r);
    }

    private JSONObject header(JSONObject m) {
        JSONObject u = m.getJSONObject("user");
        JSONObject r = new JSONObject(true);
        r.put("nickName", u.getString("nickName"));
        r.put("headImgUrl", u.getString("headImgUrl"));
        r.put("totalIntegral", m.getIntValue("integral"));
        r.put("axonVisitorVipName", level(m.getIntValue("integral")));
        return r;
    }

    private static String png(String text, BarcodeFormat format, int w, int h) {
        try {
            BitMatrix bits = new MultiFormatWriter().encode(text, format, w, h);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++) for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** wxApi/v5/vip/getAccountVipTaskInfo {userId}: today's tasks with their progress. */
    Object taskInfo(StubServer.Req req) throws StubServer.SignOut {
        JSONObject m = member(req);
        JSONObject r = header(m);
        JSONArray tasks = new JSONArray();
        for (JSONObject t : vip.getJSONArray("tasks").toJavaList(JSONObject.class)) {
            t.put("finished", m.getJSONObject("done").getIntValue(t.getString("type")));
            tasks.add(t);
        }
        r.put("taskInfoList", tasks);
        return ok(r);
    }

    /** wxApi/v5/vip/increaseIntegral {userId, type}: one more of today's task of that type, and its points. */
    synchronized Object increaseIntegral(StubServer.Req req) throws StubServer.SignOut {
        JSONObject m = member(req);
        for (JSONObject t : vip.getJSONArray("tasks").toJavaList(JSONObject.class)) {
            if (!t.getString("type").equals(req.p("type"))) continue;
            int done = m.getJSONObject("done").getIntValue(req.p("type"));
            if (done >= t.getIntValue("total")) return StubServer.lower("FAIL", "This task is done for today");
            m.getJSONObject("done").put(req.p("type"), done + 1);
            m.put("integral", m.getIntValue("integral") + t.getIntValue("integral"));
            return StubServer.lower("OK", "success");
        }
        return StubServer.lower("FAIL", "Unknown task");
    }

    /** wxApi/v5/vip/listCoupon {userId}: the user's coupons, expired ones marked 3. */
    Object listCoupon(StubServer.Req req) throws StubServer.SignOut {
        JSONObject m = member(req);
        String today = State.now().substring(0, 10);
        for (Object o : m.getJSONArray("coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("status") == 1 && c.getString("expiredTime").compareTo(today) < 0) c.put("status", 3);
        }
        return ok(m.getJSONArray("coupons"));
    }

    /** PUT wxApi/v5/vip/consumeCoupon?userId= {couponId}: uses a usable coupon once. */
    synchronized Object consumeCoupon(StubServer.Req req) throws StubServer.SignOut {
        JSONObject m = member(req);
        for (Object o : m.getJSONArray("coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("couponId").equals(req.p("couponId"))) {
                if (c.getIntValue("status") != 1) return StubServer.lower("FAIL", "This coupon cannot be used");
                c.put("status", 2);
                return StubServer.lower("OK", "success");
            }
        }
        return StubServer.lower("FAIL", "No such coupon");
    }
}
