// Stand-in for the LeCloud skin SDK's video view under the (obfuscated) name that the older program uses: the skin
// video view, which takes its video as cloud ids (uuid, vuid) in a Bundle. There is no LeCloud cloud service to turn
// the ids into a stream, so nothing plays; i is the position to start from.
package com.lecloud.skin.videoview.b;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.player.IPlayer;
import com.lecloud.skin.videoview.media.SkinVideoView;

public class b_2 extends SkinVideoView {
    public long i;

    public b_2(Context context) {
        super(context);
    }

    public IPlayer getPlayer() {
        return player;
    }

    public void setDataSource(Bundle source) {
    }
}
