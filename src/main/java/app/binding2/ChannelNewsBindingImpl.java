/*
 * Runs the title bar of a channel page. The parent binding receives the back image and title view
 * found by id. A dirty flag defers the title write: setting the title marks the binding dirty and
 * asks for a rebind, and the later executeBindings pass copies the title into textView. The
 * activity and detail model are only stored, because nothing reads the activity until the back
 * image is tapped.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.base.DefaultPageBase;
import com.velvaro.news.R;
import com.zenmenix.android.component_news.channel.ChannelNewsActivity;

/**
 * Binding of channel_news_layout: the title bar of one channel's page; its back image closes the
 * activity.
 */
public class ChannelNewsBindingImpl extends ChannelNewsBinding {

    private boolean dirty;

    public ChannelNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.imageView), null, root.findViewById(R.id.textView));
        imageView.setOnClickListener(v -> {
            // A tap before setActivity, or after it is set to null, does nothing.
            if (activity != null) {
                activity.closeActivity();
            }
        });
        setRootTag(root);
        // Marks the binding dirty from the start, so the first pass writes the title even if
        // setTitle is never called; null then shows as empty text.
        invalidateAll();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        invalidateAll();
    }

    @Override
    public void setDetailModel(@Nullable DefaultPageBase detailModel) {
        // Stored only; no view here reads the detail model, so no rebind is requested.
        this.detailModel = detailModel;
    }

    @Override
    public void setActivity(@Nullable ChannelNewsActivity activity) {
        this.activity = activity;
    }

    /** The title is read here, so that one set on the field (as Kotlin callers do) shows too. */
    @Override
    protected void executeBindings() {
        // Cleared before the write, so hasPendingBindings reports false once this pass has run.
        dirty = false;
        textView.setText(title);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // requestRebind schedules a later executeBindings pass instead of running it now, so
        // several title changes in a row end in one write of the latest title.
        requestRebind();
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
