// Stands in for the app's own back end (every host in HttpAPI): a small loopback HTTP server with in-memory state.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes on the path alone (all of the app's hosts point here through the system property
 * reedlgs.host) and answers in the envelope each endpoint's response bean reads.
 */
public class StubServer {

    /** Response envelopes: reed BaseResp (RESULT/DESC), BaseResp2/3 (result/resultDesc), BaseResp4 (code/message/data). */
    enum Shape { UPPER, LOWER, CODE }

    interface Handler {
        Object handle(Req req) throws SignOut;
    }

    /** Thrown when a request's token is revoked, disabled or expired; code is 409, 403 or 410. */
    static class SignOut extends Exception {
        final int code;

        SignOut(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A parsed request: query string and form-urlencoded body in params, a JSON body kept raw. */
    static class Req {
        final String method;
        final String path;
        final String host;
        final String token;
        final String loginToken;
        final Map<String, String> params = new HashMap<>();
        String body = "";

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            host = ex.getRequestHeaders().getFirst("Host");
            token = ex.getRequestHeaders().getFirst("token");
            loginToken = ex.getRequestHeaders().getFirst("loginToken");
            parseForm(ex.getRequestURI().getRawQuery());
            // a multipart upload is kept whole, its bytes one char each
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
                body = State.readAll(ex.getRequestBody(), StandardCharsets.ISO_8859_1);
                return;
            }
            String text = State.readAll(ex.getRequestBody()).trim();
            if (text.startsWith("{") || text.startsWith("[")) body = text;
            else parseForm(text);
        }

        private void parseForm(String raw) throws UnsupportedEncodingException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private static class Route {
        final String methods;
        final Shape shape;
        final boolean open;
        final Handler handler;

        Route(String methods, Shape shape, boolean open, Handler handler) {
            this.methods = methods;
            this.shape = shape;
            this.open = open;
            this.handler = handler;
        }
    }

    final State state;
    private final UserHandlers user;
    private final SyncHandlers sync;
    private final CodePackHandlers codePacks = new CodePackHandlers();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    private final Map<String, Map<String, String>> lastParams = new java.util.concurrent.ConcurrentHashMap<>();

