/*
 * Holds the four views of one picture page and three variables. The constructor finds the views by
 * id and wires the picture's click, and each setter stores its value and requests a rebind. When
 * the rebind runs, executeBindings reads only the item and copies its url_summary into
 * textSummary. The view model and the fragment are kept for their getters, and the fragment is
 * also used by the click listener.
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
 * Binding of component_content_image_from_content_pager (one picture of ImageFromContentFragment): the picture, its summary (the item's url_summary) and a tap on the picture to the fragment.
 */
public class ImageFromContentPagerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView pagerImage;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout imageLayout;

    @NonNull
    public final android.widget.TextView textSummary;
    @Nullable
    protected audio.player.ContentViewModel mViewmodel;
    @Nullable
    protected com.zenmenix.android.component_content.content.image.ImageFromContentPagerFragment mFragment;
    @Nullable
    protected com.zenmenix.android.component_content.content.info.Image mItem;

    public ImageFromContentPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so nothing is watched. The views are refreshed only after a
        // setter or invalidateAll requests a rebind.
        super(bindingComponent, root, 0);
        this.pagerImage = root.findViewById(R.id.pagerImage);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.imageLayout = root.findViewById(R.id.imageLayout);
        this.textSummary = root.findViewById(R.id.textSummary);
        // The listener reads mFragment when the tap happens, so a fragment set or cleared after
        // construction takes effect without rewiring. A tap with no fragment does nothing.
        this.pagerImage.setOnClickListener(v -> {
            if (mFragment != null) mFragment.toggleStatus();
        });
        setRootTag(root);
    }

    @Nullable
    public audio.player.ContentViewModel getViewmodel() {
        return mViewmodel;
    }

    public void setViewmodel(@Nullable audio.player.ContentViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        // requestRebind defers the binding to a later frame. Call executePendingBindings if the
        // summary must show at once.
        requestRebind();
    }

    @Nullable
    public com.zenmenix.android.component_content.content.image.ImageFromContentPagerFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_content.content.image.ImageFromContentPagerFragment fragment) {
        this.mFragment = fragment;
        requestRebind();
    }

    @Nullable
    public com.zenmenix.android.component_content.content.info.Image getItem() {
        return mItem;
    }

    public void setItem(@Nullable com.zenmenix.android.component_content.content.info.Image item) {
        this.mItem = item;
        requestRebind();
    }

    @NonNull
    public static ImageFromContentPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ImageFromContentPagerBinding(null, inflater.inflate(R.layout.component_content_image_from_content_pager, root, attachToRoot));
    }

    @NonNull
    public static ImageFromContentPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are not applied until
        // the caller attaches it.
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
        // A null item leaves textSummary as it was, so clearing the item does not blank the
        // previous summary.
        if (mItem != null) textSummary.setText(mItem.getUrl_summary());
    }

    @Override
    public boolean hasPendingBindings() {
        // Every requested rebind binds all of the views again.
        return true;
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
        // Returns false for every id, so variables set by id through the generic API are ignored.
        // Use the typed setters instead.
        return false;
    }
}
