/*
 * Puts a seeded exhibitor session in place and loads one edition's basic data for the screen
 * tests. signIn grants the permissions the screens ask for, builds user U-1 and stores it twice:
 * through setUserInfo and in the static aUserInfo. Tests therefore call it before building any
 * activity. downloadEdition runs ShowInitService for GEX2026-SH and blocks until that edition
 * stops downloading.
 */
package com.obvetor.reedlgs.module;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.obvetor.reedlgsapp.service.ShowInitService;
import com.obvetor.reedlgsapp.service.TaskInfo;

import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Stores the seeded exhibitor U-1 (AXON, company CP-101 at GEX2026-SH) as the app's session, as LoginActivity does. */
public final class Exhibitor {
    private Exhibitor() {
    }

    /**
     * Builds company profile CP-101 at edition GEX2026-SH; signIn attaches it only for identity
     * type AXON.
     */
    public static UserBean.CompanyproFile company() {
        UserBean.CompanyproFile company = new UserBean.CompanyproFile();
        company.setCompanyProfileId("CP-101");
        company.setEventEditionId("GEX2026-SH");
        company.setCompanyName("Sunfield Panels");
        company.setEventEditionName("Green Energy Expo Shanghai 2026");
        return company;
    }

    /** Brings in GEX2026-SH's basic data (its edition and event rows among them) through ShowInitService, as the home page starts it. */
    public static void downloadEdition() throws Exception {
        // Builds the service with the TaskInfo extra it reads and delivers a single start command,
        // with flags 0 and startId 1.
        Robolectric.buildService(ShowInitService.class, new Intent().putExtra("TaskInfo", new TaskInfo("GEX2026-SH", ""))).create().startCommand(0, 1);
        // Returns only once isDownloading reports false for this edition, so callers can read the
        // downloaded rows straight after.
        TestBackend.await(() -> !ShowInitService.isDownloading("GEX2026-SH"));
    }

    public static UserBean signIn(String identityType) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        UserBean user = new UserBean();
        user.setUserId("U-1");
        user.setToken("seed-token-u1");
        user.setSessionId("seed-session-u1");
        user.setPhoneNumber("13800000001");
        user.setIdentityType(identityType);
        ArrayList<UserBean.CompanyproFile> companies = new ArrayList<>();
        // Any other identity type gets an empty company list, never null.
        if ("AXON".equals(identityType)) companies.add(company());
        user.setCompanyprofileList(companies);
        BaseMyApplication.setUserInfo(app, user);
        BaseMyApplication.aUserInfo = user;
        return user;
    }
}
