/*
 * Keeps topic download records in TopicDownload_table through Room and reads them back as
 * TopicDownloadInfo. The constructor builds two prepared-statement adapters: one for INSERT OR
 * REPLACE of all seven columns, and one for DELETE by topicId. Reads build a RoomSQLiteQuery and
 * map each row through readRow. The categoryList column is written and read by the same
 * categoryConverter, so its two directions must stay in step. Each method takes a Continuation and
 * returns Object, which is how the Kotlin suspend functions of TopicDownloadDao are implemented
 * from Java.
 */
package app.download.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.CategoryListConverters;

import com.zenmenix.android.component_download.database.info.CategoryInfo;
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO of TopicDownload_table. Every call runs through CoroutinesRoom.execute; writes run inside one
 * transaction so a list is saved or removed all or nothing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TopicDownloadDaoImpl implements TopicDownloadDao {
  // Shared by both adapters and all queries. beginTransaction and endTransaction on it frame every
  // write method.
  public final RoomDatabase database;

  // OR REPLACE means a row that clashes with an existing unique key replaces the old row instead
  // of failing the insert.
  public final EntityInsertionAdapter<TopicDownloadInfo> insertAdapter;

  // Writes categoryList as JSON text and reads it back.
  public final CategoryListConverters categoryConverter = new CategoryListConverters();

  // Deletes by topicId.
  public final EntityDeletionOrUpdateAdapter<TopicDownloadInfo> deletionAdapter;

  public TopicDownloadDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<TopicDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TopicDownload_table` (`topicId`,`imageUrl`,`title`,`summary`,`createTime`,`downloadTime`,`categoryList`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicDownloadInfo value) {
        // Each String column binds SQL NULL when its value is null. Placeholder indexes are
        // 1-based and follow the column order in createQuery.
        if (value.getTopicId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTopicId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSummary());
        }
        // createTime is bound with no null check, so every row gets a numeric value in this
        // column.
        stmt.bindLong(5, value.getCreateTime());
        if (value.getDownloadTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDownloadTime());
        }
        // When toJson gives null the column is stored as NULL, and readRow later hands that null
        // back to fromJson.
        final String _tmp = categoryConverter.toJson(value.getList());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TopicDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Only topicId is bound, so the entity's other fields have no effect on which row goes. A
        // null topicId binds NULL, and `= NULL` matches no row in SQL.
        return "DELETE FROM `TopicDownload_table` WHERE `topicId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicDownloadInfo value) {
        if (value.getTopicId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTopicId());
        }
      }
    };
  }

  @Override
  public Object insertList(final List<TopicDownloadInfo> list, Continuation<? super Unit> continuation) {
    // The true argument is CoroutinesRoom's inTransaction flag for this write.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if every row inserts. If any insert throws,
        // endTransaction in finally rolls back the whole list. An empty list inserts nothing.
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

  @Override
  public Object deleteList(final List<TopicDownloadInfo> list, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple runs the DELETE once per entity. A topicId that is not in the table
          // removes nothing and does not fail.
          deletionAdapter.handleMultiple(list);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<TopicDownloadInfo>> continuation) {
    final String _sql = "SELECT * FROM TopicDownload_table";
    // acquire takes the number of bind arguments: none here, and one in findByTopicId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read with no transaction. The cancellation signal lets a cancelled
    // coroutine abort the running query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TopicDownloadInfo>>() {
      @Override
      public List<TopicDownloadInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // getCount sizes the list up front. An empty table yields an empty list, not null.
          final List<TopicDownloadInfo> _result = new ArrayList<TopicDownloadInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readRow(_cursor));
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement in finally keeps both from
          // leaking when readRow throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final TopicDownloadInfo info, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // A single row uses the same transaction framing as insertList, so a failure leaves the
          // table unchanged.
          insertAdapter.insert(info);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByTopicId(final String id, Continuation<? super TopicDownloadInfo> continuation) {
    final String _sql = "select * from TopicDownload_table where topicId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, which `topicId = ?` never matches, so the result is then null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TopicDownloadInfo>() {
      @Override
      public TopicDownloadInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Only the first matching row is read. With no match, the continuation receives null.
          return _cursor.moveToFirst() ? readRow(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /** The row under the cursor as an entity; a NULL column is read as null. */
  private TopicDownloadInfo readRow(Cursor _cursor) throws java.io.IOException {
    // Indexes are looked up by column name, so the column order of SELECT * does not matter. A
    // missing column throws IllegalArgumentException.
    final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
    final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
    final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryList");
    final String _tmpTopicId = _cursor.isNull(_cursorIndexOfTopicId) ? null : _cursor.getString(_cursorIndexOfTopicId);
    final String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
    final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
    final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
    // Read without a null check, matching how insertAdapter always binds this column.
    final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
    final String _tmpDownloadTime = _cursor.isNull(_cursorIndexOfDownloadTime) ? null : _cursor.getString(_cursorIndexOfDownloadTime);
    final String _tmp = _cursor.isNull(_cursorIndexOfList) ? null : _cursor.getString(_cursorIndexOfList);
    // Any IOException that readRow declares passes out through call() to the caller's coroutine.
    final List<CategoryInfo> _tmpList = categoryConverter.fromJson(_tmp);
    // Constructor arguments follow the column order of the INSERT statement.
    return new TopicDownloadInfo(_tmpTopicId, _tmpImageUrl, _tmpTitle, _tmpSummary, _tmpCreateTime, _tmpDownloadTime, _tmpList);
  }

  // Empty, because the DAO creates its own CategoryListConverters instead of needing one supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
