/*
 * Finds one carousel card's focusView, image, name and subtitle views by id. Setters write
 * straight to the views: name and subtitle become text through toString, and an Integer width
 * becomes focusView's layout width, followed by a layout request. Theme is only stored, and image
 * is exposed for loading elsewhere. The static inflate and bind methods create or recover the
 * binding for layout focus.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of focus: a card of the data carousel, its picture (which the adapter loads into image) with its name and
 * subtitle over the picture's foot, as wide as the adapter gives; a touch on focusView opens it.
 */
public class FocusBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View focusView;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @Nullable
    protected Object mName;
    @Nullable
    protected Object mSubtitle;
    @Nullable
    protected Object mTheme;
    @Nullable
    protected Object mWidth;

    public FocusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.focusView = root.findViewById(R.id.focusView);
        this.image = root.findViewById(R.id.image);
        this.nameText = root.findViewById(R.id.nameText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        setRootTag(root);
    }

    @Nullable
    public Object getName() {
        return mName;
    }

    public void setName(@Nullable Object name) {
        this.mName = name;
        // Typed Object, so any value shows by its toString; e.g. the Integer 42 shows as "42", and
        // null shows empty text.
        nameText.setText(name == null ? null : name.toString());
    }

    @Nullable
    public Object getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(@Nullable Object subtitle) {
        this.mSubtitle = subtitle;
        // Same rule as the name: the value's toString, or empty text for null.
        subtitleText.setText(subtitle == null ? null : subtitle.toString());
    }

    @Nullable
    public Object getTheme() {
        return mTheme;
    }

    public void setTheme(@Nullable Object theme) {
        // Only stored; no view reads the theme here.
        this.mTheme = theme;
    }

    @Nullable
    public Object getWidth() {
        return mWidth;
    }

    public void setWidth(@Nullable Object width) {
        this.mWidth = width;
        // Only an Integer is applied, in pixels; e.g. 300 makes focusView 300 px wide, while null,
        // a Long 300L or the string "300" leaves the earlier width in place.
        if (width instanceof Integer) {
            focusView.getLayoutParams().width = (Integer) width;
            // Needed because the card may already be laid out, and editing the params alone does
            // not trigger a new measure.
            focusView.requestLayout();
        }
    }

    @NonNull
    public static FocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.focus, root, attachToRoot, null);
    }

    @NonNull
    public static FocusBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout_ attributes on the card's root tag are not applied.
        return inflate(inflater, null, false);
    }

    public static FocusBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from layout focus.
        return (FocusBinding) ViewDataBinding.bind(null, view, R.layout.focus);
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
