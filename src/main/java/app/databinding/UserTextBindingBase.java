/*
 * Base for the area-code list header's binding: it keeps the title text view, passed in by a
 * subclass, and declares a title string and the area-code view model, whose abstract setters the
 * subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import areacode.AreaCodeViewModel;

/** Views and variables of the area-code list's header (a title text); UserTextBinding binds them. */
public abstract class UserTextBindingBase extends ViewDataBinding {
    public final TextView titleText;
    @Nullable
    protected String title;
    @Nullable
    protected AreaCodeViewModel viewModel;

    protected UserTextBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setViewModel(@Nullable AreaCodeViewModel viewModel);
}
