/*
 * Binds the reader's own-comments page by hand: the footer, refresh layout, count, list and layout
 * views are looked up by id and handed to the superclass, and the back button is wired to the
 * fragment. Variables are kept only through the typed setters, and every binding hook here does
 * nothing, so nothing is ever rebound from the view model.
 */
package app.comment.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.comment.R;
import com.zenmenix.android.component_comment.comment.MyCommentFragment;
import comment.MyCommentFragmentViewModel;

/** Binding of component_comment_fragment_layout: the reader's own comments, their count and the back button. */
public class FragmentBinding extends FragmentMyCommentBinding {
    public FragmentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.footer), root.findViewById(R.id.refreshLayout),
                root.findViewById(R.id.countText), root.findViewById(R.id.recyclerView), root.findViewById(R.id.headerLayout),
                root.findViewById(R.id.rootLayout), root.findViewById(R.id.contentLayout));
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable MyCommentFragmentViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void setFragment(@Nullable MyCommentFragment fragment) {
        mFragment = fragment;
        // Each call installs a new listener bound to the fragment passed in, replacing the
        // previous one.
        getRoot().findViewById(R.id.back).setOnClickListener(v -> fragment.onClickBack());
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