    public StubServer() {
        state = State.load();
        AccountHandlers account = new AccountHandlers(state);
        LeadHandlers leads = new LeadHandlers(state);
        EventHandlers events = new EventHandlers(state);
        StartHandlers start = new StartHandlers(state);
        MeHandlers me = new MeHandlers(state);
        ChatHandlers chat = new ChatHandlers(state);
        // open routes ignore a stale token (signing in must still work after a forced sign-out)
        route("api/v5/oe/sendCode", "GET POST", Shape.LOWER, true, account::sendCode);
        route("api/v6/live/login", "POST", Shape.CODE, true, account::login);
        route("api/v6/live/eventEdition/list", "GET", Shape.CODE, false, events::editionList);
        route("lead/synLGToAppV3.do", "POST", Shape.UPPER, false, leads::download);
        route("lead/synDataV3.do", "POST", Shape.UPPER, false, leads::upload);
        // the code-package server sends no token; "*" matches the last path segment
        route("codepackapi/updatePackage", "POST", null, true, codePacks::updatePackage);
        route("codepackapi/pullLog", "POST", null, true, codePacks::pullLog);
        route("codepackapi/package/*", "GET", null, true, codePacks::download);
        route("api/v5/behaviorMessage", "POST", Shape.UPPER, false, start::behaviorMessage);
        route("wxApi/v5/poster/getActivePosterApi", "GET", Shape.LOWER, false, start::activePoster);
        route("img/*", "GET", null, true, start::picture);
        user = new UserHandlers(state);
        route("api/getMyCollects.do", "POST", Shape.LOWER, false, user::myCollects);
        route("api/collectTargetIds.do", "POST", Shape.LOWER, false, user::collectTargets);
        route("api/v5/synScanningRecord", "POST", Shape.LOWER, false, user::synScans);
        route("api/v5/getScanningRecords", "GET", Shape.LOWER, false, user::scanRecords);
        route("api/v5/delScanningRecord", "POST", Shape.LOWER, false, user::delScans);
        route("api/saveOrUpdateShowNote.do", "POST", Shape.LOWER, false, user::saveNote);
        route("api/batchDeleteShowNote.do", "POST", Shape.LOWER, false, user::deleteNotes);
        route("api/v4/getVisitorByExhibitor", "GET", Shape.LOWER, false, user::visitors);
        route("api/getEventCodeAndCategory.do", "POST", Shape.LOWER, false, account::eventCodeAndCategory);
        route("api/modifyEventCodeAndCategory.do", "POST", Shape.LOWER, false, account::modifyEventCodeAndCategory);
        route("api/modifyIdentity.do", "POST", Shape.LOWER, false, account::modifyIdentity);
        route("api/bindingPasscode.do", "POST", Shape.LOWER, false, account::bindingPasscode);
        route("api/getPasscodeByCompanyProfileId.do", "POST", Shape.LOWER, false, account::passcodeOf);
        route("api/v4/userAuthToAPP", "POST", Shape.LOWER, true, account::userAuthToApp);
        route("api/v4/bindWechatCheck", "POST", Shape.LOWER, true, account::bindWechatCheck);
        route("api/v4/untieBindWechat", "POST", Shape.LOWER, false, account::untieBindWechat);
        route("api/v4/isSwitchPrivacy", "POST", Shape.LOWER, false, account::switchPrivacy);
        route("api/v6/live/logout", "POST", Shape.CODE, false, account::logout);
        route("api/v5/version/getNewVersion", "GET", Shape.LOWER, true, account::newVersion);
        route("agreement/userAgreement.html", "GET", null, true, account::userAgreement);
        route("api/getCategoryByEventCodeOV2.do", "POST", Shape.LOWER, false, account::categories);
        route("wxApi/v5/vip/getAccountVipCodeInfo", "GET", Shape.LOWER, false, me::codeInfo);
        route("wxApi/v5/vip/getAccountVipTaskInfo", "GET", Shape.LOWER, false, me::taskInfo);
        route("wxApi/v5/vip/increaseIntegral", "POST", Shape.LOWER, false, me::increaseIntegral);
        route("wxApi/v5/vip/listCoupon", "GET", Shape.LOWER, false, me::listCoupon);
        route("wxApi/v5/vip/consumeCoupon", "PUT", Shape.LOWER, false, me::consumeCoupon);
        route("api/getEventCode.do", "POST", Shape.LOWER, false, events::eventCodes);
        route("api/getEventEditionByIds.do", "POST", Shape.LOWER, false, events::editionsByIds);
        ExhibitionHandlers exhibition = new ExhibitionHandlers(state);
        route("api/getNewsByEventEdition.do", "POST", Shape.LOWER, false, exhibition::news);
        route("api/getVenueList.do", "POST", Shape.LOWER, false, exhibition::venues);
        route("api/getVenue.do", "POST", Shape.LOWER, false, exhibition::venue);
        route("api/getExhibitionsCustomerList.do", "POST", Shape.LOWER, false, exhibition::customerService);
        SessionHandlers sessions = new SessionHandlers(state);
        route("api/v5/session/getBanner", "GET", Shape.LOWER, false, sessions::banner);
        route("api/v5/session/getDateList", "GET", Shape.LOWER, false, sessions::dates);
        route("api/v5/session/getCategoryList", "GET", Shape.LOWER, false, sessions::categories);
        route("api/v5/session/getPersonList", "GET", Shape.LOWER, false, sessions::persons);
        route("api/v5/session/getSessionList", "GET", Shape.LOWER, false, sessions::sessionList);
        DataHandlers data = new DataHandlers(state);
        route("api/updateEventBasicData.do", "POST", Shape.UPPER, false, data::basicData);
        route("basicdata/*", "GET", null, true, data::basicPackage);
        route("updateFile_1", "POST", Shape.UPPER, false, data::fileUpdate);
        route("datafiles/*", "GET", null, true, data::file);
        CardHandlers cards = new CardHandlers(state);
        route("lead/getUserDataV3.do", "POST", Shape.UPPER, false, cards::userData);
        route("api/user/getBusinessCardList", "POST", Shape.LOWER, false, cards::cardList);
        route("api/user/saveOrUpdateBusinessCard", "POST", Shape.LOWER, false, cards::saveCard);
        route("api/user/batchDeleteBusinessCard", "POST", Shape.LOWER, false, cards::deleteCards);
        route("api/recog.do", "POST", null, true, cards::recognize);
        route("api/getShowNote.do", "POST", Shape.LOWER, false, user::showNotes);
        route("api/batchSaveOrUpdateShowNote.do", "POST", Shape.LOWER, false, user::batchSaveNotes);
        sync = new SyncHandlers(state);
        route("api/user/batchSaveOrUpdateBusinessCard.do", "POST", Shape.LOWER, false, sync::saveCards);
        LiveHandlers live = new LiveHandlers(state);
        route("api/v5/oe/getOnlinePopupBanner", "GET", Shape.LOWER, false, live::popupBanner);
        route("api/v6/live/recommend/getEventEditionVideoList", "GET", Shape.CODE, false, live::videoList);
        route("api/v6/live/account/collectTargetId", "POST", Shape.CODE, false, live::collect);
        route("api/v6/live/exhibitor/getExhibitorDetail", "GET", Shape.CODE, false, live::exhibitorDetail);
        route("api/v6/live/account/getUserInformation", "GET", Shape.CODE, false, live::userInformation);
        route("api/v6/live/vhall/userRegisterUpdate", "POST", Shape.CODE, false, live::registerViewer);
        route("api/v6/live/vhall/getAccessToken", "GET", Shape.CODE, false, live::accessToken);
        route("api/v6/live/upload/getQiNiuToken", "GET", Shape.CODE, false, live::uploadToken);
        route("api/getQiniuToken.do", "POST", Shape.LOWER, false, live::qiniuToken);
        route("api/v6/live/vhall/createWebinar", "POST", Shape.CODE, false, live::createWebinar);
        route("api/v6/live/vhall/stopWebinar", "POST", Shape.CODE, false, live::stopWebinar);
        route("api/v6/live/vhall/webinarRecordCreate", "POST", Shape.CODE, false, live::recordCreate);
        // the image-upload SDK posts to the host's root (its token is the upload token); covers are served back
        route("", "POST", null, true, live::upload);
        route("covers/*", "GET", null, true, live::cover);
        route("api/getImRelationList.do", "POST", Shape.LOWER, false, chat::relations);
        route("api/getMessageList.do", "POST", Shape.LOWER, false, chat::messageList);
        route("api/getGroupIsViolation.do", "POST", Shape.LOWER, false, chat::violation);
        route("api/getPushAppMessage.do", "POST", Shape.LOWER, false, chat::pushMessages);
        route("api/getFriendsOrChatGroups.do", "POST", Shape.LOWER, false, chat::search);
        route("api/createChatGroup.do", "POST", Shape.LOWER, false, chat::create);
        route("api/pullPeopleInGroup.do", "POST", Shape.LOWER, false, chat::pull);
        route("api/kickPeople.do", "POST", Shape.LOWER, false, chat::kick);
        route("api/groupDetail.do", "POST", Shape.LOWER, false, chat::detail);
        route("api/addGroup.do", "POST", Shape.LOWER, false, chat::add);
        route("api/examineGroup.do", "POST", Shape.LOWER, false, chat::examine);
        route("api/leaveGroup.do", "POST", Shape.LOWER, false, chat::leaveGroup);
        route("api/dissolveGroup.do", "POST", Shape.LOWER, false, chat::dissolve);
        route("api/modifyGroupInfo.do", "POST", Shape.LOWER, false, chat::modify);
        route("api/userDetail.do", "POST", Shape.LOWER, false, chat::userDetail);
        route("api/followOrCancelFriend.do", "POST", Shape.LOWER, false, chat::follow);
        route("api/getRelationCount.do", "POST", Shape.LOWER, false, chat::relationCount);
        route("api/saveOrUpdateInfo.do", "POST", Shape.LOWER, false, account::saveOrUpdateInfo);
    }

