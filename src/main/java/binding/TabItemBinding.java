/*
 * Binds a tab item: the title is the one variable applied to the views, while the sign image is
 * exposed for callers to set themselves. setTitle stores the title and runs executeBindings at
 * once rather than through a scheduled rebind, so the text has changed on the calling thread
 * before it returns.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_tab_item: the views and variables its screen uses.
 */
public class TabItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tab_title;
    @NonNull
    public final android.widget.ImageView tab_sign;
    @Nullable
    protected String mTitle;

    public TabItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tab_title = root.findViewById(com.zenmenix.android.component_fm.R.id.tab_title);
        this.tab_sign = root.findViewById(com.zenmenix.android.component_fm.R.id.tab_sign);
        setRootTag(root);
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        executeBindings();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    protected void executeBindings() {
        // A null title goes straight to setText, which then shows empty text.
        tab_title.setText(mTitle);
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
