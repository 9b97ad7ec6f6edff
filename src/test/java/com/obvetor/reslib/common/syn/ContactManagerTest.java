package com.obvetor.reslib.common.syn;

import android.app.Application;

import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.db.SQLiteHelper;
import com.obvetor.reslib.common.db.dao.IMContactsDao;
import com.obvetor.reslib.common.syn.callback.SynCallback;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

    private static void download(Application app) throws Exception {
        AtomicInteger done = new AtomicInteger();
        ContactManager.getInstance().contactDownload(app, new SynCallback() {
            @Override
            public void onSuccess(Object o) {
                done.incrementAndGet();
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onException(Throwable e) {
            }
        });
        TestBackend.await(() -> done.get() == 1);
    }

    /** The sync time is kept per user: a second download brings only what changed since, another user starts from the beginning. */
    @Test
    public void syncTimeIsReadWhereItWasWrittenForEachUser() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        IMContactsDao dao = new IMContactsDao();
        signIn("U-1");
        download(app);
        assertEquals(1, dao.getContactsListByType(app, 3, "U-1").size());
        assertEquals(1, dao.getContactsListByType(app, 2, "U-1").size());

        SQLiteHelper.clearData(new Class[]{Contacts.class});
        download(app);
        assertEquals(1, dao.getContactsListByType(app, 0, "U-1").size());
        assertEquals(0, dao.getContactsListByType(app, 3, "U-1").size());

        signIn("U-2");
        download(app);
        assertEquals("U-1", dao.getContactsListByType(app, 3, "U-2").get(0).getUserId());
    }
}
