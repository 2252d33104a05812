/*
 * Finds entranceView by id, and setIcon stores the icon and loads it into that view with Glide at
 * once. The icon is typed Object because Glide accepts several model types, such as a URL string
 * or a drawable resource id. Whatever value the caller passes goes to Glide unchanged. The static
 * inflate and bind methods create or recover the binding for layout entrance.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.velvaro.news.R;

/**
 * Binding of entrance: an entrance of the news list's entrance row, its icon (the day or night one, as the adapter
 * picks) in entranceView, which a touch opens.
 */
public class EntranceBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView entranceView;
    @Nullable
    protected Object mIcon;

    public EntranceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.entranceView = root.findViewById(R.id.entranceView);
        setRootTag(root);
    }

    @Nullable
    public Object getIcon() {
        return mIcon;
    }

    public void setIcon(@Nullable Object icon) {
        this.mIcon = icon;
        // Glide.with(view) ties the request to the view's host lifecycle, and loading into the
        // same view cancels the request before it, so a recycled entrance cannot end up with an
        // older icon; a null icon leaves it empty.
        Glide.with(entranceView).load(icon).into(entranceView);
    }

    @NonNull
    public static EntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the entrance takes root's layout params but is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.entrance, root, attachToRoot, null);
    }

    @NonNull
    public static EntranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EntranceBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from layout entrance.
        return (EntranceBinding) ViewDataBinding.bind(null, view, R.layout.entrance);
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
