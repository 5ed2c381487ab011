// Stand-in for xUtils 2 DbUtils: a small real SQLite store of entity classes. One table per class
// (named after the class), one column per non-static, non-transient field of a simple type
// (primitives, their boxes, String); fields of other types are skipped. An `id` field is the key:
// 0 means new (SQLite assigns the next id, which is written back to the object).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final String DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase mDb;

    private DbUtils(SQLiteDatabase db) {
        mDb = db;
    }

    public static synchronized DbUtils create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(DB_NAME).getAbsolutePath();
        DbUtils db = INSTANCES.get(path);
        if (db == null || !db.mDb.isOpen()) {
            db = new DbUtils(app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, db);
        }
        return db;
    }

    /** Every row of the class's table; null when the table does not exist yet. */
    public synchronized <T> List<T> findAll(Class<T> entityType) {
        if (!tableExists(entityType)) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        Cursor c = mDb.rawQuery("SELECT * FROM " + table(entityType), null);
        try {
            Constructor<T> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            List<Field> fields = columns(entityType);
            while (c.moveToNext()) {
                T entity = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) {
                        read(c, i, entity, f);
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new RuntimeException("findAll " + entityType.getName(), e);
        } finally {
            c.close();
        }
        return result;
    }

    /** Updates the row with the entity's id, or inserts it (a new id is written back). */
    public synchronized void saveOrUpdate(Object entity) {
        Class<?> type = entity.getClass();
        createTable(type);
        try {
            Field idField = idField(type);
            ContentValues values = new ContentValues();
            for (Field f : columns(type)) {
                if (!f.equals(idField)) {
                    put(values, f.getName(), f.get(entity));
                }
            }
            long id = idField == null || idField.get(entity) == null ? 0 : ((Number) idField.get(entity)).longValue();
            if (id != 0 && mDb.update(table(type), values, "id=?", new String[]{"" + id}) > 0) {
                return;
            }
            if (id != 0) {
                values.put("id", id);
            }
            long rowId = mDb.insertOrThrow(table(type), null, values);
            if (idField != null && id == 0) {
                setNumber(entity, idField, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) {
        if (tableExists(entityType)) {
            mDb.execSQL("DELETE FROM " + table(entityType));
        }
    }

    private static String table(Class<?> type) {
        return "\"" + type.getName().replace('.', '_').replace('$', '_') + "\"";
    }

    private boolean tableExists(Class<?> type) {
        String name = table(type);
        Cursor c = mDb.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{name.substring(1, name.length() - 1)});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    private void createTable(Class<?> type) {
        Field idField = idField(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
        sql.append(idField != null ? "id INTEGER PRIMARY KEY AUTOINCREMENT" : "_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(type)) {
            if (!f.equals(idField)) {
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
        }
        mDb.execSQL(sql.append(")").toString());
    }

    private static Field idField(Class<?> type) {
        for (Field f : columns(type)) {
            Class<?> t = f.getType();
            if (f.getName().equals("id") && (t == int.class || t == Integer.class || t == long.class || t == Long.class)) {
                return f;
            }
        }
        return null;
    }

    /** The stored fields: simple-typed, non-static, non-transient, from the class and its superclasses. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void put(ContentValues values, String name, Object v) {
        String key = "\"" + name + "\"";
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else {
            values.put(key, ((Number) v).longValue());
        }
    }

    private static void read(Cursor c, int i, Object entity, Field f) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(entity, null);
            }
        } else if (t == String.class) {
            f.set(entity, c.getString(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(entity, c.getLong(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(entity, (float) c.getDouble(i));
        } else if (t == double.class || t == Double.class) {
            f.set(entity, c.getDouble(i));
        } else {
            setNumber(entity, f, c.getLong(i));
        }
    }

    private static void setNumber(Object entity, Field f, long v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            f.set(entity, (int) v);
        } else if (t == short.class || t == Short.class) {
            f.set(entity, (short) v);
        } else if (t == byte.class || t == Byte.class) {
            f.set(entity, (byte) v);
        } else {
            f.set(entity, v);
        }
    }
}
