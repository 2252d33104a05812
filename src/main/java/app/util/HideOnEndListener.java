/*
 * Animation listener that sets its view to GONE when the animation ends and reports that change to
 * VdsAgent. Start and repeat callbacks only check their argument.
 * ViewAnimationHelper.hideWithSlide attaches it to each slide-out.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.jvm.internal.Intrinsics;

public final class HideOnEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.view.setVisibility(View.GONE);
        // Called after the visibility change, with the same GONE value.
        VdsAgent.onSetViewVisibility(this.view, View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    public final View view;

    public HideOnEndListener(View view) {
        this.view = view;
    }
}
