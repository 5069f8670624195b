/*
 * Maps ETHWallet objects to rows of ETHWALLET and back for greenDAO. Properties fixes the column
 * order, and the same order drives the 1-based statement indexes in bindValues and the 0-based
 * cursor offsets in readEntity. A column that is added or moved must therefore change all three
 * together. An insert with a null id lets SQLite assign the key, and updateKeyAfterInsert writes
 * that key back into the entity.
 */
package de.solmemex.browser.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ETHWALLET", in the shape greenDAO generates it.
 */
public class ETHWalletDao extends AbstractDao<ETHWallet, Long> {

    public static final String TABLENAME = "ETHWALLET";

    /**
     * Properties of entity ETHWallet, in column order. Used by QueryBuilder and read by DaoConfig.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position. Only Id is the primary key, and it maps
         * to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property KeystorePath = new Property(3, String.class, "keystorePath", false, "KEYSTORE_PATH");
        public final static Property Mnemonic = new Property(4, String.class, "mnemonic", false, "MNEMONIC");
        public final static Property IsCurrent = new Property(5, boolean.class, "isCurrent", false, "IS_CURRENT");
        public final static Property IsBackup = new Property(6, boolean.class, "isBackup", false, "IS_BACKUP");
    }

    public ETHWalletDao(DaoConfig config) {
        super(config);
    }

    public ETHWalletDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS "ETHWALLET", so
        // running it again on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ETHWALLET\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS\" TEXT," + // 1: address
                "\"NAME\" TEXT," + // 2: name
                "\"KEYSTORE_PATH\" TEXT," + // 3: keystorePath
                "\"MNEMONIC\" TEXT," + // 4: mnemonic
                "\"IS_CURRENT\" INTEGER NOT NULL ," + // 5: isCurrent
                "\"IS_BACKUP\" INTEGER NOT NULL );"); // 6: isBackup
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ETHWALLET\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ETHWallet entity) {
        // Clears the values left from the previous entity. A bind skipped below then leaves that
        // parameter NULL instead of holding a stale value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT column picks the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.address);
        bindText(stmt, 3, entity.getName());
        bindText(stmt, 4, entity.getKeystorePath());
        bindText(stmt, 5, entity.getMnemonic());
        // Booleans are stored as 1 or 0 in the NOT NULL integer columns. For example, a current
        // wallet puts 1 at index 6, which readEntity reads back at offset + 5.
        stmt.bindLong(6, entity.isCurrent() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsBackup() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ETHWallet entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ETHWallet readEntity(Cursor cursor, int offset) {
        ETHWallet entity = new ETHWallet();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ETHWallet entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // address is a public field on ETHWallet, so it is set directly rather than through a
        // setter.
        entity.address = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeystorePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMnemonic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any non-zero value reads as true, so a stored 1 becomes true and a stored 0 becomes
        // false.
        entity.setCurrent(cursor.getShort(offset + 5) != 0);
        entity.setIsBackup(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ETHWallet entity, long rowId) {
        // For example, the first insert into an empty table returns rowId 1, and the entity's id
        // becomes 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ETHWallet entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ETHWallet entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
