package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.fm.FmInfoOptions;

/**
 * Binding of audio_item_layout (a banner page of the FM home): the cover and the name.
 */
public class CoverBindingImpl extends CoverBinding {

    public CoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(app.fm2.R.id.coverView), null, root.findViewById(app.fm2.R.id.nameView));
        setRootTag(root);
    }

    @Override
    public void setDetailModel(@Nullable FmInfoOptions detailModel) {
        this.detailModel = detailModel;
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
