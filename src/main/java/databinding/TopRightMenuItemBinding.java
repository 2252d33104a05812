/*
 * Shows one top-right menu entry's icon and keeps it in step with the entry's menuImageUrl
 * LiveData. setItem moves a single observer from the old entry to the new one. Each URL the
 * LiveData delivers is loaded into the icon with Glide. The usual binding hooks are no-ops,
 * because nothing goes through the binding framework's deferred binding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.velvaro.news.R;

/**
 * Binding of top_right_menu_item: an entry of the weekly page's top-right menu, its icon for the current theme
 * (menuImageUrl, followed while the binding's lifecycle owner lives).
 */
public class TopRightMenuItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @Nullable
    protected com.zenmenix.android.component_weekly.info.TopRightMenuInfo mItem;
    /** Loads each icon address that the entry's menuImageUrl gives. */
    private final Observer<String> iconObserver;

    public TopRightMenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.icon = root.findViewById(R.id.icon);
        // A single observer instance is kept so that removeObserver on the previous entry can find
        // it.
        this.iconObserver = url -> Glide.with(icon).load(url).into(icon);
        setRootTag(root);
    }

    public void setItem(@Nullable com.zenmenix.android.component_weekly.info.TopRightMenuInfo item) {
        if (mItem != null) {
            // Detaching first stops an earlier entry's URL updates from overwriting the new
            // entry's icon when this view is reused.
            mItem.menuImageUrl.removeObserver(iconObserver);
        }
        this.mItem = item;
        // The observer is registered only if a lifecycle owner is already set, so
        // setLifecycleOwner must come before setItem or the icon is never loaded. LiveData
        // delivers its current value to the new observer and stops delivering once the owner is
        // destroyed.
        if (item != null && getLifecycleOwner() != null) {
            item.menuImageUrl.observe(getLifecycleOwner(), iconObserver);
        }
    }

    @Nullable
    public com.zenmenix.android.component_weekly.info.TopRightMenuInfo getItem() {
        return mItem;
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
        return false;
    }
}
