/*
 * Holds one filter tag and passes it between components as a Parcelable. writeToParcel writes the
 * five strings and then the select flag in a fixed order. CREATOR reads them back in that same
 * order into a new instance.
 */
package com.zenmenix.android.component_search.search.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A filter tag under a search category (SearchResultInfo.childrenList); select marks the chosen one.
 */
public class FiltrateInfo implements Parcelable {
    public String id = "";
    public String name = "";
    public String code = "";
    public String parentId = "";
    public String sortNo = "";
    public boolean select;

    public String getId() { return id; }
    public String getName() { return name; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match createFromParcel exactly; swapping two writes would put, e.g.,
        // the name into id on the reading side.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(code);
        parcel.writeString(parentId);
        parcel.writeString(sortNo);
        // The select flag is sent as an int: 1 for selected, 0 otherwise.
        parcel.writeInt(select ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Nothing special, such as a file descriptor, is written, so the content flags are 0.
        return 0;
    }

    public static final Creator<FiltrateInfo> CREATOR = new Creator<FiltrateInfo>() {
        @Override
        public FiltrateInfo createFromParcel(Parcel parcel) {
            FiltrateInfo info = new FiltrateInfo();
            // A string that was null when written is read back as null, not as the "" default.
            info.id = parcel.readString();
            info.name = parcel.readString();
            info.code = parcel.readString();
            info.parentId = parcel.readString();
            info.sortNo = parcel.readString();
            // Only 1 reads back as selected; any other int gives false.
            info.select = parcel.readInt() == 1;
            return info;
        }

        @Override
        public FiltrateInfo[] newArray(int size) {
            return new FiltrateInfo[size];
        }
    };
}
