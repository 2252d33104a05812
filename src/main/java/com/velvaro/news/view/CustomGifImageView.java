/*
 * Shows an image from a URL as either an animated GIF or a static picture by swapping between two
 * child views inflated from one layout. loadImage picks the path from the URL: GIFs are fetched as
 * encoded bytes through the Fresco pipeline and decoded into a GifDrawable, while other images go
 * to a SimpleDraweeView. A separate DraweeHolder carries the GIF request's controller, and its
 * listener decodes the bytes once the fetch has finished. The window attach and detach callbacks
 * drive that holder and recycle or reload the GIF, so the current gifDrawable, gifUrl and
 * gifDataSource are shared across all of these steps.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvaro.news.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.memory.PooledByteBuffer;

import java.io.BufferedInputStream;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

public class CustomGifImageView extends LinearLayout {
    /**
     * Holds the controller for the GIF path only; the static path uses staticView's own
     * controller, so the lifecycle callbacks below touch just this holder.
     */
    com.facebook.drawee.view.DraweeHolder<com.facebook.drawee.generic.GenericDraweeHierarchy> draweeHolder;
    private GifImageView gifView; 
    private SimpleDraweeView staticView;
    private pl.droidsonroids.gif.GifDrawable gifDrawable;
    private String gifUrl;
    private com.facebook.common.references.CloseableReference<PooledByteBuffer> imageReference;
    /**
     * The latest encoded-bytes fetch, kept so the next loadImage call can close it before starting
     * another.
     */
    private com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> gifDataSource;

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
            // The isRecycled check keeps a drawable from being recycled twice, since both detach
            // and a new decode call this.
            if(gifDrawable != null && !gifDrawable.isRecycled())
                gifDrawable.recycle();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView(Context context) {
        // onAttachedToWindow calls this again, and the guard keeps the layout from being inflated
        // and added a second time.
        if (gifView != null)
            return;
        // The layout is inflated with no parent, so addView below supplies MATCH_PARENT params for
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gifimageview, null);
        setOrientation(VERTICAL);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        gifView = (GifImageView) findViewById(R.id.gifview);
        staticView = (SimpleDraweeView) findViewById(R.id.draweeView);

        if(draweeHolder == null)
            draweeHolder = com.facebook.drawee.view.DraweeHolder.create(
                    new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources())
                            .build(), getContext());
    }

    public void loadImage(String url, int resId, ScalingUtils.ScaleType scaleType) {
        if (gifDataSource != null)
            gifDataSource.close();
        // An empty URL yields a null request, which only the static branch can receive, because
        // the GIF branch needs a non-empty URL.
        final com.facebook.imagepipeline.request.ImageRequest request = TextUtils.isEmpty(url) ? null : com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();

        // The match is case-sensitive and literal: "a.gif" takes the GIF branch, while "a.GIF" or
        // "a.gif?x=1" goes to the static branch.
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            gifUrl = url;
            staticView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);

            // A resId of 0 means no placeholder, which is how the reload in onAttachedToWindow
            // avoids replacing the current frame.
            if (resId != 0) {
                gifView.setImageResource(resId);
            }

            // The encoded bytes are fetched separately from the controller's decoded request, so
            // both can finish in either order.
            final com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchEncodedImage(request, this);
            gifDataSource = dataSource;

            // decode the fetched bytes into a gif drawable once the image has loaded
            final com.facebook.drawee.interfaces.DraweeController controller =
                    com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setOldController(draweeHolder.getController())
                            .setImageRequest(request)
                            .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                                @Override
                                public void onFinalImageSet(final String id, @Nullable final com.facebook.imagepipeline.image.ImageInfo imageInfo, @Nullable final Animatable anim) {
                                    // If the controller finishes before the encoded fetch, this
                                    // waits for it and then calls back into the same method on the
                                    // UI thread, where setting the drawable is allowed.
                                    if (!dataSource.isFinished()) {
                                        dataSource.subscribe(new com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<PooledByteBuffer>>() {
                                            @Override
                                            protected void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> source) {
                                                // Intermediate results may arrive before the fetch
                                                // is done, so only the finished one triggers the
                                                // decode.
                                                if (source.isFinished())
                                                    onFinalImageSet(id, imageInfo, anim);
                                            }

                                            @Override
                                            protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> source) {
                                                source.close();
                                            }
                                        }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
                                        return;
                                    }
                                    // Once the fetch has finished, the finally calls run on
                                    // success, on IOException and when the reference is null, so
                                    // both objects are handled on every path.
                                    try {
                                        // A null result skips the decode and leaves whatever
                                        // gifView already shows.
                                        imageReference = dataSource.getResult();

                                        if (imageReference != null) {
                                            PooledByteBuffer pooledByteBuffer = imageReference.get();
                                            PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(pooledByteBuffer);
                                            BufferedInputStream bufferedInputStream = new BufferedInputStream(pooledByteBufferInputStream);
                                            // Malformed data throws IOException here, leaving
                                            // gifView and gifDrawable as they were.
                                            pl.droidsonroids.gif.GifDrawable newGifDrawable = new pl.droidsonroids.gif.GifDrawable(bufferedInputStream);

                                            gifView.setImageDrawable(newGifDrawable);
                                            // The new drawable is installed before the old one is
                                            // recycled, so gifView never holds a recycled
                                            // drawable.
                                            releaseGif();
                                            gifDrawable = newGifDrawable;
                                            gifView.setVisibility(VISIBLE);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        dataSource.close();
                                        com.facebook.common.references.CloseableReference.closeSafely(imageReference);
                                    }
                                }

                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    // Failure of the decoded request also ends the encoded fetch.
                                    dataSource.close();
                                }
                            })
                            .setAutoPlayAnimations(true)
                            .build();

            // Setting the controller on the holder ties this request to the holder's attach and
            // detach calls below.
            draweeHolder.setController(controller);

        } else {
            gifView.setVisibility(View.GONE);
            staticView.setVisibility(View.VISIBLE);

            // With a placeholder, both the image and the placeholder use the same scaleType;
            // otherwise only the image is scaled.
            if (resId != 0) {
                com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources())
                        .setActualImageScaleType(scaleType)
                        .setPlaceholderImage(getResources().getDrawable(resId), scaleType).build();
                staticView.setHierarchy(hierarchy);
            } else{
                com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources())
                        .setActualImageScaleType(scaleType)
                        .build();
                staticView.setHierarchy(hierarchy);
            }

            com.facebook.drawee.interfaces.DraweeController controller =
                    com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(staticView.getController())
                            .build();

            staticView.setController(controller);
        }

    }

    /**
     * Attach and finish-temporary-detach call the same holder method, and detach and
     * start-temporary-detach call the other, so the calls stay paired. A shown GIF that a full
     * detach released is loaded again.
     */
    @Override
    protected void onAttachedToWindow() {
        // The reload passes resId 0 and a null scaleType, which is enough because gifUrl ends in
        // ".gif" and so always takes the GIF branch, where scaleType is unused.
        initView(getContext());
        if (gifView.getVisibility() == VISIBLE && gifDrawable != null && gifDrawable.isRecycled())
            loadImage(gifUrl, 0, null);

        draweeHolder.onAttach();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        draweeHolder.onDetach();

        // The GIF is recycled on every full detach, and this is what lets onAttachedToWindow
        // detect the recycled drawable and fetch gifUrl again.
        releaseGif();

        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();

        draweeHolder.onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();

        draweeHolder.onDetach();
    }

    
    
    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The holder's top-level drawable does not belong to any child view, so it is accepted
        // here to let its invalidations reach this view.
        return who == draweeHolder.getHierarchy().getTopLevelDrawable() || super.verifyDrawable(who);
    }

}
