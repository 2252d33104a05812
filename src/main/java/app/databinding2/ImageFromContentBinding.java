/*
 * Wraps a full-screen picture layout with three view fields and two stored variables, mViewmodel
 * and mFragment. Their setters schedule a rebind, but executeBindings is empty and
 * hasPendingBindings is false. As a result, neither variable reaches a view, and they serve only
 * their getters.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of component_content_image_from_content (the pictures of an article opened full screen, ImageFromContentFragment): its views and the variables its fragment sets.
 */
public class ImageFromContentBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View imageLayout;

    @NonNull
    public final com.zenmenix.android.component_content.view.DropdownCloseView rootLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager2;
    /**
     * Spelled with a lowercase m, so its accessors are getViewmodel and setViewmodel. No LiveData
     * of it is observed.
     */
    @Nullable
    protected audio.player.ContentViewModel mViewmodel;
    /**
     * Stored for getFragment only; no listener in this binding calls it.
     */
    @Nullable
    protected com.zenmenix.android.component_content.content.image.ImageFromContentFragment mFragment;

    public ImageFromContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, because executeBindings registers nothing.
        super(bindingComponent, root, 0);
        // Each id must exist. findViewById returns null for a missing one, even though the fields
        // are marked non-null.
        this.imageLayout = root.findViewById(R.id.imageLayout);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.viewPager2 = root.findViewById(R.id.viewPager2);
        setRootTag(root);
    }

    @Nullable
    public audio.player.ContentViewModel getViewmodel() {
        return mViewmodel;
    }

    public void setViewmodel(@Nullable audio.player.ContentViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        requestRebind();
    }

    @Nullable
    public com.zenmenix.android.component_content.content.image.ImageFromContentFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_content.content.image.ImageFromContentFragment fragment) {
        this.mFragment = fragment;
        // The rebind this schedules binds no view, because nothing is pending.
        requestRebind();
    }

    @NonNull
    public static ImageFromContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ImageFromContentBinding(null, inflater.inflate(R.layout.component_content_image_from_content, root, attachToRoot));
    }

    @NonNull
    public static ImageFromContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False keeps executePendingBindings from running the empty executeBindings.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted by id, so setViewmodel and setFragment are the only entry
        // points.
        return false;
    }
}
