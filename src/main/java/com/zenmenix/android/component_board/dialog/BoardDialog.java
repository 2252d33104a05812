/*
 * Shows a full-window card dialog whose title, message, icon and up to three buttons are filled in
 * from a Builder. The Builder setters only record values. create or createWithLayout then builds
 * the dialog, whose constructor inflates the layout and looks up every view, and apply reveals
 * just the parts whose values were set. A non-empty icon URL also loads the image with Glide and
 * pops the card in with a scale animation once the image is ready. Button clicks call the matching
 * Builder listener and then dismiss, the close button dismisses and then calls the CloseListener,
 * and icon clicks go to the message click listener.
 */
package com.zenmenix.android.component_board.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import board.BoardManager;
import board.ColorRes;
import board.DrawableRes;
import board.LayoutRes;
import board.StyleRes;
import board.ViewIds;

import text.html.HtmlRenderer;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import com.bumptech.glide.load.engine.GlideException;

import app.util.AppEnv;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.RequestListener;

/**
 * Keeps the Builder it was made from so onClick can reach the listeners stored there; the view
 * fields are filled once by initViews and read by Builder.apply.
 */
public class BoardDialog extends Dialog implements View.OnClickListener {

    public Builder builder;

    public CardView cardView;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public LinearLayout contentLayout;
    public LinearLayout buttonLayout;
    public FrameLayout buttonContainer;
    public TextView positiveButton, negativeButton, neutralButton;
    public ImageView closeButton;

    /**
     * Copied from Builder.type only when that is not -1; otherwise it stays at the int default 0.
     */
    public int type;

    public int getType() {
        return type;
    }

    /**
     * Adds 0.5 before the int cast so positive values round to the nearest pixel: 3 dp at density
     * 1.5 is 4.5 + 0.5 = 5.0, giving 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public BoardDialog(@NonNull Context context, Builder builder) {
        this(context, builder, LayoutRes.boardDialog);
    }

    /**
     * setContentView must run before initViews, because findViewById finds nothing until the
     * layout is inflated; any layout passed in must use the same ViewIds as the default one.
     */
    public BoardDialog(@NonNull Context context, Builder builder, int layoutId) {
        super(context, StyleRes.dialogTheme);
        setContentView(layoutId);
        this.builder = builder;
        initViews();
    }

    public void initViews() {
        // Makes the dialog window fill the screen in both directions instead of wrapping its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cardView = findViewById(ViewIds.cardView);
        iconView = findViewById(ViewIds.iconView);
        titleView = findViewById(ViewIds.titleView);
        messageView = findViewById(ViewIds.messageView);
        contentLayout = findViewById(ViewIds.contentLayout);
        buttonLayout = findViewById(ViewIds.buttonLayout);
        buttonContainer = findViewById(ViewIds.buttonContainer);
        positiveButton = findViewById(ViewIds.positiveButton);
        negativeButton = findViewById(ViewIds.negativeButton);
        neutralButton = findViewById(ViewIds.neutralButton);
        closeButton = findViewById(ViewIds.closeButton);

        // The layout must contain closeButton, since it is used directly; the views below get a
        // listener only when they exist.
        closeButton.setOnClickListener(this);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(this);
        }

        if (negativeButton != null) {
            negativeButton.setOnClickListener(this);
        }

        if (neutralButton != null) {
            neutralButton.setOnClickListener(this);
        }

