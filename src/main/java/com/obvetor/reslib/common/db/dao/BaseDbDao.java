/*
 * Gives each entity a generic DAO over the shared SQLiteHelper: a subclass supplies getType, and
 * the quoted simple name of that class is the table every method touches. Reads go through
 * db.query or rawQuery and come back as beans via toBeans. Writes turn beans into ContentValues
 * via toValues, so every @Column field is written, nulls included.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.reslib.common.db.Primarykey;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表 = getType() 的类名，列 = 其 @Column 字段
 */
public abstract class BaseDbDao<T> {

    /**
     * Must return the class whose table this DAO uses and which T stands for, because querry casts
     * it to Class<T> without a check.
     */
    public abstract Class getType();

    private String table() {
        return "\"" + getType().getSimpleName() + "\"";
    }

    public List<T> querry(Context context, String selection, String[] selectionArgs, String orderBy) {
        return querry(context, selection, selectionArgs, orderBy, null);
    }

    public List<T> querry(Context context, String selection, String[] selectionArgs, String orderBy, int pageIndex, int pageSize) {
        // pageIndex counts from 0 and becomes an offset,count limit: pageIndex 2 with pageSize 20
        // gives "40,20", which returns rows 41 to 60.
        return querry(context, selection, selectionArgs, orderBy, pageIndex * pageSize + "," + pageSize);
    }

    @SuppressWarnings("unchecked")
    private List<T> querry(Context context, String selection, String[] selectionArgs, String orderBy, String limit) {
        SQLiteDatabase db = SQLiteHelper.getInstanceQuerry(context).getReadableDatabase();
        // A null column list selects all columns, and a null limit means no paging.
        return SQLiteHelper.toBeans(db.query(table(), null, selection, selectionArgs, null, null, orderBy, limit), (Class<T>) getType());
    }

    public <X> List<X> rawQuery(Context context, Class<X> c, String sql, String[] args) {
        return SQLiteHelper.getInstanceQuerry(context).rawQuerry(c, sql, args);
    }

    /**
     * 按主键插入或替换，返回写入的行数
     */
    public long upsert(Context context, List<T> list) {
        // A null list returns 0; every bean is converted before any write starts.
        if (list == null) return 0;
        List<ContentValues> values = new ArrayList<>();
        for (T bean : list) {
            values.add(SQLiteHelper.toValues(bean));
        }
        return upsertValue(context, values);
    }

    public long upsertValue(Context context, List<ContentValues> values) {
        if (values == null) return 0;
        SQLiteDatabase db = SQLiteHelper.getInstanceUpsert(context).getWritableDatabase();
        long n = 0;
        // All rows go in one transaction, so if any insert throws, endTransaction runs without
        // setTransactionSuccessful and the whole batch rolls back. CONFLICT_REPLACE removes a row
        // with the same key before inserting, and the count includes only inserts that did not
        // return -1.
        db.beginTransaction();
        try {
            for (ContentValues cv : values) {
                if (db.insertWithOnConflict(table(), null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1) n++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return n;
    }

    /**
     * 更新 where 匹配的行（where 为 null 时按主键），没有匹配行则插入
     */
    public long upinsert(Context context, List<T> list, String where, String[] whereArgs, String nullColumnHack) {
        if (list == null) return 0;
        long n = 0;
        for (T bean : list) {
            // Each bean gets the caller's original where, because the inner method's reassignment
            // does not reach this loop. With a non-null where, every bean updates the same rows,
            // so the last bean wins.
            n += upinsert(context, bean, where, whereArgs, nullColumnHack);
        }
        return n;
    }

    public long upinsert(Context context, T bean, String where, String[] whereArgs, String nullColumnHack) {
        SQLiteDatabase db = SQLiteHelper.getInstanceUpsert(context).getWritableDatabase();
        ContentValues cv = SQLiteHelper.toValues(bean);
        if (where == null) {
            StringBuilder sb = new StringBuilder();
            List<String> args = new ArrayList<>();
            for (Map.Entry<String, Field> e : SQLiteHelper.columns(getType()).entrySet()) {
                if (!e.getValue().isAnnotationPresent(Primarykey.class)) continue;
                // Builds the key clause; for NoteBean this is "userObjId" = ? with the bean's
                // userObjId as the argument, and composite keys are joined with AND.
                sb.append(sb.length() > 0 ? " AND \"" : "\"").append(e.getKey()).append("\" = ?");
                args.add(cv.getAsString(e.getKey()));
            }
            // With no key field there is nothing to match on, so the bean is simply inserted.
            if (sb.length() == 0) return db.insert(table(), nullColumnHack, cv) != -1 ? 1 : 0;
            where = sb.toString();
            whereArgs = args.toArray(new String[0]);
        }
        int n = db.update(table(), cv, where, whereArgs);
        // When rows matched, the update count is returned as is and may exceed 1 for a broad
        // where; the bean is inserted only when nothing matched.
        return n > 0 ? n : (db.insert(table(), nullColumnHack, cv) != -1 ? 1 : 0);
    }

    public long upsetdate(Context context, T bean, String where, String[] whereArgs) {
        // Updates with every column from the bean, so null fields overwrite stored values in the
        // matched rows.
        return update(context, SQLiteHelper.toValues(bean), where, whereArgs);
    }

    public long update(Context context, ContentValues values, String where, String[] whereArgs) {
        return SQLiteHelper.getInstanceUpsert(context).getWritableDatabase().update(table(), values, where, whereArgs);
    }

    /**
     * A null where deletes every row, which is what clearData relies on.
     */
    public int delete(Context context, String where, String[] whereArgs) {
        return SQLiteHelper.getInstanceUpsert(context).getWritableDatabase().delete(table(), where, whereArgs);
    }

    public int count(Context context, String where, String[] whereArgs) {
        return (int) DatabaseUtils.queryNumEntries(SQLiteHelper.getInstanceQuerry(context).getReadableDatabase(), table(), where, whereArgs);
    }

    public void clearData(Context context) {
        delete(context, null, null);
    }
}
