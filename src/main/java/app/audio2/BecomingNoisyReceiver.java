/*
 * Pauses the shared AudioPlayManager when the system broadcasts that audio is becoming noisy, so
 * playback does not jump to the speaker.
 */
package app.audio2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.jvm.internal.Intrinsics;

public final class BecomingNoisyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Intrinsics.areEqual is null-safe, so an intent without an action is just ignored.
        if (Intrinsics.areEqual(AudioManager.ACTION_AUDIO_BECOMING_NOISY, intent.getAction())) {
            AudioPlayManager.Companion.getInstance().pause();
        }
    }
}
