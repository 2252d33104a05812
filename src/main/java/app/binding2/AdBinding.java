/*
 * Gives an ad row access to its adContainer frame, found by id when the binding is built. It also
 * holds three variables: the row's item, a debug flag and debug text. The getters and setters only
 * return and store these values. executeBindings, hasPendingBindings and invalidateAll do no work,
 * so setting a variable changes no view.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of ad_item: an ad row; the ad SDK's view goes into adContainer.
 */
public class AdBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout adContainer;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;
    /**
     * A Boolean object rather than a primitive, so it can be null as well as true or false.
     * Callers that unbox getDebugMode must handle the null case.
     */
    @Nullable
    protected Boolean mDebugMode;
    @Nullable
    protected String mDebugInfo;

    public AdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.adContainer = root.findViewById(R.id.adContainer);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        this.mItem = item;
    }

    @Nullable
    public Boolean getDebugMode() {
        return mDebugMode;
    }

    public void setDebugMode(@Nullable Boolean debugMode) {
        this.mDebugMode = debugMode;
    }

    @Nullable
    public String getDebugInfo() {
        return mDebugInfo;
    }

    public void setDebugInfo(@Nullable String debugInfo) {
        this.mDebugInfo = debugInfo;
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
