/*
 * Binds a login option row so its icon shows the drawable of the current login type. setLoginType
 * stores the record and sets bit 0x2, the constructor sets the initial bit 0x4, and
 * executeBindings sets the icon whenever either is pending. Nothing is observed, so a change
 * inside the record reaches the view only when setLoginType is called again.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import login.LoginViewModel;
import com.zenmenix.android.component_usercenter.login.service.LoginTypeInfo;
import usercenter.BindingVariables;

@SuppressWarnings("unchecked")
public class LoginTypeItemBindingImpl extends LoginTypeItemBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ConstraintLayout itemLayout;

    // General
    public long mDirtyFlags = -1L;

    public LoginTypeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: index 0 is the root container and index 1 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public LoginTypeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.itemLayout = (ConstraintLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone lies in the 0x6 mask, so the first pass sets the icon even before any
                // login type arrives.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model id is accepted so the caller sees it as handled; an unknown id returns
        // false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else if (BindingVariables.loginType == variableId) {
            setLoginType((LoginTypeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginType(@Nullable LoginTypeInfo LoginType) {
        this.mLoginType = LoginType;
        // Set under the lock executeBindings uses to take and clear the flags, so no bit is lost
        // between them.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.loginType);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // not used by this layout
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable loginTypeIcon = null;
        LoginTypeInfo loginType = this.mLoginType;

        // 0x6 covers loginType and initial binding; a null record leaves the drawable null, which
        // clears the icon.
        if ((dirtyFlags & 0x6L) != 0) {

                if (loginType != null) {
                    // read loginType.getIcon()
                    loginTypeIcon = loginType.getIcon();
                }
        }
        // Same mask as the read above, so the icon is written exactly when its value was just
        // computed.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, loginTypeIcon);
        }
    }
    /* dirty flags
        0x2L: loginType
        0x4L: initial binding
    */
}
