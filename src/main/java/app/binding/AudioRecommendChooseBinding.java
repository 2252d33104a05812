/*
 * Declares a binding for the LayoutIds.fragment_audio_recommend_choose layout. It keeps three of
 * the layout's views, holds a fragment and an FmViewModel variable whose setters subclasses
 * supply, and inflates the layout through DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_fm.playlist.add.AudioRecommendChooseFragment;

import app.fm2.FmViewModel;
import app.fm2.LayoutIds;

public abstract class AudioRecommendChooseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleView;
    @Bindable
    public AudioRecommendChooseFragment fragment;
    @Bindable
    public FmViewModel viewModel;

    public AudioRecommendChooseBinding(Object component, View view, int localFieldCount, ImageView backView, ConstraintLayout layout, ConstraintLayout contentLayout, TextView titleView) {
        // localFieldCount sizes the table of observed fields that a subclass may register.
        super(component, view, localFieldCount);
        this.backView = backView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    @NonNull
    public static AudioRecommendChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default DataBindingComponent, which is null unless one was set
        // through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AudioRecommendChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding built for it. The cast holds
        // only if that layout is bound to this class or a subclass.
        return (AudioRecommendChooseBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_audio_recommend_choose, root, attachToRoot, component);
    }

    public abstract void setFragment(@Nullable AudioRecommendChooseFragment fragment);

    public abstract void setViewModel(@Nullable FmViewModel viewModel);
}
