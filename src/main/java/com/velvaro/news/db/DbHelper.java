/*
 * Gives generic create, read, update and delete access to the table of one entity class through
 * OrmLite, on the database shared by SQLiteHelperOrm. Every public method first calls
 * checkIsDbOpen, then gets a Dao with Integer ids for the stored class and runs one operation.
 * Most methods catch SQLException, log it, and return a fallback: false, -1 or an empty list.
 * Map-based queries and deletes go through setWhere, which joins the map entries with AND. The
 * list form of createOrUpdate runs all its upserts inside one transaction with a savepoint.
 */
package com.velvaro.news.db;

import com.velvaro.news.utils.LogUtil;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbHelper<T> {
    /**
     * Shared helper taken from SQLiteHelperOrm.getInstance; checkIsDbOpen replaces it when it is
     * null or reports itself closed.
     */
    private SQLiteHelperOrm db;
    /**
     * Entity class passed to getDao, so it selects the table that every method works on.
     */
    private Class<T> clazz;
    private static final String TAG = "DbHelper";

    public DbHelper(Class<T> clazz) {
        this.clazz = clazz;
        db = SQLiteHelperOrm.getInstance();
    }

    /**
     * Fetches the helper again when it is null or not open; which instance comes back is decided
     * by getInstance.
     */
    private void checkIsDbOpen() {
        if (db == null || !db.isOpen())
            db = SQLiteHelperOrm.getInstance();
    }

    /**
     * 判断某一条记录是否存在
     */
    public boolean exists(Map<String, Object> where) {
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            // Each map entry must match by equality. For example, {"id": 5} returns the rows whose
            // id is 5, and one or more rows makes the result true.
            List<T> list = dao.queryForFieldValues(where);
            if (list.size() > 0)
                return true;
        } catch (SQLException e) {
            LogUtil.e(TAG, "exists", e);
        }
        // Also reached when the query fails, so a failure reads as "not found".
        return false;
    }

    /**
     * 创建或更新一条数据
     */
    public void createOrUpdate(T data) {
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            dao.createOrUpdate(data);
        } catch (SQLException e) {
            LogUtil.e(TAG, "createOrUpdate", e);
        }
    }

    /**
     * 更新符合条件的数据
     *
     * @return 更新的行数，失败时为-1
     */
    public int update(Map<String, Object> map, String where, Object desc) {
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            UpdateBuilder<T, Integer> updateBuilder = dao.updateBuilder();
            // One equality condition, on column `where` with value `desc`; rows that do not match
            // keep their values.
            updateBuilder.where().eq(where, desc);
            Set<String> keys = map.keySet();
            // Each map entry adds a SET column = value to the same statement.
            for (String key : keys) {
                updateBuilder.updateColumnValue(key, map.get(key));
            }
            return updateBuilder.update();
        } catch (SQLException e) {
            LogUtil.e(TAG, "update", e);
        }
        return -1;
    }

    /**
     * 更新一条数据
     *
     * @return 1表示更新成功
     */
    public int update(T data) {
        int update = -1;
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            // Matches the row by the id field of data and returns the number of rows changed.
            update = dao.update(data);
        } catch (SQLException e) {
            LogUtil.e(TAG, "update", e);
        }
        return update;
    }

    /**
     * 查询所有
     */
    public List<T> queryForAll() {
        // Starts as an empty list so a failed query returns an empty list, not null.
        List<T> dataList = new ArrayList<T>();
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            dataList = dao.queryForAll();
        } catch (SQLException e) {
            LogUtil.e(TAG, "queryForAll", e);
        }
        return dataList;
    }

    /**
     * <p>
     * 按条件分页查询数据集合
     * </p>
     */
    public List<T> queryForBuilder(int offset, int limit, String whereName, Object whereValue, String ascName, boolean asc) {
        List<T> dataList = new ArrayList<T>();
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
            // Zero means no LIMIT and no OFFSET. For example, offset 20 with limit 10 returns rows
            // 21 to 30.
            if (limit != 0)
                queryBuilder.limit((long) limit);
            if (offset != 0)
                queryBuilder.offset((long) offset);
            if (ascName != null)
                queryBuilder.orderBy(ascName, asc);
            // The filter is added only when both the name and the value are non-null, so a null
            // value gives an unfiltered query rather than an IS NULL test.
            if (whereName != null && whereValue != null) {
                Where<T, Integer> where = queryBuilder.where();
                where.eq(whereName, whereValue);

                queryBuilder.setWhere(where);
            }
            PreparedQuery<T> query = queryBuilder.prepare();
            dataList = dao.query(query);
        } catch (SQLException e) {
            LogUtil.e(TAG, "queryForEq", e);
        }
        return dataList;
    }

    /**
     * <p>
     * 按多个条件分页查询数据集合
     * </p>
     */
    public List<T> queryForBuilder(int offset, int limit, Map<String, Object> params, String ascName, boolean asc) {
        List<T> dataList = new ArrayList<T>();
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
            if (limit != 0)
                queryBuilder.limit((long) limit);
            if (offset != 0)
                queryBuilder.offset((long) offset);
            if (ascName != null)
                queryBuilder.orderBy(ascName, asc);
            // A null or empty map leaves the query unfiltered, so it returns every row within the
            // limit and offset.
            if (params != null && !params.isEmpty()) {
                setWhere(queryBuilder, params);
            }
            dataList = queryBuilder.query();
        } catch (SQLException e) {
            LogUtil.e(TAG, "queryForLimit", e);
        }
        return dataList;
    }


    /**
     * Accepts any StatementBuilder, so the query and delete methods share it. For {"a": 1, "b": 2}
     * it builds a = 1 AND b = 2, in the map's key iteration order.
     */
    private void setWhere(StatementBuilder<T, Integer> queryBuilder, Map<String, Object> params) throws SQLException {
        if (params.isEmpty()) return;
        Where<T, Integer> where = queryBuilder.where();
        Set<String> keySet = params.keySet();

        // The keys are copied into an indexed list so the first condition is added without a
        // leading and().
        ArrayList<String> keySetlist = new ArrayList<String>();
        keySetlist.addAll(keySet);
        for (int i = 0; i < keySetlist.size(); i++) {
            if (i == 0) {
                where.eq(keySetlist.get(i), params.get(keySetlist.get(i)));
            } else {
                where.and().eq(keySetlist.get(i), params.get(keySetlist.get(i)));
            }
        }
        queryBuilder.setWhere(where);
    }

    /**
     * <p>
     * 删除数据
     * </p>
     */
    public int delete(T data) {
        int remove = -1;
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            // Deletes by the id field of data and returns the number of rows removed.
            remove = dao.delete(data);
        } catch (SQLException e) {
            LogUtil.e(TAG, "remove", e);
        }
        return remove;
    }

    /**
     * <p>
     * 删除数据
     * </p>
     */
    public int delete(HashMap<String, Object> params) {
        int remove = -1;
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            DeleteBuilder<T, Integer> deleteBuilder = dao.deleteBuilder();
            // With no where clause the delete builder removes every row, so a null or empty map
            // clears the table.
            if (params != null && !params.isEmpty()) {
                setWhere(deleteBuilder, params);
            }
            remove = deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.e(TAG, "remove", e);
        }
        return remove;
    }

    /**
     * <p>
     * 删除数据
     * </p>
     */
    public int delete(String name, Object item_id) {
        int remove = -1;
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            DeleteBuilder<T, Integer> deleteBuilder = dao.deleteBuilder();
            // Removes the rows whose column `name` equals item_id and returns how many were
            // removed.
            deleteBuilder.where().eq(name, item_id);
            remove = deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.e(TAG, "remove", e);
        }
        return remove;
    }

    /**
     * <p>
     * 清空表
     * </p>
     */
    public void clearTable(String table_name) {
        try {
            checkIsDbOpen();
            Dao<T, Integer> dao = db.getDao(clazz);
            // The table name is concatenated as given and does not have to match clazz; every row
            // of that table is removed.
            dao.executeRaw("delete from " + table_name);
        } catch (SQLException e) {
            LogUtil.e(TAG, "queryForAll", e);
        }
    }

    public void createOrUpdate(List<T> datas) {
        Dao<T, Integer> dao = null;
        try {
            checkIsDbOpen();
            dao = db.getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Savepoint savePoint = null;
        // The savepoint name comes from the current time in milliseconds.
        String SAVE_POINT = String.valueOf(System.currentTimeMillis());
        // A null or empty list does nothing.
        if (datas != null && datas.size() > 0) {
            AndroidDatabaseConnection conn = new AndroidDatabaseConnection(db.getWritableDatabase(), true);
            try {
                // Autocommit is turned off so the upserts stay pending until the commits below.
                dao.setAutoCommit(conn, false);
                savePoint = conn.setSavePoint(SAVE_POINT);
                for (T t : datas) {
                    dao.createOrUpdate(t);
                }
                // Commits the transaction, then commits the savepoint on the same connection.
                dao.commit(conn);
                conn.commit(savePoint);
            } catch (Exception e) {
                // On any failure, rolls back to the savepoint and then rolls back the transaction;
                // an error during rollback is only printed.
                try {
                    conn.rollback(savePoint);
                    dao.rollBack(conn);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                e.printStackTrace();
            }
        }
    }

}
