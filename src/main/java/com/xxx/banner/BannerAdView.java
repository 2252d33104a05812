/*
 * Builds one banner ad as a FrameLayout from an AdInfo. A zip ad becomes a single local HTML page.
 * Otherwise each AdItem becomes a positioned child (GIF, float window, HTML5 template, rich media
 * or plain image) whose view id is the item's index. An optional countdown view and an ad logo are
 * layered on top. Touches record raw coordinates, and a click maps the view id back to its item,
 * fills URL macros, opens the link and fires click trackers. Child events are forwarded to
 * bannerListener or to the listener from setEventListener, and static helpers give other classes
 * access to its views and handler.
 */
package com.xxx.banner;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quabevik.main.QuabevikBannerAd;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import sdk.DeviceEnv;
import sdk.MessageViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import model.AdInfo;
import model.AdItem;
import model.FloatWindowController;
import model.HomeListItem;
import model.ImageAdInfo;
import model.GoodsViewModel;

import style.AdStyle;

import countdown.CountdownConfig;

import util.AdCacheManager;
import util.AdLog;
import util.AdUtils;
import util.LoginInputValidator;
import util.ResourceTracker;
import util.ZipDownloader;

import callback.AdEventListener;
import callback.BannerListener;
import callback.ImageFragmentBinding;
import callback.UrlFilter;
import callback.ZipLoadCallback;
import callback.ImageTimerTask;
import callback.ImageCountdownTask;
import callback.ImageClickListener;
import callback.DelayedAttachTask;
import callback.SizeAnimationUpdater;
import callback.HtmlLoadCallback;

/**
 * 执行banner广告和展示的类
 */
public final class BannerAdView extends FrameLayout implements View.OnClickListener, LoginInputValidator, AdEventListener, ImageFragmentBinding, BannerListener {
    public int lastIndex = -1;

    /**
     * Raw screen coordinates of the latest touch seen by onInterceptTouchEvent, read for the
     * DOWN_X and DOWN_Y macros.
     */
    public float downX;
    public float downY;

    /**
     * When false, onClick ignores clicks. clickFilter, when set, may intercept a link before the
     * default opener runs.
     */
    public boolean clickEnabled = true;
    public UrlFilter clickFilter;

    public Context context;
    public AdInfo adInfo;
    /**
     * Items of adInfo in order. A child's view id is its index here, which handleItemClick relies
     * on.
     */
    public ArrayList items;

    /**
     * Filled by setSlotView for slot types 1 and 2.
     */
    public View primaryView;
    public View secondaryView;

    public String basePath;

    public LambdaFunction countdownView;

    public BannerListener bannerListener;
    /**
     * Created only for an image creative whose delay is above zero. onAttachedToWindow sends it
     * message 0.
     */
    public Handler handler;
    public ImageAdInfo imageAd;
    public ImageFragmentBinding adListener;

    public ImageAdView logoView;
    /**
     * Copied from adInfo.logoPosition: 0 is top-left, 1 top-right, 3 bottom-right, and any other
     * value bottom-left.
     */
    public int logoPosition;
    /**
     * Set once a rich media item has been added.
     */
    public boolean hasHtmlAd = false;


