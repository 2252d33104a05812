/*
 * Abstract data-binding holder for the audio control screen. It keeps six views from the inflated
 * layout as final fields and exposes the fragment as a bindable variable. Subclasses decide how
 * setting the fragment or the view model reaches the views. The views are passed in once through
 * the constructor and never reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.audio.AudioControlViewModel;

import com.zenmenix.android.component_fm.control.AudioControlFragment;
import com.google.android.material.tabs.TabLayout;

public abstract class AudioControlBinding extends ViewDataBinding {
    @NonNull
    public final ImageView nextButton;
    @NonNull
    public final ImageView prevButton;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 viewPager;
    @Bindable
    public AudioControlFragment fragment;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable fields a
     * subclass may register; AudioControlBindingImpl passes 0.
     */
    public AudioControlBinding(Object component, View view, int localFieldCount, ImageView nextButton, ImageView prevButton, ImageView coverImage, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
        super(component, view, localFieldCount);
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.coverImage = coverImage;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setFragment(@Nullable AudioControlFragment audioControlFragment);

    public abstract void setViewModel(@Nullable AudioControlViewModel viewModel);
}
