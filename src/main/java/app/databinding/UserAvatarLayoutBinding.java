package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds component_usercenter_user_avatar_layout: its views by id, no variables.
 */
public class UserAvatarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatarImage;

    public UserAvatarLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        avatarImage = root.findViewById(usercenter.R.id.avatarImage);
        root.setTag(null);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
