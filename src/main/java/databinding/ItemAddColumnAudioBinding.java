/*
 * Holds the views of one add-column cell and four variables. Only setInfo triggers a redraw, which
 * fills the title and loads the cover on the next rebind. The fragment and position are read only
 * when the cell is tapped, so changing them needs no rebind. The dirty flag links invalidateAll,
 * hasPendingBindings and executeBindings: it is set at construction and by invalidateAll, and
 * cleared when the bindings run.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

/**
 * Binding of fm_item_add_column: a cell of the add-column page, showing its column's picture and title; a touch on the
 * cell adds its column (the fragment's addColumn).
 */
public class ItemAddColumnAudioBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView tagView;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.TextView checkMask;
    @NonNull
    public final android.widget.TextView checkedIcon;
    @Nullable
    protected theme.ThemeObservable mTheme;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.add.AddColumnToPlayListFragment mFragment;
    @Nullable
    protected com.zenmenix.android.component_fm.info.AudioRecommendItemInfo mInfo;
    @Nullable
    protected Integer mPosition;
    /**
     * Starts true so the first pending-bindings pass fills the views even if setInfo is never
     * called; only executeBindings clears it.
     */
    private boolean mDirty = true;

    public ItemAddColumnAudioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(com.zenmenix.android.component_fm.R.id.container);
        this.coverImage = root.findViewById(com.zenmenix.android.component_fm.R.id.coverImage);
        this.titleText = root.findViewById(com.zenmenix.android.component_fm.R.id.titleText);
        this.tagView = root.findViewById(com.zenmenix.android.component_fm.R.id.tagView);
        this.countText = root.findViewById(com.zenmenix.android.component_fm.R.id.countText);
        this.checkMask = root.findViewById(com.zenmenix.android.component_fm.R.id.checkMask);
        this.checkedIcon = root.findViewById(com.zenmenix.android.component_fm.R.id.checkedIcon);
        // The fields are read at tap time, not when the listener is made, so the fragment, info
        // and position can be set later; a tap does nothing until all three are non-null.
        container.setOnClickListener(v -> { if (mFragment != null && mInfo != null && mPosition != null) mFragment.addColumn(mInfo, mPosition); });
        // Tags the root so DataBindingUtil.getBinding(root) returns this binding.
        setRootTag(root);
    }

    public void setTheme(@Nullable theme.ThemeObservable theme) {
        this.mTheme = theme;
    }

    @Nullable
    public theme.ThemeObservable getTheme() {
        return mTheme;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.add.AddColumnToPlayListFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.add.AddColumnToPlayListFragment getFragment() {
        return mFragment;
    }

    /**
     * The only setter that schedules a rebind, since the title and cover come from the info;
     * theme, fragment and position changes redraw nothing.
     */
    public void setInfo(@Nullable com.zenmenix.android.component_fm.info.AudioRecommendItemInfo info) {
        this.mInfo = info;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_fm.info.AudioRecommendItemInfo getInfo() {
        return mInfo;
    }

    public void setPosition(@Nullable Integer position) {
        this.mPosition = position;
    }

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // A null info clears the title, but the cover below is left as it was, because Glide is
        // only called when there is an info.
        titleText.setText(mInfo == null ? null : mInfo.getTitle());
        if (mInfo != null) {
            // Shows defaultCover until the big picture arrives, then crops it to fill the view; a
            // new Glide load into the same ImageView replaces the earlier request for that view.
            Glide.with(coverImage).load(mInfo.getBig_pic_url()).placeholder(app.fm2.DrawableIds.defaultCover).centerCrop().into(coverImage);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        // requestRebind schedules the bindings for a later frame instead of running them now, so
        // several setter calls fold into one pass.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so variables can be set only through the typed setters
        // above, never through a generic setVariable call.
        return false;
    }
}
