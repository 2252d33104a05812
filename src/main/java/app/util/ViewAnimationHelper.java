/*
 * Slides a view vertically by its own height. showWithSlide makes it visible and moves it from one
 * height above down into place. hideWithSlide moves it up by one height and leaves
 * HideOnEndListener to set it GONE at the end. The $default variants pick 500 ms when their mask
 * has bit 2 set.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimationHelper {

    public static void showWithSlide$default(ViewAnimationHelper viewAnimationHelper, View view, long duration, int mask, Object unused) {
        // Bit 2 marks the duration as omitted. For example, mask 2 gives 500 ms, while mask 0
        // keeps the passed duration.
        if ((mask & 2) != 0) {
            duration = 500;
        }

        viewAnimationHelper.showWithSlide(view, duration);
    }

    public final void showWithSlide(View view, long duration) {
        Intrinsics.checkNotNullParameter(view, "v");
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);

        // Y runs from -1.0 to 0.0 of the view's own height, so the view enters from directly above
        // its place.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(duration);
        view.clearAnimation();
        // Attaches rather than starts the animation, unlike hideWithSlide, which calls
        // startAnimation.
        view.setAnimation(translateAnimation);
    }

    public static void hideWithSlide$default(ViewAnimationHelper viewAnimationHelper, View view, long duration, int mask, Object unused) {
        // Same rule as the show variant: bit 2 selects 500 ms.
        if ((mask & 2) != 0) {
            duration = 500;
        }

        viewAnimationHelper.hideWithSlide(view, duration);
    }

    public final void hideWithSlide(View view, long duration) {
        Intrinsics.checkNotNullParameter(view, "v");

        // Y runs from 0.0 to -1.0 of its own height, so the view stays visible while it moves up.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(duration);
        view.clearAnimation();
        view.startAnimation(translateAnimation);

        // Makes the view GONE once the slide ends.
        translateAnimation.setAnimationListener(new HideOnEndListener(view));
    }

    public static final ViewAnimationHelper INSTANCE = new ViewAnimationHelper();
}
