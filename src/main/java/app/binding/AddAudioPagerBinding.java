/*
 * Holds the add-audio pager's close button, tab layout and page container, found by id in the
 * constructor, along with a theme object that its callers store. The theme is kept only for
 * getTheme: executeBindings is empty and nothing is observed, so setting it repaints no view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of add_audio_pager: the views and variables its screen uses.
 */
public class AddAudioPagerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView closeButton;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @Nullable
    protected theme.ThemeObservable mTheme;

    /**
     * Goes through DataBindingUtil.inflate, which uses the default binding component; the runtime
     * must map add_audio_pager to this class, since the result is returned as this type.
     */
    @NonNull
    public static AddAudioPagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.add_audio_pager, parent, attachToParent);
    }

    public AddAudioPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.closeButton = root.findViewById(com.zenmenix.android.component_fm.R.id.closeButton);
        this.tabLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.tabLayout);
        this.viewPager = root.findViewById(com.zenmenix.android.component_fm.R.id.viewPager);
        setRootTag(root);
    }

    /**
     * Stores the theme without a rebind.
     */
    public void setTheme(@Nullable theme.ThemeObservable theme) {
        this.mTheme = theme;
    }

    @Nullable
    public theme.ThemeObservable getTheme() {
        return mTheme;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as unknown, so a theme reaches this binding only through setTheme.
        return false;
    }
}
