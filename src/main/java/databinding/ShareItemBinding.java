/*
 * Shows one share platform's icon, taken from the icon provider. Setting the provider or the
 * platform marks the binding dirty and requests a rebind. executeBindings then clears the flag
 * and, once both values are present, loads the platform's drawable and sets the icon's selected
 * state. The dirty flag is read and written only inside blocks synchronized on the binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_share.R;
import com.zenmenix.android.component_share.SharePlatformEnum;

import share.ShareIconProvider;

/**
 * Binding for one platform of the share dialog (layout share_icon_two): its icon, selected when the
 * provider marks the platform checked.
 */
public class ShareItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @Nullable
    protected ShareIconProvider mViewModel;
    @Nullable
    protected SharePlatformEnum mPlatform;
    /**
     * Starts true so that hasPendingBindings reports work before the first executeBindings.
     */
    private boolean dirty = true;

    public ShareItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        icon = root.findViewById(R.id.shareIcon);
        root.setTag(null);
        setRootTag(root);
    }

    public void setViewModel(@Nullable ShareIconProvider viewModel) {
        mViewModel = viewModel;
        // Each setter requests its own rebind. Because dirty is a single flag, two setters in a
        // row just leave it true.
        invalidateAll();
    }

    public void setPlatform(@Nullable SharePlatformEnum platform) {
        mPlatform = platform;
        invalidateAll();
    }

    @Nullable
    public ShareIconProvider getViewModel() {
        return mViewModel;
    }

    @Nullable
    public SharePlatformEnum getPlatform() {
        return mPlatform;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled, so setViewModel and setPlatform are the only ways to feed
        // this binding.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the fields are read, so a setter that runs while binding
            // marks it dirty again rather than being lost.
            dirty = false;
        }
        ShareIconProvider viewModel = mViewModel;
        SharePlatformEnum platform = mPlatform;
        // If either value is null, the icon keeps whatever drawable and selected state it had;
        // nothing is cleared.
        if (viewModel != null && platform != null) {
            icon.setImageDrawable(viewModel.getPlatformIcon(platform));
            // The selected state follows the provider's isWechatPlatform result for this platform.
            icon.setSelected(viewModel.isWechatPlatform(platform));
        }
    }
}
