/*
 * Three entry points share the lazily created singleton and the helper that reads the logged-in
 * user, and each returns silently when no user id is known. Download maps server notes into
 * NoteBean rows marked isUpdate 1 and upserts them. Upload sends the rows the DAO reports as
 * changed and marks them 1 on success. Delete sends the server ids of rows pending deletion and
 * removes the local rows only after the server agrees. All network work is asynchronous, errors
 * are ignored, and local rows are left untouched when a request fails.
 */
package com.obvetor.reslib.common.syn;

import android.content.Context;

import com.obvetor.base.sp.Sp;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.bean.reedconnect.ShowNoteResp;
import com.obvetor.reslib.common.db.dao.NoteDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Syncs the user's show notes: the first download fills the NoteBean table and sets SP
 * "GetNote"+userId to "1"; later starts upload the changed notes and delete the removed ones.
 */
public class ShowNoteManager {

    /**
     * Created on first getInstance call; the class keeps no other state, so every method works
     * only from its arguments and the database.
     */
    private static ShowNoteManager instance;

    public static synchronized ShowNoteManager getInstance() {
        if (instance == null) {
            instance = new ShowNoteManager();
        }
        return instance;
    }

    /**
     * A fresh mutable map is built on each call so upload and delete can add their own keys
     * (objJson, showNoteIds) to it.
     */
    private Map<String, String> userParams(UserBean user) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("sessionId", user.getSessionId());
        return map;
    }

    /**
     * A missing user, a null id and an empty id all give null; every public method stops on null,
     * so nothing is sent or written while no user id is known.
     */
    private UserBean user(Context context) {
        UserBean user = BaseMyApplication.getUserInfoBean(context);
        return user == null || user.getUserId() == null || "".equals(user.getUserId()) ? null : user;
    }

    public void showNoteDownlaod(final Context context) {
        final UserBean user = user(context);
        if (user == null) return;
        // The callback runs later, so context and user are captured as finals and used when the
        // answer arrives.
        HttpAPI2.post(HttpAPI.HOST_URL_APP, HttpAPI.getShowNote).params(userParams(user)).builder()
                .asyn(new InvalidUserCallBack<ShowNoteResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(ShowNoteResp response) {
                        // An unsuccessful answer leaves both the table and the SP flag untouched,
                        // so the flag is set only after a good answer.
                        if (!HttpAPI2.isSuccess(response)) return;
                        List<NoteBean> notes = new ArrayList<>();
                        // A successful answer with a null list still upserts an empty list and
                        // sets the flag.
                        if (response.getResultList() != null) {
                            for (ShowNoteResp.ShowNote note : response.getResultList()) {
                                NoteBean bean = new NoteBean();
                                // The key joins user id and objId, so the same object gets one row
                                // per user; for example, user "u1" and objId "42" give "u142".
                                bean.setUserObjId(user.getUserId() + note.getObjId());
                                bean.setUserId(user.getUserId());
                                bean.setId(note.getShowNoteId());
                                bean.setObjId(note.getObjId());
                                bean.setContent(note.getContent());
                                bean.setTime(note.getTime());
                                bean.setPics(note.getPics());
                                bean.setType(note.getType());
                                // Downloaded rows get 1, the same value upload writes after a
                                // successful send.
                                bean.setIsUpdate(1);
                                notes.add(bean);
                            }
                        }
                        new NoteDao().Initupsert(context, notes);
                        // The flag is written after the upsert, so it only marks a completed local
                        // fill.
                        Sp.putString(context, "GetNote" + user.getUserId(), "1");
                    }
                });
    }

    public void showNoteUpload(final Context context) {
        final UserBean user = user(context);
        if (user == null) return;
        final NoteDao noteDao = new NoteDao();
        final List<NoteBean> notes = noteDao.queryIsUpdata(context, user.getUserId());
        // Nothing pending means no request is sent at all.
        if (notes.isEmpty()) return;
        Map<String, String> map = userParams(user);
        // The whole batch goes as one JSON string in a single parameter.
        map.put("objJson", RequestJson.NoteBeansJson(notes));
        HttpAPI2.post(HttpAPI.HOST_URL_APP, HttpAPI.batchSaveOrUpdateShowNote).params(map).builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(BaseResp3 response) {
                        if (!HttpAPI2.isSuccess(response)) return;
                        // The list captured before the request is marked and written back through
                        // the same DAO instance.
                        for (NoteBean note : notes) {
                            note.setIsUpdate(1);
                        }
                        noteDao.Initupsert(context, notes);
                    }
                });
    }

    public void showNoteDelete(final Context context) {
        final UserBean user = user(context);
        if (user == null) return;
        final NoteDao noteDao = new NoteDao();
        final List<NoteBean> notes = noteDao.queryIsDelete(context);
        StringBuilder ids = new StringBuilder();
        for (NoteBean note : notes) {
            // Notes with a null or empty server id are left out of the id list; for example, ids
            // "a", null, "b" join to "a,b" with no stray comma.
            if (note.getId() == null || "".equals(note.getId())) continue;
            if (ids.length() > 0) ids.append(',');
            ids.append(note.getId());
        }
        // When no note has a server id, no request is sent and any pending rows are deleted
        // locally at once; an empty list does nothing.
        if (ids.length() == 0) {
            if (!notes.isEmpty()) noteDao.deleteNotes(context, notes, user.getUserId());
            return;
        }
        Map<String, String> map = userParams(user);
        map.put("showNoteIds", ids.toString());
        HttpAPI2.post(HttpAPI.HOST_URL_APP, HttpAPI.batchDeleteShowNote).params(map).builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(BaseResp3 response) {
                        // All captured rows, including those without an id, are deleted only on
                        // success; on error they stay pending.
                        if (HttpAPI2.isSuccess(response)) {
                            noteDao.deleteNotes(context, notes, user.getUserId());
                        }
                    }
                });
    }
}