    public BannerAdView(Context context, AdInfo adInfo, String basePath, BannerListener bannerListener) {
        super(context);

        System.currentTimeMillis();
        this.basePath = basePath;
        this.context = context;
        this.adInfo = adInfo;
        this.bannerListener = bannerListener;
        // The background is set before the try block, so a build that fails still shows the ad
        // colour.
        if (adInfo != null) {
            this.setBackgroundColor(adInfo.getBackgroundColor());
        }

        try {
            // With no AdInfo the view stays empty apart from the default background.
            if (this.adInfo == null) return;

            String zipUrl = adInfo.getZipUrl();
            // A zip URL ending in .zip or .ZIP takes precedence over the item list. The
            // constructor returns after this branch, so no items, countdown or logo are built for
            // a zip ad.
            if (zipUrl != null && zipUrl.length() > 0
                    && (zipUrl.endsWith(".zip") || zipUrl.endsWith(".ZIP"))) {     //Zip ad

                String localFile = basePath + File.separator + adInfo.getFolderName() + File.separator + "index.html";
                // The page path is relative to the cache base directory. If index.html is already
                // there it loads at once. Otherwise the zip is fetched into basePath and the
                // folder name, and a ZipLoadCallback is given this view and the local page path.
                if (new File(AdCacheManager.getInstance().getBaseDir(), localFile).exists()) {
                    loadLocalHtml(localFile);       //本地已存在文件，直接加载
                } else {       //本地不存在文件，先下载
                    ZipDownloader zipDownloader = new ZipDownloader();
                    zipDownloader.download(zipUrl, basePath, adInfo.getFolderName());
                    zipDownloader.setCallback(new ZipLoadCallback(this, basePath, localFile));
                }
                return;
            }

            items = adInfo.getItems();
            int count = this.items.size();
            // Incremented for every item, including items that add no view, so ids stay aligned
            // with positions in items.
            int adIndex = 0;

            Iterator i = this.items.iterator();
            while (i.hasNext()) {
                AdItem current = (AdItem) i.next();
                int w, h, x, y;
                String imgUrl = null, relUrl = null;
                boolean usingLocalResource = false;
                AdItem item = current;
                // A wide height above zero selects the wide or narrow geometry and image by screen
                // type, and marks the resource as local. Otherwise the plain fields are used.
                if (item.getWideHeight() > 0) {
                    usingLocalResource = true;
                    if (DeviceEnv.isWideScreen()) {       //宽屏布局
                        x = item.getWideX();
                        y = item.getWideY();
                        w = item.getWideWidth();
                        h = item.getWideHeight();
                        imgUrl = item.getWideImageUrl();
                        relUrl = item.getWideCacheKey();
                    } else {        //非宽屏布局
                        x = item.getNarrowX();
                        y = item.getNarrowY();
                        w = item.getNarrowWidth();
                        h = item.getNarrowHeight();
                        imgUrl = item.getNarrowImageUrl();
                        relUrl = item.getNarrowCacheKey();
                    }
                } else {
                    x = item.getX();
                    y = item.getY();
                    w = item.getWidth();
                    h = item.getHeight();
                    imgUrl = item.getImageUrl();
                    relUrl = item.getCacheKey();
                }

                // 只有一个素材时水平居中
                if (count == 1 && adInfo.getSlotWidth() - w > 0) {
                    // Shift binds looser than minus, so half the spare width is added. Example:
                    // slot 640 and width 600 gives x + 20.
                    x += adInfo.getSlotWidth() - w >> 1;
                }

                // Only the image URL's extension decides this, so a GIF item takes this branch
                // whatever creative it carries.
                boolean isGif = (imgUrl != null) && (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF"));
                if (isGif) {        //加载GIF图
                    LoginViewModel gifView = new LoginViewModel(context, basePath, imgUrl, relUrl, usingLocalResource);
                    gifView.viewWidth = w;
                    gifView.viewHeight = h;
                    gifView.setOnClickListener(this);
                    gifView.setId(adIndex);
                    gifView.listener = this;

                    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(w, h, 51);          //51 = Gravity.LEFT | Gravity.TOP;
                    p.leftMargin = x;
                    p.topMargin = y;

                    // The slot wrapper carries the position and size; the GIF view sits inside it.
                    RelativeLayout tmp = new SlotLayout(context, item.slotStyle);
                    tmp.setLayoutParams(p);
                    tmp.addView(gifView);

                    addView(tmp);
                } else {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, 51);  //大小设置
                    lp.leftMargin = x;
                    lp.topMargin = y;

                    // The creative's type chooses the view, and an item without a creative becomes
                    // a plain image.
                    if (item.getCreative() != null) {
                        if (item.getCreative() instanceof FloatWindowController) {
                            FrameLayout parent = new FloatWindowView(context, (FloatWindowController) item.getCreative());
                            parent.setOnClickListener(this);

                            parent.setLayoutParams(lp);
                            parent.setId(adIndex);
                            addView(parent);

                            // A float window counts as ready as soon as it is added, so the banner
                            // listener is told without a bitmap.
                            if (bannerListener != null) {
                                bannerListener.onAdImageReady(null);
                            }
                        } else if (item.getCreative() instanceof GoodsViewModel) {
                            GoodsViewModel html5 = (GoodsViewModel) item.getCreative();
                            // The page path is relative to the HTML directory. templateDir is
                            // resolved under the cache base directory and decides between update
                            // and first download.
                            String tempUrl = basePath + File.separator + html5.folderName + File.separator + "index.html";
                            String templateUrl = basePath + File.separator + html5.folderName + File.separator;
                            File templateDir = new File(AdCacheManager.getInstance().getBaseDir(), templateUrl);

                            RelativeLayout htmlWrapper = new RelativeLayout(this.context);
                            htmlWrapper.setLayoutParams(lp);
                            htmlWrapper.setTag("html5");

                            ZipDownloader zipDownloader = new ZipDownloader();

                            // The wrapper is not added to this view here. It is handed to
                            // HtmlLoadCallback together with the item, index and page path.
                            if (templateDir.exists()) {
                                zipDownloader.update(html5.zipUrl, basePath, html5.folderName);
                            } else {
                                zipDownloader.download(html5.zipUrl, basePath, html5.folderName);
                            }
                            zipDownloader.setCallback(new HtmlLoadCallback(this, item, adIndex, html5, tempUrl, htmlWrapper, basePath));
                        } else if (item.getCreative() instanceof HomeListItem) {
                            int type = AdUtils.getNetworkType(this.context);
                            // Rich media is shown only when its resource is cached, the network
                            // type is 1 or 5, or forceShow is 1. Otherwise nothing is added for
                            // this item.
                            if (AdCacheManager.getInstance().isCached(basePath, ((HomeListItem) item.getCreative()).resourceName)
                                    || type == 1
                                    || type == 5
                                    || ((HomeListItem) item.getCreative()).forceShow == 1) {

                                HomeListItem richHtml = (HomeListItem) item.getCreative();
                                // An autoPlay of 2 is resolved by network type: 1 on type 1 or 5,
                                // otherwise 0.
                                if (richHtml.autoPlay == 2) {
                                    if (type != 1 && type != 5) {
                                        richHtml.autoPlay = 0;
                                    } else {
                                        richHtml.autoPlay = 1;
                                    }
                                }

                                richHtml.richMediaOption = adInfo.richMediaOption;
                                richHtml.slotType = item.slotType;

                                hasHtmlAd = true;
                                SdkAdView richAdView = new SdkAdView(this.context, basePath, richHtml, this, lp);
                                richAdView.setOnClickListener(this);
                                richAdView.setLayoutParams(lp);
                                this.addView(richAdView);
                                // Registered as the primary or secondary view according to its
                                // slot type.
                                setSlotView(richHtml.slotType, richAdView);
                                richAdView.setId(adIndex);
                            }
                        } else if (item.getCreative() instanceof ImageAdInfo) {
                            // The URL and cache key from the chosen geometry are written into the
                            // creative. With several image creatives, imageAd holds the last one.
                            imageAd = (ImageAdInfo) item.getCreative();
                            imageAd.imageUrl = imgUrl;
                            imageAd.cacheKey = relUrl;

                            ImageAdView image = new ImageAdView(context, basePath);
                            image.setLayoutParams(lp);
                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                            image.loadImage(imgUrl, relUrl);
                            image.bringToFront();

                            ImageTimerTask timerTask = new ImageTimerTask(this, image);
                            // The handler exists only with a positive delay, and
                            // onAttachedToWindow sends it its first message.
                            if (imageAd.delay > 0) {
                                this.handler = new ImageCountdownTask(this, timerTask, image);
                            }
                            image.setOnClickListener(new ImageClickListener(this, image));
                            image.setId(adIndex);
                            this.addView(image);

                            // Once at least two children exist, DelayedAttachTask runs 100 ms
                            // later.
                            if (this.getChildCount() >= 2) {
                                this.postDelayed(new DelayedAttachTask(this), 100L);
                            }
                        }
                    } else {
                        ImageAdView image = new ImageAdView(context, basePath);
                        image.setDisplayMode(item.displayMode);
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        // A hideFlag of 1 keeps an invisible placeholder that still occupies its
                        // slot and id, and loads no image.
                        if (item.hideFlag != 1) {
                            image.loadImage(imgUrl, relUrl);
                        } else {
                            image.setVisibility(View.INVISIBLE);
                        }
                        image.setOnClickListener(this);
                        image.setListener(this);
                        image.setId(adIndex);

                        RelativeLayout parent = new SlotLayout(context, item.slotStyle);
                        parent.setLayoutParams(lp);
                        // -1 is MATCH_PARENT, so the image fills the slot wrapper that holds the
                        // position.
                        parent.addView(image, new RelativeLayout.LayoutParams(-1, -1));     //将图片加入到父布局
                        addView(parent);

                        setSlotView(item.slotType, parent);
                    }
                }
                adIndex++;
            }

            // Banner padding in pixels is also the logo's default vertical offset.
            int bannerPadding = AdUtils.dp2px(context, adInfo.padding);
            if (adInfo.countdownEnabled == 1) {
                CountdownConfig config = AdStyle.createCountdownConfig(adInfo.countdownStyle, adInfo.getShowTime(), adInfo.skipType, bannerPadding);
                // Starts invisible; showCountdown later fills in the timing, reveals the view and
                // starts it.
                countdownView = new LambdaFunction(this.context, config);
                countdownView.setId(9999);

                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, config.gravity);
                AdStyle.applyCountdownLayout(context, config, lp);

                // Adds 2 dp of padding on every side.
                int padding = AdUtils.dp2px(context, 2.0f);
                countdownView.setPadding(padding, padding, padding, padding);

                countdownView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(countdownView, View.INVISIBLE);
                this.addView(countdownView, lp);
            }

            // 广告标识
            if (!TextUtils.isEmpty(adInfo.logoUrl)) {

                this.logoView = new ImageAdView(context, basePath);

                AdStyle logoStyles = adInfo.logoStyle;
                int topOrBottom, margin, w, h;
                if (logoStyles != null) {
                    // A negative offset falls back to the banner padding, and a negative margin to
                    // 0. The size defaults to 35 x 21 dp unless both width and height are
                    // positive.
                    topOrBottom = logoStyles.offset >= 0 ? AdUtils.dp2px(context, logoStyles.offset) : bannerPadding;
                    margin = adInfo.logoStyle.margin >= 0 ? AdUtils.dp2px(context, adInfo.logoStyle.margin) : 0;
                    if (adInfo.logoStyle.width > 0 && adInfo.logoStyle.height > 0) {
                        w = AdUtils.dp2px(context, logoStyles.width);
                        h = AdUtils.dp2px(context, adInfo.logoStyle.height);
                    } else {
                        w = AdUtils.dp2px(context, 35.0f);
                        h = AdUtils.dp2px(context, 21.0f);
                    }
                } else {
                    margin = 0;
                    topOrBottom = bannerPadding;
                    w = AdUtils.dp2px(context, 35.0f);    //默认尺寸
                    h = AdUtils.dp2px(context, 21.0f);    //默认尺寸
                }

                LayoutParams lp = new LayoutParams(w, h);
                LayoutParams fl;
                this.logoPosition = adInfo.logoPosition;
                // Case 2 and default share the bottom-left layout. Top corners set topMargin and
                // bottom corners set bottomMargin from the same offset.
                switch (adInfo.logoPosition) {
                    case 0:
                        fl = lp;
                        fl.gravity = Gravity.LEFT | Gravity.TOP;
                        this.logoView.setScaleType(ImageView.ScaleType.FIT_START);
                        fl.topMargin = topOrBottom;
                        fl.leftMargin = margin;
                        break;
                    case 1:
                        fl = lp;
                        fl.gravity = Gravity.RIGHT | Gravity.TOP;
                        this.logoView.setScaleType(ImageView.ScaleType.FIT_START);
                        fl.topMargin = topOrBottom;
                        fl.rightMargin = margin;
                        break;
                    case 2:
                    default:
                        fl = lp;
                        fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
                        this.logoView.setScaleType(ImageView.ScaleType.FIT_END);
                        fl.bottomMargin = topOrBottom;
                        fl.leftMargin = margin;
                        break;
                    case 3:
                        fl = lp;
                        fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                        this.logoView.setScaleType(ImageView.ScaleType.FIT_END);
                        fl.bottomMargin = topOrBottom;
                        fl.rightMargin = margin;
                }
                this.logoView.setLayoutParams(fl);
                // This replaces the scale type picked in the switch, so the logo is always drawn
                // with FIT_XY.
                this.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageAdView view = this.logoView;
                String str = adInfo.logoUrl;
                // The logo's cache key is the URL's hashCode written as text.
                view.loadImage(str, String.valueOf(str.hashCode()));

                addView(this.logoView);
            }
        } catch (Exception e) {
            // Any exception ends the build, and the children added so far stay in place.
            e.printStackTrace();
        }
    }

    public static View getPrimaryView(BannerAdView adView) {
        return adView.primaryView;
    }

    public static ImageAdView getLogoView(BannerAdView adView) {
        return adView.logoView;
    }

    public static Handler getImageHandler(BannerAdView adView) {
        return adView.handler;
    }

    /**
     * Clears the stored handler and ignores the handler argument. The return value is always null.
     */
    public static Handler clearImageHandler(BannerAdView adView, Handler handler) {
        adView.handler = null;
        return null;
    }

    public static AdWebView openLocalHtml(BannerAdView adView, String localFileUrl) {
        return adView.loadLocalHtml(localFileUrl);
    }

    // 以动画方式把外层容器的宽高调整为 width/height
    public static void animateResize(BannerAdView adView, int width, int height, int duration, int interpolatorType, Animator.AnimatorListener listener) {
        // Resizes the view's grandparent. Its layout params take the target size at once, while
        // the animator runs 0 to 100 through SizeAnimationUpdater with the start and end sizes.
        // Interpolator type 2 is accelerate-decelerate, 3 is accelerate, 4 is decelerate, and
        // anything else is linear.
        ViewGroup parent = (ViewGroup) adView.getParent().getParent();
        int startHeight = parent.getHeight();
        int startWidth = parent.getWidth();
        parent.getLayoutParams().height = height;
        parent.getLayoutParams().width = width;
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new SizeAnimationUpdater(adView, parent, startHeight, height, startWidth, width));
        animator.addListener(listener);
        TimeInterpolator interpolator;
        switch (interpolatorType) {
            case 2:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 3:
                interpolator = new AccelerateInterpolator();
                break;
            case 4:
                interpolator = new DecelerateInterpolator();
                break;
            default:
                interpolator = new LinearInterpolator();
                break;
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.setTarget(parent);
        animator.start();
    }

    public static void assignSlotView(BannerAdView adView, int index, View slotView) {
        adView.setSlotView(index, slotView);
    }

    public static void swapViews(BannerAdView adView, View newView, View oldView, View frontView) {
        try {
            // oldView is replaced only when both views are non-null. frontView must not be null,
            // and any exception ends the call quietly.
            if (oldView != null && newView != null) {
                adView.removeView(oldView);
                adView.addView(newView);
            }
            frontView.bringToFront();
            // The logo is raised after frontView, so it stays on top.
            ImageView logo = adView.logoView;
            if (logo != null) {
                logo.bringToFront();
            }
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public static void addHtmlView(BannerAdView adView, AdItem item, int index, GoodsViewModel html5, String localFileUrl, RelativeLayout wrapper) {
        boolean zipAd = html5.zipAd;
        AdWebView webView = new AdWebView(adView.context);
        webView.loadAd(adView.context, "file:///" + AdCacheManager.getInstance().getHtmlDir() + File.separator + localFileUrl, zipAd);
        webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        webView.setOnClickListener(adView);
        webView.setId(index);
        wrapper.addView(webView);
        // 有点击链接时，用透明按钮覆盖网页接收点击
        if (item.clickOverlay && item.getClickUrl() != null && item.getClickUrl().length() > 0) {
            Button button = new Button(adView.context);
            button.setBackgroundColor(0);
            button.setId(index);
            button.setOnClickListener(adView);
            button.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            wrapper.addView(button);
            return;
        }
        webView.setExtraData(html5.extraData);
        webView.setUrlFilter(adView.clickFilter);
    }

    public static ImageAdInfo getImageAd(BannerAdView adView) {
        return adView.imageAd;
    }

    public static View getSecondaryView(BannerAdView adView) {
        return adView.secondaryView;
    }

    /**
     * Returns the progress of the last SdkAdView child, or 0 when there is none.
     */
    public final int getAdValue() {
        int adValue = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof SdkAdView) {
                adValue = ((SdkAdView) v).getProgress();
            }
        }
        return adValue;
    }

    @Override
    public final void onAdExpose() {
        if (this.adListener != null) {
            this.adListener.onAdExpose();
        }
    }

    @Override
    public final void onAdEvent(Object msg) {
        // Every event is reported as image-ready without a bitmap; msg is not read.
        if (this.bannerListener != null) {
            this.bannerListener.onAdImageReady(null);
        }
    }

    @Override
    public final void onAdPaused() {
        if (this.adListener != null) {
            this.adListener.onAdPaused();
        }
    }

    @Override
    public final void onAdDismissed() {
        if (this.adListener != null) {
            adListener.onAdDismissed();
        }
    }

    @Override
    public final void onAdFinished() {
        if (adListener != null) {
            adListener.onAdFinished();
        }
    }

    @Override
    public final void onAdClicked(View clickedView) {
        if (this.adListener != null) {
            adListener.onAdClicked(clickedView);
        }
    }

    @Override
    public final void onAdImageReady(Bitmap bitmap) {
        if (this.bannerListener != null) {
            this.bannerListener.onAdImageReady(bitmap);
        }
    }

    @Override
    public final void onAdSlotClick(FloatWindowView clickedView) {
        // A slot click goes through the same path as any other click, keyed by the view id.
        onClick(clickedView);
    }

    @Override
    public final void onAdFailed() {
        // A failure is also reported as image-ready with no bitmap.
        if (this.bannerListener != null) {
            this.bannerListener.onAdImageReady(null);
        }
    }

    public final LambdaFunction showCountdown(int type, int duration, int skipDelay) {
        // Without a countdown view nothing happens and null is returned. A positive type on style
        // 0 swaps in fixed texts, a colour and a 140 x 25 size. skipDelay replaces the configured
        // value only when above zero, while duration always does.
        if (countdownView != null) {
            if (type > 0 && this.countdownView.config.styleType == 0) {
                CountdownConfig config = countdownView.config;
                config.countdownText = "广告剩余##S##秒";
                config.skipCountdownText = "广告剩余##S##秒 跳过>";
                config.skipText = "跳过>";
                config.backgroundColor = "#4e000000";
                config.width = 140;
                config.height = 25;
                config.textSize = 16;
            }
            if (skipDelay > 0) {
                this.countdownView.config.skipDelay = skipDelay;
            }
            this.countdownView.config.duration = duration;
            this.countdownView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.countdownView, View.VISIBLE);
            this.countdownView.bringToFront();

            this.countdownView.start();
        }
        return this.countdownView;
    }

    public final String handleItemClick(int index) {
        // index is a clicked view's id and must be a valid position in items; otherwise get
        // throws, and onClick swallows the exception.
        AdItem tmpItem = (AdItem) this.items.get(index);
        String linkUrl = tmpItem.getClickUrl();
        if (linkUrl != null && linkUrl.length() > 0) {
            linkUrl = this.replaceMacros(linkUrl);
            boolean handled = false;
            if (this.clickFilter != null) {
                handled = this.clickFilter.intercept(linkUrl);
            }
            // For a rich media creative opened in rich mode by the ad or item setting, the rich
            // link opens even if the filter intercepted it. In every other case the default opener
            // runs only when the filter did not handle the link.
            if (tmpItem.getCreative() instanceof HomeListItem && (adInfo.openMode == 1 || tmpItem.getOpenType() == 1)) {
                QuabevikBannerAd.openRichLink(this.context, this.basePath, linkUrl, ((HomeListItem) tmpItem.getCreative()).resourceName, tmpItem.getLinkExtra(), getAdValue());

            } else if (!handled) {
                QuabevikBannerAd.openLink(this.context, linkUrl);
            }
        }

        // Macros are filled on a copy, so the item's own tracker strings keep their placeholders
        // for later clicks.
        String[] tmpTracks = tmpItem.clickTrackers == null ? null : tmpItem.clickTrackers.clone();
        if (tmpTracks != null && tmpTracks.length > 0) {
            for (int i = 0; i < tmpTracks.length; i++) {
                if (!TextUtils.isEmpty(tmpTracks[i])) {
                    tmpTracks[i] = this.replaceMacros(tmpTracks[i]);
                }
            }
            ResourceTracker.getInstance().track(tmpTracks);
        }

        // Returns the macro-filled link, or the raw value when it is null or empty.
        return linkUrl;
    }

    public final String replaceMacros(String linkUrl) {
        // Example: a view 640 px wide with a touch at raw x 120.7 turns w=SLOT_X&dx=DOWN_X into
        // w=640&dx=120. Touch values are truncated toward zero.
        linkUrl = linkUrl.replace("SLOT_X", String.valueOf(this.getWidth()));
        linkUrl = linkUrl.replace("SLOT_Y", String.valueOf(this.getHeight()));
        linkUrl = linkUrl.replace("DOWN_X", String.valueOf(Float.valueOf(this.downX).intValue()));
        linkUrl = linkUrl.replace("DOWN_Y", String.valueOf(Float.valueOf(this.downY).intValue()));
        // Ad-level macros are filled only when adInfo is present.
        if (adInfo != null) {
            linkUrl = AdUtils.fillAdMacros(linkUrl, this.getContext(), adInfo.placementId, adInfo.getCreativeId(), adInfo.trackingParams);
            linkUrl = AdUtils.fillTrackingMacros(linkUrl, this.getContext(), adInfo.getCreativeId(), adInfo.trackingParams);
        }
        return linkUrl;
    }

    /**
     * Get current ad info;
     */
    public final AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Sends message 0 to the delayed image handler when one was created.
        if (this.handler != null) {
            this.handler.sendEmptyMessage(0);
        }

        AdLog.info("onAttachedToWindow", "" + System.currentTimeMillis());
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        try {
            // Any exception from click handling, such as an id outside items, is ignored.
            if (this.clickEnabled) {
                this.handleItemClick(v.getId());
            }
        } catch (Exception e) {
            // Do nothing;
        }
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Records raw coordinates of every touch event passing through, before the children
        // receive it, and keeps the default interception result.
        this.downX = event.getRawX();
        this.downY = event.getRawY();
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onResume() {
        if (this.adListener != null) {
            this.adListener.onResume();
        }
    }

    @Override
    public final void onStart() {
        if (this.adListener != null) {
            this.adListener.onStart();
        }
    }

    public final void setSlotView(int index, View slotView) {
        // Slot type 1 sets the primary view and 2 the secondary view; other values are ignored.
        if (index == 1) {
            this.primaryView = slotView;
        } else if (index == 2) {
            this.secondaryView = slotView;
        }
    }

    public final void setEventListener(ImageFragmentBinding listener) {
        adListener = listener;
    }

    public final void setFilter(UrlFilter clickFilter, boolean clickEnabled) {
        this.clickFilter = clickFilter;
        this.clickEnabled = clickEnabled;
    }

    //加载本地已存在的html文件
    public final AdWebView loadLocalHtml(String localFileUrl) {
        AdWebView webView = new AdWebView(this.context);
        webView.loadAd(context, "file:///" + AdCacheManager.getInstance().getHtmlDir() + File.separator + localFileUrl, false);
        this.addView(webView);

        if (bannerListener != null) {
            bannerListener.onAdImageReady(null);
        }
        return webView;
    }


    public final MessageViewModel findRichAdView() {
        MessageViewModel ret = null;

        // Returns the first SdkAdView child cast to MessageViewModel, or null when there is none.
        for (int i = 0; i < this.getChildCount(); i++) {
            View tmp = getChildAt(i);
            if (tmp instanceof SdkAdView) {
                ret = (MessageViewModel) tmp;
                return ret;
            }
        }

        return ret;
    }
}
