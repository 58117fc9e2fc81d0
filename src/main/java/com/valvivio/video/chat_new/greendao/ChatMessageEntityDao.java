package com.valvivio.video.chat_new.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatMessageEntityDao extends AbstractDao<ChatMessageEntity, Long> {

    /**
     * Table name used by greenDAO; it matches the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_MESSAGE_ENTITY";


    public ChatMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow the index order in the trailing comments. The primitive fields
        // (server_id, chat_room_id, by_self, send_state) are NOT NULL, while the text fields and
        // _id may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: server_id
                "\"SENDER_IMUSER\" TEXT," + // 2: sender_imuser
                "\"RECEIVER_IMUSER\" TEXT," + // 3: receiver_imuser
                "\"CHAT_ROOM_ID\" INTEGER NOT NULL ," + // 4: chat_room_id
                "\"MESSAGE_TYPE\" TEXT," + // 5: message_type
                "\"MESSAGE_CONTENT_TYPE\" TEXT," + // 6: message_content_type
                "\"MESSAGE_CONTENT\" TEXT," + // 7: message_content
                "\"MESSAGE_SEND_TIME\" TEXT," + // 8: message_send_time
                "\"BY_SELF\" INTEGER NOT NULL ," + // 9: by_self
                "\"SEND_STATE\" INTEGER NOT NULL ," + // 10: send_state
                "\"TIME_SECTION\" TEXT);"); // 11: time_section
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a prepared insert or update statement. Parameter positions are
     * 1-based, so column index k goes to position k+1; for example, message_send_time (column 8)
     * is bound at position 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageEntity entity) {
        // Statements are reused, so old values must be cleared first. A parameter left unbound
        // after this is NULL, which is how null strings and a null id get stored, rather than a
        // value left over from a previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite's AUTOINCREMENT assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getServer_id());

        String sender_imuser = entity.getSender_imuser();
        if (sender_imuser != null) {
            stmt.bindString(3, sender_imuser);
        }

        String receiver_imuser = entity.getReceiver_imuser();
        if (receiver_imuser != null) {
            stmt.bindString(4, receiver_imuser);
        }
        stmt.bindLong(5, entity.getChat_room_id());

        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(6, message_type);
        }

        String message_content_type = entity.getMessage_content_type();
        if (message_content_type != null) {
            stmt.bindString(7, message_content_type);
        }

        String message_content = entity.getMessage_content();
        if (message_content != null) {
            stmt.bindString(8, message_content);
        }

        String message_send_time = entity.getMessage_send_time();
        if (message_send_time != null) {
            stmt.bindString(9, message_send_time);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(10, entity.getBy_self() ? 1L : 0L);
        stmt.bindLong(11, entity.getSend_state());

        String time_section = entity.getTime_section();
        if (time_section != null) {
            stmt.bindString(12, time_section);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's native SQLiteStatement; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getServer_id());

        String sender_imuser = entity.getSender_imuser();
        if (sender_imuser != null) {
            stmt.bindString(3, sender_imuser);
        }

        String receiver_imuser = entity.getReceiver_imuser();
        if (receiver_imuser != null) {
            stmt.bindString(4, receiver_imuser);
        }
        stmt.bindLong(5, entity.getChat_room_id());

        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(6, message_type);
        }

        String message_content_type = entity.getMessage_content_type();
        if (message_content_type != null) {
            stmt.bindString(7, message_content_type);
        }

        String message_content = entity.getMessage_content();
        if (message_content != null) {
            stmt.bindString(8, message_content);
        }

        String message_send_time = entity.getMessage_send_time();
        if (message_send_time != null) {
            stmt.bindString(9, message_send_time);
        }
        stmt.bindLong(10, entity.getBy_self() ? 1L : 0L);
        stmt.bindLong(11, entity.getSend_state());

        String time_section = entity.getTime_section();
        if (time_section != null) {
            stmt.bindString(12, time_section);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin, so the key is the first of
     * them; a NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatMessageEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row using the createTable layout. Nullable columns are
        // checked with isNull first, so SQL NULL becomes Java null. The NOT NULL columns are read
        // straight into primitives, and BY_SELF is turned back into a boolean by testing for
        // non-zero.
        ChatMessageEntity entity = new ChatMessageEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // server_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sender_imuser
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // receiver_imuser
                cursor.getLong(offset + 4), // chat_room_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message_type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message_content_type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // message_content
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // message_send_time
                cursor.getShort(offset + 9) != 0, // by_self
                cursor.getInt(offset + 10), // send_state
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // time_section
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatMessageEntity entity, int offset) {
        // Refills an existing entity in place, overwriting every field; nullable fields are set to
        // null when their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServer_id(cursor.getLong(offset + 1));
        entity.setSender_imuser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceiver_imuser(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChat_room_id(cursor.getLong(offset + 4));
        entity.setMessage_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage_content_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessage_content(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessage_send_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBy_self(cursor.getShort(offset + 9) != 0);
        entity.setSend_state(cursor.getInt(offset + 10));
        entity.setTime_section(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessageEntity entity, long rowId) {
        // Stores the row id returned by the insert as the entity's id. Because _id is the INTEGER
        // PRIMARY KEY, the two are the same value.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChatMessageEntity entity) {
        // A null entity yields a null key instead of throwing.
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
    public boolean hasKey(ChatMessageEntity entity) {
        // True once an id is set, for example after updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks the entity as mutable, so the base class may write generated keys
        // back into it, as updateKeyAfterInsert does.
        return true;
    }

    /**
     * Properties of entity ChatMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * In each Property, the first argument is the column index used in readEntity, the boolean
         * marks the primary key, and the last argument is the column name from createTable.
         * QueryBuilder conditions refer to these.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Server_id = new Property(1, long.class, "server_id", false, "SERVER_ID");
        public final static Property Sender_imuser = new Property(2, String.class, "sender_imuser", false, "SENDER_IMUSER");
        public final static Property Receiver_imuser = new Property(3, String.class, "receiver_imuser", false, "RECEIVER_IMUSER");
        public final static Property Chat_room_id = new Property(4, long.class, "chat_room_id", false, "CHAT_ROOM_ID");
        public final static Property Message_type = new Property(5, String.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property Message_content_type = new Property(6, String.class, "message_content_type", false, "MESSAGE_CONTENT_TYPE");
        public final static Property Message_content = new Property(7, String.class, "message_content", false, "MESSAGE_CONTENT");
        public final static Property Message_send_time = new Property(8, String.class, "message_send_time", false, "MESSAGE_SEND_TIME");
        public final static Property By_self = new Property(9, boolean.class, "by_self", false, "BY_SELF");
        public final static Property Send_state = new Property(10, int.class, "send_state", false, "SEND_STATE");
        public final static Property Time_section = new Property(11, String.class, "time_section", false, "TIME_SECTION");
    }

}
