/*
 * Finds the title view of one FM audio entry by id and stores two variables. setTitle writes its
 * text straight into the view. setTheme only stores the theme for getTheme and changes no view, so
 * a theme change alone has no visible effect here.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of audio_home_item: one audio of the FM card.
 */
public class AudioHomeItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleView;
    @Nullable
    protected theme.ThemeObservable mTheme;
    @Nullable
    protected String mTitle;

    public AudioHomeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleView = root.findViewById(R.id.title);
        setRootTag(root);
    }

    @Nullable
    public theme.ThemeObservable getTheme() {
        return mTheme;
    }

    public void setTheme(@Nullable theme.ThemeObservable theme) {
        // No view reads the theme, so nothing is redrawn.
        this.mTheme = theme;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        // Null shows empty text, so a recycled row does not keep the last title.
        titleView.setText(title);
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
