/*
 * Downloads a list of data packages on one background thread and writes their rows into the local
 * database. Each non-blank tag is fetched from the nova host as a JSON object. Every known table
 * key in it is turned into entity objects and upserted through that table's DAO. Progress,
 * completion and the first error go to the listener, on the worker thread.
 */
package com.obvetor.reedlgsapp.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.reedlgsapp.common.db.dao.PersonDao;
import com.obvetor.reedlgsapp.common.db.dao.SessionTypeDao;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.Person;
import com.obvetor.reslib.common.bean.db.Product;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.bean.db.SessionType;
import com.obvetor.reslib.common.db.dao.CompanyProfileDao;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.db.dao.ProductDao;
import com.obvetor.reslib.common.db.dao.SessionDao;
import com.obvetor.reslib.common.http.HttpAPI;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Brings in the basic-data packages that an edition's RELEASEDATA names. Each tag is a file id on the nova host
 * (as updateFile_1's file ids are for DownloadUpdataService): a JSON object whose keys name the edition's tables (EventEdition,
 * Event, CompanyProfile, Product, Session, SessionType, Person), each holding its rows, which go into the local DB.
 */
public class EventeditionDownloader {

    public interface OnTaskListener {
        void onFinish();

        void onErr(Exception e);

        void onLoading(int size, int position);
    }

    private final Context context;
    /**
     * Tags are used as given; each one is trimmed before use, and a blank tag is skipped.
     */
    private final String[] tags;
    private OnTaskListener listener;

    public EventeditionDownloader(Context context, String[] tags, String eventEditionId, String lastUpdateTime) {
        // The application context is kept so a long download does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.tags = tags;
    }

    /**
     * Must be called before start; the thread checks the listener when it runs and does nothing at
     * all if it is null.
     */
    public void setOnTagsListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public void start() {
        // All callbacks run on this worker thread, so listeners must move to the main thread
        // before touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    for (int i = 0; i < tags.length; i++) {
                        // Reported before each tag, blank ones included: with 3 tags the calls are
                        // (3,0), (3,1), (3,2), then onFinish.
                        listener.onLoading(tags.length, i);
                        if (!tags[i].trim().isEmpty()) store(JSON.parseObject(fetch(tags[i].trim())));
                    }
                    listener.onFinish();
                } catch (Exception e) {
                    // The first failure ends the loop. Tags already stored stay in the database,
                    // and onFinish is not called.
                    listener.onErr(e);
                }
            }
        }).start();
    }

    private String fetch(String tag) throws IOException {
        // The URL is NOVA_HOST_URL_APP followed directly by the tag, and the call blocks this
        // thread.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(HttpAPI.NOVA_HOST_URL_APP + tag).build()).execute();
        try {
            // Any status outside 2xx becomes an IOException naming the code and the tag, which
            // start turns into onErr.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + tag);
            return response.body().string();
        } finally {
            // The response is closed on every path, including after the body has been read.
            response.close();
        }
    }

    /**
     * Each table key is optional and a missing key is skipped; rows are converted with fastjson's
     * toJavaList and written with Initupsert, in this fixed order.
     */
    private void store(JSONObject tables) {
        if (tables.containsKey("EventEdition")) new EventEditionCardDao().Initupsert(context, tables.getJSONArray("EventEdition").toJavaList(EventEdition.class));
        if (tables.containsKey("Event")) new EvDao().Initupsert(context, tables.getJSONArray("Event").toJavaList(Event.class));
        if (tables.containsKey("CompanyProfile")) new CompanyProfileDao().Initupsert(context, tables.getJSONArray("CompanyProfile").toJavaList(CompanyProfile.class));
        if (tables.containsKey("Product")) new ProductDao().Initupsert(context, tables.getJSONArray("Product").toJavaList(Product.class));
        if (tables.containsKey("Session")) new SessionDao().Initupsert(context, tables.getJSONArray("Session").toJavaList(Session.class));
        if (tables.containsKey("SessionType")) new SessionTypeDao().Initupsert(context, tables.getJSONArray("SessionType").toJavaList(SessionType.class));
        if (tables.containsKey("Person")) new PersonDao().Initupsert(context, tables.getJSONArray("Person").toJavaList(Person.class));
    }
}
