/*
 * Ties the three chat DAOs to one SQLite database at schema version 5. createAllTables and
 * dropAllTables run each DAO's own table statements. The constructor registers each DAO class so
 * that a config exists per class, and newSession passes those configs to DaoSession. OpenHelper
 * creates the tables on first open. DevOpenHelper handles any version change by dropping every
 * table and rebuilding it empty, so stored chat data does not survive an upgrade. newDevSession
 * chains the helper, the master and a session in one call.
 */
package com.valvivio.video.chat_new.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this number makes an existing database go through onUpgrade on its next open; with
     * DevOpenHelper, that wipes all three tables.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        ChatMessageEntityDao.createTable(db, ifNotExists);
        ChatRoomEntityDao.createTable(db, ifNotExists);
        ChatUserEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        ChatMessageEntityDao.dropTable(db, ifExists);
        ChatRoomEntityDao.dropTable(db, ifExists);
        ChatUserEntityDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        DatabaseOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, name);
        // Getting the writable database is what runs onCreate or onUpgrade if needed, so the
        // tables exist before the master is built.
        org.greenrobot.greendao.database.Database db = devOpenHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each of these classes in daoConfigMap and clones the result, so a
        // DAO left unregistered here would make session creation fail.
        registerDaoClass(ChatMessageEntityDao.class);
        registerDaoClass(ChatRoomEntityDao.class);
        registerDaoClass(ChatUserEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed because a new database has no tables yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that a missing table does not stop the upgrade; onCreate then
            // rebuilds the tables empty.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

}
