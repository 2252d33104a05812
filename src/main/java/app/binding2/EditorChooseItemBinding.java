/*
 * Binds the editor's choice entry. It finds no views by id and only stores the view model passed
 * to setViewModel, returning it from getViewModel. No view reads the model, so setting it changes
 * nothing on screen and every binding hook is a no-op.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of editor_choose_item: the editor's choice entry.
 */
public class EditorChooseItemBinding extends ViewDataBinding {

    @Nullable
    protected app.home.adapter.ArticleInfoOptions mViewModel;

    public EditorChooseItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Tags the root with this binding so the library can map the view back to it.
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable app.home.adapter.ArticleInfoOptions viewModel) {
        this.mViewModel = viewModel;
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
