/*
 * Creates the SQLite schema from annotated bean classes and converts between beans and rows by
 * reflection. onCreate runs createSql for each entity class, turning the @Column fields found by
 * columns into quoted columns and the @Primarykey fields into a PRIMARY KEY clause. toValues reads
 * a bean into ContentValues for writes, and toBeans fills new beans from a Cursor for reads. A
 * single shared instance backs both getters. The static clearData and cacelCollect use that
 * instance directly, so one of the getters must have run first.
 */
package com.obvetor.reslib.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库：DbConfig.DB_NAME，每个 DbConfig.DB_ENTITIES 类一张表（表名 = 类名，列 = @Column 字段）
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static SQLiteHelper instance;
    private final Context appContext;

    private SQLiteHelper(Context context) {
        super(context, DbConfig.DB_NAME, null, DB_VERSION);
        appContext = context;
    }

    /**
     * Prefers the application context so the singleton does not hold a shorter-lived context. A
     * new helper is built only when none exists or the context differs, and synchronized keeps two
     * threads from creating two helpers at once.
     */
    private static synchronized SQLiteHelper getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new SQLiteHelper(app);
        }
        return instance;
    }

    /**
     * getInstanceQuerry and getInstanceUpsert return the same singleton, so reads and writes share
     * one helper.
     */
    public static SQLiteHelper getInstanceQuerry(Context context) {
        return getInstance(context);
    }

    public static SQLiteHelper getInstanceUpsert(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : DbConfig.DB_ENTITIES) {
            db.execSQL(createSql(c));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static String createSql(Class<?> c) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(c.getSimpleName()).append("\" (");
        StringBuilder pk = new StringBuilder();
        for (Map.Entry<String, Field> e : columns(c).entrySet()) {
            sb.append('"').append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType())).append(", ");
            if (e.getValue().isAnnotationPresent(Primarykey.class)) {
                pk.append(pk.length() > 0 ? ", \"" : "\"").append(e.getKey()).append('"');
            }
        }
        if (pk.length() > 0) {
            sb.append("PRIMARY KEY (").append(pk).append(')');
        } else {
            sb.setLength(sb.length() - 2);
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        // Booleans map to INTEGER, so true and false are stored as 1 and 0; every type not listed,
        // String included, becomes TEXT.
        if (t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * @Column 字段（列名 -> 字段），子类字段优先，父类同名（忽略大小写）字段不重复
     */
    public static Map<String, Field> columns(Class<?> c) {
        // Walking from the class up to Object puts subclass columns before superclass ones.
        // Duplicates are checked in lower case, so a subclass field Userid hides a superclass
        // field userId.
        Map<String, Field> map = new LinkedHashMap<>();
        List<String> seen = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null) continue;
                String name = col.columnName().isEmpty() ? f.getName() : col.columnName();
                if (seen.contains(name.toLowerCase())) continue;
                seen.add(name.toLowerCase());
                f.setAccessible(true);
                map.put(name, f);
            }
        }
        return map;
    }

    public static ContentValues toValues(Object bean) {
        ContentValues cv = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : columns(bean.getClass()).entrySet()) {
                Object v = e.getValue().get(bean);
                // A null field is written as an explicit NULL, so an update with these values
                // clears that column rather than leaving it as it was.
                if (v == null) cv.putNull(e.getKey());
                else if (v instanceof Boolean) cv.put(e.getKey(), (Boolean) v);
                else if (v instanceof Integer) cv.put(e.getKey(), (Integer) v);
                else if (v instanceof Long) cv.put(e.getKey(), (Long) v);
                else if (v instanceof Double) cv.put(e.getKey(), (Double) v);
                else if (v instanceof Float) cv.put(e.getKey(), (Float) v);
                else cv.put(e.getKey(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    /**
     * 每行映射为一个 T：列标签与字段名（或 @Column 列名）忽略大小写匹配，字段不必标注 @Column
     */
    public static <T> List<T> toBeans(Cursor cursor, Class<T> c) {
        List<T> list = new ArrayList<>();
        try {
            // Unlike columns, this map takes every non-static, non-final field, with or without
            // @Column. It keeps all fields that share a lower-cased name, so one label can set a
            // subclass field and a superclass field together.
            Map<String, List<Field>> fields = new HashMap<>();
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                    f.setAccessible(true);
                    Column col = f.getAnnotation(Column.class);
                    String name = col == null || col.columnName().isEmpty() ? f.getName() : col.columnName();
                    List<Field> same = fields.get(name.toLowerCase());
                    if (same == null) fields.put(name.toLowerCase(), same = new ArrayList<>());
                    same.add(f);
                }
            }
            String[] labels = cursor.getColumnNames();
            // The bean class needs a no-argument constructor, which may be private; without one,
            // getDeclaredConstructor throws and the RuntimeException below carries the error.
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                T bean = ctor.newInstance();
                for (int i = 0; i < labels.length; i++) {
                    List<Field> same = fields.get(labels[i].toLowerCase());
                    // Labels with no matching field, such as an unaliased COUNT(*), are ignored.
                    // NULL cells are skipped, so the field keeps its constructor default, for
                    // example 0 for an int.
                    if (same == null || cursor.isNull(i)) continue;
                    for (Field f : same) {
                        f.set(bean, value(cursor, i, f.getType()));
                    }
                }
                list.add(bean);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The cursor is closed here on success and on failure alike, so callers must not use
            // it after passing it in.
            cursor.close();
        }
        return list;
    }

    private static Object value(Cursor cursor, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return cursor.getInt(i);
        if (t == long.class || t == Long.class) return cursor.getLong(i);
        // Any nonzero integer reads back as true.
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(i) != 0;
        if (t == double.class || t == Double.class) return cursor.getDouble(i);
        if (t == float.class || t == Float.class) return cursor.getFloat(i);
        return cursor.getString(i);
    }

    public <T> List<T> rawQuerry(Class<T> c, String sql, String[] args) {
        return toBeans(getReadableDatabase().rawQuery(sql, args), c);
    }

    public <T> List<T> rawQuery(Class<T> c, String sql, String[] args) {
        return rawQuerry(c, sql, args);
    }

    /**
     * 清空各类对应的表
     */
    public static void clearData(Class<?>[] classes) {
        // Reads the static instance, so a getter must already have created it; table names are
        // quoted the same way createSql quotes them.
        SQLiteDatabase db = instance.getWritableDatabase();
        for (Class<?> c : classes) {
            db.delete("\"" + c.getSimpleName() + "\"", null, null);
        }
    }

    /**
     * 各类对应的表全部取消收藏（IsCollect = 0）
     */
    public static void cacelCollect(Class<?>[] classes) {
        SQLiteDatabase db = instance.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Each table named must have an IsCollect column, and every row in it is set to 0 because
        // no where clause is given.
        cv.put("IsCollect", 0);
        for (Class<?> c : classes) {
            db.update("\"" + c.getSimpleName() + "\"", cv, null, null);
        }
    }
}
