/*
 * A product record that can be passed between components as a Parcelable. Parcel data carries no
 * field names, so the Parcel constructor and writeToParcel must handle the eight fields in exactly
 * the same order: id first, then the seven strings. CREATOR is the entry point Android uses to
 * rebuild an instance.
 */
package com.zenmenix.android.component_dorbevik.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product of a special-offers module (DorbeVikRecommendInfo.cxSpecialModuleList): title,
 * summary, price, corner text, picture, the page it links to and when its data was updated.
 */
public class ProductInfo implements Parcelable {
    public int id;
    public String title;
    public String summary;
    public String price;
    public String iconText;
    public String linkUrl;
    public String picUrl;
    public String dataUpdateTime;

    public ProductInfo() {
    }

    /**
     * Reads the fields in writeToParcel's order. A new field must be added at the same position in
     * both methods, or every later string lands in the wrong field.
     */
    protected ProductInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        summary = in.readString();
        price = in.readString();
        iconText = in.readString();
        linkUrl = in.readString();
        picUrl = in.readString();
        dataUpdateTime = in.readString();
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getPrice() { return price; }
    public String getIconText() { return iconText; }
    public String getLinkUrl() { return linkUrl; }
    public String getPicUrl() { return picUrl; }
    public String getDataUpdateTime() { return dataUpdateTime; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(title);
        out.writeString(summary);
        out.writeString(price);
        out.writeString(iconText);
        out.writeString(linkUrl);
        out.writeString(picUrl);
        out.writeString(dataUpdateTime);
    }

    @Override
    public int describeContents() {
        // Only plain values are written and no file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * Parcel looks up this static field by name when it rebuilds ProductInfo instances or arrays
     * of them.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };
}
