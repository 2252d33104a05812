/*
 * Holds the four views of one related company or person row, found by id once in the constructor,
 * plus a type string the caller sets. The binding never writes to the views itself; whoever holds
 * it fills avatar, name, detail and industry directly.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of related_topic_person_item: one related company or person.
 */
public class RelatedTopicPersonItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView detail;
    @NonNull
    public final TextView industry;
    @Nullable
    protected String mType;

    public RelatedTopicPersonItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each id must be present in the layout, or findViewById leaves that field null.
        this.avatar = root.findViewById(R.id.avatar);
        this.name = root.findViewById(R.id.name);
        this.detail = root.findViewById(R.id.detail);
        this.industry = root.findViewById(R.id.industry);
        setRootTag(root);
    }

    @Nullable
    public String getType() {
        return mType;
    }

    public void setType(@Nullable String type) {
        // Stored only; no view changes when the type changes, and setVariable cannot set it by id
        // because it returns false for every id.
        this.mType = type;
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
