/*
 * Room's implementation of DownloadDatabase. It builds the SQLite open helper, creates and checks
 * the three download tables, and hands out one lazily built DAO per table. RoomOpenHelper drives
 * the delegate: a new file gets createAllTables and then onCreate. An upgrade runs the migrations
 * between onPreMigrate and onPostMigrate, then onValidateSchema. onOpen finally attaches the
 * database and its invalidation tracker. All three DAOs share this instance, its transactions and
 * its invalidation tracker.
 */
package com.zenmenix.android.component_download.database.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.download.dao.ArticleDownloadDao;
import app.download.dao.ArticleDownloadDaoImpl;
import app.download.dao.MagazineDownloadDao;
import app.download.dao.MagazineDownloadDaoImpl;
import app.download.dao.TopicDownloadDao;
import app.download.dao.TopicDownloadDaoImpl;

/**
 * Room database download.db (version 2): one table per entity of DownloadDatabase. The schema is
 * checked against these tables each time the file is opened after a migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDatabase_Impl extends DownloadDatabase {
  // Cached DAOs, created on first request by the getters below. volatile lets the unsynchronized
  // fast-path read see a fully constructed object that another thread published.
  private volatile ArticleDownloadDao _articleDownloadDao;

  private volatile MagazineDownloadDao _magazineDownloadDao;

  private volatile TopicDownloadDao _topicDownloadDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(2) sets the schema version, so a file of another version must be migrated to 2
    // before it opens. The first string after the delegate is the identity hash, which must equal
    // the one written into room_master_table below; the second is the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleDownload_table` (`articleId` TEXT NOT NULL, `downLoadId` INTEGER NOT NULL, `articleTitle` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `downloadUrl` TEXT NOT NULL, `feeContentId` TEXT, `magazineId` TEXT NOT NULL, `productCode` TEXT, `size` INTEGER NOT NULL, `downloadType` TEXT NOT NULL, `articleType` INTEGER NOT NULL, `topicIdList` TEXT, `downloadState` INTEGER NOT NULL, `savePath` TEXT NOT NULL, `attr` TEXT NOT NULL, `editTime` TEXT NOT NULL, `channelId` TEXT NOT NULL, `channelName` TEXT NOT NULL, PRIMARY KEY(`articleId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MagazineDownload_table` (`magazineId` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `pubDate` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `downloadTime` TEXT NOT NULL, `title` TEXT NOT NULL, `categoryList` TEXT, `stageNumber` TEXT NOT NULL, `totalNumber` TEXT NOT NULL, PRIMARY KEY(`magazineId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TopicDownload_table` (`topicId` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `summary` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `downloadTime` TEXT NOT NULL, `categoryList` TEXT, PRIMARY KEY(`topicId`))");
        // Creates Room's bookkeeping table and stores the identity hash in it. On later opens
        // RoomOpenHelper compares that row with the hash given to its constructor, which catches a
        // schema change made without a version bump.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4f1b2a7d1e84f0b9a3e6d5c2b1a0f97')");
      }

      // Drops only the entity tables and keeps room_master_table. Room calls this for a
      // destructive migration and then recreates the tables with createAllTables, so all stored
      // download records are lost. Registered callbacks are notified after the drops.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ArticleDownload_table`");
        db.execSQL("DROP TABLE IF EXISTS `MagazineDownload_table`");
        db.execSQL("DROP TABLE IF EXISTS `TopicDownload_table`");
        // The callback list is read once into a local, and the loop works on that single
        // reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Lets registered RoomDatabase callbacks act on the new file right after its tables exist.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker initialised on it before any user
        // callback runs, so work a callback does through this database is already tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before migrations run. The CREATE statements above define no
        // FTS table, so for these tables there is nothing to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after migrating, since no views or FTS triggers are defined.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo of each table and compares it with what TableInfo.read finds
      // in the file. The first mismatch returns false with both descriptions, which Room reports
      // as a failed migration; the result is valid only when all three tables match. A column
      // added to an entity without a migration therefore fails here rather than at query time.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The capacity of 18 equals the column count. Column arguments are name, SQL type,
        // notNull, primary-key position, default value and origin. For example, articleId is TEXT,
        // notNull true and position 1, matching TEXT NOT NULL and PRIMARY KEY(articleId) in
        // createAllTables; other columns have position 0.
        final HashMap<String, TableInfo.Column> _columnsArticleDownloadTable = new HashMap<String, TableInfo.Column>(18);
        _columnsArticleDownloadTable.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("downLoadId", new TableInfo.Column("downLoadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("articleTitle", new TableInfo.Column("articleTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A nullable column carries notNull false, matching the TEXT declared without NOT NULL in
        // createAllTables.
        _columnsArticleDownloadTable.put("feeContentId", new TableInfo.Column("feeContentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("magazineId", new TableInfo.Column("magazineId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("productCode", new TableInfo.Column("productCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("downloadType", new TableInfo.Column("downloadType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("articleType", new TableInfo.Column("articleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("topicIdList", new TableInfo.Column("topicIdList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("savePath", new TableInfo.Column("savePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("attr", new TableInfo.Column("attr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("editTime", new TableInfo.Column("editTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleDownloadTable.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, so an index added to this table by a
        // migration would make the comparison fail.
        final TableInfo _infoArticleDownloadTable = new TableInfo("ArticleDownload_table", _columnsArticleDownloadTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingArticleDownloadTable = TableInfo.read(db, "ArticleDownload_table");
        if (!_infoArticleDownloadTable.equals(_existingArticleDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ArticleDownload_table(com.zenmenix.android.component_download.database.info.ArticleDownloadInfo).\n"
                  + " Expected:\n" + _infoArticleDownloadTable + "\n"
                  + " Found:\n" + _existingArticleDownloadTable);
        }
        // Same check for the magazine table: 9 columns, keyed by magazineId.
        final HashMap<String, TableInfo.Column> _columnsMagazineDownloadTable = new HashMap<String, TableInfo.Column>(9);
        _columnsMagazineDownloadTable.put("magazineId", new TableInfo.Column("magazineId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineDownloadTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineDownloadTable.put("pubDate", new TableInfo.Column("pubDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineDownloadTable.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineDownloadTable.put("downloadTime", new TableInfo.Column("downloadTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineDownloadTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineDownloadTable.put("categoryList", new TableInfo.Column("categoryList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineDownloadTable.put("stageNumber", new TableInfo.Column("stageNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineDownloadTable.put("totalNumber", new TableInfo.Column("totalNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMagazineDownloadTable = new TableInfo("MagazineDownload_table", _columnsMagazineDownloadTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMagazineDownloadTable = TableInfo.read(db, "MagazineDownload_table");
        if (!_infoMagazineDownloadTable.equals(_existingMagazineDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MagazineDownload_table(com.zenmenix.android.component_download.database.info.MagazineDownloadInfo).\n"
                  + " Expected:\n" + _infoMagazineDownloadTable + "\n"
                  + " Found:\n" + _existingMagazineDownloadTable);
        }
        // Same check for the topic table: 7 columns, keyed by topicId.
        final HashMap<String, TableInfo.Column> _columnsTopicDownloadTable = new HashMap<String, TableInfo.Column>(7);
        _columnsTopicDownloadTable.put("topicId", new TableInfo.Column("topicId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicDownloadTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicDownloadTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicDownloadTable.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicDownloadTable.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicDownloadTable.put("downloadTime", new TableInfo.Column("downloadTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicDownloadTable.put("categoryList", new TableInfo.Column("categoryList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoTopicDownloadTable = new TableInfo("TopicDownload_table", _columnsTopicDownloadTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingTopicDownloadTable = TableInfo.read(db, "TopicDownload_table");
        if (!_infoTopicDownloadTable.equals(_existingTopicDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "TopicDownload_table(com.zenmenix.android.component_download.database.info.TopicDownloadInfo).\n"
                  + " Expected:\n" + _infoTopicDownloadTable + "\n"
                  + " Found:\n" + _existingTopicDownloadTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c4f1b2a7d1e84f0b9a3e6d5c2b1a0f97", "6b0e2f6a9d3c48e1b7f5a4c3d2e1f0a9");
    // The file name and the callback above travel inside this configuration to the factory's
    // helper. A null config.name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the three named
    // tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ArticleDownload_table", "MagazineDownload_table", "TopicDownload_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all. A failure skips setTransactionSuccessful,
      // and endTransaction then rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ArticleDownload_table`");
      _db.execSQL("DELETE FROM `MagazineDownload_table`");
      _db.execSQL("DELETE FROM `TopicDownload_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the deletes failed. A full WAL checkpoint writes the log back into the main
      // file, and VACUUM then shrinks that file. VACUUM is skipped while a transaction is still
      // open, because SQLite refuses it inside one, for example when clearAllTables is called
      // inside an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO, the type converter classes its code needs, so Room can check that every
    // one of them was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ArticleDownloadDao.class, ArticleDownloadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MagazineDownloadDao.class, MagazineDownloadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TopicDownloadDao.class, TopicDownloadDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list below are
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ArticleDownloadDao articleDownloadDao() {
    // Double-checked locking: the unsynchronized read returns an existing DAO quickly, and the
    // second null check inside the lock stops two racing threads from building two instances. Each
    // DAO is therefore created at most once per database object.
    if (_articleDownloadDao != null) {
      return _articleDownloadDao;
    } else {
      synchronized(this) {
        if(_articleDownloadDao == null) {
          _articleDownloadDao = new ArticleDownloadDaoImpl(this);
        }
        return _articleDownloadDao;
      }
    }
  }

  @Override
  public MagazineDownloadDao magazineDownloadDao() {
    // Same lazy, once-only creation as articleDownloadDao.
    if (_magazineDownloadDao != null) {
      return _magazineDownloadDao;
    } else {
      synchronized(this) {
        if(_magazineDownloadDao == null) {
          _magazineDownloadDao = new MagazineDownloadDaoImpl(this);
        }
        return _magazineDownloadDao;
      }
    }
  }

  @Override
  public TopicDownloadDao topicDownloadDao() {
    // Same lazy, once-only creation as articleDownloadDao.
    if (_topicDownloadDao != null) {
      return _topicDownloadDao;
    } else {
      synchronized(this) {
        if(_topicDownloadDao == null) {
          _topicDownloadDao = new TopicDownloadDaoImpl(this);
        }
        return _topicDownloadDao;
      }
    }
  }
}
