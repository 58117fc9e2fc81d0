/*
 * Maps ChatUserEntity to the CHAT_USER_ENTITY SQLite table for greenDAO. Properties, the CREATE
 * TABLE text, the bind slots and the cursor offsets all use the same column order: id, number,
 * nickname, logourl, imUser. Writes go through bindValues into statement slots 1 to 5, and reads
 * come back through readKey and readEntity from a cursor position. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity. Any change to a column must be made
 * in all of these places together.
 */
package com.valvivio.video.chat_new.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

public class ChatUserEntityDao extends AbstractDao<ChatUserEntity, Long> {

    public static final String TABLENAME = "CHAT_USER_ENTITY";

    /**
     * Each Property's first argument is the column's 0-based position, the boolean marks the
     * primary key, and the last argument is the SQL column name.
     */
    public static class Properties {
        public final static Property Id       = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number   = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Logourl  = new Property(3, String.class, "logourl", false, "LOGOURL");
        public final static Property ImUser   = new Property(4, String.class, "imUser", false, "IM_USER");
    }

    public ChatUserEntityDao(DaoConfig config) {
        super(config);
    }

    public ChatUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the call is harmless on a database that already has the table;
        // with false, an existing table makes the statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns _id when it is NULL on insert,
        // and the id is the row's rowid; the other columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_USER_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"NUMBER\" TEXT,"
                + "\"NICKNAME\" TEXT,"
                + "\"LOGOURL\" TEXT,"
                + "\"IM_USER\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatUserEntity entity) {
        // Null fields are skipped rather than bound, so clearing first is what turns them into
        // NULL; without it, a reused statement would keep the previous entity's value in that
        // slot.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, so the id, which is column 0 in Properties, goes to slot 1;
            // a null id leaves the slot NULL so SQLite picks the key.
            stmt.bindLong(1, id);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String logourl = entity.getLogourl();
        if (logourl != null) {
            stmt.bindString(4, logourl);
        }

        String imUser = entity.getImUser();
        if (imUser != null) {
            stmt.bindString(5, imUser);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatUserEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String logourl = entity.getLogourl();
        if (logourl != null) {
            stmt.bindString(4, logourl);
        }

        String imUser = entity.getImUser();
        if (imUser != null) {
            stmt.bindString(5, imUser);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the id is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ChatUserEntity readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a SQL NULL as a Java null instead of reading a value from an
        // empty column.
        ChatUserEntity entity = new ChatUserEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // logourl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // imUser
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatUserEntity entity, int offset) {
        // Fills an existing instance in place, using the same offsets as the constructing overload
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogourl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImUser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatUserEntity entity, long rowId) {
        // The rowId returned by the insert is the _id column for this table; for example,
        // inserting an entity whose id is null and getting rowId 7 sets its id to 7.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ChatUserEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatUserEntity entity) {
        // The entity must be non-null here, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO run update calls on existing rows.
        return true;
    }

}
