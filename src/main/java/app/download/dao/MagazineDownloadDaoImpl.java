/*
 * Implements MagazineDownloadDao on a RoomDatabase with hand-written SQL and cursor mapping. The
 * constructor builds an insert adapter that writes all nine columns with INSERT OR REPLACE, and a
 * delete adapter keyed on magazineId. Every write runs in an explicit transaction inside
 * CoroutinesRoom.execute. Every read acquires a RoomSQLiteQuery, walks a Cursor and builds a
 * MagazineDownloadInfo from each row. The categoryList column holds the string form of the
 * category list, and one shared CategoryListConverters instance converts it in both directions.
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

import app.converter.CategoryListConverters;

import com.zenmenix.android.component_download.database.info.CategoryInfo;
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MagazineDownloadDaoImpl implements MagazineDownloadDao {
  // Every adapter is bound to this database, and every operation passes it to
  // CoroutinesRoom.execute, together with a flag that says whether the work is a write.
  public final RoomDatabase database;

  // Built once in the constructor and reused by insert and insertList. Its bind method fills
  // placeholders 1 through 9 in the column order of its SQL.
  public final EntityInsertionAdapter<MagazineDownloadInfo> insertAdapter;

  // This converter is used both when binding the category list for insert and when reading it back
  // in getAll and findByMagazineId, so both directions must agree on the same string form.
  public final CategoryListConverters categoryConverter = new CategoryListConverters();

  // Despite its adapter type, this one only deletes. It matches rows by magazineId alone, so every
  // other field of the objects passed in is ignored.
  public final EntityDeletionOrUpdateAdapter<MagazineDownloadInfo> deletionOrUpdateAdapter;

  public MagazineDownloadDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<MagazineDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets placeholder indexes 1 to 9 in bind, so adding or reordering a
        // column means changing both together. OR REPLACE deletes any existing row with the same
        // magazineId and writes the new one, which makes insert and insertList behave as upserts.
        return "INSERT OR REPLACE INTO `MagazineDownload_table` (`magazineId`,`imageUrl`,`pubDate`,`createTime`,`downloadTime`,`title`,`categoryList`,`stageNumber`,`totalNumber`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MagazineDownloadInfo value) {
        // Each nullable String column gets a null check because bindString does not accept null.
        // For example, a null title binds SQL NULL at index 6.
        if (value.getMagazineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMagazineId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getPubDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPubDate());
        }
        // createTime is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(4, value.getCreateTime());
        if (value.getDownloadTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDownloadTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        final String _tmp;
        // The list is converted first and the result checked for null, so a converter that returns
        // null stores NULL instead of failing in bindString.
        _tmp = categoryConverter.toJson(value.getList());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getStageNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStageNumber());
        }
        if (value.getTotalNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTotalNumber());
        }
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<MagazineDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. An object with a null magazineId binds NULL, which no row matches
        // with =, so nothing is deleted for it.
        return "DELETE FROM `MagazineDownload_table` WHERE `magazineId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MagazineDownloadInfo value) {
        if (value.getMagazineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMagazineId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<MagazineDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `MagazineDownload_table` SET `magazineId` = ?,`imageUrl` = ?,`pubDate` = ?,`createTime` = ?,`downloadTime` = ?,`title` = ?,`categoryList` = ?,`stageNumber` = ?,`totalNumber` = ? WHERE `magazineId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MagazineDownloadInfo value) {
        if (value.getMagazineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMagazineId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getPubDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPubDate());
        }
        stmt.bindLong(4, value.getCreateTime());
        if (value.getDownloadTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDownloadTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        final String _tmp;
        _tmp = categoryConverter.toJson(value.getList());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getStageNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStageNumber());
        }
        if (value.getTotalNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTotalNumber());
        }
        if (value.getMagazineId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMagazineId());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MagazineDownload_table";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete  from MagazineDownload_table where magazineId = ?";
        return _query;
      }
    };
  }

  // handleMultiple runs the delete statement once for each element. The surrounding transaction
  // makes the batch all-or-nothing: if any delete throws, setTransactionSuccessful is skipped and
  // endTransaction rolls everything back. An empty list commits a transaction that changes
  // nothing.
  @Override
  public Object deleteList(final List<MagazineDownloadInfo> list,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          deletionOrUpdateAdapter.handleMultiple(list);
          // This must come after the last write and before endTransaction in the finally block.
          // Without it, the transaction ends as failed and every change is discarded.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Follows the same transaction pattern as deleteList. Each element goes through INSERT OR
  // REPLACE, so if the list holds two entries with the same magazineId, the later one is what
  // stays in the table.
  @Override
  public Object insertList(final List<MagazineDownloadInfo> list,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(list);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // The query has no ORDER BY, so rows come back in whatever order SQLite returns them. An empty
  // table gives an empty list, not null.
  @Override
  public Object getAll(Continuation<? super List<MagazineDownloadInfo>> continuation) {
    final String _sql = "SELECT * FROM MagazineDownload_table";
    // The second argument is the number of placeholders, 0 here. The pooled query object must be
    // released afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read, so it runs without a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MagazineDownloadInfo>>() {
      @Override
      public List<MagazineDownloadInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
          // fails at once if the table lacks any of the nine columns.
          final int _cursorIndexOfMagazineId = CursorUtil.getColumnIndexOrThrow(_cursor, "magazineId");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryList");
          final int _cursorIndexOfStageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stageNumber");
          final int _cursorIndexOfTotalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
          // The list is presized to the cursor's row count, so it does not have to grow during the
          // loop.
          final List<MagazineDownloadInfo> _result = new ArrayList<MagazineDownloadInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MagazineDownloadInfo _item;
            final String _tmpMagazineId;
            // Each String column checks isNull before getString, so SQL NULL becomes a Java null.
            // createTime has no such check, so a NULL there reads as 0 from getLong.
            if (_cursor.isNull(_cursorIndexOfMagazineId)) {
              _tmpMagazineId = null;
            } else {
              _tmpMagazineId = _cursor.getString(_cursorIndexOfMagazineId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpPubDate;
            if (_cursor.isNull(_cursorIndexOfPubDate)) {
              _tmpPubDate = null;
            } else {
              _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpDownloadTime;
            if (_cursor.isNull(_cursorIndexOfDownloadTime)) {
              _tmpDownloadTime = null;
            } else {
              _tmpDownloadTime = _cursor.getString(_cursorIndexOfDownloadTime);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<CategoryInfo> _tmpList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfList);
            }
            // The converter gets null when the column is NULL, and whatever it returns for that
            // case becomes the entity's list.
            _tmpList = categoryConverter.fromJson(_tmp);
            final String _tmpStageNumber;
            if (_cursor.isNull(_cursorIndexOfStageNumber)) {
              _tmpStageNumber = null;
            } else {
              _tmpStageNumber = _cursor.getString(_cursorIndexOfStageNumber);
            }
            final String _tmpTotalNumber;
            if (_cursor.isNull(_cursorIndexOfTotalNumber)) {
              _tmpTotalNumber = null;
            } else {
              _tmpTotalNumber = _cursor.getString(_cursorIndexOfTotalNumber);
            }
            // The constructor arguments must follow the entity's field order. stageNumber and
            // totalNumber are both Strings, so swapping them here would compile and would silently
            // swap their values on every read.
            _item = new MagazineDownloadInfo(_tmpMagazineId,_tmpImageUrl,_tmpPubDate,_tmpCreateTime,_tmpDownloadTime,_tmpTitle,_tmpList,_tmpStageNumber,_tmpTotalNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query goes back to the pool, and both happen even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up one row by key. A null id binds NULL, which matches nothing. When no row matches,
  // moveToFirst returns false and the result is null. When several rows match, only the first one
  // the cursor returns is mapped.
  @Override
  public Object findByMagazineId(final String id,
      Continuation<? super MagazineDownloadInfo> continuation) {
    final String _sql = "select * from MagazineDownload_table where magazineId = ?";
    // One placeholder. The id is bound right here, on the calling thread, before the work is
    // handed to execute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MagazineDownloadInfo>() {
      @Override
      public MagazineDownloadInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMagazineId = CursorUtil.getColumnIndexOrThrow(_cursor, "magazineId");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryList");
          final int _cursorIndexOfStageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stageNumber");
          final int _cursorIndexOfTotalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
          final MagazineDownloadInfo _result;
          // Only the first row is read, and every other row is ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpMagazineId;
            if (_cursor.isNull(_cursorIndexOfMagazineId)) {
              _tmpMagazineId = null;
            } else {
              _tmpMagazineId = _cursor.getString(_cursorIndexOfMagazineId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpPubDate;
            if (_cursor.isNull(_cursorIndexOfPubDate)) {
              _tmpPubDate = null;
            } else {
              _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpDownloadTime;
            if (_cursor.isNull(_cursorIndexOfDownloadTime)) {
              _tmpDownloadTime = null;
            } else {
              _tmpDownloadTime = _cursor.getString(_cursorIndexOfDownloadTime);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<CategoryInfo> _tmpList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfList);
            }
            _tmpList = categoryConverter.fromJson(_tmp);
            final String _tmpStageNumber;
            if (_cursor.isNull(_cursorIndexOfStageNumber)) {
              _tmpStageNumber = null;
            } else {
              _tmpStageNumber = _cursor.getString(_cursorIndexOfStageNumber);
            }
            final String _tmpTotalNumber;
            if (_cursor.isNull(_cursorIndexOfTotalNumber)) {
              _tmpTotalNumber = null;
            } else {
              _tmpTotalNumber = _cursor.getString(_cursorIndexOfTotalNumber);
            }
            _result = new MagazineDownloadInfo(_tmpMagazineId,_tmpImageUrl,_tmpPubDate,_tmpCreateTime,_tmpDownloadTime,_tmpTitle,_tmpList,_tmpStageNumber,_tmpTotalNumber);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The single-entity form of insertList: it has the same REPLACE behaviour and runs in its own
  // transaction.
  @Override
  public Object insert(final MagazineDownloadInfo info,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(info);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Reports that Room needs no converter classes supplied from outside, because the category
  // converter is created directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
