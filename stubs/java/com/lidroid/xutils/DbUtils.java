// Stand-in for xUtils 2 (com.lidroid.xutils.DbUtils): maps annotated entity classes to SQLite tables.
// Table name: @Table(name) or the class name; columns: every non-static, non-transient field of the class
// and its superclasses, named by @Column(column) / @Id(column) or the field name; the id is @Id or a field
// "id"/"_id", integer ids autoincrement. Tables are created on first write; reading a table that does not
// exist yet answers null.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every call goes through EntityTable, which is built once per class by reflection and kept in a
 * static map. It lists columns in superclass-first field order, picks the id, and converts values
 * both ways. Writes create the table first, while update, delete and reads check that it exists
 * and otherwise do nothing or answer null. An autoincrement id of null or 0 counts as unset, and
 * that is how saveOrUpdate chooses between insert and update.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private boolean debug = false;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * One instance per database (file). When the stored version differs from dbVersion the listener
     * upgrades an existing database (a new one is just stamped with dbVersion).
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        String path = context.getApplicationContext().getDatabasePath(dbName).getPath();
        DbUtils dao = INSTANCES.get(path);
        if (dao == null) {
            dao = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, dao);
        }
        SQLiteDatabase database = dao.getDatabase();
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            // With a null listener, an existing database is only stamped with the new version and
            // its tables stay as they were. The library instead drops the database's tables when
            // no upgrade listener is set.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dao, oldVersion, dbVersion);
            }
            database.setVersion(dbVersion);
        }
        return dao;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---- writing ----

    /** Inserts the entity and sets its id field to the new row id. */
    public boolean saveBindingId(Object entity) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        createTableIfNotExist(table);
        try {
            ContentValues values = table.values(entity, null);
            if (table.autoIncrement && table.idValue(entity) == null) {
                values.remove(table.idColumn);
            }
            debugSql("INSERT INTO " + table.name, values);
            long id = database.insertOrThrow(quote(table.name), null, values);
            if (id == -1) {
                return false;
            }
            table.setId(entity, id);
            return true;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** An entity with an id is written over its row, one without is inserted (and gets its id). */
    public void saveOrUpdate(Object entity) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        createTableIfNotExist(table);
        if (table.autoIncrement) {
            if (table.idValue(entity) != null) {
                update(entity);
            } else {
                saveBindingId(entity);
            }
        } else {
            try {
                ContentValues values = table.values(entity, null);
                debugSql("REPLACE INTO " + table.name, values);
                database.replaceOrThrow(quote(table.name), null, values);
            } catch (Exception e) {
                throw new DbException(e);
            }
        }
    }

    /** Writes the named columns (all when none are named) to the entity's row. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        Object id = table.idValue(entity);
        if (id == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        try {
            ContentValues values = table.values(entity, updateColumnNames);
            values.remove(table.idColumn);
            debugSql("UPDATE " + table.name, values);
            database.update(quote(table.name), values, quote(table.idColumn) + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        Object id = table.idValue(entity);
        if (id == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        try {
            database.delete(quote(table.name), quote(table.idColumn) + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---- reading ----

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        EntityTable table = EntityTable.get(entityType);
        if (!tableIsExist(table)) {
            return null;
        }
        List<Object> list = query("SELECT * FROM " + quote(table.name) + " WHERE " + quote(table.idColumn) + " = ? LIMIT 1",
                new String[]{String.valueOf(idValue)}, table);
        return list.isEmpty() ? null : (T) list.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        EntityTable table = EntityTable.get(selector.getEntityType());
        if (!tableIsExist(table)) {
            return null;
        }
        selector.limit(1);
        List<Object> list = query(selector.toSql(table.name), selector.getArgs(), table);
        return list.isEmpty() ? null : (T) list.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        EntityTable table = EntityTable.get(selector.getEntityType());
        if (!tableIsExist(table)) {
            return null;
        }
        return (List<T>) query(selector.toSql(table.name), selector.getArgs(), table);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public Cursor execQuery(String sql) throws DbException {
        debugSql(sql, null);
        try {
            return database.rawQuery(sql, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        debugSql(sql, null);
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(String sql, String[] args, EntityTable table) throws DbException {
        debugSql(sql, args);
        List<Object> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                list.add(table.fromCursor(cursor));
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // ---- tables ----

    private boolean tableIsExist(EntityTable table) throws DbException {
        if (table.checkedDatabase == database) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table.name});
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            if (exists) {
                table.checkedDatabase = database;
            }
            return exists;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void createTableIfNotExist(EntityTable table) throws DbException {
        if (tableIsExist(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        sql.append(quote(table.idColumn)).append(table.autoIncrement ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(table.columns.get(table.idColumn).getType()) + " PRIMARY KEY");
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            if (!column.getKey().equals(table.idColumn)) {
                sql.append(", ").append(quote(column.getKey())).append(' ').append(sqlType(column.getValue().getType()));
            }
        }
        sql.append(")");
        execNonQuery(sql.toString());
        table.checkedDatabase = database;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private void debugSql(String sql, Object args) {
        if (debug) {
            Log.d("DbUtils", sql + (args instanceof String[] ? " " + java.util.Arrays.toString((String[]) args) : args == null ? "" : " " + args));
        }
    }

    /** How one entity class maps to its table. */
    private static class EntityTable {
        private static final Map<Class<?>, EntityTable> TABLES = new HashMap<>();

        final Class<?> type;
        final String name;
        final Map<String, Field> columns = new LinkedHashMap<>();
        String idColumn;
        Field idField;
        boolean autoIncrement;
        SQLiteDatabase checkedDatabase;

        static synchronized EntityTable get(Class<?> type) {
            EntityTable table = TABLES.get(type);
            if (table == null) {
                table = new EntityTable(type);
                TABLES.put(type, table);
            }
            return table;
        }

        private EntityTable(Class<?> type) {
            this.type = type;
            Table t = type.getAnnotation(Table.class);
            this.name = t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            Field fallbackId = null;
            for (Class<?> c : chain) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    String column = field.getName();
                    Column col = field.getAnnotation(Column.class);
                    Id id = field.getAnnotation(Id.class);
                    if (col != null && col.column().length() > 0) {
                        column = col.column();
                    } else if (id != null && id.column().length() > 0) {
                        column = id.column();
                    }
                    if (id != null) {
                        idField = field;
                        idColumn = column;
                    } else if (fallbackId == null && (column.equals("id") || column.equals("_id"))) {
                        fallbackId = field;
                    }
                    columns.put(column, field);
                }
            }
            if (idField == null && fallbackId != null) {
                idField = fallbackId;
                idColumn = fallbackId.getName();
            }
            if (idField == null) {
                throw new IllegalArgumentException("the class[" + type + "]'s id field is null");
            }
            Class<?> idType = idField.getType();
            autoIncrement = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        }

        /** The id, or null when it is unset (null, or 0 for an autoincrement id). */
        Object idValue(Object entity) throws DbException {
            try {
                Object value = idField.get(entity);
                if (value == null || (autoIncrement && ((Number) value).longValue() == 0)) {
                    return null;
                }
                return value;
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void setId(Object entity, long id) throws IllegalAccessException {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(entity, (int) id);
            } else if (t == long.class || t == Long.class) {
                idField.set(entity, id);
            }
        }

        ContentValues values(Object entity, String[] only) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                if (only != null && only.length > 0 && !contains(only, column.getKey())) {
                    continue;
                }
                put(values, column.getKey(), column.getValue().get(entity));
            }
            return values;
        }

        private static boolean contains(String[] names, String name) {
            for (String n : names) {
                if (n.equals(name)) {
                    return true;
                }
            }
            return false;
        }

        private static void put(ContentValues values, String key, Object value) {
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                values.put(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(key, ((Date) value).getTime());
            } else if (value instanceof byte[]) {
                values.put(key, (byte[]) value);
            } else {
                values.put(key, value.toString());
            }
        }

        Object fromCursor(Cursor cursor) throws Exception {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = columns.get(cursor.getColumnName(i));
                if (field == null) {
                    continue;
                }
                Class<?> t = field.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(i) == 1);
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(i));
                } else if (Date.class.isAssignableFrom(t)) {
                    field.set(entity, new Date(cursor.getLong(i)));
                } else if (t == byte[].class) {
                    field.set(entity, cursor.getBlob(i));
                } else if (t == String.class) {
                    field.set(entity, cursor.getString(i));
                }
            }
            return entity;
        }
    }
}
