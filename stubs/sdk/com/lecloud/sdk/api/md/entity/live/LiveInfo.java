// Stand-in for the LeCloud video SDK's live event details (activity state and streams).
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LiveInfo implements Parcelable {
    private final int activityState;
    private final List<Stream> streams;

    public LiveInfo(int activityState, List<Stream> streams) {
        this.activityState = activityState;
        this.streams = streams;
    }

    public int getActivityState() {
        return activityState;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityState);
        List<String> rates = new ArrayList<>();
        for (Stream stream : streams) {
            rates.add(stream.getRateType());
        }
        dest.writeStringList(rates);
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            int state = in.readInt();
            List<Stream> streams = new ArrayList<>();
            for (String rate : in.createStringArrayList()) {
                streams.add(new Stream(rate));
            }
            return new LiveInfo(state, streams);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
