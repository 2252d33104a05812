/*
 * Exposes the platform SeekBar through float setters and a listener interface of its own. The
 * float setters cast to int and call SeekBar's int versions. setOnSeekChangeListener wraps the
 * given listener in a platform OnSeekBarChangeListener, which forwards each event with this bar as
 * the source.
 */
package com.zenmenix.android.component_fm.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's progress bar: a SeekBar whose range and progress the player sets as float milliseconds, and which
 * reports drags to an OnSeekChangeListener.
 */
public class IndicatorSeekBar extends SeekBar {

    /** What the player is told while the user drags the bar. */
    public interface OnSeekChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUser);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUser);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast truncates toward zero, so 12345.9f becomes 12345; the same holds for setMin and
     * setProgress.
     */
    public void setMax(float max) {
        setMax((int) max);
    }

    public void setMin(float min) {
        setMin((int) min);
    }

    public void setProgress(float progress) {
        setProgress((int) progress);
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        // Passing null clears the platform listener instead of wrapping null.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The int progress fills both progress arguments, so progressFloat never carries a
                // fraction.
                listener.onProgressChanged(IndicatorSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The platform callback has no tick position, so 0 is always passed.
                listener.onStartTrackingTouch(IndicatorSeekBar.this, 0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
