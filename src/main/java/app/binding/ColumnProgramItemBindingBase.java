/*
 * Adds nothing to ColumnProgramItemBinding; its only member is a constructor that passes every
 * argument straight to the parent in the same order. Subclasses of it get the row's view fields,
 * their aliases and the setItem and setViewModel forwarders. They still implement setProgram and
 * setProgressViewModel themselves.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The name ColumnProgramItemBindingImpl extends: the column program row's binding, ColumnProgramItemBinding.
 */
public abstract class ColumnProgramItemBindingBase extends ColumnProgramItemBinding {

    protected ColumnProgramItemBindingBase(Object component, View root, int localFieldCount, FrameLayout itemFrame,
            LinearLayout itemInfoLayout, TextView titleText, ImageView aiAudioIcon, View dividerView, LinearLayout itemStateLayout,
            ImageView actionIcon, ConstraintLayout itemContentLayout, TextView timeText, TextView progressText) {
        super(component, root, localFieldCount, itemFrame, itemInfoLayout, titleText, aiAudioIcon, dividerView, itemStateLayout,
                actionIcon, itemContentLayout, timeText, progressText);
    }
}
