// Stand-in for the LeCloud video SDK's video view fed by LeCloud media data.
package com.lecloud.sdk.videoview;

public interface IMediaDataVideoView extends IVideoView {
}
