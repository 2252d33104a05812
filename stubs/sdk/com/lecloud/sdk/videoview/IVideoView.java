// Stand-in for the LeCloud video SDK's video view.
package com.lecloud.sdk.videoview;

import android.content.res.Configuration;

public interface IVideoView {
    void setDataSource(String url);

    void setVideoViewListener(VideoViewListener listener);

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void stopAndRelease();

    int getVideoWidth();

    int getVideoHeight();
}
