// Stand-in for the LeCloud video SDK's surface view type.
package com.lecloud.sdk.surfaceview;

public interface ISurfaceView {
}
