/*
 * Each public check runs a parameterised SELECT 1 through the exists helper and reports whether at
 * least one row came back. The singleton holds no state and gets the database from SQLiteHelper on
 * every call.
 */
package com.obvetor.reslib.common.utils;

import android.content.Context;
import android.database.Cursor;

import com.obvetor.reslib.common.db.SQLiteHelper;

/**
 * Whether an edition's data (the edition, its exhibitors, products, sessions) is in the local
 * database.
 */
public class LocalCacheUtil {
    private static LocalCacheUtil instance;

    public static synchronized LocalCacheUtil getInstance() {
        if (instance == null) {
            instance = new LocalCacheUtil();
        }
        return instance;
    }

    /**
     * Any error, such as a missing table, is printed and reported as false, so a failed query
     * reads the same as data that is not cached. The cursor is closed on every path.
     */
    private boolean exists(Context context, String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = SQLiteHelper.getInstanceQuerry(context).getReadableDatabase().rawQuery(sql, args);
            // moveToFirst is true exactly when the result has a row; the selected value itself is
            // never read.
            return cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean eventEditionExist(Context context, String eventEditionId) {
        // Ids are bound through ? placeholders rather than joined into the SQL text.
        return exists(context, "SELECT 1 FROM EventEdition WHERE Id = ?", eventEditionId);
    }

    public boolean companyExist(Context context, String eventEditionId, String companyProfileId) {
        // Company, product and session lookups are limited to one edition, so the same id cached
        // under another edition counts as absent.
        return exists(context, "SELECT 1 FROM CompanyProfile WHERE EventEditionId = ? AND CompanyProfileId = ?", eventEditionId, companyProfileId);
    }

    public boolean productExist(Context context, String eventEditionId, String productId) {
        return exists(context, "SELECT 1 FROM Product WHERE EventEditionId = ? AND ProductId = ?", eventEditionId, productId);
    }

    public boolean meetingExist(Context context, String eventEditionId, String sessionId) {
        return exists(context, "SELECT 1 FROM Session WHERE EventEditionId = ? AND SessionId = ?", eventEditionId, sessionId);
    }
}
