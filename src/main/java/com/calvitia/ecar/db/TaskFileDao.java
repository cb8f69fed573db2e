/*
 * Maps TaskFile objects to rows of the TASK_FILE SQLite table for greenDAO's AbstractDao, which
 * calls into it whenever it writes or reads rows. Writes go through a bindValues overload, which
 * copies each field into a numbered statement parameter. Reads go through readKey and the
 * readEntity overloads, which pull columns by position from a cursor. The Properties ordinals, the
 * column order in createTable, the bind indices and the cursor offsets all describe one layout, so
 * adding or moving a column means changing all four together. The _id column is the key: when it
 * is null on insert, SQLite assigns a row id and updateKeyAfterInsert copies it back into the
 * entity.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.TaskFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK_FILE".
 */
public class TaskFileDao extends AbstractDao<TaskFile, Long> {

    /**
     * Unquoted table name; createTable and dropTable spell the same name out in double quotes, so
     * a rename must change all three places.
     */
    public static final String TABLENAME = "TASK_FILE";

    /**
     * Properties of entity TaskFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is also the column's position after the cursor offset in readEntity,
         * and it is one less than the field's bind index. For example, TradeId has ordinal 1, is
         * bound at index 2 and is read at offset + 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property TradeId = new Property(1, String.class, "tradeId", false, "TRADE_ID");
        public final static Property Gid = new Property(2, String.class, "gid", false, "GID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Sn = new Property(4, Integer.class, "sn", false, "SN");
        public final static Property Md5 = new Property(5, String.class, "md5", false, "MD5");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property VideoTime = new Property(7, Integer.class, "videoTime", false, "VIDEO_TIME");
        public final static Property FilePath = new Property(8, String.class, "filePath", false, "FILE_PATH");
        public final static Property ServicePath = new Property(9, String.class, "servicePath", false, "SERVICE_PATH");
        public final static Property State = new Property(10, Integer.class, "state", false, "STATE");
        public final static Property FileSize = new Property(11, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Rejectreason = new Property(12, String.class, "rejectreason", false, "REJECTREASON");
        public final static Property Need = new Property(13, Integer.class, "need", false, "NEED");
        public final static Property Shottime = new Property(14, Long.class, "shottime", false, "SHOTTIME");
        public final static Property BucketName = new Property(15, String.class, "bucketName", false, "BUCKET_NAME");
        public final static Property ObjectKey = new Property(16, String.class, "objectKey", false, "OBJECT_KEY");
        public final static Property Longitude = new Property(17, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(18, Double.class, "latitude", false, "LATITUDE");
        /**
         * IsOffLinePic is the only property here with a primitive type, which matches its NOT NULL
         * column and the unconditional bind and read further down.
         */
        public final static Property IsOffLinePic = new Property(19, boolean.class, "isOffLinePic", false, "IS_OFF_LINE_PIC");
    }


    public TaskFileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession as well as the config and hands both unchanged to AbstractDao; the
     * one-argument form above passes only the config.
     */
    public TaskFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "TASK_FILE" (...),
        // so calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so an insert
        // with no bound _id gets a fresh id. Only IS_OFF_LINE_PIC is NOT NULL; every other column
        // takes NULL for a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_FILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TRADE_ID\" TEXT," + // 1: tradeId
                "\"GID\" TEXT," + // 2: gid
                "\"NAME\" TEXT," + // 3: name
                "\"SN\" INTEGER," + // 4: sn
                "\"MD5\" TEXT," + // 5: md5
                "\"TYPE\" INTEGER," + // 6: type
                "\"VIDEO_TIME\" INTEGER," + // 7: videoTime
                "\"FILE_PATH\" TEXT," + // 8: filePath
                "\"SERVICE_PATH\" TEXT," + // 9: servicePath
                "\"STATE\" INTEGER," + // 10: state
                "\"FILE_SIZE\" INTEGER," + // 11: fileSize
                "\"REJECTREASON\" TEXT," + // 12: rejectreason
                "\"NEED\" INTEGER," + // 13: need
                "\"SHOTTIME\" INTEGER," + // 14: shottime
                "\"BUCKET_NAME\" TEXT," + // 15: bucketName
                "\"OBJECT_KEY\" TEXT," + // 16: objectKey
                "\"LONGITUDE\" REAL," + // 17: longitude
                "\"LATITUDE\" REAL," + // 18: latitude
                "\"IS_OFF_LINE_PIC\" INTEGER NOT NULL );"); // 19: isOffLinePic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no such table, execSQL fails; passing true turns that case into
        // a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_FILE\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement from the entity. A field's bind index is its Properties
     * ordinal plus one, because SQLite parameters count from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskFile entity) {
        // Clearing first sets every parameter to NULL, so a field skipped below because it is null
        // goes in as NULL. Without this, a reused statement could keep a value bound for an
        // earlier entity.
        stmt.clearBindings();
 
        // A null _id is left unbound, so SQLite chooses the row id and updateKeyAfterInsert later
        // stores it in the entity.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String tradeId = entity.getTradeId();
        if (tradeId != null) {
            stmt.bindString(2, tradeId);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(3, gid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        // Integer fields such as sn widen to long for bindLong, and readEntity reads them back
        // with getInt.
        Integer sn = entity.getSn();
        if (sn != null) {
            stmt.bindLong(5, sn);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(6, md5);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Integer videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindLong(8, videoTime);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }
 
        String servicePath = entity.getServicePath();
        if (servicePath != null) {
            stmt.bindString(10, servicePath);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(11, state);
        }
 
        // fileSize and shottime are Long and go through bindLong unchanged; readEntity reads them
        // back with getLong, so values beyond the int range survive.
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(12, fileSize);
        }
 
        String rejectreason = entity.getRejectreason();
        if (rejectreason != null) {
            stmt.bindString(13, rejectreason);
        }
 
        Integer need = entity.getNeed();
        if (need != null) {
            stmt.bindLong(14, need);
        }
 
        Long shottime = entity.getShottime();
        if (shottime != null) {
            stmt.bindLong(15, shottime);
        }
 
        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(16, bucketName);
        }
 
        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(17, objectKey);
        }
 
        // Coordinates go into REAL columns through bindDouble; a null longitude or latitude leaves
        // its column NULL.
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(18, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(19, latitude);
        }
        // isOffLinePic is a primitive and is always bound, true as 1 and false as 0, which
        // satisfies the NOT NULL column.
        stmt.bindLong(20, entity.getIsOffLinePic() ? 1L: 0L);
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for a plain Android SQLiteStatement. The
     * two must keep identical indices, or the stored columns would depend on which path wrote the
     * row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskFile entity) {
        // Same reset as in the other overload, so null fields become NULL rather than stale
        // values.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String tradeId = entity.getTradeId();
        if (tradeId != null) {
            stmt.bindString(2, tradeId);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(3, gid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Integer sn = entity.getSn();
        if (sn != null) {
            stmt.bindLong(5, sn);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(6, md5);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Integer videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindLong(8, videoTime);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }
 
        String servicePath = entity.getServicePath();
        if (servicePath != null) {
            stmt.bindString(10, servicePath);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(11, state);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(12, fileSize);
        }
 
        String rejectreason = entity.getRejectreason();
        if (rejectreason != null) {
            stmt.bindString(13, rejectreason);
        }
 
        Integer need = entity.getNeed();
        if (need != null) {
            stmt.bindLong(14, need);
        }
 
        Long shottime = entity.getShottime();
        if (shottime != null) {
            stmt.bindLong(15, shottime);
        }
 
        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(16, bucketName);
        }
 
        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(17, objectKey);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(18, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(19, latitude);
        }
        // Same 1/0 encoding as the other overload, so either path stores the flag identically.
        stmt.bindLong(20, entity.getIsOffLinePic() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0; a NULL there is
        // returned as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskFile readEntity(Cursor cursor, int offset) {
        // Builds a new TaskFile through its all-fields constructor, whose parameter order must
        // match the column order. The offset is where this entity's columns start in the row, 0
        // for a plain select of this table; with offset 3, for example, name is read at index 6.
        TaskFile entity = new TaskFile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tradeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // md5
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // videoTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filePath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // servicePath
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // fileSize
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rejectreason
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // need
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // shottime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bucketName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // objectKey
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // longitude
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // latitude
            cursor.getShort(offset + 19) != 0 // isOffLinePic
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskFile entity, int offset) {
        // Overwrites every field of an existing entity from the same column positions as the
        // constructing overload. A field that is NULL in the row becomes null in the entity rather
        // than keeping its old value.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTradeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSn(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setVideoTime(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setServicePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFileSize(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRejectreason(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNeed(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setShottime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setBucketName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setObjectKey(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLongitude(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setLatitude(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        // Read with getShort, with any non-zero value taken as true, so the 1 or 0 written by
        // bindValues round-trips; the column is NOT NULL, so there is no isNull check.
        entity.setIsOffLinePic(cursor.getShort(offset + 19) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TaskFile entity, long rowId) {
        // Receives the row id SQLite returned for the insert and stores it as _id, so getKey and
        // hasKey see it from then on.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskFile entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TaskFile entity) {
        // True once _id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that TaskFile objects can be changed in place, which
        // both updateKeyAfterInsert and the refilling readEntity overload do.
        return true;
    }
    
}
