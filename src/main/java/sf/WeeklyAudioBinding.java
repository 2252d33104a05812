/*
 * Holds direct references to the four views of a weekly audio layout, each looked up once by id in
 * the constructor. It binds no variables: every binding hook does nothing and reports no pending
 * work.
 */
package sf;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import weekly.R;

/**
 * Binding of weekly_audio (a weekly row's audio entries, SetAudioLayoutCoroutine): the left and the
 * right entry, each a container with its play icon.
 */
public class WeeklyAudioBinding extends ViewDataBinding {

    @NonNull
    public final View leftContainer;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final View rightContainer;
    @NonNull
    public final ImageView rightIcon;

    public WeeklyAudioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observable local fields. Zero matches onFieldChange,
        // which never tracks any.
        super(bindingComponent, root, 0);
        // findViewById returns null when the layout lacks the id, despite @NonNull. Each of the
        // four ids must exist in the inflated root.
        this.leftContainer = root.findViewById(R.id.leftContainer);
        this.leftIcon = root.findViewById(R.id.leftIcon);
        this.rightContainer = root.findViewById(R.id.rightContainer);
        this.rightIcon = root.findViewById(R.id.rightIcon);
        // setRootTag stores this binding on the root view, so DataBindingUtil.getBinding on that
        // view can return it later.
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that no variable with that id exists here, since this
        // binding declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
