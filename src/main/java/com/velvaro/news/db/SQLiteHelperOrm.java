/*
 * Opens and manages the app's SQLite database through OrmLite and hands one shared helper to
 * callers through getInstance. onCreate creates a table for each of 21 entity classes. onUpgrade
 * rebuilds 14 tables and then runs onCreate when the old version is below 43. For later versions
 * it applies independent steps for versions 44, 46, 47 and 48, recreating or adding tables. Errors
 * in creating or upgrading tables are logged and not rethrown.
 */
package com.velvaro.news.db;

import android.database.sqlite.SQLiteDatabase;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.db.bean.AllSubscribeBean;
import com.velvaro.news.entity.AlltheItemBean;
import com.velvaro.news.entity.AlltheItemHeaderBean;
import com.velvaro.news.db.bean.AttentionNewsBean;
import com.velvaro.news.db.bean.CategoryBean;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.db.bean.MyCollectBean;
import com.velvaro.news.entity.PMIBean;
import com.velvaro.news.db.bean.PMICategoryBean;
import com.velvaro.news.entity.PMIDetailBean;
import com.velvaro.news.entity.PMIHeaderBean;
import com.velvaro.news.db.bean.PMITendencyChartBean;
import com.velvaro.news.entity.RecommendBean;
import com.velvaro.news.db.bean.RecordBean;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.db.bean.SubscribeDtailBean;
import com.velvaro.news.db.bean.SysconfigBean;
import com.velvaro.news.db.bean.TopicBean;
import com.velvaro.news.db.bean.TopicRowBean;
import com.velvaro.news.utils.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * Single shared OrmLite open helper for zenmenix.db. Every entity table must be created in onCreate
 * and reached by a step in onUpgrade.
 */
public class SQLiteHelperOrm extends OrmLiteSqliteOpenHelper {

    // 数据库名称
    public static final String DATABASE_NAME = "zenmenix.db";
    // 数据库版本号
    public static final int DB_VERSION = 48;

    /**
     * Cached instance returned by getInstance.
     */
    public static SQLiteHelperOrm sqlOrm;

    /**
     * Private, so instances come only from getInstance; it uses the application instance as
     * context.
     */
    private SQLiteHelperOrm() {
        super(ZenmeNixApplication.getInstance(), DATABASE_NAME, null, DB_VERSION);
    }

