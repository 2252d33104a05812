/*
 * Binds CommentInfo rows in the source comment fragment and turns taps on three row views into
 * callbacks supplied by the caller. Each holder is bound once with the fragment's view model and
 * the fragment as lifecycle owner. Its listeners read the row position at click time, so a
 * recycled holder reports the row it now shows. Taps on priView and stampView first flash a label
 * through an animation that SourceCommentHideListener ends by hiding the label. Only the first row
 * shows the top view.
 */
package comment.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.zenmenix.android.component_comment.source.SourceIdCommentFragment;
import com.zenmenix.android.component_comment.source.service.CommentInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.comment.binding.SourceFragmentItemBinding;

import app.comment.res.AnimIds;

import comment.viewmodel.SourceIdCommentViewModel;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import binding.adapter.SimpleItemAdapter;

import binding.adapter.BindingViewHolder;

public final class SourceCommentAdapter extends SimpleItemAdapter<CommentInfo> {
    public final SourceIdCommentFragment fragment;
    /**
     * Each callback receives the tapped item and its adapter position.
     */
    public final Function2<CommentInfo, Integer, Unit> priCallback;
    public final Function2<CommentInfo, Integer, Unit> replyCallback;
    public final Function2<CommentInfo, Integer, Unit> stampCallback;
    public final SourceIdCommentViewModel viewModel;

    public SourceCommentAdapter(int layoutId, List<CommentInfo> list, SourceIdCommentFragment fragment, SourceIdCommentViewModel viewModel, Function2<? super CommentInfo, ? super Integer, Unit> priCallback, Function2<? super CommentInfo, ? super Integer, Unit> stampCallback, Function2<? super CommentInfo, ? super Integer, Unit> replyCallback) {
        super(layoutId, list);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(priCallback, "priCallback");
        Intrinsics.checkNotNullParameter(stampCallback, "stampCallback");
        Intrinsics.checkNotNullParameter(replyCallback, "replyCallback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        // These casts only drop the wildcard from the declared types. Each call still passes a
        // CommentInfo and an Integer.
        this.priCallback = (Function2<CommentInfo, Integer, Unit>) priCallback;
        this.stampCallback = (Function2<CommentInfo, Integer, Unit>) stampCallback;
        this.replyCallback = (Function2<CommentInfo, Integer, Unit>) replyCallback;
    }

    /**
     * Handles taps on priView. It returns early when the holder has no position, then shows and
     * animates the addSp label, and finally calls priCallback with the item and the position read
     * again from the holder.
     */
    public static final void onPriClick(SourceFragmentItemBinding bind, SourceCommentAdapter adapter, BindingViewHolder holder, View it) {
        VdsAgent.lambdaOnClick(it);
        Intrinsics.checkNotNullParameter(bind, "$bind");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        TextView textView = bind.addSp;
        // The label must be visible before the animation starts, or nothing is shown.
        textView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(textView, View.VISIBLE);
        Intrinsics.checkNotNullExpressionValue(textView, "bind.addSp");
        adapter.playAnimation(textView);
        adapter.priCallback.invoke(adapter.getItem(holder.getBindingAdapterPosition()), Integer.valueOf(holder.getBindingAdapterPosition()));
    }

    /**
     * Mirrors onPriClick for stampView, using the addOp label and stampCallback.
     */
    public static final void onStampClick(SourceFragmentItemBinding bind, SourceCommentAdapter adapter, BindingViewHolder holder, View it) {
        VdsAgent.lambdaOnClick(it);
        Intrinsics.checkNotNullParameter(bind, "$bind");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        TextView textView = bind.addOp;
        textView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(textView, View.VISIBLE);
        Intrinsics.checkNotNullExpressionValue(textView, "bind.addOp");
        adapter.playAnimation(textView);
        adapter.stampCallback.invoke(adapter.getItem(holder.getBindingAdapterPosition()), Integer.valueOf(holder.getBindingAdapterPosition()));
    }

    /**
     * Reply taps only pass the item and position to replyCallback; no label is animated.
     */
    public static final void onReplyClick(SourceCommentAdapter adapter, BindingViewHolder holder, View it) {
        VdsAgent.lambdaOnClick(it);
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        adapter.replyCallback.invoke(adapter.getItem(holder.getBindingAdapterPosition()), Integer.valueOf(holder.getBindingAdapterPosition()));
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SourceFragmentItemBinding bind = (SourceFragmentItemBinding) DataBindingUtil.bind(holder.itemView);
        if (bind != null) {
            bind.setViewModel(this.viewModel);
            // With the fragment as lifecycle owner, LiveData used in the item layout can update
            // the row while the fragment is alive.
            bind.setLifecycleOwner(this.fragment);
            bind.priView.setOnClickListener(view -> onPriClick(bind, this, holder, view));
            bind.stampView.setOnClickListener(view -> onStampClick(bind, this, holder, view));
            bind.replyView.setOnClickListener(view -> onReplyClick(this, holder, view));
        }
    }

    /**
     * Restarts the label animation. Example: after two quick taps, the second one detaches the
     * first animation's listener before clearing it. The first animation's end callback then
     * cannot hide the label while the second animation runs, so the label stays visible until the
     * second one ends.
     */
    public final void playAnimation(TextView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Animation running = view.getAnimation();
        if (running != null) {
            running.setAnimationListener(null);
        }
        view.clearAnimation();
        // The context comes from the fragment. Loading a fresh animation on every tap gives each
        // run its own listener.
        Animation animation = AnimationUtils.loadAnimation(this.fragment.getContext(), AnimIds.addAnim);
        animation.setAnimationListener(new SourceCommentHideListener(view));
        view.startAnimation(animation);
    }

    @Override
    public void onBindItem(BindingViewHolder holder, CommentInfo t, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(t, "t");
        // getBinding returns the binding created in onCreateItem. executePendingBindings applies
        // the new info now rather than on the next frame, so a recycled row does not briefly show
        // the previous comment.
        SourceFragmentItemBinding bind = (SourceFragmentItemBinding) DataBindingUtil.getBinding(holder.itemView);
        if (bind != null) {
            bind.setInfo(t);
            bind.executePendingBindings();
            // Example: row 0 keeps VISIBLE, while a holder that first showed row 0 and is rebound
            // to row 5 gets GONE.
            ViewGroup viewGroup = bind.topView;
            int visibility = View.VISIBLE;
            // Only the first row shows the top view. Every other row must set GONE explicitly,
            // because holders are recycled.
            if (position != 0) {
                visibility = View.GONE;
            }
            viewGroup.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(viewGroup, visibility);
        }
    }
}
