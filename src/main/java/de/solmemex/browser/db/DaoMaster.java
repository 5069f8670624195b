/*
 * Creates and drops the ETHWALLET table and opens greenDAO sessions over one database. The
 * constructor registers ETHWalletDao, which fills the inherited daoConfigMap that each newSession
 * call hands to a DaoSession. DevOpenHelper opens the file at SCHEMA_VERSION and calls
 * createAllTables when the database is first created.
 */
package de.solmemex.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates the sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to DevOpenHelper. Raising it makes DevOpenHelper.onUpgrade
     * run on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables using the DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ETHWalletDao.createTable(db, ifNotExists);
    }

    /** Drops the underlying database tables using the DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ETHWalletDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registration has to happen here, because DaoSession looks up ETHWalletDao's config in
     * daoConfigMap and clones it. Without that entry the session constructor would fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ETHWalletDao.class);
    }

    public DaoSession newSession() {
        // Session scope means that loading the same key twice within one session returns the same
        // cached ETHWallet object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** WARNING: drops all tables on upgrade! Use only during development. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
