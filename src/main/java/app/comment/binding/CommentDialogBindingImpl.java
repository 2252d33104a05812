/*
 * Keeps the comment input sheet's views in step with a CommentDialogViewModel, the CommentInfo
 * being replied to and a shared input text. Setters and LiveData observers only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits in one
 * locked step, reads only the values whose bits are set, and writes them into the views. Its eight
 * LiveData observers (slots 0 to 7) are re-registered on each pass, and onFieldChange maps a slot
 * back to its bit. Clicks on the root, the wb icon and the send button come back through
 * onItemClick as positions 1, 2 and 3.
 */
package app.comment.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import app.comment.BR;
import app.comment.DrawableIds;
import app.comment.ViewIds;
import app.listener.PositionClickListener;
import com.zenmenix.android.component_comment.dialog.CommentDialog;
import com.zenmenix.android.component_comment.source.service.CommentInfo;
import com.zenmenix.android.lib_core.base.BaseBottomDialog;
import comment.dialog.CommentDialogViewModel;
import com.bumptech.glide.request.RequestOptions;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;

/**
 * Binds component_comment_dialog_layout (the comment input sheet) and routes its three clicks to
 * the dialog. It tracks what needs rebinding with bits in mDirtyFlags.
 */
public class CommentDialogBindingImpl extends CommentDialogBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id that has no binding tag to the bindings index (16 to 23) where
        // mapBindings stores the view it finds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.topImage, 16);
        sViewsWithIds.put(ViewIds.inputLayout, 17);
        sViewsWithIds.put(ViewIds.replyLabel, 18);
        sViewsWithIds.put(ViewIds.bottomLayout, 19);
        sViewsWithIds.put(ViewIds.titleText, 20);
        sViewsWithIds.put(ViewIds.headerLayout, 21);
        sViewsWithIds.put(ViewIds.tagImage, 22);
        sViewsWithIds.put(ViewIds.tagText, 23);
    }

    /**
     * Created once in the constructor; each listener reports its fixed position (3 send, 2 wb
     * icon, 1 root) to onItemClick.
     */
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Pending work as bits. 0x1 to 0x80 are LiveData slots 0 to 7, 0x100 is viewModel, 0x200
     * dialog, 0x400 comment and 0x800 a full rebind. Bits 0x1000 to 0x8000 are only set on the
     * local copy inside executeBindings. After construction it is only changed under
     * synchronized(this).
     */
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;

    public CommentDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the number of view slots in the bindings array: mapBindings fills 0 to 15 from the
        // layout's bound views and 16 to 23 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    public CommentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData slots this binding observes, matching the cases in
        // onFieldChange. Each view must be cast from the bindings index that mapBindings gave it,
        // or the wrong view lands in a field.
        super(
                bindingComponent,
                root,
                8,
                (TextView) bindings[20],
                (TextView) bindings[18],
                (ConstraintLayout) bindings[21],
                (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[17],
                (ConstraintLayout) bindings[19],
                (TextView) bindings[6],
                (EditText) bindings[12],
                (TextView) bindings[15],
                (ImageView) bindings[13],
                (TextView) bindings[14],
                (ImageView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[10],
                (ImageView) bindings[7],
                (ImageView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[16],
                (TextView) bindings[5]
        );
        // Marks everything dirty until invalidateAll, at the end of the constructor, narrows it to
        // 0x800.
        this.mDirtyFlags = -1L;

        // Clears the tags mapBindings used to locate these views, so the tags are free again.
        this.replyArea.setTag(null);
        this.contentText.setTag(null);
        this.inputView.setTag(null);
        this.sendButton.setTag(null);
        this.wbIconView.setTag(null);
        this.loadingText.setTag(null);
        this.avatarView.setTag(null);
        this.cityText.setTag(null);

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);

        this.userNameText.setTag(null);
        this.opText.setTag(null);
        this.spIconView.setTag(null);
        this.spText.setTag(null);
        this.opIconView.setTag(null);
        this.timeText.setTag(null);

        // Ties the root view back to this binding object.
        setRootTag(root);

        // Built before invalidateAll so the first executeBindings, running under the 0x800 bit,
        // can attach them.
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback1 = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 alone is enough, because every mask in executeBindings includes it; a full
            // rebind therefore recomputes every view value.
            this.mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller can tell this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((CommentDialogViewModel) variable);
        } else if (BR.dialog == variableId) {
            setDialog((CommentDialog) variable);
        } else if (BR.comment == variableId) {
            setComment((CommentInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // getEnabledState, 1 getWbIcon, 2 getThemeData, 3 getCommentText, 4 getVisibleState, 5
        // getLoadingState, 6 the shared text, 7 getHintText.
        switch (localFieldId) {
            case 0:
                return onChangeVisibleData((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeDrawableData((LiveData<Drawable>) object, fieldId);
            case 2:
                return onChangeUserData((ThemeObservable) object, fieldId);
            case 3:
                return onChangeUserNameData((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeEnabledData((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeExpandedData((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeTextData((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeHintData((MutableLiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeVisibleData(MutableLiveData<Boolean> data, int fieldId) {
        // Only a whole-value change (BR._all) counts. Returning true sets this slot's bit and a
        // rebind follows; any other field id is ignored. The seven handlers below repeat this for
        // bits 0x2 to 0x80.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDrawableData(LiveData<Drawable> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeUserData(ThemeObservable user, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeUserNameData(MutableLiveData<String> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEnabledData(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeExpandedData(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTextData(MutableLiveData<String> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeHintData(MutableLiveData<String> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CommentDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x100 is in every mask that reads the view model, so all values derived from it are
            // read again.
            this.mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setDialog(@Nullable CommentDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            // 0x200 is in none of the masks in executeBindings, so a new dialog repaints nothing;
            // onItemClick reads this.dialog at click time instead.
            this.mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public void setComment(@Nullable CommentInfo comment) {
        this.comment = comment;
        synchronized (this) {
            // 0x400 reaches the comment text fields (mask 0xC00), the avatar (0xD04), and the flag
            // icons and time (0xD00).
            this.mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under one lock means a change arriving mid-pass sets fresh
        // bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CommentDialogViewModel viewModel = this.viewModel;
        CommentInfo comment = this.comment;

        // 0xD04 is the theme slot, view model, comment or full rebind. It gates the comment fields
        // as well as the theme colours and the avatar.
        long avatarDirty = dirtyFlags & 0xD04L;
        String userAvatar;
        int avatarNightRes;
        int avatarDayRes;
        String courseTitle;
        String commentContent;
        String speakerName;
        String userName;
        String location;
        int opFlag;
        int spFlag;
        long createTimeMillis;
        if (avatarDirty != 0L) {
            avatarNightRes = DrawableIds.avatarDefaultNight;
            avatarDayRes = DrawableIds.avatarDefault;
            // The comment strings are read only when the comment or a full rebind is pending
            // (0xC00). A theme-only change leaves them null, but they are then not written either,
            // because the same mask guards the setText calls.
            if ((dirtyFlags & 0xC00L) != 0L && comment != null) {
                courseTitle = comment.getOp();
                commentContent = comment.getComment_content();
                speakerName = comment.getSp();
                userName = comment.getUser_name();
                location = comment.getCity();
            } else {
                courseTitle = null;
                commentContent = null;
                speakerName = null;
                userName = null;
                location = null;
            }
            // 0xD00 also includes the view model bit, because the icons and time below are
            // recomputed when only the view model changes.
            if ((dirtyFlags & 0xD00L) != 0L) {
                long createTime;
                if (comment != null) {
                    opFlag = comment.getOpFlag();
                    spFlag = comment.getSpFlag();
                    createTime = comment.getCreate_time();
                } else {
                    createTime = 0L;
                    opFlag = 0;
                    spFlag = 0;
                }
                // create_time is scaled by 1000 before formatTime; for example 90 becomes 90000. A
                // null comment gives 0.
                createTimeMillis = createTime * 1000L;
            } else {
                createTimeMillis = 0L;
                opFlag = 0;
                spFlag = 0;
            }
            if (comment != null) {
                userAvatar = comment.getUser_avatar();
            } else {
                userAvatar = null;
            }
        } else {
            createTimeMillis = 0L;
            avatarNightRes = 0;
            courseTitle = null;
            commentContent = null;
            opFlag = 0;
            spFlag = 0;
            avatarDayRes = 0;
            userAvatar = null;
            speakerName = null;
            userName = null;
            location = null;
        }

        int backgroundColor;
        int inputBackgroundColor;
        int contentTextColor;
        int sendTextColor;
        boolean hasCommentText;
        String commentTextValue;
        Drawable avatarPlaceholder;
        boolean sendEnabled;
        int captionTextColor;
        String formattedTime;
        ThemeColors themeColors;
        int hintTextColor;
        Drawable opIcon;
        RequestOptions avatarOptions;
        int primaryTextColor;
        Drawable spIcon;
        boolean contentVisible;
        LiveData themeData;
        Drawable wbIcon;
        boolean iconsVisible;
        // 0xDBF covers every low bit except 0x40 (shared text) and 0x200 (dialog), since nothing
        // in this block uses them.
        if ((dirtyFlags & 0xDBFL) != 0L) {
            if (avatarDirty != 0L) {
                if (viewModel != null) {
                    avatarOptions = viewModel.getRequestOptions();
                    themeData = viewModel.getThemeData();
                } else {
                    avatarOptions = null;
                    themeData = null;
                }
                // Re-registering slot 2 on each pass moves the observer to whatever theme LiveData
                // the current view model returns, or drops it when that is null.
                updateLiveDataRegistration(2, themeData);
                if (themeData != null) {
                    themeColors = (ThemeColors) themeData.getValue();
                } else {
                    themeColors = null;
                }
                // Colours are resolved only under 0x904 (theme, view model or full rebind).
                // Otherwise they stay 0 and the colour writes further down are skipped under the
                // same mask.
                if ((dirtyFlags & 0x904L) != 0L && themeColors != null) {
                    sendTextColor = themeColors.getColor("#FFFFFFFF", "#FFF6F6F6");
                    contentTextColor = themeColors.getColor("#4a4a4a", "#FFE0E0E0");
                    backgroundColor = themeColors.getColor("#FFFFFFFF", "#FF1F1F1F");
                    inputBackgroundColor = themeColors.getColor("#FFF5F6F8", "#FF121212");
                    captionTextColor = themeColors.getColor("#adadad", "#adadad");
                    hintTextColor = themeColors.getColor("#FFAAAAAA", "#FF676767");
                    primaryTextColor = themeColors.getColor("#FF181818", "#FFE0E0E0");
                } else {
                    sendTextColor = 0;
                    primaryTextColor = 0;
                    contentTextColor = 0;
                    backgroundColor = 0;
                    inputBackgroundColor = 0;
                    captionTextColor = 0;
                    hintTextColor = 0;
                }
                if (themeColors != null) {
                    // The avatar placeholder is picked by ThemeColors from the two default avatar
                    // resources.
                    avatarPlaceholder = themeColors.getDrawable(avatarDayRes, avatarNightRes);
                } else {
                    avatarPlaceholder = null;
                }
            } else {
                sendTextColor = 0;
                primaryTextColor = 0;
                avatarPlaceholder = null;
                avatarOptions = null;
                themeData = null;
                themeColors = null;
                contentTextColor = 0;
                backgroundColor = 0;
                inputBackgroundColor = 0;
                captionTextColor = 0;
                hintTextColor = 0;
            }

            // Needs both a view model and a reason to recompute; with either missing, the icons
            // and time are null.
            if ((dirtyFlags & 0xD00L) != 0L && viewModel != null) {
                opIcon = viewModel.getActiveIcon(opFlag);
                formattedTime = viewModel.formatTime(createTimeMillis);
                spIcon = viewModel.getInactiveIcon(spFlag);
            } else {
                formattedTime = null;
                spIcon = null;
                opIcon = null;
            }

            if ((dirtyFlags & 0x901L) != 0L) {
                LiveData enabledState;
                if (viewModel != null) {
                    enabledState = viewModel.getEnabledState();
                } else {
                    enabledState = null;
                }
                updateLiveDataRegistration(0, enabledState);
                // safeUnbox turns a null LiveData value into false, so with no view model the wb
                // icon and loading text end up hidden.
                iconsVisible = ViewDataBinding.safeUnbox(enabledState != null ? (Boolean) enabledState.getValue() : null);
            } else {
                iconsVisible = false;
            }

            if ((dirtyFlags & 0x902L) != 0L) {
                LiveData<Drawable> wbIconData;
                if (viewModel != null) {
                    wbIconData = viewModel.getWbIcon();
                } else {
                    wbIconData = null;
                }
                updateLiveDataRegistration(1, wbIconData);
                if (wbIconData != null) {
                    wbIcon = wbIconData.getValue();
                } else {
                    wbIcon = null;
                }
            } else {
                wbIcon = null;
            }

            long commentTextDirty = dirtyFlags & 0x988L;
            if (commentTextDirty != 0L) {
                LiveData commentText;
                if (viewModel != null) {
                    commentText = viewModel.getCommentText();
                } else {
                    commentText = null;
                }
                updateLiveDataRegistration(3, commentText);
                if (commentText != null) {
                    commentTextValue = (String) commentText.getValue();
                } else {
                    commentTextValue = null;
                }
                // Null and empty text are treated alike. The result picks a local bit: 0x8000 when
                // there is text, 0x4000 when there is not. Only 0x4000 makes the hint LiveData get
                // read below.
                hasCommentText = (commentTextValue != null ? commentTextValue.length() : 0) > 0;
                if (commentTextDirty != 0L) {
                    if (hasCommentText) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                commentTextValue = null;
                hasCommentText = false;
            }

            if ((dirtyFlags & 0x910L) != 0L) {
                LiveData visibleState;
                if (viewModel != null) {
                    visibleState = viewModel.getVisibleState();
                } else {
                    visibleState = null;
                }
                updateLiveDataRegistration(4, visibleState);
                // A null or missing value unboxes to false, which hides the content layout.
                contentVisible = ViewDataBinding.safeUnbox(visibleState != null ? (Boolean) visibleState.getValue() : null);
            } else {
                contentVisible = false;
            }

            long loadingDirty = dirtyFlags & 0x924L;
            if (loadingDirty != 0L) {
                LiveData loadingState;
                if (viewModel != null) {
                    loadingState = viewModel.getLoadingState();
                } else {
                    loadingState = null;
                }
                updateLiveDataRegistration(5, loadingState);
                // A true loading state sets 0x2000, so the active send colour is resolved. False
                // sets 0x1000, so the idle colour is resolved instead.
                sendEnabled = ViewDataBinding.safeUnbox(loadingState != null ? (Boolean) loadingState.getValue() : null);
                if (loadingDirty != 0L) {
                    if (sendEnabled) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                sendEnabled = false;
            }
        } else {
            sendEnabled = false;
            contentVisible = false;
            captionTextColor = 0;
            primaryTextColor = 0;
            wbIcon = null;
            spIcon = null;
            hintTextColor = 0;
            iconsVisible = false;
            contentTextColor = 0;
            sendTextColor = 0;
            themeColors = null;
            themeData = null;
            avatarOptions = null;
            backgroundColor = 0;
            inputBackgroundColor = 0;
            formattedTime = null;
            opIcon = null;
            commentTextValue = null;
            hasCommentText = false;
            avatarPlaceholder = null;
        }

        long inputTextDirty = dirtyFlags & 0x840L;
        String inputText;
        if (inputTextDirty != 0L) {
            // The shared text comes from the view model's companion object, not from an instance.
            // It binds even when viewModel is null, and is read only under 0x40 or a full rebind.
            LiveData sharedText = CommentDialogViewModel.Companion.getSharedText();
            updateLiveDataRegistration(6, sharedText);
            if (sharedText != null) {
                inputText = (String) sharedText.getValue();
            } else {
                inputText = null;
            }
        } else {
            inputText = null;
        }

        int sendBackgroundColor;
        int sendActiveColor;
        // Reached only after the loading block above chose one of the two colour bits.
        if ((dirtyFlags & 0x3000L) != 0L) {
            if (viewModel != null) {
                // Fetched again because the earlier theme block may have been skipped when 0xD04
                // was clear. Slot 2 is re-registered with the result.
                themeData = viewModel.getThemeData();
            }
            updateLiveDataRegistration(2, themeData);
            // When there is no theme LiveData, this falls back to the colours read earlier, which
            // may also be null; both send colours then stay 0.
            ThemeColors themeValue = themeData != null ? (ThemeColors) themeData.getValue() : themeColors;
            if ((dirtyFlags & 0x1000L) != 0L && themeValue != null) {
                sendBackgroundColor = themeValue.getColor("#FFCCCCCC", "#FF4A4A4A");
            } else {
                sendBackgroundColor = 0;
            }
            if ((dirtyFlags & 0x2000L) != 0L && themeValue != null) {
                sendActiveColor = themeValue.getColor("#FF0050F2", "#FF173FD7");
            } else {
                sendActiveColor = 0;
            }
        } else {
            sendActiveColor = 0;
            sendBackgroundColor = 0;
        }

        String hintValue;
        if ((dirtyFlags & 0x4000L) != 0L) {
            LiveData hintText;
            if (viewModel != null) {
                hintText = viewModel.getHintText();
            } else {
                hintText = null;
            }
            updateLiveDataRegistration(7, hintText);
            if (hintText != null) {
                hintValue = (String) hintText.getValue();
            } else {
                hintValue = null;
            }
        } else {
            hintValue = null;
        }

        // With sendEnabled false, the idle colour from 0x1000 is kept. With it true, the idle
        // colour is still 0 and the active colour is copied in. Outside the loading, theme, view
        // model and full-rebind bits, no background is applied at all.
        long sendDirty = dirtyFlags & 0x924L;
        if (sendDirty != 0L) {
            if (sendEnabled) {
                sendBackgroundColor = sendActiveColor;
            }
        } else {
            sendBackgroundColor = 0;
        }

        // The comment text replaces the default hint while it is not empty
        long hintDirty = dirtyFlags & 0x988L;
        // Uses the same mask as the comment text block, so hasCommentText and commentTextValue are
        // current whenever this runs. With no text, the value from the hint LiveData (slot 7) is
        // kept.
        if (hintDirty != 0L) {
            if (hasCommentText) {
                hintValue = commentTextValue;
            }
        } else {
            hintValue = null;
        }

        // Written under the same bits the colours were resolved under; a 0 here means no theme
        // value was available.
        if ((dirtyFlags & 0x904L) != 0L) {
            ViewBindingAdapter.setBackground(replyArea, Converters.convertColorToDrawable(backgroundColor));
            contentText.setTextColor(contentTextColor);
            ViewBindingAdapter.setBackground(inputView, Converters.convertColorToDrawable(inputBackgroundColor));
            inputView.setTextColor(primaryTextColor);
            inputView.setHintTextColor(hintTextColor);
            sendButton.setTextColor(sendTextColor);
            loadingText.setTextColor(primaryTextColor);
            cityText.setTextColor(captionTextColor);
            ViewBindingAdapter.setBackground(contentLayout, Converters.convertColorToDrawable(backgroundColor));
            userNameText.setTextColor(primaryTextColor);
            timeText.setTextColor(captionTextColor);
        }
        // Views are only rewritten when the comment or a full rebind is pending, so a theme change
        // does not clear the text.
        if ((dirtyFlags & 0xC00L) != 0L) {
            TextViewBindingAdapter.setText(contentText, commentContent);
            TextViewBindingAdapter.setText(cityText, location);
            TextViewBindingAdapter.setText(userNameText, userName);
            TextViewBindingAdapter.setText(opText, courseTitle);
            TextViewBindingAdapter.setText(spText, speakerName);
        }
        if (hintDirty != 0L) {
            inputView.setHint(hintValue);
        }
        if (inputTextDirty != 0L) {
            TextViewBindingAdapter.setText(inputView, inputText);
        }
        // Uses 0x920 rather than the 0x924 send mask, so a theme-only change repaints the button
        // without touching its enabled state.
        if ((dirtyFlags & 0x920L) != 0L) {
            sendButton.setEnabled(sendEnabled);
        }
        // The listeners never change, so they are attached only on a full rebind, that is, the
        // first pass after construction.
        if ((dirtyFlags & 0x800L) != 0L) {
            sendButton.setOnClickListener(mCallback3);
            wbIconView.setOnClickListener(mCallback2);
            rootLayout.setOnClickListener(mCallback1);
        }
        if (sendDirty != 0L) {
            // Paints the send button background with the colour chosen above; the other arguments
            // are fixed.
            BindingAdaptersKt.applyBackground(
                    sendButton,
                    null,
                    sendBackgroundColor,
                    2.0f,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0.0f,
                    0.0f,
                    0.0f
            );
        }
        if ((dirtyFlags & 0x902L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(wbIconView, wbIcon);
        }
        if ((dirtyFlags & 0x901L) != 0L) {
            // Both views follow the single slot 0 value, so they are always shown or hidden
            // together.
            BindingAdaptersKt.setVisibleOrGone(wbIconView, iconsVisible);
            BindingAdaptersKt.setVisibleOrGone(loadingText, iconsVisible);
        }
        if ((dirtyFlags & 0xD04L) != 0L) {
            // Reloads the avatar when the comment, theme or view model changes; the themed
            // placeholder is passed for two of the image arguments.
            BindingAdaptersKt.loadImage(avatarView, userAvatar, avatarPlaceholder, avatarPlaceholder, null, avatarOptions);
        }
        if ((dirtyFlags & 0x910L) != 0L) {
            BindingAdaptersKt.setVisibleOrGone(contentLayout, contentVisible);
        }
        if ((dirtyFlags & 0xD00L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(spIconView, spIcon);
            ImageViewBindingAdapter.setImageDrawable(opIconView, opIcon);
            TextViewBindingAdapter.setText(timeText, formattedTime);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        boolean enabled;
        CommentDialog dialog;
        // The positions come from the three listeners. 1 (root layout) hides the sheet, 2 (wb
        // icon) calls onClickWb and 3 (send) calls onClickSend. Any other position, or a null
        // dialog, does nothing.
        if (position != 1) {
            if (position != 2) {
                if (position == 3) {
                    dialog = this.dialog;
                    enabled = dialog != null;
                    if (enabled) {
                        dialog.onClickSend();
                    }
                }
            } else {
                dialog = this.dialog;
                enabled = dialog != null;
                if (enabled) {
                    dialog.onClickWb();
                }
            }
        } else {
            // hideSheet is called through the BaseBottomDialog type that the dialog is assigned
            // to.
            BaseBottomDialog dialogRoot = this.dialog;
            boolean hasDialog = dialogRoot != null;
            if (hasDialog) {
                dialogRoot.hideSheet();
            }
        }
    }
}
