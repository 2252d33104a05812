/*
 * Holds one cache record in five final fields and moves it through an Android Parcel.
 * writeToParcel and CREATOR must keep the same field order: two strings, two longs, then a byte
 * array.
 */
package app.io.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * One cache record carried as ExoPlayer metadata: CacheEntryEncoder writes it, CacheEntryDecoder reads it.
 */
public final class CacheEntry implements Metadata.Entry {
    public final String name;
    public final String value;
    public final long createdAt;
    public final long expiresAt;
    public final byte[] data;

    /**
     * The byte array is stored by reference, not copied, so the caller and this entry share its
     * contents.
     */
    public CacheEntry(String name, String value, long createdAt, long expiresAt, byte[] data) {
        this.name = name;
        this.value = value;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeLong(createdAt);
        dest.writeLong(expiresAt);
        dest.writeByteArray(data);
    }

    public static final Parcelable.Creator<CacheEntry> CREATOR = new Parcelable.Creator<CacheEntry>() {
        @Override
        public CacheEntry createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the order of
            // writeToParcel; reordering either side shifts every later field.
            return new CacheEntry(in.readString(), in.readString(), in.readLong(), in.readLong(), in.createByteArray());
        }

        @Override
        public CacheEntry[] newArray(int size) {
            return new CacheEntry[size];
        }
    };
}
