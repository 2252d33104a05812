/*
 * Binds one message row to a MessageInfo and an InteractMessageViewModel. The message supplies the
 * texts, thumbnail URL, selection state and creation time. The view model supplies theme colours
 * and the placeholder drawable through its theme LiveData, the avatar icon for the selection
 * state, time formatting, the image transform, and an edit mode LiveData that shows or hides the
 * avatar. Setters and both LiveData observers only set bits in mDirtyFlags and request a rebind;
 * executeBindings then clears the bits and, mask by mask, re-reads only the inputs and updates
 * only the views that depend on them.
 */
package app.message.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.message.BR;
import app.message.R;
import com.zenmenix.android.component_message.message.service.MessageInfo;
import com.bumptech.glide.request.RequestOptions;
import interact.InteractMessageViewModel;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;

public class MessageItemBaseBindingImpl extends MessageItemBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No untagged views, so all 8 slots of the bindings array come from tagged views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public MessageItemBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public MessageItemBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the theme LiveData in slot 0 and the edit
        // mode LiveData in slot 1.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (View) bindings[7]
            );
        // Each tag is cleared once the view is captured, and setRootTag records this binding on
        // the root view.
        this.avatarView.setTag(null);
        this.replyContentView.setTag(null);
        this.contentView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameView.setTag(null);
        this.thumbnailView.setTag(null);
        this.timeView.setTag(null);
        this.dividerView.setTag(null);
        setRootTag(root);
        // Sets only bit 0x10, which every mask read from mDirtyFlags contains, so the first pass
        // reads every input and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment drops pending bits; 0x10 alone suffices because masks 0x1f, 0x1d, 0x1c,
            // 0x18, 0x16, 0x15 and 0x10 all contain it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * BR.largePadding carries the view model and BR.smallPadding the message; unknown ids change
     * nothing and return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.largePadding == variableId) {
            setViewModel((InteractMessageViewModel) variable);
        }
        else if (BR.smallPadding == variableId) {
            setMessageInfo((MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 lies in masks 0x1d, 0x1c and 0x18, so a new message re-reads its texts, icon, time
     * and image, but not the theme colours or edit mode.
     */
    @Override
    public void setMessageInfo(@Nullable MessageInfo MessageInfo) {
        this.mMessageInfo = MessageInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.smallPadding);
        super.requestRebind();
    }
    /**
     * Bit 0x4 reaches every branch except the message-text one (0x18), because the view model
     * feeds the theme, edit mode, icon, time and image transform.
     */
    @Override
    public void setViewModel(@Nullable InteractMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.largePadding);
        super.requestRebind();
    }

    /**
     * Local field 0 is the theme LiveData and 1 the edit mode LiveData, as registered in
     * executeBindings; a true return schedules a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiState((ThemeObservable) object, fieldId);
            case 1 :
                return onChangeEditMode((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all sets the theme bit 0x1, which leads to the colour branch (0x15) and to
     * reloading the thumbnail (0x1d).
     */
    public final boolean onChangeUiState(ThemeObservable UiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field id BR._all (a LiveData change) sets the edit mode bit; other ids return false.
     */
    public final boolean onChangeEditMode(MutableLiveData<Boolean> EditMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes that arrive during the pass set new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both inputs are read once into locals, so one pass works on one consistent pair.
        InteractMessageViewModel viewModel = this.mViewModel;
        MessageInfo messageInfo = this.mMessageInfo;
        String messageInfoGetImgUrl = null;
        boolean dynamicConstantEqualsMessageInfoMsgId = false;
        int viewModelUiStateTertiaryColor = 0;
        int viewModelUiStateSecondaryColor = 0;
        int viewModelUiStateGridPlaceHolder = 0;
        int viewModelUiStateConstant = 0;
        int viewModelUiStateGridPlaceError = 0;
        String messageInfoGetContent = null;
        String messageInfoGetTitle = null;
        String dynamicSelectContentOrTitle = null;
        boolean messageInfoIsSelect = false;
        long messageInfoGetCreateTime = 0;
        Drawable viewModelGetIconMessageInfoIsSelect = null;
        Drawable uiStateGetValuePlaceholder = null;
        LiveData<ThemeColors> viewModelUiState = null;
        String viewModelFormatTimeMessageInfoGetCreateTime1000 = null;
        boolean viewModelEditModeGetValue = false;
        String messageInfoGetNickname = null;
        RequestOptions viewModelAvatarTransform = null;
        String messageInfoGetParentContent = null;
        int messageInfoGetMsgId = 0;
        LiveData<Boolean> viewModelEditMode = null;
        ThemeColors uiStateGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


                // Mask 0x1d includes the message bit because the thumbnail load at the end needs
                // the theme placeholder and the view model's transform even when only the message
                // changed.
                if ((dirtyFlags & 0x1dL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getAvatarTransform()
                            viewModelAvatarTransform = viewModel.getAvatarTransform();
                            // read viewModel.getTheme()
                            viewModelUiState = viewModel.getTheme();
                        }
                    // Slot 0 is registered again on each such pass; with no view model a null is
                    // passed, which drops any earlier theme observer.
                    updateLiveDataRegistration(0, viewModelUiState);


                    if (viewModelUiState != null) {
                        // read viewModel.getTheme().getValue()
                        uiStateGetValue = viewModelUiState.getValue();
                    }

                    // Colours are computed only for a theme change, a new view model or a full
                    // invalidate; with no theme value they stay 0 and the views get colour 0.
                    if ((dirtyFlags & 0x15L) != 0) {

                            if (uiStateGetValue != null) {
                                // divider color
                                viewModelUiStateTertiaryColor = uiStateGetValue.getColor("#1A000820", "#14F1F3FA");
                                // time text color
                                viewModelUiStateSecondaryColor = uiStateGetValue.getColor("#FF999999", "#FF747474");
                                // reply background color
                                viewModelUiStateGridPlaceHolder = uiStateGetValue.getColor("#FFF5F6F8", "#FF121212");
                                // content and nickname text color
                                viewModelUiStateConstant = uiStateGetValue.getColor("#FF181818", "#FFE0E0E0");
                                // reply text color
                                viewModelUiStateGridPlaceError = uiStateGetValue.getColor("#FF666666", "#FF9F9F9F");
                            }
                    }
                }

                if ((dirtyFlags & 0x16L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEditMode()
                            viewModelEditMode = viewModel.getEditMode();
                        }
                    // Registering slot 1 makes later edit mode changes return through
                    // onChangeEditMode with bit 0x2.
                    updateLiveDataRegistration(1, viewModelEditMode);

                    // a missing edit mode value reads as false
                    viewModelEditModeGetValue = ViewDataBinding.safeUnbox(viewModelEditMode != null ? viewModelEditMode.getValue() : null);
                }
        }
        if ((dirtyFlags & 0x1dL) != 0) {

                if ((dirtyFlags & 0x1cL) != 0) {

                        // A null message leaves isSelect false and createTime 0, but getIcon and
                        // formatTime are still called with those values when a view model exists.
                        if (messageInfo != null) {
                            // read messageInfo.isSelect()
                            messageInfoIsSelect = messageInfo.isSelect();
                            // read messageInfo.getCreateTime()
                            messageInfoGetCreateTime = messageInfo.getCreateTime();
                        }
                        if (viewModel != null) {
                            // read viewModel.getIcon(messageInfo.isSelect())
                            viewModelGetIconMessageInfoIsSelect = viewModel.getIcon(messageInfoIsSelect);
                        }
                        // Example: a createTime of 90 becomes formatTime(90000), the same instant
                        // in milliseconds.
                        if (viewModel != null) {
                            // create time is in seconds
                            viewModelFormatTimeMessageInfoGetCreateTime1000 = viewModel.formatTime(messageInfoGetCreateTime * 1000L);
                        }
                }
                if ((dirtyFlags & 0x18L) != 0) {

                        // With no message the id stays 0, so the comparison below is false and the
                        // title branch is chosen.
                        if (messageInfo != null) {
                            // read messageInfo.getParentContent()
                            messageInfoGetParentContent = messageInfo.getParentContent();
                            // read messageInfo.getMsgId()
                            messageInfoGetMsgId = messageInfo.getMsgId();
                            // read messageInfo.getNickname()
                            messageInfoGetNickname = messageInfo.getNickname();
                        }
                        // read messageInfo.getMsgId() == 2001
                        dynamicConstantEqualsMessageInfoMsgId = (messageInfoGetMsgId) == (2001);
                        if (dynamicConstantEqualsMessageInfoMsgId) {
                            // Bits 0x40 and 0x20 exist only in this local copy; they decide
                            // whether getContent or getTitle is read below, so only the needed
                            // text is fetched.
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }
                }
                // Read on every 0x1d pass, since loadImage needs the URL again whenever the theme,
                // view model or message changes.
                if (messageInfo != null) {
                    // read messageInfo.getImgUrl()
                    messageInfoGetImgUrl = messageInfo.getImgUrl();
                }
                // With no theme value the placeholder stays null, and that null is what loadImage
                // gets in both positions.
                if (uiStateGetValue != null) {
                    uiStateGetValuePlaceholder = uiStateGetValue.getDrawable(R.drawable.image_placeholder, R.drawable.image_placeholder_night);
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {

                if (messageInfo != null) {
                    // read messageInfo.getContent()
                    messageInfoGetContent = messageInfo.getContent();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                if (messageInfo != null) {
                    // read messageInfo.getTitle()
                    messageInfoGetTitle = messageInfo.getTitle();
                }
        }
        // Example: msgId 2001 sets 0x40 and contentView shows getContent; msgId 5 sets 0x20 and it
        // shows getTitle.
        if ((dirtyFlags & 0x18L) != 0) {
            // message type 2001 shows its content, the others their title
            dynamicSelectContentOrTitle = dynamicConstantEqualsMessageInfoMsgId ? messageInfoGetContent : messageInfoGetTitle;
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {
            // Example: a new message alone sets 0x8; 0x8 & 0x1c is nonzero, so the icon and time
            // are rebound, while 0x8 & 0x15 is 0 and the colours stay as they were.
            ImageViewBindingAdapter.setImageDrawable(this.avatarView, viewModelGetIconMessageInfoIsSelect);
            TextViewBindingAdapter.setText(this.timeView, viewModelFormatTimeMessageInfoGetCreateTime1000);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Edit mode controls the visibility of avatarView, the same view whose drawable is the
            // selection icon set above.
            BindingAdaptersKt.setVisibleOrGone(this.avatarView, viewModelEditModeGetValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            ViewBindingAdapter.setBackground(this.replyContentView, Converters.convertColorToDrawable(viewModelUiStateGridPlaceHolder));
            this.replyContentView.setTextColor(viewModelUiStateGridPlaceError);
            this.contentView.setTextColor(viewModelUiStateConstant);
            this.nicknameView.setTextColor(viewModelUiStateConstant);
            this.timeView.setTextColor(viewModelUiStateSecondaryColor);
            ViewBindingAdapter.setBackground(this.dividerView, Converters.convertColorToDrawable(viewModelUiStateTertiaryColor));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.replyContentView, messageInfoGetParentContent);
            TextViewBindingAdapter.setText(this.contentView, dynamicSelectContentOrTitle);
            TextViewBindingAdapter.setText(this.nicknameView, messageInfoGetNickname);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // No input affects the corners, so they are applied only on a full invalidate, which
            // the constructor runs once.
            BindingAdaptersKt.setRoundedCorners(this.replyContentView, 1.0f);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // The same themed placeholder drawable is passed in two argument positions, together
            // with the view model's transform, on any 0x1d pass.
            BindingAdaptersKt.loadImage(this.thumbnailView, messageInfoGetImgUrl, uiStateGetValuePlaceholder, uiStateGetValuePlaceholder, null, viewModelAvatarTransform);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiState
        flag 1 (0x2L): editMode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): messageInfo
        flag 4 (0x10L): null
        flag 5 (0x20L): messageInfo.getMsgId() != 2001
        flag 6 (0x40L): messageInfo.getMsgId() == 2001
    flag mapping end*/
}
