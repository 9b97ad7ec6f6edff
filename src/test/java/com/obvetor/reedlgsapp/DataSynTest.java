/*
 * Checks that starting the main screen for a signed-in user uploads pending behaviour records,
 * business cards and notes to the stub backend and downloads contacts. It then checks that a
 * second start, with the note download flag cleared, fetches notes from the server. Local tables
 * and preferences are seeded before MainActivity is built. The stub server and the local DAOs are
 * then polled together until every step has landed. Both phases share one database and one
 * preferences store, so the upload phase must finish before the flag is reset.
 */
package com.obvetor.reedlgsapp;

import android.app.Application;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.service.CallService;
import com.obvetor.reslib.common.bean.db.BusinessCard;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.db.dao.BehaviorMessageDao;
import com.obvetor.reslib.common.db.dao.BusinessCardDao;
import com.obvetor.reslib.common.db.dao.IMContactsDao;
import com.obvetor.reslib.common.db.dao.NoteDao;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataSynTest {

    /**
     * Entering the main screen starts the call service, uploads behaviour records, business cards and notes, downloads contacts;
     * on a new install the notes come down instead.
     */
    @Test
    public void enteringTheMainScreenSyncsWithTheServer() throws Exception {
        StubServer server = TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        signIn("U-1");
        // Seeds a chosen edition so MainActivity starts with one selected; its id and code match
        // the behaviour record added next.
        Sp.putString(app, "HOME_SELECTED_EVENTEDITIONID", "{\"eventCode\":\"GEX\",\"eventEditionId\":\"GEX2026-SH\"}");
        new BehaviorMessageDao().AddBehaviorMessage(app, 1029, "CP-101", "GEX2026-SH", "GEX", "");
        List<BusinessCard> cards = new java.util.ArrayList<>();
        for (String name : new String[]{"Lin Chen", "Sam Wu"}) {
            BusinessCard card = new BusinessCard();
            // The key joins user id, company profile id and name, e.g. "U-1CP-101Lin Chen", so the
            // two cards upsert as separate rows.
            card.setUserIdcompanyProfileIdname("U-1CP-101" + name);
            card.setUserId("U-1");
            card.setName(name);
            cards.add(card);
        }
        new BusinessCardDao().upsert(app, cards);
        NoteBean note = new NoteBean();
        note.setUserObjId("U-1CP-SYN");
        note.setUserId("U-1");
        note.setObjId("CP-SYN");
        note.setContent("Ask about inverters");
        new NoteDao().Initupsert(app, Collections.singletonList(note));
        // The flag is "1" in this phase, where the local note is expected to go up; phase two sets
        // it to "0" to get notes downloaded.
        Sp.putString(app, "GetNote" + "U-1", "1");

        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedService takes the earliest recorded service start off Robolectric's queue,
        // which must be CallService.
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The sync steps run asynchronously and may finish in any order, so all five are polled at
        // once: note on the server, no note or card left pending, behaviour queue empty, and one
        // contact of type 3.
        TestBackend.await(() -> server.note("U-1", "CP-SYN") != null && new NoteDao().queryIsUpdata(app, "U-1").isEmpty() && new BusinessCardDao().queryIsUnUpload(app, "U-1").isEmpty()
                && new BehaviorMessageDao().querry(app).isEmpty() && new IMContactsDao().getContactsListByType(app, 3, "U-1").size() == 1);
        assertEquals("Ask about inverters", server.note("U-1", "CP-SYN").getString("content"));
        // Local cards were created without ids, so each is matched to its server copy by name and
        // must now hold that copy's businessCardId.
        for (BusinessCard card : new BusinessCardDao().querry(app, "UserId = ?", new String[]{"U-1"}, null)) {
            for (com.alibaba.fastjson.JSONObject onServer : server.businessCards("U-1")) {
                if (onServer.getString("name").equals(card.getName())) assertEquals(onServer.getString("businessCardId"), card.getBusinessCardId());
            }
        }

        // Clearing the flag stands for a fresh install; the wait ends once the app sets it back to
        // "1".
        Sp.putString(app, "GetNote" + "U-1", "0");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.await(() -> "1".equals(Sp.getString(app, "GetNote" + "U-1", "0")));
        List<NoteBean> notes = new NoteDao().queryNoteByObjId(app, "CP-SYN", "U-1");
        assertEquals(1, notes.size());
        // The note was seeded without an id, so an id starting with "SN-" shows the stored row now
        // holds the downloaded copy.
        assertTrue(notes.get(0).getId().startsWith("SN-"));
    }
}
