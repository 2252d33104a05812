/*
 * Stores and loads ArticleDownloadInfo records in the ArticleDownload_table of a Room database.
 * Every public method takes a Kotlin Continuation and hands its work to CoroutinesRoom.execute, so
 * the result comes back to a suspended caller and not as a direct return value. Writes use three
 * adapters that the constructor builds once: insert-or-replace, delete by articleId, and
 * update-or-replace by articleId. Each write runs inside its own transaction. Reads borrow a
 * pooled statement, bind its arguments, and turn cursor columns into new records by name. The
 * three String-array fields are stored as JSON text through one shared StringArrayConverters
 * instance.
 */
package app.download.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.StringArrayConverters;

import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The suppression covers the whole class, so new unchecked or deprecation warnings from edits in
 * this file will not be reported either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDownloadDaoImpl implements ArticleDownloadDao {
  // Database that every adapter and query below runs against. The adapters are tied to it at
  // construction, and CoroutinesRoom.execute schedules each read and write on it.
  private final RoomDatabase __db;

  // Writes whole records with INSERT OR REPLACE. When a new row would break a uniqueness
  // constraint, SQLite deletes the conflicting row and inserts the new one, so the insert
  // overwrites instead of failing.
  private final EntityInsertionAdapter<ArticleDownloadInfo> __insertionAdapterOfArticleDownloadInfo;

  // One converter instance serves every bind and every read in this class. It turns the three
  // String[] fields into JSON text on write and back into arrays on read.
  private final StringArrayConverters __stringArrayConverters = new StringArrayConverters();

  // Deletes by articleId alone. The other fields of the record passed in play no part in choosing
  // which row goes.
  private final EntityDeletionOrUpdateAdapter<ArticleDownloadInfo> __deletionAdapterOfArticleDownloadInfo;

  // Rewrites all 18 columns of the row whose articleId matches the record's own articleId.
  private final EntityDeletionOrUpdateAdapter<ArticleDownloadInfo> __updateAdapterOfArticleDownloadInfo;

  // Builds the three write adapters up front, so every write method reuses them instead of
  // building its SQL again on each call.
  public ArticleDownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleDownloadInfo = new EntityInsertionAdapter<ArticleDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Eighteen columns and eighteen placeholders. Placeholder n receives column n, so every
        // bind index below must follow this exact column order.
        return "INSERT OR REPLACE INTO `ArticleDownload_table` (`articleId`,`downLoadId`,`articleTitle`,`createTime`,`downloadUrl`,`feeContentId`,`magazineId`,`productCode`,`size`,`downloadType`,`articleType`,`topicIdList`,`downloadState`,`savePath`,`attr`,`editTime`,`channelId`,`channelName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleDownloadInfo value) {
        if (value.getArticleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArticleId());
        }
        // Numeric fields are bound directly with bindLong. The int id widens to long without loss.
        stmt.bindLong(2, value.getDownLoadId());
        if (value.getArticleTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArticleTitle());
        }
        // createTime is bound as a long and later read back with getLong, so millisecond-sized
        // values round-trip intact.
        stmt.bindLong(4, value.getCreateTime());
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDownloadUrl());
        }
        // Array fields are stored as JSON text. When the converter yields null, the column gets
        // SQL NULL, not an empty string.
        final String _tmp = __stringArrayConverters.toJson(value.getFeeContentId());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getMagazineId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMagazineId());
        }
        // Same conversion as feeContentId. The JSON string, not the array, is what the column
        // holds.
        final String _tmp_1 = __stringArrayConverters.toJson(value.getProductCode());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // size is read back with getLong, so values above the int range survive a round trip.
        stmt.bindLong(9, value.getSize());
        if (value.getDownloadType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDownloadType());
        }
        stmt.bindLong(11, value.getArticleType());
        // Third and last array column. All three use the same converter, so a change to its format
        // affects every one of them and every stored row.
        final String _tmp_2 = __stringArrayConverters.toJson(value.getTopicIdList());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        // Stored as an integer, the same way getByDownloadState binds its filter argument, so the
        // equality match there compares like with like.
        stmt.bindLong(13, value.getDownloadState());
        if (value.getSavePath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSavePath());
        }
        if (value.getAttr() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAttr());
        }
        if (value.getEditTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEditTime());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getChannelId());
        }
        // Last insert placeholder. A column added to the INSERT needs a matching bind after this
        // one, numbered 19.
        if (value.getChannelName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getChannelName());
        }
      }
    };
    // The delete statement binds only the key. With a null articleId the WHERE clause becomes
    // articleId = NULL, which SQL never treats as true, so nothing is removed.
    this.__deletionAdapterOfArticleDownloadInfo = new EntityDeletionOrUpdateAdapter<ArticleDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ArticleDownload_table` WHERE `articleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleDownloadInfo value) {
        if (value.getArticleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArticleId());
        }
      }
    };
    // The update uses 19 placeholders. Positions 1 to 18 are the new values in insert order, and
    // 19 is the WHERE key. OR REPLACE means that if the new values collide with another row on a
    // unique column, SQLite deletes that other row so the update can go through.
    this.__updateAdapterOfArticleDownloadInfo = new EntityDeletionOrUpdateAdapter<ArticleDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ArticleDownload_table` SET `articleId` = ?,`downLoadId` = ?,`articleTitle` = ?,`createTime` = ?,`downloadUrl` = ?,`feeContentId` = ?,`magazineId` = ?,`productCode` = ?,`size` = ?,`downloadType` = ?,`articleType` = ?,`topicIdList` = ?,`downloadState` = ?,`savePath` = ?,`attr` = ?,`editTime` = ?,`channelId` = ?,`channelName` = ? WHERE `articleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleDownloadInfo value) {
        if (value.getArticleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArticleId());
        }
        // Positions 1 to 18 repeat the insert binder one for one. A change to the column list has
        // to be made in both binders.
        stmt.bindLong(2, value.getDownLoadId());
        if (value.getArticleTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArticleTitle());
        }
        stmt.bindLong(4, value.getCreateTime());
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDownloadUrl());
        }
        // Same JSON conversion as in the insert binder, so an updated row stores its arrays in the
        // same text form as an inserted one.
        final String _tmp = __stringArrayConverters.toJson(value.getFeeContentId());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getMagazineId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMagazineId());
        }
        final String _tmp_1 = __stringArrayConverters.toJson(value.getProductCode());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, value.getSize());
        if (value.getDownloadType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDownloadType());
        }
        stmt.bindLong(11, value.getArticleType());
        final String _tmp_2 = __stringArrayConverters.toJson(value.getTopicIdList());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        stmt.bindLong(13, value.getDownloadState());
        if (value.getSavePath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSavePath());
        }
        if (value.getAttr() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAttr());
        }
        if (value.getEditTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEditTime());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getChannelId());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getChannelName());
        }
        // The WHERE key comes from the same getter as placeholder 1, so an update never changes
        // which articleId a row has. For example, a record with articleId "a1" binds "a1" at both
        // 1 and 19. A record whose articleId matches no row updates nothing and inserts nothing.
        if (value.getArticleId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getArticleId());
        }
      }
    };
    // These prepared statements are created but never kept or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ArticleDownload_table";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete  from ArticleDownload_table where articleId = ?";
        return _query;
      }
    };
  }

  // Inserts all the given records in one transaction. The true flag tells CoroutinesRoom.execute
  // that the block writes inside a transaction, so it runs on Room's transaction executor, and the
  // caller resumes through the continuation.
  @Override
  public Object insertList(final List<ArticleDownloadInfo> articleDownloadInfoList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the list all-or-nothing. setTransactionSuccessful is
        // reached only if every insert returns, and endTransaction in finally then either commits
        // or rolls back. For example, with three records where the second insert throws, none of
        // the three is kept and the exception reaches the caller.
        __db.beginTransaction();
        try {
          // Elements are inserted in list order, so when two of them collide on a unique column,
          // OR REPLACE keeps the later one. An empty list inserts nothing and still commits.
          __insertionAdapterOfArticleDownloadInfo.insert(articleDownloadInfoList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row with this record's articleId inside its own transaction. handle returns the
  // number of rows deleted, but this method drops that count, so callers cannot tell whether a row
  // existed.
  @Override
  public Object delete(final ArticleDownloadInfo articleDownloadInfo,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Only the record's articleId reaches the statement. A record built with stale field
          // values still deletes the current row that has that id.
          __deletionAdapterOfArticleDownloadInfo.handle(articleDownloadInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes each listed record by articleId in one transaction. A failure on any element rolls
  // back the deletions already made for the earlier ones.
  @Override
  public Object deleteList(final List<ArticleDownloadInfo> articleDownloadInfoList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the same single-key statement once per element. Duplicate ids in
          // the list just find nothing on their second pass.
          __deletionAdapterOfArticleDownloadInfo.handleMultiple(articleDownloadInfoList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Applies the update statement to each array element in one transaction. Elements whose
  // articleId has no row are passed over without error, and no count of changed rows is returned.
  @Override
  public Object updateAll(final ArticleDownloadInfo[] articleDownloadInfoArray,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Elements are updated in array order. If two elements share an articleId, the row ends
          // up holding the values of the later one.
          __updateAdapterOfArticleDownloadInfo.handleMultiple(articleDownloadInfoArray);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Reads every row. The SQL has no ORDER BY, so callers must not rely on the order of the list.
  // The false flag marks a read that runs outside a transaction.
  @Override
  public Object getAll(final Continuation<? super List<ArticleDownloadInfo>> continuation) {
    final String _sql = "SELECT * FROM ArticleDownload_table";
    // The statement comes from Room's shared pool, sized for zero arguments, and must be handed
    // back with release once it has been read. Acquiring it on each call gives every coroutine its
    // own statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArticleDownloadInfo>>() {
      @Override
      public List<ArticleDownloadInfo> call() throws Exception {
        // The false flag asks DBUtil.query not to copy the cursor. Rows are read straight from the
        // live cursor, so it must stay open until the loop ends.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the loop. getColumnIndexOrThrow
          // throws when a name is missing, so a table without any of these 18 columns fails here
          // instead of yielding half-filled records.
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
          final int _cursorIndexOfDownLoadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downLoadId");
          final int _cursorIndexOfArticleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTitle");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfFeeContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "feeContentId");
          final int _cursorIndexOfMagazineId = CursorUtil.getColumnIndexOrThrow(_cursor, "magazineId");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "productCode");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfArticleType = CursorUtil.getColumnIndexOrThrow(_cursor, "articleType");
          final int _cursorIndexOfTopicIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "topicIdList");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
          final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
          final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          // The list is sized from the row count so that adding records does not make it grow
          // again. An empty table gives an empty list, not null.
          final List<ArticleDownloadInfo> _result = new ArrayList<ArticleDownloadInfo>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once and stops
          // after the last.
          while(_cursor.moveToNext()) {
            final ArticleDownloadInfo _item;
            final String _tmpArticleId;
            // Text columns are checked with isNull first, so SQL NULL becomes Java null. This
            // mirrors the bindNull calls in the writers.
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            final int _tmpDownLoadId;
            _tmpDownLoadId = _cursor.getInt(_cursorIndexOfDownLoadId);
            final String _tmpArticleTitle;
            if (_cursor.isNull(_cursorIndexOfArticleTitle)) {
              _tmpArticleTitle = null;
            } else {
              _tmpArticleTitle = _cursor.getString(_cursorIndexOfArticleTitle);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final String[] _tmpFeeContentId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFeeContentId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFeeContentId);
            }
            // fromJson is called even when the column was NULL, so the converter decides what a
            // missing array becomes.
            _tmpFeeContentId = __stringArrayConverters.fromJson(_tmp);
            final String _tmpMagazineId;
            if (_cursor.isNull(_cursorIndexOfMagazineId)) {
              _tmpMagazineId = null;
            } else {
              _tmpMagazineId = _cursor.getString(_cursorIndexOfMagazineId);
            }
            final String[] _tmpProductCode;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfProductCode);
            }
            _tmpProductCode = __stringArrayConverters.fromJson(_tmp_1);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpDownloadType;
            if (_cursor.isNull(_cursorIndexOfDownloadType)) {
              _tmpDownloadType = null;
            } else {
              _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            }
            final int _tmpArticleType;
            _tmpArticleType = _cursor.getInt(_cursorIndexOfArticleType);
            final String[] _tmpTopicIdList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTopicIdList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTopicIdList);
            }
            _tmpTopicIdList = __stringArrayConverters.fromJson(_tmp_2);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final String _tmpSavePath;
            if (_cursor.isNull(_cursorIndexOfSavePath)) {
              _tmpSavePath = null;
            } else {
              _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
            }
            final String _tmpAttr;
            if (_cursor.isNull(_cursorIndexOfAttr)) {
              _tmpAttr = null;
            } else {
              _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
            }
            final String _tmpEditTime;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmpEditTime = null;
            } else {
              _tmpEditTime = _cursor.getString(_cursorIndexOfEditTime);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // Constructor arguments follow the table's column order. Adding, removing or
            // reordering a column means changing the INSERT and UPDATE text, both binders, the
            // index lookups and this call together.
            _item = new ArticleDownloadInfo(_tmpArticleId,_tmpDownLoadId,_tmpArticleTitle,_tmpCreateTime,_tmpDownloadUrl,_tmpFeeContentId,_tmpMagazineId,_tmpProductCode,_tmpSize,_tmpDownloadType,_tmpArticleType,_tmpTopicIdList,_tmpDownloadState,_tmpSavePath,_tmpAttr,_tmpEditTime,_tmpChannelId,_tmpChannelName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // finally closes the cursor and returns the statement to the pool even when reading
          // throws. After release the statement must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns rows whose downloadState equals the argument, sorted by editTime from highest to
  // lowest. SQLite ranks NULL below every other value, so rows with no editTime come last.
  @Override
  public Object getByDownloadState(final int downloadState,
      final Continuation<? super List<ArticleDownloadInfo>> continuation) {
    final String _sql = "select * from ArticleDownload_table where downloadState = ? order by editTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single argument is bound at index 1 before execute is called. The block itself only
    // reads the cursor.
    _statement.bindLong(_argIndex, downloadState);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArticleDownloadInfo>>() {
      @Override
      public List<ArticleDownloadInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same by-name lookup as in getAll. The filter and sort change which rows arrive, not
          // which columns.
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
          final int _cursorIndexOfDownLoadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downLoadId");
          final int _cursorIndexOfArticleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTitle");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfFeeContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "feeContentId");
          final int _cursorIndexOfMagazineId = CursorUtil.getColumnIndexOrThrow(_cursor, "magazineId");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "productCode");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfArticleType = CursorUtil.getColumnIndexOrThrow(_cursor, "articleType");
          final int _cursorIndexOfTopicIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "topicIdList");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
          final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
          final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final List<ArticleDownloadInfo> _result = new ArrayList<ArticleDownloadInfo>(_cursor.getCount());
          // The row mapping is the same as in getAll and findByArticleId, so a change to one
          // reader needs the same change in the other two.
          while(_cursor.moveToNext()) {
            final ArticleDownloadInfo _item;
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            final int _tmpDownLoadId;
            _tmpDownLoadId = _cursor.getInt(_cursorIndexOfDownLoadId);
            final String _tmpArticleTitle;
            if (_cursor.isNull(_cursorIndexOfArticleTitle)) {
              _tmpArticleTitle = null;
            } else {
              _tmpArticleTitle = _cursor.getString(_cursorIndexOfArticleTitle);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final String[] _tmpFeeContentId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFeeContentId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFeeContentId);
            }
            _tmpFeeContentId = __stringArrayConverters.fromJson(_tmp);
            final String _tmpMagazineId;
            if (_cursor.isNull(_cursorIndexOfMagazineId)) {
              _tmpMagazineId = null;
            } else {
              _tmpMagazineId = _cursor.getString(_cursorIndexOfMagazineId);
            }
            final String[] _tmpProductCode;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfProductCode);
            }
            _tmpProductCode = __stringArrayConverters.fromJson(_tmp_1);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpDownloadType;
            if (_cursor.isNull(_cursorIndexOfDownloadType)) {
              _tmpDownloadType = null;
            } else {
              _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            }
            final int _tmpArticleType;
            _tmpArticleType = _cursor.getInt(_cursorIndexOfArticleType);
            final String[] _tmpTopicIdList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTopicIdList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTopicIdList);
            }
            _tmpTopicIdList = __stringArrayConverters.fromJson(_tmp_2);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final String _tmpSavePath;
            if (_cursor.isNull(_cursorIndexOfSavePath)) {
              _tmpSavePath = null;
            } else {
              _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
            }
            final String _tmpAttr;
            if (_cursor.isNull(_cursorIndexOfAttr)) {
              _tmpAttr = null;
            } else {
              _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
            }
            final String _tmpEditTime;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmpEditTime = null;
            } else {
              _tmpEditTime = _cursor.getString(_cursorIndexOfEditTime);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // Records are added in cursor order, which keeps the editTime-descending order from
            // the SQL.
            _item = new ArticleDownloadInfo(_tmpArticleId,_tmpDownLoadId,_tmpArticleTitle,_tmpCreateTime,_tmpDownloadUrl,_tmpFeeContentId,_tmpMagazineId,_tmpProductCode,_tmpSize,_tmpDownloadType,_tmpArticleType,_tmpTopicIdList,_tmpDownloadState,_tmpSavePath,_tmpAttr,_tmpEditTime,_tmpChannelId,_tmpChannelName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Same cleanup as in getAll. The statement goes back to the pool whether the mapping
          // succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up one record by articleId. A null argument binds SQL NULL, and articleId = NULL matches
  // no row, so the result is null even if rows with a null articleId exist.
  @Override
  public Object findByArticleId(final String articleId,
      final Continuation<? super ArticleDownloadInfo> continuation) {
    final String _sql = "select * from ArticleDownload_table where articleId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (articleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, articleId);
    }
    // The read again runs outside a transaction, with the argument already bound on the caller's
    // side.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ArticleDownloadInfo>() {
      @Override
      public ArticleDownloadInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
          final int _cursorIndexOfDownLoadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downLoadId");
          final int _cursorIndexOfArticleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTitle");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfFeeContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "feeContentId");
          final int _cursorIndexOfMagazineId = CursorUtil.getColumnIndexOrThrow(_cursor, "magazineId");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "productCode");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfArticleType = CursorUtil.getColumnIndexOrThrow(_cursor, "articleType");
          final int _cursorIndexOfTopicIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "topicIdList");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
          final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
          final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final ArticleDownloadInfo _result;
          // moveToFirst succeeds only when at least one row matched. Just the first row becomes a
          // record, and any further matches are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            final int _tmpDownLoadId;
            _tmpDownLoadId = _cursor.getInt(_cursorIndexOfDownLoadId);
            final String _tmpArticleTitle;
            if (_cursor.isNull(_cursorIndexOfArticleTitle)) {
              _tmpArticleTitle = null;
            } else {
              _tmpArticleTitle = _cursor.getString(_cursorIndexOfArticleTitle);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final String[] _tmpFeeContentId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFeeContentId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFeeContentId);
            }
            _tmpFeeContentId = __stringArrayConverters.fromJson(_tmp);
            final String _tmpMagazineId;
            if (_cursor.isNull(_cursorIndexOfMagazineId)) {
              _tmpMagazineId = null;
            } else {
              _tmpMagazineId = _cursor.getString(_cursorIndexOfMagazineId);
            }
            final String[] _tmpProductCode;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfProductCode);
            }
            _tmpProductCode = __stringArrayConverters.fromJson(_tmp_1);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpDownloadType;
            if (_cursor.isNull(_cursorIndexOfDownloadType)) {
              _tmpDownloadType = null;
            } else {
              _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            }
            final int _tmpArticleType;
            _tmpArticleType = _cursor.getInt(_cursorIndexOfArticleType);
            final String[] _tmpTopicIdList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTopicIdList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTopicIdList);
            }
            _tmpTopicIdList = __stringArrayConverters.fromJson(_tmp_2);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final String _tmpSavePath;
            if (_cursor.isNull(_cursorIndexOfSavePath)) {
              _tmpSavePath = null;
            } else {
              _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
            }
            final String _tmpAttr;
            if (_cursor.isNull(_cursorIndexOfAttr)) {
              _tmpAttr = null;
            } else {
              _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
            }
            final String _tmpEditTime;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmpEditTime = null;
            } else {
              _tmpEditTime = _cursor.getString(_cursorIndexOfEditTime);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // Built from the same column values and argument order as in the list readers.
            _result = new ArticleDownloadInfo(_tmpArticleId,_tmpDownLoadId,_tmpArticleTitle,_tmpCreateTime,_tmpDownloadUrl,_tmpFeeContentId,_tmpMagazineId,_tmpProductCode,_tmpSize,_tmpDownloadType,_tmpArticleType,_tmpTopicIdList,_tmpDownloadState,_tmpSavePath,_tmpAttr,_tmpEditTime,_tmpChannelId,_tmpChannelName);
          } else {
            // No match is reported as null through the continuation, not as an exception, so
            // callers must check for it.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released whether a row was found or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list. The only converter used here is the StringArrayConverters field this
  // class creates itself, so none has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