    /**
     * Creates the helper lazily, under both the synchronized method and a class lock.
     */
    public  synchronized static SQLiteHelperOrm getInstance() {
        if (sqlOrm == null) {
            synchronized (SQLiteHelperOrm.class) {
                if (sqlOrm == null) {
                    sqlOrm = new SQLiteHelperOrm();
                } else if (!sqlOrm.isOpen()) {
                    sqlOrm = null;
                    sqlOrm = new SQLiteHelperOrm();
                }
            }
        }
        // A non-null instance is returned as it is.
        return sqlOrm;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Tables are created in the order listed; an exception skips the remaining creates and is
        // only logged.
        try {
            LogUtil.d(SQLiteHelperOrm.class.getName(), "开始创建数据库");

            TableUtils.createTable(connectionSource, SysconfigBean.class);
            TableUtils.createTable(connectionSource, ChannelBean.class);
            TableUtils.createTable(connectionSource, AlltheItemBean.class);
            TableUtils.createTable(connectionSource, RecommendBean.class);
            TableUtils.createTable(connectionSource, CategoryBean.class);
            TableUtils.createTable(connectionSource, TopicBean.class);
            TableUtils.createTable(connectionSource, TopicRowBean.class);
            TableUtils.createTable(connectionSource, SubscribeBean.class);
            TableUtils.createTable(connectionSource, MyCollectBean.class);
            TableUtils.createTable(connectionSource, MyAttentionBean.class);
            TableUtils.createTable(connectionSource, AttentionNewsBean.class);
            TableUtils.createTable(connectionSource, AllSubscribeBean.class);
            TableUtils.createTable(connectionSource, SubscribeDtailBean.class);
            TableUtils.createTable(connectionSource, CensusBean.class);
            TableUtils.createTable(connectionSource, RecordBean.class);
            TableUtils.createTable(connectionSource, AlltheItemHeaderBean.class);
            TableUtils.createTable(connectionSource, PMIBean.class);
            TableUtils.createTable(connectionSource, PMICategoryBean.class);
            TableUtils.createTable(connectionSource, PMIHeaderBean.class);
            TableUtils.createTable(connectionSource, PMIDetailBean.class);
            TableUtils.createTable(connectionSource, PMITendencyChartBean.class);
            LogUtil.d(SQLiteHelperOrm.class.getName(), "创建数据库成功");
        } catch (Exception e) {
            LogUtil.e(SQLiteHelperOrm.class.getName(), "创建数据库失败", e);
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // dropTable is called with ignoreErrors true, so a missing table does not stop the
            // rebuild. Rows in the dropped tables are lost.
            if (oldVersion < 43) {
                TableUtils.dropTable(connectionSource, SysconfigBean.class, true);
                TableUtils.dropTable(connectionSource, ChannelBean.class, true);
                TableUtils.dropTable(connectionSource, AlltheItemBean.class, true);
                TableUtils.dropTable(connectionSource, RecommendBean.class, true);
                TableUtils.dropTable(connectionSource, CategoryBean.class, true);
                TableUtils.dropTable(connectionSource, TopicBean.class, true);
                TableUtils.dropTable(connectionSource, TopicRowBean.class, true);
                TableUtils.dropTable(connectionSource, SubscribeBean.class, true);
                TableUtils.dropTable(connectionSource, MyCollectBean.class, true);
                TableUtils.dropTable(connectionSource, MyAttentionBean.class, true);
                TableUtils.dropTable(connectionSource, AttentionNewsBean.class, true);
                TableUtils.dropTable(connectionSource, AllSubscribeBean.class, true);
                TableUtils.dropTable(connectionSource, SubscribeDtailBean.class, true);
                TableUtils.dropTable(connectionSource, CensusBean.class, true);
                onCreate(sqLiteDatabase, connectionSource);
            } else {
                // Each step is a separate if, so all later steps also run. For example, old
                // version 45 runs the 46, 47 and 48 steps, and old version 47 runs only the 48
                // step.
                if (oldVersion < 44) {
                    // Dropping and then creating gives an empty TopicRowBean table with the
                    // current schema; RecordBean is created as a new table.
                    TableUtils.dropTable(connectionSource, TopicRowBean.class, true);
                    TableUtils.createTable(connectionSource, TopicRowBean.class);
                    TableUtils.createTable(connectionSource, RecordBean.class);
                }
                if (oldVersion < 46) {
                    TableUtils.dropTable(connectionSource, CensusBean.class, true);
                    TableUtils.createTable(connectionSource, CensusBean.class);
                }

                if (oldVersion < 47) {
                    TableUtils.dropTable(connectionSource, AlltheItemBean.class, true);
                    TableUtils.createTable(connectionSource, AlltheItemBean.class);
                    TableUtils.dropTable(connectionSource, AllSubscribeBean.class, true);
                    TableUtils.createTable(connectionSource, AllSubscribeBean.class);
                    TableUtils.dropTable(connectionSource, SubscribeDtailBean.class, true);
                    TableUtils.createTable(connectionSource, SubscribeDtailBean.class);
                }
                if (oldVersion < 48) {
                    // These tables are created without an existence check, so this step adds them
                    // as new tables and only the RecommendBean table is dropped and rebuilt.
                    TableUtils.createTable(connectionSource, AlltheItemHeaderBean.class);
                    TableUtils.createTable(connectionSource, PMIBean.class);
                    TableUtils.createTable(connectionSource, PMICategoryBean.class);
                    TableUtils.createTable(connectionSource, PMIHeaderBean.class);
                    TableUtils.createTable(connectionSource, PMIDetailBean.class);
                    TableUtils.createTable(connectionSource, PMITendencyChartBean.class);
                    TableUtils.dropTable(connectionSource, RecommendBean.class, true);
                    TableUtils.createTable(connectionSource, RecommendBean.class);
                }
            }
            // Logged only when no step threw.
            LogUtil.d(SQLiteHelperOrm.class.getName(), "更新数据库成功");
        } catch (Exception e) {
            // The exception is swallowed, so a failed upgrade does not stop the database from
            // opening.
            LogUtil.e(SQLiteHelperOrm.class.getName(), "更新数据库失败", e);
            e.printStackTrace();
        }

    }

    @Override
    public void close() {
        // Delegates to OrmLite, after which isOpen reports false; checkIsDbOpen in DbHelper tests
        // this.
        super.close();
    }
}
