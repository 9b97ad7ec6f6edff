/*
 * Checks the local SQLite layer under Robolectric. Every class in DbConfig.DB_ENTITIES must have a
 * table of the same simple name. Poster upserts must keep one row per id and edition pair. A
 * company with an empty name must neither stop a batch nor lose its "#" sort letter. A company
 * plan must hold only one user's collected companies. The collect and poster helpers build the
 * rows those checks write.
 */
package com.obvetor.reslib.common.db;

import android.content.Context;
import android.database.Cursor;

import com.obvetor.reslib.common.bean.CompanyPlanBean;
import com.obvetor.reslib.common.bean.db.CompanyCollect;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.Poster;
import com.obvetor.reslib.common.db.dao.CompanyCollectDao;
import com.obvetor.reslib.common.db.dao.CompanyProfileDao;
import com.obvetor.reslib.common.db.dao.PosterDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbTest {
    /**
     * Each test instance gets its own field reading the Robolectric application.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void everyEntityHasItsTable() {
        List<String> tables = new ArrayList<>();
        // Reads every table name from sqlite_master. Each entity's simple name must be among them,
        // and the assertion message names the missing entity.
        Cursor c = SQLiteHelper.getInstanceUpsert(ctx).getReadableDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (c.moveToNext()) tables.add(c.getString(0));
        c.close();
        for (Class<?> e : DbConfig.DB_ENTITIES) {
            assertTrue(e.getSimpleName(), tables.contains(e.getSimpleName()));
        }
    }

    @Test
    public void upsertKeepsOneRowPerCompositeKey() {
        PosterDao dao = new PosterDao();
        // The same id, p1, in two editions gives two rows, so the key includes the edition.
        dao.upsert(ctx, Arrays.asList(poster("p1", "e1", "a.png"), poster("p1", "e2", "b.png")));
        assertEquals(2, dao.getBanner(ctx, "e1", "e2").size());

        // Upserting p1 in e1 again replaces its picture in place. e1 keeps one row, and the two
        // editions still hold two rows in total.
        dao.upsert(ctx, Arrays.asList(poster("p1", "e1", "c.png")));
        List<Poster> e1 = dao.getBanner(ctx, "e1");
        assertEquals(1, e1.size());
        assertEquals("c.png", e1.get(0).getPictureUrl());
        assertEquals(2, dao.getBanner(ctx, "e1", "e2").size());
    }

    @Test
    public void aCompanyWithAnEmptyNameDoesNotStopTheBatch() {
        CompanyProfile unnamed = new CompanyProfile();
        unnamed.setCompanyProfileId("CP-E1");
        unnamed.setName("");
        CompanyProfile named = new CompanyProfile();
        named.setCompanyProfileId("CP-E2");
        named.setName("{\"CN\":\"Solar\",\"EN\":\"Solar\"}");
        CompanyProfileDao dao = new CompanyProfileDao();
        // Initupsert must report both rows written, even though the first company's name is empty.
        // That company then sorts under "#".
        assertEquals(2, dao.Initupsert(ctx, Arrays.asList(unnamed, named)));
        assertEquals("#", dao.queryCompanyByCompanyId(ctx, "CP-E1").getSortLettersen());
    }

    @Test
    public void companyPlanHoldsOnlyThatUsersCompanies() {
        CompanyCollectDao dao = new CompanyCollectDao();
        dao.upsert(ctx, Arrays.asList(collect("U-1", "CP-101"), collect("U-2", "CP-102")));
        // Only U-1's row comes back, carrying the edition of that collect row.
        List<CompanyPlanBean> plan = dao.queryCompanyPlanByUserId(ctx, "U-1");
        assertEquals(1, plan.size());
        assertEquals("CP-101", plan.get(0).getCompanyProfileId());
        assertEquals("GEX2026-SH", plan.get(0).getEventEditionId());
    }

    private static CompanyCollect collect(String userId, String companyProfileId) {
        CompanyCollect c = new CompanyCollect();
        // The key joins user and company ids with no separator, for example "U-1" + "CP-101" gives
        // "U-1CP-101".
        c.setUserCompanyProfileId(userId + companyProfileId);
        c.setUserId(userId);
        c.setCompanyProfileId(companyProfileId);
        c.setEventEditionId("GEX2026-SH");
        c.setIsCollect(1);
        return c;
    }

    private static Poster poster(String id, String eventEditionId, String picture) {
        Poster p = new Poster();
        p.setId(id);
        p.setEventeditionId(eventEditionId);
        p.setPictureUrl(picture);
        return p;
    }
}
