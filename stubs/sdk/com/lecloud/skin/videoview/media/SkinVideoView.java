// Stand-in for the LeCloud skin SDK's video view: the plain media-data video view, with no
// player controls drawn over it.
package com.lecloud.skin.videoview.media;

import android.content.Context;

import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class SkinVideoView extends BaseMediaDataVideoView {
    public SkinVideoView(Context context) {
        super(context);
    }
}
