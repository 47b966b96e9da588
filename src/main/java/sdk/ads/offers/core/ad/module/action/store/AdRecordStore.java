/*
 * Keeps ad records in one SQLite table keyed by package key, through a process-wide singleton
 * built on the application context. saveAll writes a batch in one transaction, replacing rows
 * whose key already exists. get reads one row back into an AdRecord, exists simply calls get, and
 * update rewrites only the two status columns. Every method but exists is synchronized on the
 * instance, and exists goes through the synchronized get, so reads and writes don't interleave.
 */
package sdk.ads.offers.core.ad.module.action.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sdk.ads.offers.core.ad.module.action.model.AdRecord;

import java.util.List;

/**
 * The ads' records, one row per package key.
 */
public class AdRecordStore extends SQLiteOpenHelper
{
  private static AdRecordStore instance;

  private AdRecordStore(Context paramContext)
  {
    // Version 1. Raising it runs onUpgrade, which does nothing, so the existing table would stay
    // as it is.
    super(paramContext, "ad_records.db", null, 1);
  }

  public static synchronized AdRecordStore getInstance(Context paramContext)
  {
    if (instance == null) {
      // The application context lets the singleton outlive any activity that first asked for it.
      instance = new AdRecordStore(paramContext.getApplicationContext());
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase paramDatabase)
  {
    // package_key as primary key is what makes saveAll's CONFLICT_REPLACE swap a row rather than
    // add a second one.
    paramDatabase.execSQL("CREATE TABLE record (package_key TEXT PRIMARY KEY, name TEXT, install_status INTEGER, open_status INTEGER, exp INTEGER, ad_id INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase paramDatabase, int paramOldVersion, int paramNewVersion) {}

  public synchronized void saveAll(List<AdRecord> paramRecords)
  {
    SQLiteDatabase localDatabase = getWritableDatabase();
    localDatabase.beginTransaction();
    try
    {
      for (AdRecord localRecord : paramRecords)
      {
        ContentValues localValues = new ContentValues();
        localValues.put("package_key", localRecord.getPackageKey());
        localValues.put("name", localRecord.getName());
        localValues.put("install_status", localRecord.getInstallStatus());
        localValues.put("open_status", localRecord.getOpenStatus());
        localValues.put("exp", localRecord.getExp());
        localValues.put("ad_id", localRecord.getAdId());
        // REPLACE deletes the old row and inserts the new one, so saving one key twice leaves one
        // row with the later values.
        localDatabase.insertWithOnConflict("record", null, localValues, SQLiteDatabase.CONFLICT_REPLACE);
      }
      // Reached only when the loop finishes; if any insert throws, endTransaction rolls back the
      // whole batch.
      localDatabase.setTransactionSuccessful();
    }
    finally
    {
      localDatabase.endTransaction();
    }
  }

  public synchronized AdRecord get(String paramPackageKey)
  {
    Cursor localCursor = getReadableDatabase().query("record", null, "package_key = ?", new String[] { paramPackageKey }, null, null, null);
    try
    {
      if (!localCursor.moveToFirst()) {
        // No row for the key gives null, which exists turns into false.
        return null;
      }
      AdRecord localRecord = new AdRecord();
      // The key comes from the argument, not the cursor; it matches the row because the query
      // selected on it.
      localRecord.setPackageKey(paramPackageKey);
      localRecord.setName(localCursor.getString(localCursor.getColumnIndexOrThrow("name")));
      localRecord.setInstallStatus(localCursor.getInt(localCursor.getColumnIndexOrThrow("install_status")));
      localRecord.setOpenStatus(localCursor.getInt(localCursor.getColumnIndexOrThrow("open_status")));
      localRecord.setExp(localCursor.getInt(localCursor.getColumnIndexOrThrow("exp")));
      localRecord.setAdId(localCursor.getInt(localCursor.getColumnIndexOrThrow("ad_id")));
      return localRecord;
    }
    finally
    {
      localCursor.close();
    }
  }

  public boolean exists(AdRecord paramRecord)
  {
    return get(paramRecord.getPackageKey()) != null;
  }

  /**
   * Writes the record's install and open status.
   */
  public synchronized void update(AdRecord paramRecord)
  {
    ContentValues localValues = new ContentValues();
    localValues.put("install_status", paramRecord.getInstallStatus());
    localValues.put("open_status", paramRecord.getOpenStatus());
    // If no row has this key, nothing changes and no row is inserted, so a record must go through
    // saveAll first.
    getWritableDatabase().update("record", localValues, "package_key = ?", new String[] { paramRecord.getPackageKey() });
  }
}
