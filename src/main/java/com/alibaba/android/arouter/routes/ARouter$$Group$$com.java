/*
 * Fills the router's route table for the com group with eighteen activity routes. Each route is
 * built by RouteMeta.build from a route type, target class, lowercased path, group name, parameter
 * map, priority and extra value. Map keys keep their original mixed case, so a caller must pass
 * the key exactly as written here. Five entries declare one parameter named extra, and the rest
 * pass null. Every entry uses priority -1 and extra Integer.MIN_VALUE, which are the values used
 * when no priority or flags are set.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvetor.reedlgsapp.TestActivity;
import com.obvetor.reedlgsapp.module.EventSelectedActivity;
import com.obvetor.reedlgsapp.module.exhibition.HotRecommendActivity;
import com.obvetor.reedlgsapp.module.exhibition.ScreenshotsWebActivity;
import com.obvetor.reedlgsapp.module.exhibition.customerservice.ChooseCustomerServiceActivity;
import com.obvetor.reedlgsapp.module.exhibition.meeting.MeetingMainActivity;
import com.obvetor.reedlgsapp.module.exhibition.news.NewsActivity;
import com.obvetor.reedlgsapp.module.exhibition.venue.VenueActivity;
import com.obvetor.reedlgsapp.module.live.FinishLiveActivity;
import com.obvetor.reedlgsapp.module.live.PrePareLiveActivity;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reedlgsapp.module.online.RecommendVideoActivity;
import com.obvetor.reedlgsapp.module.scan.QrcodeScanActivity;
import com.obvetor.reedlgsapp.module.scan.QrcodeScanPwdCardActivity;
import com.obvetor.reedlgsapp.module.setting.SettingActivity;
import com.obvetor.reedlgsapp.module.user.note.AddNoteActivity;
import com.obvetor.reedlgsapp.module.visitor.VisitorListActivity;
import com.obvetor.reedlgsapp.module.watch.WatchActivity;

import java.util.Map;

/**
 * loadInto writes into the map the caller passes in. Map.put replaces any entry already stored
 * under the same key, so loading this group twice just rewrites the same eighteen entries.
 */
public class ARouter$$Group$$com implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key alone decides the destination: /com/AddExhibition opens QrcodeScanPwdCardActivity,
    // not a class with a matching name. Renaming a key breaks every caller that navigates by the
    // old string.
    atlas.put("/com/AddExhibition", RouteMeta.build(RouteType.ACTIVITY, QrcodeScanPwdCardActivity.class, "/com/addexhibition", "com", null, -1, Integer.MIN_VALUE));
    // Each parameter map is a double-brace anonymous HashMap subclass holding one field, extra,
    // with type code 8. When navigation starts from a URI, the router uses this map to copy the
    // query parameter extra into the launch extras with that type.
    atlas.put("/com/CustomService", RouteMeta.build(RouteType.ACTIVITY, ChooseCustomerServiceActivity.class, "/com/customservice", "com", new java.util.HashMap<String, Integer>() {{put("extra", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/com/SelectExhibition", RouteMeta.build(RouteType.ACTIVITY, EventSelectedActivity.class, "/com/selectexhibition", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/ShareLongPoster", RouteMeta.build(RouteType.ACTIVITY, ScreenshotsWebActivity.class, "/com/sharelongposter", "com", null, -1, Integer.MIN_VALUE));
    // The conference, notes, venues and visitor list routes below repeat the same one-field
    // parameter map. A new field name would need adding to each map separately.
    atlas.put("/com/ToConference", RouteMeta.build(RouteType.ACTIVITY, MeetingMainActivity.class, "/com/toconference", "com", new java.util.HashMap<String, Integer>() {{put("extra", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/com/ToHotHits", RouteMeta.build(RouteType.ACTIVITY, HotRecommendActivity.class, "/com/tohothits", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/ToNews", RouteMeta.build(RouteType.ACTIVITY, NewsActivity.class, "/com/tonews", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/ToNotes", RouteMeta.build(RouteType.ACTIVITY, AddNoteActivity.class, "/com/tonotes", "com", new java.util.HashMap<String, Integer>() {{put("extra", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/com/ToVenues", RouteMeta.build(RouteType.ACTIVITY, VenueActivity.class, "/com/tovenues", "com", new java.util.HashMap<String, Integer>() {{put("extra", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/com/ToVisitorList", RouteMeta.build(RouteType.ACTIVITY, VisitorListActivity.class, "/com/tovisitorlist", "com", new java.util.HashMap<String, Integer>() {{put("extra", 8); }}, -1, Integer.MIN_VALUE));
    // The live routes are /com/startLive to PrePareLiveActivity, /com/endLive to
    // FinishLiveActivity and /com/watchLive to WatchActivity. None of them declares parameters.
    atlas.put("/com/endLive", RouteMeta.build(RouteType.ACTIVITY, FinishLiveActivity.class, "/com/endlive", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/exhibitorRecommend", RouteMeta.build(RouteType.ACTIVITY, RecommendVideoActivity.class, "/com/exhibitorrecommend", "com", null, -1, Integer.MIN_VALUE));
    // Keys that are already lowercase, such as /com/login and /com/test, are identical to their
    // stored paths.
    atlas.put("/com/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/com/login", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/qrCodeScan", RouteMeta.build(RouteType.ACTIVITY, QrcodeScanActivity.class, "/com/qrcodescan", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/startLive", RouteMeta.build(RouteType.ACTIVITY, PrePareLiveActivity.class, "/com/startlive", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/test", RouteMeta.build(RouteType.ACTIVITY, TestActivity.class, "/com/test", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/toSetting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/com/tosetting", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/watchLive", RouteMeta.build(RouteType.ACTIVITY, WatchActivity.class, "/com/watchlive", "com", null, -1, Integer.MIN_VALUE));
  }
}
