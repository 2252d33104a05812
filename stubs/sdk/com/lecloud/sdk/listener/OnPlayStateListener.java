// Stand-in for the LeCloud video SDK's player state callback.
package com.lecloud.sdk.listener;

import android.os.Bundle;

public interface OnPlayStateListener {
    void videoState(int state, Bundle bundle);
}