        if (iconView != null) {
            iconView.setOnClickListener(this);
        }

    }

    /**
     * Style 0 gives the default background with gray text, 1 and 2 the primary and secondary
     * backgrounds with the shared color state list, and -1 or any other value leaves the button as
     * the layout styled it.
     */
    public void applyButtonStyle(int style, TextView button) {
        switch (style) {
            case 0:
                button.setBackgroundResource(DrawableRes.buttonBackgroundDefault);
                button.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                button.setBackgroundResource(DrawableRes.buttonBackgroundPrimary);
                button.setTextColor(getContext().getResources().getColorStateList(ColorRes.buttonTextColor));
                break;
            case 2:

                button.setBackgroundResource(DrawableRes.buttonBackgroundSecondary);
                button.setTextColor(getContext().getResources().getColorStateList(ColorRes.buttonTextColor));
                break;
            case -1:
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 关闭界面回调
     */
    public CloseListener closeListener;

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the VdsAgent instrumentation before any dispatch.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // Views are told apart by id, and a view whose id matches none of these does nothing.
        // Close dismisses before notifying, while each of the three buttons calls its listener
        // first, so that listener runs while the dialog is still showing, and then dismisses even
        // when no listener is set.
        if (id == ViewIds.closeButton) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (id == ViewIds.positiveButton) {
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        } else if (id == ViewIds.negativeButton) {
            if (builder.negativeListener != null) {
                builder.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        } else if (id == ViewIds.neutralButton) {
            if (builder.neutralListener != null) {
                builder.neutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }
            dismiss();
        } else if (id == ViewIds.iconView) {
            // icon clicks are reported as -4 and keep the dialog open
            if (builder.richMessageClickListener != null) {
                builder.richMessageClickListener.onClick(this, -4);
            }
        }
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Collects dialog settings through chainable setters; no view is touched until create,
     * createWithLayout or apply.
     */
    public static class Builder {

        public Context context;

        public CharSequence title;
        public CharSequence message;
        public int positiveStyle, negativeStyle, neutralStyle;
        public CharSequence richMessage;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public String iconUrl;

        /**
         * -1 marks type and maxHeight as unset, and apply skips each while it still holds -1.
         */
        public int type = -1;
        public int maxHeight = -1;

        /**
         * Defaults to 0; apply compares it with 4 to decide whether the card background is
         * cleared.
         */
        public int cardColor;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;
        public DialogInterface.OnClickListener richMessageClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setCardColor(int cardColor) {
            this.cardColor = cardColor;
            return this;
        }

        public Builder setPositiveButton(int style, CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveStyle = style;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int style, CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeStyle = style;
            this.negativeListener = listener;
            return this;
        }

        public Builder setRichMessage(CharSequence text) {
            this.richMessage = text;
            return this;
        }

        public Builder setMessageClickListener(DialogInterface.OnClickListener listener) {
            this.richMessageClickListener = listener;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * Takes dp and stores pixels, using the context's density at call time: 200 at density 2.0
         * gives 400.5, cast to 400.
         */
        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = dpToPx(context, maxHeight);
            return this;
        }

        public Builder setNeutralButton(int style, CharSequence text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralStyle = style;
            this.neutralListener = listener;
            return this;
        }

        /**
         * Style -1 makes applyButtonStyle leave the neutral button's layout styling untouched.
         */
        public Builder setNeutralButtonDefault(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNeutralButton(-1, text, listener);
        }

        /**
         * The instance is always a plain BoardDialog, so with this unchecked cast the caller's
         * assignment works only when T is BoardDialog or a supertype.
         */
        public <T extends BoardDialog> T create() {
            return (T) apply(new BoardDialog(context, this));
        }

        /**
         * Works like create but inflates layoutId, which must provide closeButton plus the views
         * apply touches for each value that was set.
         */
        public <T extends BoardDialog> T createWithLayout(int layoutId) {
            return (T) apply(new BoardDialog(context, this, layoutId));
        }

        /**
         * Reveals each part only when its value is non-empty, so views the layout hides stay
         * hidden for unset fields. It is generic so a dialog built by another constructor can be
         * filled from the same Builder, and it returns that same instance.
         */
        public final <T extends BoardDialog> T apply(T d) {

            if (type != -1) {
                d.setType(type);
            }

            // contentLayout is shown for a title or message only; a rich message alone does not
            // reveal it.
            if (d.contentLayout != null && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message))) {
                d.contentLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(d.contentLayout, View.VISIBLE);
            }

            if (!TextUtils.isEmpty(title)) {
                d.titleView.setText(title);
                d.titleView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(d.titleView, View.VISIBLE);
            }

            // maxHeight is already in pixels from setMaxHeight; together with the scrolling
            // movement method below, message text taller than this scrolls inside the view.
            if (maxHeight != -1) {
                d.messageView.setMaxHeight(maxHeight);
            }

            if (!TextUtils.isEmpty(message)) {
                d.messageView.setText(message);
                d.messageView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(d.messageView, View.VISIBLE);
                d.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }

            if (!TextUtils.isEmpty(richMessage)) {
                // Renders into the same messageView the plain message uses; concatenating with an
                // empty string turns the CharSequence into a String, which drops any spans it
                // carried.
                HtmlRenderer.Companion.getInstance().render(context, d.messageView, richMessage + "");
                d.messageView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(d.messageView, View.VISIBLE);
                d.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                d.iconView.setVisibility(View.VISIBLE);
            }

            // Positive and negative buttons keep the visibility the layout gives them, since only
            // their containers are shown here; the neutral branch below makes its own button
            // visible but not buttonLayout.
            if (!TextUtils.isEmpty(positiveText) || !TextUtils.isEmpty(negativeText)) {
                d.buttonContainer.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(d.buttonContainer, View.VISIBLE);
                d.buttonLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(d.buttonLayout, View.VISIBLE);
            }

            if (!TextUtils.isEmpty(positiveText)) {
                d.positiveButton.setText(positiveText);
                d.applyButtonStyle(positiveStyle, d.positiveButton);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                d.negativeButton.setText(negativeText);
                d.applyButtonStyle(negativeStyle, d.negativeButton);
            }

            if (!TextUtils.isEmpty(neutralText)) {
                if (d.buttonContainer != null) {
                    d.buttonContainer.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(d.buttonContainer, View.VISIBLE);
                }
                d.neutralButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(d.neutralButton, View.VISIBLE);
                d.neutralButton.setText(neutralText);
                d.applyButtonStyle(neutralStyle, d.neutralButton);
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                d.iconView.setVisibility(View.VISIBLE);
                d.closeButton.setVisibility(View.VISIBLE);
                // Scales the card from 70% up to 106% and back to full size, on X and Y together
                // over 250 ms; the set is only built here and is started by the image listener.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(d.cardView, "scaleX", 0.7f, 1.06f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(d.cardView, "scaleY", 0.7f, 1.06f, 1.0f);
                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.playTogether(scaleX, scaleY);
                scaleSet.setDuration(250);
                BoardManager manager = BoardManager.INSTANCE;
                // Any cardColor other than 4, including the default 0, makes the card background
                // transparent; with 4 the layout's card color stays.
                if (cardColor != 4) {
                    d.cardView.setCardBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                }
                // URLs ending in "gif" take the first chain and all others the second. Both load
                // through the icon view's host lifecycle, and both start scaleSet only from the
                // listener's onResourceReady callback, so the pop-in runs when that callback fires and not
                // otherwise.
                if (iconUrl.endsWith("gif")) {
                    // The suffix match is case-sensitive, so a URL ending in "GIF" takes the plain
                    // drawable chain; asGif decodes the image into a GifDrawable.
                    com.bumptech.glide.Glide.with(d.iconView)
                            .asGif()
                            .load(iconUrl)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling on the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    scaleSet.start();
                                    // Returning false lets Glide place the drawable into iconView
                                    // itself, right after the animation has been started.
                                    return false;
                                }
                            })
                            .into(d.iconView);
                } else {
                    com.bumptech.glide.Glide.with(d.iconView)
                            .load(iconUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    scaleSet.start();
                                    return false;
                                }
                            })
                            .into(d.iconView);
                }
            }

            // The same dialog comes back configured but not shown; the caller still has to call
            // show.
            return d;
        }
    }

}
