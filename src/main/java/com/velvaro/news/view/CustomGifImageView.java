package com.velvaro.news.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvaro.news.R;
import com.facebook.drawee.c.o;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.memory.aa;
import com.facebook.imagepipeline.memory.y;

import java.io.BufferedInputStream;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows either an animated GIF in gifView or a static image in staticView, chosen by the URL
 * suffix. Only one of the two is visible at a time.
 */
public class CustomGifImageView extends LinearLayout {
    com.facebook.drawee.view.b_2<com.facebook.drawee.d.a_2> draweeHolder;
    private GifImageView gifView; 
    private SimpleDraweeView staticView;
    private pl.droidsonroids.gif.e gifDrawable;
    private com.facebook.c.i.a_2<y> imageReference;

    public CustomGifImageView(Context context) {
        super(context);
        initView(context);
    }

    public CustomGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void releaseGif() {
        try {
            if(gifDrawable != null && !gifDrawable.b())
                gifDrawable.a();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from every constructor and again from onAttachedToWindow. draweeHolder is created
     * only once because of the null check.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gifimageview, null);
        setOrientation(VERTICAL);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        gifView = (GifImageView) findViewById(R.id.gifview);
        staticView = (SimpleDraweeView) findViewById(R.id.draweeView);

        if(draweeHolder == null)
            draweeHolder = com.facebook.drawee.view.b_2.a(
                    new com.facebook.drawee.d.b_2(getResources())
                            .t(), getContext());
    }

    /**
     * A non-zero resId is shown as a placeholder in whichever view is used. 0 means no
     * placeholder.
     */
    public void loadImage(String url, int resId, o.a_2 scaleType) {
        final com.facebook.imagepipeline.l.c_2 request = com.facebook.imagepipeline.l.d_2.a(Uri.parse(url)).l();

        // The match is case-sensitive and on the literal suffix, so ".GIF" or a URL ending in a
        // query string takes the static branch.
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            staticView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);

            if (resId != 0) {
                gifView.setImageResource(resId);
            }

            final com.facebook.d.d_2 dataSource = com.facebook.drawee.backends.pipeline.b_2.d().d(request, this);

            // decode the fetched bytes into a gif drawable once the image has loaded
            final com.facebook.drawee.b.a_2 controller =
                    ((com.facebook.drawee.backends.pipeline.d_2)((com.facebook.drawee.backends.pipeline.d_2)((com.facebook.drawee.backends.pipeline.d_2)((com.facebook.drawee.backends.pipeline.d_2)com.facebook.drawee.backends.pipeline.b_2.b()
                            .a(draweeHolder.d()))
                            .b(request))
                            .a(new com.facebook.drawee.b.c_2<com.facebook.imagepipeline.h.g>() {
                                @Override
                                public void a(String id, @Nullable com.facebook.imagepipeline.h.g imageInfo, @Nullable Animatable anim) {
                                    // The finally calls run on success, on IOException and when
                                    // the reference is null, so both objects are handled on every
                                    // path.
                                    try {
                                        imageReference = (com.facebook.c.i.a_2<y>)dataSource.d();

                                        if (imageReference != null) {
                                            y pooledByteBuffer = (y) imageReference.a();
                                            aa pooledByteBufferInputStream = new aa(pooledByteBuffer);
                                            BufferedInputStream bufferedInputStream = new BufferedInputStream(pooledByteBufferInputStream);
                                            // If decoding throws, gifView keeps whatever it showed
                                            // before.
                                            gifDrawable = new pl.droidsonroids.gif.e(bufferedInputStream);

                                            gifView.setImageDrawable(gifDrawable);
                                            gifView.setVisibility(VISIBLE);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        dataSource.h();
                                        com.facebook.c.i.a_2.c(imageReference);
                                    }
                                }
                            }))
                            .a(true))
                            .p();

            draweeHolder.a(controller);

        } else {
            gifView.setVisibility(View.GONE);
            staticView.setVisibility(View.VISIBLE);

            if (resId != 0) {
                com.facebook.drawee.d.a_2 hierarchy = new com.facebook.drawee.d.b_2(getResources())
                        .a(scaleType)
                        .a(getResources().getDrawable(resId), scaleType).t();
                staticView.setHierarchy(hierarchy);
            } else{
                com.facebook.drawee.d.a_2 hierarchy = new com.facebook.drawee.d.b_2(getResources())
                        .a(scaleType)
                        .t();
                staticView.setHierarchy(hierarchy);
            }

            com.facebook.drawee.b.a_2 controller =
                    ((com.facebook.drawee.backends.pipeline.d_2)((com.facebook.drawee.backends.pipeline.d_2)com.facebook.drawee.backends.pipeline.b_2.b()
                            .b(request))
                            .a(staticView.getController()))
                            .p();

            staticView.setController(controller);
        }

    }

    /**
     * Attach and finish-temporary-detach call the same holder method, and detach and
     * start-temporary-detach call the other, so the calls stay paired.
     */
    @Override
    protected void onAttachedToWindow() {
        initView(getContext());

        draweeHolder.b();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        draweeHolder.c();

        // The GIF is released only on a full detach, not a temporary one. releaseGif swallows any
        // exception, so detaching can't fail on it.
        releaseGif();

        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();

        draweeHolder.b();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();

        draweeHolder.c();
    }

    
    
    /**
     * Besides the view's own drawables, the one reached through draweeHolder is accepted, so its
     * invalidation and scheduling calls reach this view.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == draweeHolder.e().a() || super.verifyDrawable(who);
    }

}
