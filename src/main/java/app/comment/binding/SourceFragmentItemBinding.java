package app.comment.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of component_comment_source_fragment_item_layout: a comment of an article's comment page. */
public class SourceFragmentItemBinding extends DialogItemBinding {
    /** The heading above the first comment. */
    public final ViewGroup topView;

    public SourceFragmentItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        topView = root.findViewById(app.comment.R.id.topView);
    }
}
