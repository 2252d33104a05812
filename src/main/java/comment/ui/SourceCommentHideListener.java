/*
 * Animation listener that hides one label when the animation it is attached to ends. Its start and
 * repeat callbacks only check their argument.
 */
package comment.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.jvm.internal.Intrinsics;

public final class SourceCommentHideListener implements Animation.AnimationListener {
    public final TextView targetView;

    /**
     * Holds the label that onAnimationEnd hides. playAnimation creates one listener per run, tied
     * to the label it animates.
     */
    public SourceCommentHideListener(TextView targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        // INVISIBLE, not GONE, so the label keeps its space and the row layout does not shift.
        this.targetView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(this.targetView, View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
    }
}
