package com.valvivio.video.chat_new.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatRoomEntityDao extends AbstractDao<ChatRoomEntity, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_ROOM_ENTITY";


    public ChatRoomEntityDao(DaoConfig config) {
        super(config);
    }

    public ChatRoomEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated creation into a no-op rather than an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Here ROOM_ID is TEXT, and only last_message_id and unread_message_count are NOT NULL;
        // every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_ROOM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROOM_ID\" TEXT," + // 1: room_id
                "\"ROOM_TYPE\" TEXT," + // 2: room_type
                "\"ROOM_HOST\" TEXT," + // 3: room_host
                "\"LAST_MESSAGE_ID\" INTEGER NOT NULL ," + // 4: last_message_id
                "\"LAST_MESSAGE_TIME\" TEXT," + // 5: last_message_time
                "\"LAST_MESSAGE_CONTENT\" TEXT," + // 6: last_message_content
                "\"LAST_MESSAGE_CONTENT_TYPE\" TEXT," + // 7: last_message_content_type
                "\"UNREAD_MESSAGE_COUNT\" INTEGER NOT NULL );"); // 8: unread_message_count
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_ROOM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the fields for insert or update, with column k at position k+1; for example,
     * unread_message_count (column 8) goes to position 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatRoomEntity entity) {
        // Clearing first matters because statements are reused: a skipped null string or null id
        // is then stored as NULL rather than as a stale value from a previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so AUTOINCREMENT picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindString(2, room_id);
        }

        String room_type = entity.getRoom_type();
        if (room_type != null) {
            stmt.bindString(3, room_type);
        }

        String room_host = entity.getRoom_host();
        if (room_host != null) {
            stmt.bindString(4, room_host);
        }
        // last_message_id and unread_message_count are bound without a null check because they are
        // primitives and their columns are NOT NULL.
        stmt.bindLong(5, entity.getLast_message_id());

        String last_message_time = entity.getLast_message_time();
        if (last_message_time != null) {
            stmt.bindString(6, last_message_time);
        }

        String last_message_content = entity.getLast_message_content();
        if (last_message_content != null) {
            stmt.bindString(7, last_message_content);
        }

        String last_message_content_type = entity.getLast_message_content_type();
        if (last_message_content_type != null) {
            stmt.bindString(8, last_message_content_type);
        }
        stmt.bindLong(9, entity.getUnread_message_count());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatRoomEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindString(2, room_id);
        }

        String room_type = entity.getRoom_type();
        if (room_type != null) {
            stmt.bindString(3, room_type);
        }

        String room_host = entity.getRoom_host();
        if (room_host != null) {
            stmt.bindString(4, room_host);
        }
        stmt.bindLong(5, entity.getLast_message_id());

        String last_message_time = entity.getLast_message_time();
        if (last_message_time != null) {
            stmt.bindString(6, last_message_time);
        }

        String last_message_content = entity.getLast_message_content();
        if (last_message_content != null) {
            stmt.bindString(7, last_message_content);
        }

        String last_message_content_type = entity.getLast_message_content_type();
        if (last_message_content_type != null) {
            stmt.bindString(8, last_message_content_type);
        }
        stmt.bindLong(9, entity.getUnread_message_count());
    }

    /**
     * Reads _id from the first column of this entity's block in the cursor; NULL gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatRoomEntity readEntity(Cursor cursor, int offset) {
        // Nullable text columns go through isNull so that NULL becomes null; last_message_id and
        // unread_message_count are read straight into primitives.
        ChatRoomEntity entity = new ChatRoomEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // room_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // room_type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // room_host
                cursor.getLong(offset + 4), // last_message_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // last_message_time
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // last_message_content
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // last_message_content_type
                cursor.getInt(offset + 8) // unread_message_count
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatRoomEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, including setting text
        // fields to null when their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoom_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoom_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoom_host(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLast_message_id(cursor.getLong(offset + 4));
        entity.setLast_message_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLast_message_content(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLast_message_content_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnread_message_count(cursor.getInt(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatRoomEntity entity, long rowId) {
        // The insert's row id becomes the id; it equals _id because that column is the INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChatRoomEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ChatRoomEntity entity) {
        // False until an id is assigned, for example before the first insert.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write generated keys back into entities, which
        // updateKeyAfterInsert relies on.
        return true;
    }

    /**
     * Properties of entity ChatRoomEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the readEntity offsets and column names match createTable; the true flag
         * marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Room_id = new Property(1, String.class, "room_id", false, "ROOM_ID");
        public final static Property Room_type = new Property(2, String.class, "room_type", false, "ROOM_TYPE");
        public final static Property Room_host = new Property(3, String.class, "room_host", false, "ROOM_HOST");
        public final static Property Last_message_id = new Property(4, long.class, "last_message_id", false, "LAST_MESSAGE_ID");
        public final static Property Last_message_time = new Property(5, String.class, "last_message_time", false, "LAST_MESSAGE_TIME");
        public final static Property Last_message_content = new Property(6, String.class, "last_message_content", false, "LAST_MESSAGE_CONTENT");
        public final static Property Last_message_content_type = new Property(7, String.class, "last_message_content_type", false, "LAST_MESSAGE_CONTENT_TYPE");
        public final static Property Unread_message_count = new Property(8, int.class, "unread_message_count", false, "UNREAD_MESSAGE_COUNT");
    }

}
