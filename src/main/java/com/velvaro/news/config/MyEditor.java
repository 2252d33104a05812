/*
 * Stores typed settings as string key/value rows of SysconfigBean through an ORMLite Dao. Every
 * put method turns its value into a string and calls putString, which finds any existing row with
 * findByKey and writes it with createOrUpdate. The getters and remove query instead with
 * queryForMatching on a bean whose key is set, and they use only the first match. The getters
 * return the caller's default when no row exists or a SQLException occurs, and clear deletes every
 * row in the table.
 */
package com.velvaro.news.config;

import com.velvaro.news.db.bean.SysconfigBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

class MyEditor {
	private Dao<SysconfigBean, String> dao;

	public MyEditor(Dao<SysconfigBean, String> dao) {
		this.dao = dao;
	}

	/**
	 * Returns the first row whose "key" column equals key, or null when no row matches or the
	 * query throws.
	 */
	private SysconfigBean findByKey(String key) {
		QueryBuilder<SysconfigBean, String> queryBuilder = dao.queryBuilder();
		try {
			queryBuilder.where().eq("key", key);
			PreparedQuery<SysconfigBean> preparedQuery = queryBuilder.prepare();
			List<SysconfigBean> list = dao.query(preparedQuery);
			if (list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Storage failures are printed and swallowed, so callers cannot tell whether the value was
	 * saved.
	 */
	public void putString(String key, String value) {
		SysconfigBean config = findByKey(key);
		if (config == null) {
			config = new SysconfigBean();
		}
		config.key = key;
		config.value = value;
		try {
			dao.createOrUpdate(config);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored as "true" or "false", which getBoolean reads back with Boolean.parseBoolean; any
	 * other stored text reads as false.
	 */
	public void putBoolean(String key, boolean value) {
		putString(key, value + "");
	}

	public void putInt(String key, int value) {
		putString(key, value + "");
	}

    public void putLong(String key, long value) {
        putString(key, value + "");
    }
	public void clear() {
		try {
			List<SysconfigBean> list = dao.queryForAll();
			dao.delete(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean getBoolean(String key, boolean def) {
		SysconfigBean config = new SysconfigBean();
		config.key = key;
		try {
			List<SysconfigBean> list = dao.queryForMatching(config);
			if (list.size() > 0) {
				config = list.get(0);
				def = Boolean.parseBoolean(config.value);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return def;
	}

	/**
	 * Only SQLException is caught. A stored value that is not an integer, such as "true" written
	 * by putBoolean under the same key, makes Integer.parseInt throw NumberFormatException to the
	 * caller.
	 */
	public int getInt(String key, int def) {
		SysconfigBean config = new SysconfigBean();
		config.key = key;
		try {
			List<SysconfigBean> list = dao.queryForMatching(config);
			if (list.size() > 0) {
				config = list.get(0);
				def = Integer.parseInt(config.value);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return def;
	}

	 public long getLong(String key, long def) {
        SysconfigBean config = new SysconfigBean();
        config.key = key;
        try {
            List<SysconfigBean> list = dao.queryForMatching(config);
            if (list.size() > 0) {
                config = list.get(0);
                def = Long.parseLong(config.value);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return def;
    }

	/**
	 * Returns the stored value as it is, so a row saved with a null value yields null rather than
	 * def.
	 */
	public String getString(String key, String def) {
		SysconfigBean config = new SysconfigBean();
		config.key = key;
		try {
			List<SysconfigBean> list = dao.queryForMatching(config);
			if (list.size() > 0) {
				config = list.get(0);
				def = config.value;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return def;
	}

	/**
	 * Deletes only the first row that matches the key.
	 */
	public void remove(String key) {
		SysconfigBean config = new SysconfigBean();
		config.key = key;
		try {
			List<SysconfigBean> list = dao.queryForMatching(config);
			if (list.size() > 0) {
				config = list.get(0);
				if(config!=null){
					dao.delete(config);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
