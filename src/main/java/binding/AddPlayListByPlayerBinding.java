/*
 * Keeps the close button of add_play_list_by_player, found once by id, and a theme variable;
 * because executeBindings is empty, the binding adds no listener and applies no theme.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of add_play_list_by_player: the views and variables its screen uses.
 */
public class AddPlayListByPlayerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView closeButton;
    @Nullable
    protected theme.ThemeObservable mTheme;

    @NonNull
    public static AddPlayListByPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.add_play_list_by_player, parent, attachToParent);
    }

    public AddPlayListByPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 local fields: the binding watches no observable values, so onFieldChange never
        // has anything to handle.
        super(bindingComponent, root, 0);
        this.closeButton = root.findViewById(com.zenmenix.android.component_fm.R.id.closeButton);
        // Tags the root with this binding so it can be looked up from the view.
        setRootTag(root);
    }

    public void setTheme(@Nullable theme.ThemeObservable theme) {
        // Only stores the theme; the views are not restyled when it changes.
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
        // Every id is refused, so the theme can be set only through setTheme.
        return false;
    }
}
