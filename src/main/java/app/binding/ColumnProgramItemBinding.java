/*
 * Holds the views of one column program row and two bindable variables: a program and the view
 * model that supplies its progress. The constructor stores each view once and then points three
 * alias fields at the same objects: audioTitle at titleText, moreButton at actionIcon and
 * itemContent at itemContentLayout. Subclasses implement setProgram and setProgressViewModel.
 * setItem and setViewModel forward to them, so both names reach the same binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_fm.column.service.ColumnProgram;

import app.column2.ColumnProgramViewModel;

/**
 * Binding of column_program_item (one program of a podcast column). ColumnProgramBinder names three of its views by
 * their role (the title, the row to tap, the "more" button), so those stand under both names.
 */
public abstract class ColumnProgramItemBinding extends ViewDataBinding {
    @NonNull public final FrameLayout itemFrame;
    @NonNull public final LinearLayout itemInfoLayout;
    @NonNull public final TextView titleText;
    @NonNull public final TextView audioTitle;
    @NonNull public final ImageView aiAudioIcon;
    @NonNull public final View dividerView;
    @NonNull public final LinearLayout itemStateLayout;
    @NonNull public final ImageView actionIcon;
    @NonNull public final ImageView moreButton;
    @NonNull public final ConstraintLayout itemContentLayout;
    @NonNull public final ConstraintLayout itemContent;
    @NonNull public final TextView timeText;
    @NonNull public final TextView progressText;
    @Bindable
    @Nullable
    protected ColumnProgram program;
    @Bindable
    @Nullable
    protected ColumnProgramViewModel progressViewModel;

    /**
     * Subclass constructors must pass the views in this order. Several parameters share a type,
     * such as timeText and progressText, so swapping them would still compile and bind the wrong
     * view.
     */
    protected ColumnProgramItemBinding(Object component, View root, int localFieldCount, FrameLayout itemFrame,
            LinearLayout itemInfoLayout, TextView titleText, ImageView aiAudioIcon, View dividerView, LinearLayout itemStateLayout,
            ImageView actionIcon, ConstraintLayout itemContentLayout, TextView timeText, TextView progressText) {
        super(component, root, localFieldCount);
        this.itemFrame = itemFrame;
        this.itemInfoLayout = itemInfoLayout;
        this.titleText = titleText;
        // This is the same TextView as titleText, so text set through either field appears in one
        // view.
        this.audioTitle = titleText;
        this.aiAudioIcon = aiAudioIcon;
        this.dividerView = dividerView;
        this.itemStateLayout = itemStateLayout;
        this.actionIcon = actionIcon;
        // moreButton and actionIcon are one ImageView. A click listener set through one field
        // replaces a listener set through the other.
        this.moreButton = actionIcon;
        this.itemContentLayout = itemContentLayout;
        this.itemContent = itemContentLayout;
        this.timeText = timeText;
        this.progressText = progressText;
    }

    public abstract void setProgram(@Nullable ColumnProgram program);

    public abstract void setProgressViewModel(@Nullable ColumnProgramViewModel viewModel);

    /** ColumnProgramBinder's names for the two variables. */
    public void setItem(@Nullable ColumnProgram item) {
        setProgram(item);
    }

    public void setViewModel(@Nullable ColumnProgramViewModel viewModel) {
        setProgressViewModel(viewModel);
    }
}
