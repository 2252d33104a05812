/*
 * A play-queue entry that Android can pass between components as a Parcel, carrying its URL and
 * failure count.
 */
package com.velvaro.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One audio file of the play queue; retryCount counts the failed plays of it. */
public class MediaFile implements Parcelable {
	public String url;
	public int retryCount;

	/**
	 * Reads the fields in the order writeToParcel wrote them; changing one order without the other
	 * mixes them up.
	 */
	protected MediaFile(Parcel in) {
		url = in.readString();
		retryCount = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeInt(retryCount);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
		@Override
		public MediaFile createFromParcel(Parcel in) {
			return new MediaFile(in);
		}

		@Override
		public MediaFile[] newArray(int size) {
			return new MediaFile[size];
		}
	};
}
