/*
 * Holds one ad placement record that ORMLite stores as a row of adtable and that Android can pass
 * between components as a Parcel. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order: _id, ad_id, category_id, ad_position, ad_type, channel_id, topic_id,
 * is_articlead, then proportion.
 */
package com.velvaro.news.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="adtable")
public class AdBean implements Parcelable{
	private static final long serialVersionUID = 84169110681771887L;
	/**
	 * ORMLite assigns _id on insert, so an instance that has not been stored yet carries 0.
	 */
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String ad_id = "";
	@DatabaseField
	public String category_id = "";
	@DatabaseField
	public double proportion; 
	@DatabaseField
	public int ad_position;
	@DatabaseField
	public int ad_type;
	@DatabaseField
	public String channel_id = ""; 
	@DatabaseField
	public String topic_id = ""; 
	@DatabaseField
	public int is_articlead = 0;
	public Object tag;
	
	public AdBean(){
	} 

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; adding or moving a read
     * here without the matching write shifts every later value.
     */
    protected AdBean(Parcel in) {
    	_id = in.readInt();
        ad_id = in.readString();
        category_id = in.readString();
        ad_position = in.readInt();
        ad_type = in.readInt();
        channel_id = in.readString();
        topic_id = in.readString();
        is_articlead = in.readInt();
        proportion = in.readDouble();
    }
	

    @Override
    public int describeContents() {
        return 0;
    }
    
    public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(_id);
        dest.writeString(ad_id);
        dest.writeString(category_id);
        dest.writeInt(ad_position);
        dest.writeInt(ad_type);
        dest.writeString(channel_id);
        dest.writeString(topic_id);
        dest.writeInt(is_articlead);
        dest.writeDouble(proportion);
    }

    /**
     * Parcelable requires this static creator so Android can rebuild instances and arrays;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AdBean> CREATOR= new Parcelable.Creator<AdBean>() {

        @Override
        public AdBean createFromParcel(Parcel source) {
            return new AdBean(source);
        }

        @Override
        public AdBean[] newArray(int size) {
            return new AdBean[size];
        }
    };
}
