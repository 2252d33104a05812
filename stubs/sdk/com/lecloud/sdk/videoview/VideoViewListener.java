// Stand-in for the LeCloud video SDK's video view callback.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

public interface VideoViewListener {
    void onStateResult(int state, Bundle bundle);
}
