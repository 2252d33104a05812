/*
 * Wraps an MMKV instance with typed get, put and remove calls that tolerate the instance being
 * unset. While mmkv is null, reads return the caller's default (or null), writes return false and
 * remove does nothing. Otherwise each call goes straight to the matching MMKV decode, encode or
 * removeValueForKey. Every method throws through Intrinsics if the key is null.
 */
package storage.kv;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

public abstract class MmkvStore
{
	public MMKV mmkv;

	public final float getFloat(String key, float defaultValue)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? defaultValue : this.mmkv.decodeFloat(key, defaultValue);
	}

	public final int getInt(String key, int defaultValue)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? defaultValue : this.mmkv.decodeInt(key, defaultValue);
	}

	public final long getLong(String key, long defaultValue)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? defaultValue : this.mmkv.decodeLong(key, defaultValue);
	}

	public final String getString(String key, String defaultValue)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
		String str;
		// getString never returns null: a null result from decodeString also falls back to
		// defaultValue, which is itself checked non-null.
		if (mmkv != null && (str = this.mmkv.decodeString(key, defaultValue)) != null)
		{
			defaultValue = str;
		}
		return defaultValue;
	}

	public final boolean getBoolean(String key, boolean defaultValue)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? defaultValue : this.mmkv.decodeBool(key, defaultValue);
	}

	/**
	 * Unlike getString, this returns null when no MMKV is set, and otherwise whatever decodeString
	 * returns.
	 */
	public final String getStringOrNull(String key)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? null : this.mmkv.decodeString(key);
	}

	/**
	 * The result is MMKV's encode result; false can also mean that no MMKV was set.
	 */
	public final boolean putDouble(String key, double value)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putFloat(String key, float value)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putInt(String key, int value)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putLong(String key, long value)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putString(String key, String value)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(value, "value");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final boolean putBoolean(String key, boolean value)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		return mmkv == null ? false : this.mmkv.encode(key, value);
	}

	public final void remove(String key)
	{
		Intrinsics.checkNotNullParameter(key, "key");
		MMKV mmkv;
		if ((mmkv = this.mmkv) != null)
		{
			mmkv.removeValueForKey(key);
		}
	}

	/**
	 * Accepts null, which switches every method to its fallback behaviour.
	 */
	public final void setMmkv(MMKV mmkv)
	{
		this.mmkv = mmkv;
	}
}