    private void route(String path, String methods, Shape shape, boolean open, Handler handler) {
        routes.put(path, new Route(methods, shape, open, handler));
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        log("listening on 127.0.0.1:" + getPort());
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The params of the last request to path (query and form), for a test to see what the app sent. */
    public Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to this number, as written to the log. */
    public String smsCode(String areaCode, String phone) {
        return state.smsCode(areaCode, phone);
    }

    /** Publishes a new version of appId's code package; returns the file it serves (its md5 is taken now). */
    public File publish(String appId, String packageId, byte[] zip) throws IOException {
        return codePacks.publish(appId, packageId, zip);
    }

    /** userId's favourites, each "type|objId". */
    public java.util.List<String> collected(String userId) {
        return user.collected(userId);
    }

    /** How many scan records userId has. */
    public int scans(String userId) {
        return user.scans(userId);
    }

    /** userId's business cards on the server. */
    public java.util.List<JSONObject> businessCards(String userId) {
        return sync.cards(userId);
    }

    /** userId's note on objId (objId, content, type, pics, time), or null. */
    public JSONObject note(String userId, String objId) {
        return user.note(userId, objId);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req req = new Req(ex);
            lastParams.put(req.path, req.params);
            Route route = routes.get(req.path);
            if (route == null) route = routes.get(req.path.replaceFirst("[^/]*$", "*"));
            if (route == null) {
                status = 404;
                out = null;
            } else if (!route.methods.contains(req.method)) {
                status = 405;
                out = null;
            } else {
                try {
                    if (!route.open) state.check(req.token);
                    out = route.handler.handle(req);
                    if (out == null) status = 404;
                } catch (SignOut e) {
                    if (route.shape == Shape.CODE) status = e.code;
                    out = signOut(route.shape, e);
                }
            }
            log(req.method + " " + req.path + " " + req.params + (req.body.isEmpty() ? "" : " body " + req.body.length() + " chars") + " -> " + status);
        } catch (RuntimeException e) {
            status = 400;
            out = null;
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 400 " + e);
        }
        byte[] bytes = out == null ? new byte[0] : out instanceof byte[] ? (byte[]) out : JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", !(out instanceof byte[]) ? "application/json;charset=UTF-8"
                : ex.getRequestURI().getPath().endsWith(".html") ? "text/html;charset=UTF-8" : "application/zip");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * The answer to a revoked, disabled or expired token: the live (code/message/data) endpoints answer with HTTP status
     * 409/403/410 (the app's CheckOutInterceptor reads it), the older ones with 200 and "INVALID" (read by InvalidUserCallBack).
     */
    private static Object signOut(Shape shape, SignOut e) {
        if (shape == Shape.CODE) return code(e.code, e.getMessage(), null);
        return shape == Shape.UPPER ? upper("INVALID", e.getMessage()) : lower("INVALID", e.getMessage());
    }

    static JSONObject upper(String result, String desc) {
        JSONObject o = new JSONObject(true);
        o.put("RESULT", result);
        o.put("DESC", desc);
        return o;
    }

    static JSONObject lower(String result, String desc) {
        JSONObject o = new JSONObject(true);
        o.put("result", result);
        o.put("resultDesc", desc);
        return o;
    }

    static JSONObject code(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        // [port [appId packageId zipFile]]: publishes that file as appId's code package
        if (args.length > 3) server.publish(args[1], args[2], Files.readAllBytes(Paths.get(args[3])));
        System.out.println(port);
    }
}
