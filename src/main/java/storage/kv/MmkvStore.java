package storage.kv;

import com.tencent.mmkv.MMKV;

import ok.l_2;

/**
 * Until setMmkv supplies an instance, getters return their defaults, puts return false and remove
 * does nothing. Passing null to setMmkv restores that state.
 */
public abstract class MmkvStore
{
	public MMKV mmkv;

	public final float getFloat(String key, float defaultValue)
	{
		l_2.e(key, "key");
		return mmkv == null ? defaultValue : this.mmkv.decodeFloat(key, defaultValue);
	}

	public final int getInt(String key, int defaultValue)
	{
		l_2.e(key, "key");
		return mmkv == null ? defaultValue : this.mmkv.decodeInt(key, defaultValue);
	}

	public final long getLong(String key, long defaultValue)
	{
		l_2.e(key, "key");
		return mmkv == null ? defaultValue : this.mmkv.decodeLong(key, defaultValue);
	}

	public final String getString(String key, String defaultValue)
	{
		l_2.e(key, "key");
		l_2.e(defaultValue, "defaultValue");
		String str;
		// A null result from decodeString also falls back to defaultValue.
		if (mmkv != null && (str = this.mmkv.decodeString(key, defaultValue)) != null)
		{
			defaultValue = str;
		}
		return defaultValue;
	}

	public final boolean getBoolean(String key, boolean defaultValue)
	{
		l_2.e(key, "key");
		return mmkv == null ? defaultValue : this.mmkv.decodeBool(key, defaultValue);
	}

	public final String getStringOrNull(String key)
	{
		l_2.e(key, "key");
		// Unlike getString, this returns null when the store is unset or the key is absent.
		return mmkv == null ? null : this.mmkv.decodeString(key);
	}

	public final boolean putDouble(String key, double value)
	{
		l_2.e(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putFloat(String key, float value)
	{
		l_2.e(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putInt(String key, int value)
	{
		l_2.e(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putLong(String key, long value)
	{
		l_2.e(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putString(String key, String value)
	{
		l_2.e(key, "key");
		l_2.e(value, "value");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putBoolean(String key, boolean value)
	{
		l_2.e(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final void remove(String key)
	{
		l_2.e(key, "key");
		MMKV mmkv;
		// The field is read once into a local, so the null check and the call use the same
		// instance.
		if ((mmkv = this.mmkv) != null)
		{
			mmkv.removeValueForKey(key);
		}
	}

	public final void setMmkv(MMKV mmkv)
	{
		this.mmkv = mmkv;
	}
}
