/*
 * Declares the subjects row's views and two public bindable variables: clickHandler, typed
 * FmInfoOptions, and playerState, typed SubjectsData. Their setters are left to subclasses.
 * getPlayerState reads the field directly, so it returns whatever was last stored there.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.fm.FmInfoOptions;
import app.fm.SubjectsData;

/**
 * Abstract binding of item_subjects (the FM home's subjects row). The scroll view passed to the constructor is not
 * kept as a field.
 */
public abstract class ItemSubjectsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View divider;
    /**
     * Public as well as bindable, so code can write it directly and bypass the subclass setter and
     * anything that setter does.
     */
    @Bindable
    public FmInfoOptions clickHandler;
    /**
     * Also public: a subclass's setPlayerState and a direct write land in the same field that
     * getPlayerState returns.
     */
    @Bindable
    public SubjectsData playerState;

    public ItemSubjectsBinding(Object component, View view, int localFieldCount, LinearLayout rootLayout, HorizontalScrollView scrollView, TextView timeView, ConstraintLayout contentLayout, TextView titleView, View divider) {
        // localFieldCount sets how many observed-field slots ViewDataBinding reserves.
        super(component, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.timeView = timeView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.divider = divider;
    }

    public abstract void setClickHandler(@Nullable FmInfoOptions clickHandler);

    public abstract void setPlayerState(@Nullable SubjectsData playerState);

    @Nullable
    public SubjectsData getPlayerState() {
        return playerState;
    }
}
