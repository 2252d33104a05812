/*
 * Builds the subjects row from its root by finding five views by id and passing null for the
 * scroll view, which the parent ignores. The two setters write the parent's public fields and do
 * nothing else. With an empty binding pass and no pending bindings, setting them changes no view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.fm.FmInfoOptions;

/**
 * Binding of item_subjects (the subjects row of the FM home): the subjects and the link to all of them.
 */
public class ItemSubjectsBindingImpl extends ItemSubjectsBinding {

    public ItemSubjectsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A missing id makes findViewById return null into a field marked NonNull, with no error
        // until that field is used.
        super(bindingComponent, root, 0, root.findViewById(app.fm2.R.id.rootLayout), null, root.findViewById(app.fm2.R.id.timeView),
                root.findViewById(app.fm2.R.id.contentLayout), root.findViewById(app.fm2.R.id.titleView), root.findViewById(app.fm2.R.id.divider));
        setRootTag(root);
    }

    @Override
    public void setClickHandler(@Nullable FmInfoOptions clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void setPlayerState(@Nullable app.fm.SubjectsData playerState) {
        this.playerState = playerState;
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
