/*
 * Finds the mini card's views by id and exposes them as public fields: a ViewFlipper, the rolling
 * layout, and two article rows, each with its title. setItem only stores the item for getItem and
 * fills neither the titles nor the flipper, so this class sets no text on the card. The static
 * inflate and bind methods create or recover the binding for layout mini_card. With nothing
 * deferred, every binding hook is a no-op.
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
 * Binding of mini_card: the views its callers use (looked up by id) and the variables they set.
 */
public class MiniCardBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ViewFlipper flipper;
    @NonNull
    public final android.widget.FrameLayout rollingLayout;
    @NonNull
    public final android.widget.LinearLayout firstArticle;
    @NonNull
    public final android.widget.TextView firstTitle;
    @NonNull
    public final android.widget.LinearLayout secondArticle;
    @NonNull
    public final android.widget.TextView secondTitle;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;

    public MiniCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.flipper = root.findViewById(R.id.flipper);
        this.rollingLayout = root.findViewById(R.id.rollingLayout);
        this.firstArticle = root.findViewById(R.id.firstArticle);
        this.firstTitle = root.findViewById(R.id.firstTitle);
        this.secondArticle = root.findViewById(R.id.secondArticle);
        this.secondTitle = root.findViewById(R.id.secondTitle);
        // Tags the root with this binding once every view has been found, so the library can map
        // the view back to it.
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        // A new item leaves both titles as they were, so a recycled card keeps its old text until
        // something sets the titles again.
        this.mItem = item;
    }

    @NonNull
    public static MiniCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the card takes root's layout params but is not added to it;
        // with true it is added as well.
        return ViewDataBinding.inflateInternal(inflater, R.layout.mini_card, root, attachToRoot, null);
    }

    @NonNull
    public static MiniCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout_ attributes on the card's root tag are not applied.
        return inflate(inflater, null, false);
    }

    public static MiniCardBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from mini_card.
        return (MiniCardBinding) ViewDataBinding.bind(null, view, R.layout.mini_card);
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
