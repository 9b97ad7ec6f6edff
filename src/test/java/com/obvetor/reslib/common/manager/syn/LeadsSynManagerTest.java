/*
 * Checks that LeadsSynManager, given a signed-in user with one company profile, downloads that
 * company's leads into the local table.
 */
package com.obvetor.reslib.common.manager.syn;

import android.content.Context;

import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LeadsSynManagerTest {

    @Test
    public void synFillsTheLeadsTableFromTheServer() throws Exception {
        TestBackend.get();
        Context context = RuntimeEnvironment.getApplication();
        UserBean.CompanyproFile company = new UserBean.CompanyproFile();
        company.setCompanyProfileId("CP-101");
        company.setEventEditionId("GEX2026-SH");
        ArrayList<UserBean.CompanyproFile> companies = new ArrayList<>();
        companies.add(company);
        UserBean user = new UserBean();
        user.setUserId("U-1");
        user.setToken("seed-token-u1");
        user.setCompanyprofileList(companies);
        // The sync takes the event edition and company profile from this in-memory user; the query
        // below uses the same pair.
        BaseMyApplication.aUserInfo = user;

        LeadsSynManager.getInstance(context).syn();
        List<Leads> leads = new ArrayList<>();
        // The rows arrive asynchronously after syn, so the table is polled every 20 ms up to 300
        // times, about 6 seconds, stopping at the first non-empty result.
        for (int i = 0; i < 300 && leads.isEmpty(); i++) {
            Thread.sleep(20);
            leads = new LeadsDao().querry(context, "GEX2026-SH", "CP-101");
        }
        assertEquals(1, leads.size());
        assertEquals("2026000001", leads.get(0).getUSERID());
        assertEquals("Wang Fang", leads.get(0).getNAME());
    }
}
