/*
 * Shows a banner ad inside a ViewFlipper, from the ad request to layout, preloading, display,
 * rotation and impression reporting. The constructors call init, which keeps the Activity context
 * weakly, reads screen metrics and sizes, and either starts a DomainFetcher or posts message -101
 * to adHandler. The AdBoxListener callback onAdBoxLoaded stores the AdBox, then runs onAdReceived
 * (layout, group loading or full-banner view, refresh timer) and preloadAds (weighted picks and
 * download tasks). Window attach and focus callbacks start a TurnThread and detach stops it, while
 * turnAd decides whether each switch is passed to onSwitchAd. doReportAdShow records impressions
 * through a reportState of 0, 1 and 2, and release and clearState tear everything down and drop
 * the context, so the view cannot be reused after them.
 */
package com.quabevik.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xxx.banner.AdVideoView;
import com.xxx.banner.AdWebView;
import com.xxx.banner.BannerAdView;
import com.xxx.banner.LambdaFunction;

import sdk.AdHandler;
import sdk.AdListener;
import sdk.AdMediaPlayerCallback;
import sdk.AdsameSdk;
import sdk.AudioPlayBindingBase;
import sdk.BannerCallback;
import sdk.BannerHandler;
import sdk.BannerSizeListener;
import sdk.CloseButtonRunnable;
import sdk.CloseClickListener;
import sdk.FileCheckHandler;
import sdk.H5AdListener;
import sdk.LogUploadTask;
import sdk.MessageViewModel;
import sdk.OrderedAdListener;
import sdk.PostLogTask;
import sdk.RefreshTask;
import sdk.SlotRunnable;
import sdk.TurnThread;
import sdk.UiCleanupRunnable;
import sdk.VideoControllerImpl;
import sdk.ViewHandler;
import sdk.ViewObserver;
import sdk.WindowListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import model.AdBox;
import model.AdElement;
import model.AdGroup;
import model.AdItem;
import model.GoodsViewModel;
import model.HomeListItem;

import net.Continuation;
import net.DomainFetcher;
import net.LoginInputValidator;
import net.MiaozhenTask;

import util.AdLoadCallback;
import util.DeviceInfo;
import util.DownloadManager;
import util.DownloadTask;
import util.Intrinsics;
import util.LoginViewModel;
import util.RelatedTopicViewModel;
import util.ResourceManager;
import util.StatsCollector;

import listener.AdBoxListener;
import listener.ImageFragmentBinding;

import nativead.NativeAdInfo;
import request.AdRequestHelper;

public class QuabevikBannerAd extends ViewFlipper implements Continuation, ImageFragmentBinding, AdBoxListener {
    /**
     * Size codes by index: getClosestBannerSizeType reads entry i when
     * LoginViewModel.bannerWidths[i] is the closest width, so both arrays must stay in the same
     * order; each code is also a case in setBannerSizeType and a return value of
     * getDefaultSizeType.
     */
    public static final int[] SIZE_TYPES = {11, 12, 13, 18, 19, 20};
    public static int loadedAdCount;
    public static int totalAdCount;
    /**
     * Base URL shared by every instance; buildAdUrl puts the encoded query after it, and init
     * fetches a new one only while it is empty, null or still equal to its initial value.
     */
    public static String domain = "[DOMAIN]";
    public static Typeface typeFace;
    
    /**
     * Static, so the 5-second throttle on log uploads in onAdReceived applies across all banner
     * instances, not per view.
     */
    public static long lastRequestTime;
    public String cid;
    public int width;
    public int height;
    public boolean preLoad;
    /**
     * Set only by the slot constructor after init has already run; buildAdUrl sends it as a
     * parameter only when it is 1000 or more.
     */
    public int slot;
    
    /**
     * Chosen in the constructor from the requested width by getClosestBannerSizeType.
     */
    public int sizeType;
    /**
     * Held weakly so the view does not keep its Activity alive; getCurrentContext returns null
     * once the referent is gone or after clearState.
     */
    public WeakReference<Context> contextRef;
    public HashMap cacheMap;
    public int counter;
    
    public int turnCount;
    
    public AdBox adBox;
    /**
     * Read position in switchAds; turnAd wraps it to 0 after the 100th entry.
     */
    public int switchIndex;
    
    /**
     * Shuffled list of 100 ones and zeros built once by turnAd; the count of ones equals the AdBox
     * switch rate at the time it was built.
     */
    public ArrayList switchAds;
    
    public boolean needsReport;
    public Intrinsics logger;
    /**
     * Only when true does the first impression call in doReportAdShow count; doReportAdShow resets
     * it to false once it gets past its checks.
     */
    public boolean reportPending;
    public boolean windowFocused;
    public TextView testInfoTextView;
    
    public boolean fullScreen;
    public boolean attached;
    public AdMediaPlayerCallback mediaCallback;
    public boolean stopped;

    /**
     * Reused on each visibility computation to avoid allocating a Rect per call.
     */
    public Rect visibleRect;
    /**
     * Last visible-area percentage, starting at 100; it keeps its old value when the view has a
     * global rect but is not shown.
     */
    public int viewPercent;
    public LoginInputValidator loader;
    /**
     * Impression state for non-fullscreen banners: 0 nothing yet, 1 the first call was absorbed, 2
     * an impression was reported.
     */
    public int reportState;
    public boolean singlePv;
    public String videoLoading;
    public boolean checkVideoShow;
    public boolean useCache;
    public Vector pendingViews;
    public Vector pendingSlots;
    public boolean requestPending;
    public boolean checkTasks;
    /**
     * At most one pending refresh; scheduleRefresh cancels the old timer before creating a new
     * one.
     */
    public Timer refreshTimer;
    /**
     * Items picked in the last weighted preload; cleared at the start of each preloadAds call.
     */
    public LinkedList selectedItems;
    public int selectedCount;
    public Handler visibilityHandler;
    public AdLoadCallback fullBannerCallback;
    public int miaozhenSwitch;
    public AudioPlayBindingBase filter;
    public boolean autoPause;
    public Handler viewHandler;
    public BannerSizeListener bannerSizeListener;
    /**
     * When true, a re-attach rebuilds the ad views and skips the re-attach impression report.
     */
    public boolean reattachRefresh;
    /**
     * Start time of the last TurnThread; starts less than 100 ms apart are ignored.
     */
    public long lastTurnTime;
    public Handler adHandler;
    public Handler bannerHandler;
    public KeyguardManager keyguardManager;
    public int refreshCount;
    public View.OnClickListener closeClickListener;
    /**
     * Extra request parameters added to every ad URL; keys must be non-null, and entries with null
     * values are skipped when the URL is built.
     */
    public final HashMap requestProperties;
    public long lastRefreshTime;
    /**
     * Close icon set by the caller; setting a bitmap clears closeResId and setting a resource id
     * clears this, so at most one of them is in use.
     */
    public Bitmap closeBitmap;
    public int closeResId;
    /**
     * Impression URLs waiting to be sent; they stay queued while offline and go out with the next
     * online report.
     */
    public ArrayList pendingUrlsList;
    public ImageView closeView;
    public View.OnClickListener onCloseListener;
    public TurnThread turnThread;
    public H5AdListener h5AdListener;
    public long lastEventTime;
    public LambdaFunction secondaryView;
    /**
     * Set when an ad arrives while the window has no focus, so onWindowFocusChanged can start
     * rotation later.
     */
    public boolean pendingTurn;
    public OrderedAdListener orderedAdListener;
    public AdListener adListener;
    public AdItem fullBanner;
    public HashMap commonParams;
    public boolean keepListener;
    /**
     * Guards onAdLoaded so that preloadAds and onImageLoaded together call it at most once.
     */
    public boolean adReadyNotified;
    /**
     * Updated by getSizeType to the long side of the matching screen class.
     */
    public int maxSize;
    public long requestStartTime;
    public AdLoadCallback loadOverCallback;
    /**
     * Height in pixels for the current banner size code, starting at 100 until a size code is
     * resolved.
     */
    public int bannerHeight;
    public MessageViewModel videoController;


    /**
     * Takes an id and does nothing with it.
     */
    public void setADID_MV(String adid) {
    }

    public String getCid() {
        return cid;
    }

    public QuabevikBannerAd(Context context, String cid, int width, int height) {
        this(context, cid, width, height, false);
    }

    /**
     * The slot is assigned only after the delegated constructor has run init, so init itself sees
     * slot 0. The cached layout.json for this cid is then deleted when the network is available.
     */
    public QuabevikBannerAd(Context context, String cid, int width, int height, int slot) {
        this(context, cid, width, height, false);
        this.slot = slot;
        removeLayoutFile(cid);
    }

    /**
     * Sets default field values, creates the handlers and helpers that hold this view, then calls
     * init with a size code derived from the width. ViewObserver and WindowListener are built with
     * this view but not kept in fields. init casts the context to Activity, so the context passed
     * here must be one.
     */
    public QuabevikBannerAd(Context context, String cid, int width, int height, boolean full_screen) {
        super(context);
        this.fullScreen = false;
        this.attached = false;
        this.mediaCallback = null;
        this.visibleRect = new Rect();
        this.viewPercent = 100;
        this.checkVideoShow = true;
        this.checkTasks = true;
        this.selectedItems = new LinkedList();
        this.selectedCount = 0;
        this.autoPause = true;
        this.reattachRefresh = false;
        this.requestProperties = new HashMap();
        this.viewHandler = new ViewHandler(this);
        this.adHandler = new AdHandler(this);
        this.pendingUrlsList = new ArrayList();
        this.counter = 0;
        this.bannerHandler = new BannerHandler(this);
        new ViewObserver(this);
        this.filter = new AudioPlayBindingBase(this, (byte) 0);
        new WindowListener(this);
        this.bannerHeight = 100;
        this.maxSize = 960;
        this.closeClickListener = new CloseClickListener(this);
        this.needsReport = false;
        this.videoController = new VideoControllerImpl(this);
        this.fullScreen = full_screen;
        init(context, cid, getClosestBannerSizeType(width), width, height);
    }


    /**
     * Returns null when the weak reference was never set, has been cleared, or its Context was
     * collected; most callers use the result without a null check.
     */
    private Context getCurrentContext() {
        return this.contextRef != null && this.contextRef.get() != null ? (Context) this.contextRef.get() : null;
    }

    
    public static Typeface getTypeFace() {
        return typeFace;
    }

    /**
     * Multiplies the visible width and height percentages of the global rect. Example: measured
     * 200x100 with a visible rect of 200x50 gives a height of 50, a width of 100 and a result of
     * 50. If one axis computes to 0 while the other is positive, the zero axis is treated as 100.
     * A positive result is forced to 0 when the accessibility node reports the view as not
     * visible.
     */
    private int getVisiblilityPercents() {
        if (!this.getGlobalVisibleRect(this.visibleRect)) {
            return 0;
        } else {
            if (this.isShown()) {
                int heightPercent;
                heightPercent = (this.visibleRect.bottom - this.visibleRect.top) * 100 / this.getMeasuredHeight();
                int widthPercent;
                widthPercent = (this.visibleRect.right - this.visibleRect.left) * 100 / this.getMeasuredWidth();
                widthPercent = heightPercent > 0 && widthPercent == 0 ? 100 : widthPercent;
                heightPercent = heightPercent == 0 && widthPercent > 0 ? 100 : heightPercent;
                this.viewPercent = widthPercent * heightPercent / 100;
            }

            if (this.viewPercent > 0 && !this.isAccessibilityVisible()) {
                this.viewPercent = 0;
                return this.viewPercent;
            } else {
                return this.viewPercent;
            }

        }
    }

    /**
     * Maps the six banner size codes to pixel heights; any other code leaves bannerHeight
     * unchanged.
     */
    private void setBannerSizeType(int size_type) {
        switch (size_type) {
            case 11:
                this.bannerHeight = 75;
                return;
            case 12:
                this.bannerHeight = 110;
                return;
            case 13:
                this.bannerHeight = 160;
                return;
            case 18:
                this.bannerHeight = 57;
                return;
            case 19:
                this.bannerHeight = 85;
                return;
            case 20:
                this.bannerHeight = 128;
                return;
            default:
        }
    }

    private void setTestInfo(AdBox adBox) {
    }

    private void setTestInfoTextViewStr(String txt) {
        this.getTestInfoTextView().setText(txt);
    }


    /**
     * Does nothing for a null or empty URL; otherwise starts QuabevikMediaPlayer with the cid,
     * URL, file name, rotation lock and start position as extras.
     */
    public static void openMediaPlayer(Context context, String cid, String url, String filename, int lockrotate, int currentPosition) {
        if (url != null && url.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("cID", cid);
            intent.putExtra("url", url);
            intent.putExtra("fileName", filename);
            intent.putExtra("lockrotate", lockrotate);
            intent.putExtra("currentPosition", currentPosition);
            intent.setClass(context, QuabevikMediaPlayer.class);
            context.startActivity(intent);
        }

    }

    /**
     * Opens QuabevikBrowser with the URL under the bundle key URLADDRESS; an empty URL does
     * nothing, and any failure to start the activity is swallowed.
     */
    public static void openBrowser(Context context, String url) {
        try {
            if (url != null && url.length() > 0) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("URLADDRESS", url);
                intent.putExtras(b);
                intent.setClass(context, QuabevikBrowser.class);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            ;
        }

    }


    /**
     * A listener set with setOnCloseListener takes over completely, so the view is neither hidden
     * nor its videos stopped. Without one, the view becomes GONE (8), VdsAgent is told, and every
     * AdVideoView child of the current page is stopped and hidden, but only when that page has an
     * HTML ad.
     */
    public final void hideAd(View closeButton) {
        try {
            if (this.onCloseListener != null) {
                this.onCloseListener.onClick(closeButton);
            } else {
                this.setVisibility(8);
                VdsAgent.onSetViewVisibility(this, 8);
                BannerAdView randomAdView = (BannerAdView) this.getCurrentView();
                if (randomAdView != null && randomAdView.hasHtmlAd) {
                    for (int i = 0; i < randomAdView.getChildCount(); i++) {
                        if (randomAdView.getChildAt(i) instanceof AdVideoView) {
                            AdVideoView videoView = (AdVideoView) randomAdView.getChildAt(i);
                            videoView.stop();
                            videoView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(videoView, View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Queues downloads for one item's elements that are not yet fully cached under the cache
     * directory for this cid. GoodsViewModel resources always download (task type 3). HomeListItem
     * resources (type 2) download only on network types 1 or 5, or when downloadAlways is 1.
     * Elements without a resource use type 1. Because addUrl runs after isFileComplete in each
     * condition, urlList ends up holding only URLs that actually got a task.
     */
    public final void addDownloadTasks(ArrayList urlList, SharedPreferences preferences, Handler handler, DownloadManager downloadManager, AdItem adItem) {
        Iterator elementIterator = adItem.getElements().iterator();

        while (elementIterator.hasNext()) {
            AdElement adElement = (AdElement) elementIterator.next();
            if (adElement.getResource() != null) {
                if (adElement.getResource() instanceof GoodsViewModel) {
                    GoodsViewModel goods = (GoodsViewModel) adElement.getResource();
                    DownloadTask task;
                    // Completeness compares the file length with the length stored in preferences
                    // under the URL, which defaults to 0.
                    if (!this.isFileComplete(goods.url, ResourceManager.getInstance().getCacheDir() + File.separator + this.cid, ResourceManager.getFileName(goods.url), preferences.getLong(goods.url, 0L)) && this.addUrl(urlList, goods.url)) {
                        task = new DownloadTask(3, goods.url, this.cid, goods.fileName, handler);
                        downloadManager.addTask(task);
                    }
                } else if (adElement.getResource() instanceof HomeListItem) {
                    int netType = DeviceInfo.getNetworkType(this.getCurrentContext());
                    HomeListItem listItem = (HomeListItem) adElement.getResource();
                    DownloadTask task;
                    if (!this.isFileComplete(listItem.url, ResourceManager.getInstance().getCacheDir() + File.separator + this.cid, listItem.fileName, preferences.getLong(listItem.url, 0L)) && (netType == 1 || netType == 5 || ((HomeListItem) adElement.getResource()).downloadAlways == 1) && this.addUrl(urlList, listItem.url)) {
                        task = new DownloadTask(2, listItem.url, this.cid, listItem.fileName, handler);
                        downloadManager.addTask(task);
                    }
                }
            } else {
                DownloadTask task;
                if (!this.isFileComplete(adElement.getUrl(), ResourceManager.getInstance().getCacheDir() + File.separator + this.cid, adElement.getFileName(), preferences.getLong(adElement.getUrl(), 0L)) && this.addUrl(urlList, adElement.getUrl())) {
                    task = new DownloadTask(1, adElement.getUrl(), this.cid, adElement.getFileName(), handler);
                    downloadManager.addTask(task);
                }
            }
        }

    }

    /**
     * Builds the request URL from the domain and the query. With a positive height it sends w and
     * h, and a fullscreen landscape size is swapped so w is the short side (1920x1080 becomes
     * w=1080, h=1920). Otherwise w carries a size code: -2 uses getSizeType, -1 uses
     * getDefaultSizeType, and any other value is sent as is after setting bannerHeight. Returns an
     * empty string if anything throws.
     */
    public final String buildAdUrl(String size_type, int bannerSizeType, int width, int height) {
        String adUrl = "";
        try {
            String domainUrl = domain;
            HashMap paramMap = AdRequestHelper.getCommonParams(this.getCurrentContext());
            paramMap.put("c", size_type);
            String heightStr;
            if (height > 0) {
                heightStr = "h";
                if (this.fullScreen && width > height) {
                    int tmpWidth = width;
                    width = height;
                    height = tmpWidth;
                }

                paramMap.put("w", width + "");
                paramMap.put(heightStr, height + "");
            } else {
                String key = "w";
                String value;
                if (bannerSizeType == -2) {
                    value = getSizeType() + "";
                } else if (bannerSizeType == -1) {
                    value = getDefaultSizeType() + "";
                } else {
                    setBannerSizeType(bannerSizeType);
                    value = bannerSizeType + "";
                }

                paramMap.put(key, value);
            }

            if (this.slot >= 1000) {
                paramMap.put("slot", String.valueOf(this.slot));
            }

            // Miaozhen values go in first, so addExtraParams cannot override them; addExtraParams
            // only fills keys that are still missing.
            this.addMiaozhenParams(paramMap);
            this.addExtraParams(paramMap);
            adUrl = domainUrl + AdRequestHelper.buildQuery(paramMap).toString();
            if (this.logger != null) {
                this.logger.log("getUrlAdress=" + adUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adUrl;
    }


    /**
     * Must run with a non-null Activity context, because of the cast used to read display metrics.
     * Layout params keep the raw width and height (so -1 and -2 still mean match and wrap), while
     * the stored sizes are resolved: width -1 or -2 becomes the screen width, height -1 the screen
     * height, and height -2 becomes 0.
     */
    public final void init(Context context, String cid, int bannerSizeType, int width, int height) {
        this.contextRef = new WeakReference<>(context);
        this.logger = new Intrinsics(this.getCurrentContext().getApplicationContext(), QuabevikBannerAd.class.getName(), cid);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.getCurrentContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        LoginViewModel.screenWidth = dm.widthPixels;
        LoginViewModel.screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        this.setLayoutParams(layoutParams);
        if (width == -1 || width == -2) {
            width = LoginViewModel.screenWidth;
        }

        int defaultBannerHeight = height;
        if (height == -1) {
            defaultBannerHeight = LoginViewModel.screenHeight;
        } else if (height == -2) {
            defaultBannerHeight = 0;
        }

        this.setBackgroundColor(0);

        this.cid = cid;
        this.sizeType = bannerSizeType;
        ResourceManager.init(this.getCurrentContext().getApplicationContext());
        this.width = width;
        this.height = defaultBannerHeight;
        // The domain is fetched only when it is unset and a config URL exists; otherwise adHandler
        // gets message -101 at once and carries on with the current domain.
        if ((domain == null || domain.length() == 0 || "[DOMAIN]".equals(domain)) && DomainFetcher.configUrl != null && DomainFetcher.configUrl.length() > 0) {
            new DomainFetcher(this.adHandler);
        } else {
            Message domainMessage = new Message();
            domainMessage.what = -101;
            this.adHandler.sendMessage(domainMessage);
        }

        this.readMiaozhenConfig();
        this.commonParams = AdRequestHelper.getCommonParams(this.getCurrentContext());
        // isUnlocked and canShowAd depend on this; calling them before init throws a
        // NullPointerException.
        this.keyguardManager = (KeyguardManager) this.getContext().getSystemService(Context.KEYGUARD_SERVICE);
    }


    /**
     * Rescales element positions and sizes in place from each item's base size to the box size, so
     * running it twice on the same box scales twice. Boxes of type 1 and boxes without a positive
     * width and height are left alone, as are items without a positive base size. All arithmetic
     * is integer and truncates.
     */
    public final void layoutAdElements(AdBox adBox) {
        int width = adBox.getWidth();
        int height = adBox.getHeight();
        if (width > 0 && height > 0 && adBox.getType() != 1) {
            Iterator groupIterator = adBox.getGroups().iterator();

            while (groupIterator.hasNext()) {
                AdGroup adGroup = (AdGroup) groupIterator.next();
                ArrayList adItems = adGroup.getItems();

                for (int j = 0; j < adItems.size(); ++j) {
                    AdItem adItem = (AdItem) adItems.get(j);
                    ArrayList adElements = adItem.getElements();
                    int orgWidth = adItem.baseWidth;
                    int orgHeight = adItem.baseHeight;
                    if (orgWidth > 0 && orgHeight > 0) {
                        int i;
                        // Scale mode 1 keeps the item aspect ratio: base 640x100 at box width 1080
                        // gives a height of 100*1080/640 = 168.
                        if (adBox.scaleMode == 1) {
                            height = orgHeight * width / orgWidth;


                            AdElement adElement;
                            for (i = 0; i < adElements.size(); ++i) {
                                adElement = (AdElement) adElements.get(i);

                                // A non-negative right margin anchors the element to the right
                                // edge: width 100 and margin 20 at 640 to 1080 gives x = 1080 -
                                // 120*1080/640 = 878.
                                if (adElement.rightMargin >= 0) {
                                    adElement.setX(width - (adElement.getWidth() + adElement.rightMargin) * width / orgWidth);
                                } else {
                                    adElement.setX(adElement.getX() * width / orgWidth);
                                }

                                adElement.setY(adElement.getY() * height / orgHeight);
                                int oldWidth = adElement.getWidth();
                                adElement.setWidth(oldWidth * width / orgWidth);
                                // keep the aspect ratio of the element
                                adElement.setHeight(adElement.getHeight() * adElement.getWidth() / oldWidth);
                            }

                            // Lowest element bottom after scaling; used to anchor bottom-margin
                            // elements and to centre the rest in the derived height.
                            int visualHeight = 0;

                            for (i = 0; i < adElements.size(); ++i) {
                                AdElement element = (AdElement) adElements.get(i);
                                if (element.getY() + element.getHeight() > visualHeight) {
                                    visualHeight = element.getY() + element.getHeight();
                                }
                            }

                            for (i = 0; i < adElements.size(); ++i) {
                                adElement = (AdElement) adElements.get(i);
                                if (adElement.bottomMargin >= 0) {
                                    adElement.setY(visualHeight - (adElement.getHeight() + adElement.bottomMargin * height / orgHeight));
                                } else {
                                    // Elements without a bottom margin are moved down by half the
                                    // gap between the derived height and their content height,
                                    // which centres them vertically.
                                    adElement.setY(adElement.getY() + (height - visualHeight) / 2);
                                }
                            }
                        } else {
                            // Any other scale mode stretches x and y independently to the box
                            // size, so the aspect ratio is not kept.
                            AdElement adElement;
                            for (i = 0; i < adElements.size(); ++i) {
                                adElement = (AdElement) adElements.get(i);

                                if (adElement.rightMargin >= 0) {
                                    adElement.setX(width - (adElement.getWidth() + adElement.rightMargin) * width / orgWidth);
                                } else {
                                    adElement.setX(adElement.getX() * width / orgWidth);
                                }

                                if (adElement.bottomMargin >= 0) {
                                    adElement.setY(height - (adElement.getHeight() + adElement.bottomMargin) * height / orgHeight);
                                } else {
                                    adElement.setY(adElement.getY() * height / orgHeight);
                                }

                                adElement.setWidth(adElement.getWidth() * width / orgWidth);
                                adElement.setHeight(adElement.getHeight() * height / orgHeight);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Blocks the calling thread; an interruption is swallowed and the sleep just ends early.
     */
    public final void sleepFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Stores the group counters as request;show;click under solutionlog_ plus the group id in this
     * cid's store; failures are ignored.
     */
    public final void logSolution(AdGroup adGroup) {
        try {
            ResourceManager.getInstance().putString(this.cid, "solutionlog_" + adGroup.getId(), adGroup.requestCount + ";" + adGroup.showCount + ";" + adGroup.clickCount);
        } catch (Exception e) {
            ;
        }

    }


    /**
     * The interval is in seconds: 30 gives a single RefreshTask after 30000 ms. Values above
     * 100000 are ignored, 0 shows the close button instead of refreshing, and negative values do
     * nothing.
     */
    public final void scheduleRefresh(AdBox adBox) {
        int timerPeriod = adBox.refreshInterval;
        if (timerPeriod <= 100000) {
            if (timerPeriod == 0) {
                this.showCloseButton();
            } else if (timerPeriod > 0) {
                if (this.refreshTimer != null) {
                    this.refreshTimer.cancel();
                    this.refreshTimer = null;
                }

                this.refreshTimer = new Timer();
                this.refreshTimer.schedule(new RefreshTask(this, (byte) 0), (long) (adBox.refreshInterval * 1000));
            }

        }
    }

    public void setVisiblilityPercentsCallback(Handler handler) {
        this.visibilityHandler = handler;
    }

    public void setSinglePV(boolean singlePv) {
        this.singlePv = singlePv;
    }

    public void setCheckVideoShow(boolean checkVideoShow) {
        this.checkVideoShow = checkVideoShow;
    }

    public void setOrderedAdListener(OrderedAdListener lsner) {
        this.orderedAdListener = lsner;
    }

    public void setLoadOverCallback(AdLoadCallback bannerView) {
        this.loadOverCallback = bannerView;
    }

    public void setFullAdCallbackBannerView(AdLoadCallback lsner) {
        this.fullBannerCallback = lsner;
    }

    public void setOnBannerSizeChangeListener(BannerSizeListener listener) {
        this.bannerSizeListener = listener;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public void setVideoLoading(String videoLoading) {
        this.videoLoading = videoLoading;
    }

    public void setReAttachedRefresh(boolean reattachRefresh) {
        this.reattachRefresh = reattachRefresh;
    }


    /**
     * True when the keyguard is not in restricted input mode.
     */
    public final boolean isUnlocked() {
        return !this.keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Returns true whenever the device is locked. When unlocked, it is true only on API levels
     * below 21 and only when the top running task belongs to another package; if that query
     * throws, checkTasks turns off so it is not tried again. Unlocked on API 21 or later it always
     * returns false.
     */
    public final boolean canShowAd() {
        if (!this.isUnlocked()) {
            return true;
        } else {
            boolean canShow = false;
            if (this.checkTasks && Build.VERSION.SDK_INT < 21) {
                try {
                    List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) this.getCurrentContext().getSystemService("activity")).getRunningTasks(1);
                    if (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(this.getCurrentContext().getPackageName())) {
                        canShow = true;
                    }
                } catch (Exception e) {
                    this.checkTasks = false;
                }
            }

            return canShow;
        }
    }

    /**
     * Picks a banner code from the screen width, by orientation, and sets the matching height.
     * Example: portrait 1080x2340 gives 13 and height 160. Landscape widths of 1920, 1280 or less
     * give 20, 19 or 18.
     */
    public final int getDefaultSizeType() {
        if (LoginViewModel.screenWidth < LoginViewModel.screenHeight) {
            if (LoginViewModel.screenWidth >= 1080) {
                this.bannerHeight = 160;
                return 13;
            } else if (LoginViewModel.screenWidth >= 720) {
                this.bannerHeight = 110;
                return 12;
            } else {
                this.bannerHeight = 75;
                return 11;
            }
        } else if (LoginViewModel.screenWidth >= 1920) {
            this.bannerHeight = 128;
            return 20;
        } else if (LoginViewModel.screenWidth >= 1280) {
            this.bannerHeight = 85;
            return 19;
        } else {
            this.bannerHeight = 57;
            return 18;
        }
    }

    /**
     * Same thresholds as getDefaultSizeType, but returns 6, 4 or 1 and sets maxSize to the long
     * side of that class. Example: portrait width 720 gives 4 with maxSize 1280, while landscape
     * width 1280 gives 4 with maxSize 720.
     */
    public final int getSizeType() {
        if (LoginViewModel.screenWidth < LoginViewModel.screenHeight) {
            if (LoginViewModel.screenWidth >= 1080) {
                this.maxSize = 1920;
                return 6;
            } else if (LoginViewModel.screenWidth >= 720) {
                this.maxSize = 1280;
                return 4;
            } else {
                this.maxSize = 854;
                return 1;
            }
        } else if (LoginViewModel.screenWidth >= 1920) {
            this.maxSize = 1080;
            return 6;
        } else if (LoginViewModel.screenWidth >= 1280) {
            this.maxSize = 720;
            return 4;
        } else {
            this.maxSize = 480;
            return 1;
        }
    }

    /**
     * Starts from code 11 at a reference width of 480 and moves to an entry only when it is
     * strictly closer, so ties keep the earlier choice.
     */
    public final int getClosestBannerSizeType(int width) {
        int index = Math.abs(width - 480);
        int bannerSizeType = 11;

        for (int i = 0; i < LoginViewModel.bannerWidths.length; ++i) {
            int abs = Math.abs(width - LoginViewModel.bannerWidths[i]);
            if (abs < index) {
                index = abs;
                bannerSizeType = SIZE_TYPES[i];
            }
        }

        return bannerSizeType;
    }


    /**
     * True only when the file exists and its length equals the recorded length; a missing record
     * (0) therefore matches an existing empty file.
     */
    public final boolean isFileComplete(String url, String dir, String fileName, long length) {
        File tmpFile = new File(dir, fileName);
        if (tmpFile.exists() && length == tmpFile.length()) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean addUrl(ArrayList urlList, String url) {
        if (url != null && url.length() > 0 && !url.equalsIgnoreCase("http://") && !url.equalsIgnoreCase("https://")) {
            urlList.add(url);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs only when the manifest metadata miaozhen_switch is 1 and the network is up. The cached
     * result is refreshed when it is empty or older than miaozhen_cachetime days (default 2). A
     * present but empty miaozhen_url stops the refresh. Every Exception and Error is swallowed,
     * including missing metadata.
     */
    public final void readMiaozhenConfig() {
        try {
            ApplicationInfo info = this.getCurrentContext().getPackageManager().getApplicationInfo(this.getCurrentContext().getPackageName(), 128);
            this.miaozhenSwitch = info.metaData.getInt("miaozhen_switch");
            if (this.miaozhenSwitch == 1 && DeviceInfo.isNetworkAvailable(this.getCurrentContext())) {
                String mzresult = ResourceManager.getInstance().getString("miaozhen", "result");
                String cacheTimeStr = ResourceManager.getInstance().getString("miaozhen", "cachetime");
                long cacheTime = 2L;
                if (info.metaData.containsKey("miaozhen_cachetime")) {
                    cacheTime = info.metaData.getInt("miaozhen_cachetime");
                }

                String mzUrl = null;
                if (info.metaData.containsKey("miaozhen_url")) {
                    mzUrl = info.metaData.getString("miaozhen_url");
                    if (TextUtils.isEmpty(mzUrl)) {
                        return;
                    }
                }

                // The cache age is in milliseconds: the default of 2 days is 2*24*60*60*1000 =
                // 172800000.
                if (TextUtils.isEmpty(mzresult) || System.currentTimeMillis() - DeviceInfo.parseTime(cacheTimeStr) > cacheTime * 24L * 60L * 60L * 1000L) {
                    MiaozhenTask mt = new MiaozhenTask();
                    String idfm = "";
                    String imei = DeviceInfo.getImei(this.getCurrentContext());
                    String androidId = DeviceInfo.getAndroidId(this.getCurrentContext());
                    // Uses the MD5 of the IMEI first and falls back to the MD5 of the Android ID;
                    // when both are empty the task gets an empty string.
                    if (!TextUtils.isEmpty(imei)) {
                        idfm = DeviceInfo.md5(imei);
                    }

                    if (TextUtils.isEmpty(idfm) && !TextUtils.isEmpty(androidId)) {
                        idfm = DeviceInfo.md5(androidId);
                    }

                    idfm = idfm.toUpperCase(Locale.getDefault());
                    mt.execute(idfm, mzUrl);
                }
            }
        } catch (Exception e) {
            ;
        } catch (Error e) {
            ;
        }

    }

    /**
     * Deletes the cached layout.json only while online, so an offline start keeps the last layout.
     */
    public final void removeLayoutFile(String comparisomFlag) {
        try {
            if (DeviceInfo.isNetworkAvailable(this.getCurrentContext()) && ResourceManager.getInstance().exists(comparisomFlag, "layout.json")) {
                File file = new File(ResourceManager.getInstance().getRootDir(), comparisomFlag + File.separator + "layout.json");
                file.delete();
            }
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Returns false only when the filled accessibility node says the view is not visible to the
     * user; any exception or error counts as visible.
     */
    public final boolean isAccessibilityVisible() {
        try {
            AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
            this.onInitializeAccessibilityNodeInfo(root);
            if (!root.isVisibleToUser()) {
                return false;
            }
        } catch (Exception e) {
            ;
        } catch (Error e) {
            ;
        }

        return true;
    }

    /**
     * Adds SDK-wide global params and then this view's request properties, URL-encoded as UTF-8,
     * skipping keys already in params. A request property therefore overrides a global value with
     * the same key. ts is set to the current time whenever the SDK config has a Boolean ts,
     * whether true or false. Values gathered before an exception are still merged, because putAll
     * runs after the try.
     */
    public final void addExtraParams(HashMap params) {
        HashMap encodedParams = new HashMap();

        String encodedValue;
        try {
            Iterator entryIterator = AdsameSdk.getGlobalParams().entrySet().iterator();

            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                if (!params.containsKey(entry.getKey())) {
                    encodedValue = URLEncoder.encode((String) entry.getValue(), "utf-8");
                    encodedParams.put(entry.getKey(), encodedValue);
                }
            }

            entryIterator = this.requestProperties.entrySet().iterator();

            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                if (!params.containsKey(entry.getKey()) && entry.getValue() != null) {
                    encodedValue = URLEncoder.encode((String) entry.getValue(), "utf-8");
                    encodedParams.put(entry.getKey(), encodedValue);
                }
            }

            HashMap config = AdsameSdk.getConfig();
            if (config != null && config.containsKey("ts") && config.get("ts") instanceof Boolean) {
                params.put("ts", String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            ;
        }

        params.putAll(encodedParams);
    }

    /**
     * Parameters appended to an impression log line: view size, network and device data, hashed
     * identifiers and screen size. The screen size is set up from the Activity only when either
     * SDK dimension is still 0.
     */
    private HashMap getPostPara() {
        HashMap pp = new HashMap();
        pp.put("ud", DeviceInfo.getMac(this.getCurrentContext()));
        pp.put("_x", "0");
        pp.put("_y", "0");
        pp.put("_w", this.width + "");
        pp.put("_h", this.height + "");
        pp.put("_k", DeviceInfo.getDeviceKey(this.getCurrentContext()));
        pp.put("_jr", DeviceInfo.getNetworkType(this.getCurrentContext()) + "");
        pp.put("_gys", DeviceInfo.getSupplier(this.getCurrentContext()));
        pp.put("_cs", Build.MANUFACTURER);
        pp.put("_jx", Build.MODEL);
        pp.put("_pt", "Android_" + Build.VERSION.RELEASE);
        String imei = DeviceInfo.getImei(this.getCurrentContext());
        if (!TextUtils.isEmpty(imei)) {
            pp.put("_imei", DeviceInfo.md5(imei));
        }

        String androidId = DeviceInfo.getAndroidId(this.getCurrentContext());
        if (!TextUtils.isEmpty(androidId)) {
            pp.put("_androidid", DeviceInfo.md5(androidId));
        }

        pp.put("_mac", DeviceInfo.getMac(this.getCurrentContext()));
        pp.put("_os", "0");
        pp.put("_sp", "3");
        pp.put("_net_op", DeviceInfo.getNetOperator(this.getCurrentContext()));
        if ((AdsameSdk.screenWidth == 0 || AdsameSdk.screenHeight == 0) && this.getCurrentContext() instanceof Activity) {
            DeviceInfo.initScreenSize((Activity) this.getCurrentContext());
        }

        pp.put("_sw", String.valueOf(AdsameSdk.screenWidth));
        pp.put("_sh", String.valueOf(AdsameSdk.screenHeight));
        if (!TextUtils.isEmpty(AdsameSdk.oaid)) {
            pp.put("_oaid", AdsameSdk.oaid);
        }

        this.addMiaozhenParams(pp);
        return pp;
    }

    /**
     * Copies each key/value object of the cached JSON array into params, overwriting keys already
     * there; a parse failure stops the loop and keeps the pairs copied so far.
     */
    public final void addMiaozhenParams(HashMap params) {
        try {
            if (this.miaozhenSwitch == 1) {
                String result = ResourceManager.getInstance().getString("miaozhen", "result");
                if (!TextUtils.isEmpty(result)) {
                    JSONArray array = new JSONArray(result);
                    int j = array.length();

                    for (int i = 0; i < j; ++i) {
                        JSONObject jobj = array.getJSONObject(i);
                        params.put(jobj.getString("key"), jobj.getString("value"));
                    }
                }
            }
        } catch (Exception e) {
            ;
        } catch (Error e) {
            ;
        }

    }

    public void setAdListener(AdListener bannerView) {
        this.adListener = bannerView;
    }

    public void setAdMediaPlayerCallback(AdMediaPlayerCallback callback) {
        this.mediaCallback = callback;
    }

    public void setH5AdListener(H5AdListener bannerView) {
        this.h5AdListener = bannerView;
    }

    /**
     * Changes the icon at once if the close view exists, and for later close buttons; it also
     * clears any bitmap set before.
     */
    public void setCloseButton(int resId) {
        if (this.closeView != null) {
            this.closeView.setImageResource(resId);
        }

        this.closeResId = resId;
        this.closeBitmap = null;
    }

    /**
     * Bitmap counterpart of the resource setter; sets closeResId to 0 so the bitmap takes
     * priority.
     */
    public void setCloseButton(Bitmap bitmap) {
        if (this.closeView != null) {
            this.closeView.setImageBitmap(bitmap);
        }

        this.closeBitmap = bitmap;
        this.closeResId = 0;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * Null keys throw a NullPointerException; a null value is stored but left out of requests.
     */
    public void setRequestProperty(String key, String value) {
        Objects.requireNonNull(key, "key is null");
        this.requestProperties.put(key, value);
    }

    public AdItem getFullBanner() {
        return fullBanner;
    }

    public AdBox getAdBox() {
        return adBox;
    }

    /**
     * A negative box close size disables the button, and 0 means 30 dp. Icon priority is the
     * caller's bitmap, then the resource id, then the close_black.png asset. Type 1 boxes get 10
     * px top and right margins. The view fades in over one second and is added 100 ms later by
     * CloseButtonRunnable. Without an AdBox the resulting exception is only printed.
     */
    public final void showCloseButton() {
        try {
            int size = this.adBox.closeButtonSize;
            if (size < 0) {
                return;
            }
            if (size == 0) {
                size = DeviceInfo.dip2px(this.getCurrentContext(), 30.0F);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.TOP);
            AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(1000L);
            this.closeView = new ImageView(this.getCurrentContext());
            this.closeView.setAnimation(animation);
            this.closeView.setOnClickListener(this.closeClickListener);

            try {
                if (this.closeBitmap != null) {
                    this.closeView.setImageBitmap(this.closeBitmap);
                } else if (this.closeResId != 0) {
                    this.closeView.setImageResource(this.closeResId);
                } else {
                    InputStream closeStream = this.getCurrentContext().getAssets().open("close_black.png");
                    try {
                        this.closeView.setImageBitmap(BitmapFactory.decodeStream(closeStream));
                    } finally {
                        closeStream.close();
                    }
                }

                if (this.getAdBox().getType() == 1) {
                    params.topMargin = 10;
                    params.rightMargin = 10;
                }

                final FrameLayout.LayoutParams lp = params;
                this.postDelayed(new CloseButtonRunnable(this, lp), 100L);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When a mark view exists, its right margin becomes 40 dp so it sits beside the top-right
     * close button, which is 30 dp by default.
     */
    public final void addCloseButton(FrameLayout layout, FrameLayout.LayoutParams params) {
        try {
            layout.addView(this.closeView, params);
            if (this.secondaryView != null) {
                FrameLayout.LayoutParams secondaryParams = (FrameLayout.LayoutParams) this.secondaryView.getLayoutParams();
                secondaryParams.rightMargin = DeviceInfo.dip2px(this.getCurrentContext(), 40.0F);
            }
        } catch (Exception e) {
            ;
        }

    }


    /**
     * Type 0 boxes load their groups in order and stop at the first available one. Success
     * schedules the refresh, calls onReceiveAd, and starts rotation now or defers it until focus.
     * Failure reports 401 and drops the listener unless keepListener is set. Other box types show
     * one randomly chosen item as a single BannerAdView. In both cases logs are uploaded at most
     * once every 5 seconds across instances.
     */
    public final void onAdReceived(AdBox adBox) {
        this.layoutAdElements(adBox);
        if (adBox.getType() == 0) {
            System.currentTimeMillis();
            boolean groupReady = false;

            for (AdGroup adGroup : (ArrayList<AdGroup>) adBox.getGroups()) {
                adGroup.load(getContext(), this.cid);
                groupReady = adGroup.isAvailable();
                if (groupReady) {
                    break;
                }
            }

            System.currentTimeMillis();
            System.currentTimeMillis();
            if (this.logger != null) {
                this.logger.log("requestXmlCallback:" + groupReady);
            }

            if (groupReady) {
                this.scheduleRefresh(adBox);

                try {
                    if (this.logger != null) {
                        this.logger.log("onReceiveAd");
                    }

                    if (this.adListener != null) {
                        this.adListener.onReceiveAd(this);
                    }
                } catch (Exception e) {
                    ;
                }

                // Without window focus the turn is deferred with pendingTurn, and
                // onWindowFocusChanged starts it.
                if (this.hasWindowFocus()) {
                    if (this.turnThread == null) {
                        this.startTurnThread(adBox);
                    }
                } else {
                    this.pendingTurn = true;
                }

                Intrinsics.info("initBannerView", (System.currentTimeMillis() - this.requestStartTime) + "");
            } else {
                if (this.logger != null) {
                    this.logger.log("onReceiveFailed 1");
                }

                if (this.adListener != null) {
                    this.adListener.onReceiveFailed(this, 401);
                    if (!this.keepListener) {
                        this.adListener = null;
                    }
                }
            }

            System.currentTimeMillis();
        } else {
            try {
                Vector itemIds = adBox.getItemIds();
                int adItemIndex = itemIds.size();
                // Picks an index in the item id list: 3 ids give 0 to 2. An empty list makes
                // nextInt throw, which the catch below logs, and nothing is shown.
                int random = Math.abs((new Random(System.currentTimeMillis())).nextInt(adItemIndex));
                int currentAdIndex = (Integer) itemIds.get(random);

                // Falls back to the first item of the first group when no item matches the drawn
                // id.
                this.fullBanner = adBox.getGroup(0).getItem(0);
                int adTotalWeight = 0;

                while (adTotalWeight < adBox.getItems().size()) {
                    AdItem tmpItem = (AdItem) adBox.getItems().get(adTotalWeight);
                    if (tmpItem.getId() == currentAdIndex) {
                        this.fullBanner = tmpItem;
                        break;
                    }

                    ++adTotalWeight;
                }

                // If the group refuses the item, loadOverCallback gets null and the method returns
                // early, which also skips the log upload step.
                if (!this.fullBanner.getGroup().canShow(this.fullBanner)) {
                    if (this.loadOverCallback != null) {
                        this.loadOverCallback.onLoaded(null);
                    }
                    return;
                }

                if (this.fullBanner.getDuration() > 0) {
                    adBox.setDuration(this.fullBanner.getDuration());
                }

                this.fullBanner.videoLoading = this.videoLoading;
                final BannerAdView calculatedAdTime = new BannerAdView(this.getCurrentContext(), this.fullBanner, this.cid, new BannerCallback(this, adBox));
                calculatedAdTime.setFilter(this.filter, adBox.getFilterType());
                if (this.fullBannerCallback != null) {
                    this.fullBannerCallback.onLoaded(calculatedAdTime);
                }

                calculatedAdTime.setEventListener(this);

                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(adBox.getWidth(), adBox.getHeight());
                calculatedAdTime.setLayoutParams(fp);
                this.addView(calculatedAdTime);
                this.scheduleRefresh(adBox);
                // Non-HTML items with markType 1 get an overlay view with id 9999 inside the
                // banner page, built from the item's mark settings.
                if (!calculatedAdTime.hasHtmlAd && this.fullBanner.markType == 1) {
                    Context currentContext = this.getCurrentContext();
                    NativeAdInfo nativeAdInfo = AdRequestHelper.createNativeAdInfo(fullBanner.markText, fullBanner.getDuration(), fullBanner.markPosition, fullBanner.markStyle);
                    nativeAdInfo.markInfo = fullBanner.getMarkInfo();
                    this.secondaryView = new LambdaFunction(currentContext, nativeAdInfo);
                    this.secondaryView.setId(9999);
                    FrameLayout.LayoutParams secondaryParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    AdRequestHelper.applyLayoutParams(getContext(), nativeAdInfo, secondaryParams);
                    calculatedAdTime.addView(this.secondaryView, secondaryParams);
                }
            } catch (Exception e) {
                Log.e("QuabevikBanner", String.valueOf(e.getMessage()));
            }
        }

        // The timestamp moves forward even when offline, so an offline period also waits 5 seconds
        // before the next upload attempt.
        if (System.currentTimeMillis() - lastRequestTime > 5000L) {
            if (DeviceInfo.getNetworkType(this.getCurrentContext()) != 0) {
                new LogUploadTask(this, 1).execute(new String[0]);
                RelatedTopicViewModel.flush();
                (new PostLogTask(this, (byte) 0)).execute(new String[0]);
            }

            lastRequestTime = System.currentTimeMillis();
        }

    }

    /**
     * Decides whether a switch from current to next is reported. A switch rate of 0 never reports.
     * Rates of 100 or more always pass this gate. Rates in between use a shuffled schedule of 100
     * slots: rate 30 puts thirty ones among 100, and the same order repeats every 100 turns
     * because switchAds is built only once. The next item's group switch type wins over the
     * current one, and switch type 1 suppresses onSwitchAd.
     */
    public final void turnAd(AdItem current, AdItem next) {
        if (current == null) {
            return;
        }

        try {
            if (this.adBox.getSwitchRate() == 0) {
                return;
            }

            if (this.adBox.getSwitchRate() < 100) {
                try {
                    if (this.switchAds == null) {
                        // fill 100 slots by the switch rate, then shuffle them into switchAds
                        ArrayList rates = new ArrayList();

                        for (int i = 0; i < 100; ++i) {
                            if (i < this.adBox.getSwitchRate()) {
                                rates.add(1);
                            } else {
                                rates.add(0);
                            }
                        }

                        this.switchAds = new ArrayList();
                        Random random = new Random(System.currentTimeMillis());

                        while (rates.size() > 0) {
                            int index = random.nextInt(rates.size());
                            int switchAd = (Integer) rates.remove(index);
                            DeviceInfo.log("index=" + index + ",switchAd=" + switchAd);
                            this.switchAds.add(switchAd);
                        }
                    }

                    if (this.switchIndex >= this.switchAds.size()) {
                        this.switchIndex = 0;
                    }

                    int switchAd = (Integer) this.switchAds.get(this.switchIndex++);
                    DeviceInfo.log("listenerSwitch " + "randomOnSwitchAdIndex=" + this.switchIndex + ",switchAd=" + switchAd);
                    if (switchAd == 0) {
                        return;
                    }
                } catch (Exception e) {
                    ;
                }
            }

            int switchType = current.getGroup().getSwitchType();
            if (next != null) {
                switchType = next.getGroup().getSwitchType();
            }

            if (switchType != 1 && this.adListener != null) {
                if (this.logger != null) {
                    this.logger.log("onSwitchAd()");
                }

                this.adListener.onSwitchAd(this);
            }
        } catch (Exception e) {
            DeviceInfo.log("onTurnAd error=" + e.getMessage());
        }
    }

    /**
     * Forwarded to the media callback when one is set; the other playback events below follow the
     * same rule.
     */
    @Override
    public void onPlay() {
        if (this.mediaCallback != null) {
            this.mediaCallback.onPlay();
        }

    }

    @Override
    public void onPause() {
        if (this.mediaCallback != null) {
            this.mediaCallback.onPause();
        }

    }

    @Override
    public void onStop() {
        if (this.mediaCallback != null) {
            this.mediaCallback.onStop();
        }

    }

    @Override
    public void onComplete() {
        if (this.mediaCallback != null) {
            this.mediaCallback.onComplete();
        }

    }

    /**
     * Gaining focus with a deferred turn starts rotation only when no TurnThread is running;
     * pendingTurn is not cleared here.
     */
    @Override
    public void onWindowFocusChanged(boolean windowFocus) {
        if (windowFocus && this.pendingTurn) {
            if (this.turnThread == null) {
                this.startTurnThread(this.adBox);
            }
        }

        this.windowFocused = windowFocus;
        super.onWindowFocusChanged(windowFocus);
    }

    @Override
    public void onWindowVisibilityChanged(int window) {
        super.onWindowVisibilityChanged(window);
    }

    /**
     * singlePv disables the re-attach impression report. Non-fullscreen banners with an AdBox and
     * no TurnThread restart rotation, and with reattachRefresh set and a page showing they first
     * reset counters, remove all pages and preload again. Fullscreen banners with a mark view
     * instead run SlotRunnable on a new thread.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;

        try {
            if (this.singlePv) {
                this.needsReport = false;
            }

            if (this.needsReport && !this.stopped && !this.reattachRefresh) {
                BannerAdView currentView = (BannerAdView) this.getCurrentView();
                if (currentView != null) {
                    this.reportAdShow(currentView.getAdInfo());
                }
            }

            try {
                if (!this.fullScreen) {
                    if (this.adBox != null && this.turnThread == null) {
                        if (this.reattachRefresh && this.getCurrentView() != null) {
                            this.lastEventTime = 0L;
                            this.refreshCount = 0;
                            this.removeAllViews();
                            this.preloadAds(this.adBox);
                        }

                        this.startTurnThread(this.adBox);
                    }
                } else if (this.secondaryView != null) {
                    (new Thread(new SlotRunnable(this))).start();
                }
            } catch (Exception e) {
                if (this.logger != null) {
                    this.logger.log("requestXmlCallback ViewFlipperTurnThread excepton:" + e.getMessage());
                }
            }
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Stops and drops the TurnThread so rotation does not run while detached; a later attach
     * starts a new one when an AdBox is present.
     */
    @Override
    public void onDetachedFromWindow() {
        if (this.turnThread != null) {
            this.turnThread.stop();
            this.turnThread = null;
        }

        this.attached = false;
        super.onDetachedFromWindow();
        Intrinsics.debug("onDetachedFromWindow", "onDetachedFromWindow");
    }

    public void reportAdShow(AdItem item) {
        this.doReportAdShow(item, false);
    }

    /**
     * For non-fullscreen banners the first call made while reportState is 0 and reportPending is
     * false only moves the state to 1 and reports nothing. With singlePv, nothing more is reported
     * once the state reaches 2. Fullscreen banners skip these checks. A null item can still
     * trigger onAdShow but sends no log.
     */
    public void doReportAdShow(AdItem item, boolean forced) {
        if (item == null && !this.isShown()) {
            return;
        }

        if (!this.fullScreen) {
            if (this.singlePv && this.reportState == 2) {
                return;
            }

            if (!this.reportPending && this.reportState == 0) {
                this.reportState = 1;
                return;
            }

            this.reportPending = false;
            if (this.adListener != null) {
                this.adListener.onAdShow();
            }
        }

        if (item == null) {
            return;
        }

        String adInfo = this.cid + "," + item.getGroup().getId() + "," + item.getId();
        // An impression URL array takes priority over the single impression URL.
        if (item.getImpressionUrls() != null && item.getImpressionUrls().length > 0) {
            int urlCount = item.getImpressionUrls().length;

            for (int i = 0; i < urlCount; ++i) {
                String impressionUrl = item.getImpressionUrls()[i];
                this.pendingUrlsList.add(impressionUrl);
            }
        } else if (item.getImpressionUrl() != null && item.getImpressionUrl().length() > 0) {
            this.pendingUrlsList.add(item.getImpressionUrl());
        }

        this.reportState = 2;
        // Offline, a line cid,group,item,1 is appended to the serverlog store and the URLs stay
        // queued. Online, the line gets the post parameters and goes to LogUploadTask, and the
        // queued URLs are sent and cleared.
        if (DeviceInfo.getNetworkType(this.getCurrentContext()) == 0) {
            ResourceManager.getInstance().append("serverlog", "log", adInfo + ",1\n");
        } else {
            StringBuffer buf = new StringBuffer();
            buf.append(adInfo).append(",1,");
            HashMap pp = this.getPostPara();
            buf.append(AdRequestHelper.buildQuery(pp));
            buf.append("\n");
            (new LogUploadTask(this, 0)).execute(new String[]{buf.toString()});
            StatsCollector.getInstance().report(this.pendingUrlsList);
            this.pendingUrlsList.clear();
        }
    }

    /**
     * Does nothing unless preLoad is set. With pickCount above 0, one item per group is picked by
     * weight until pickCount items are chosen, and the box duration becomes the sum of their
     * durations. Otherwise every item of every group is queued for download. onAdLoaded fires here
     * only when nothing needed downloading, and only once.
     */
    public final void preloadAds(AdBox adBox) {
        if (this.preLoad) {
            try {
                ArrayList cacheFlagList = new ArrayList();
                SharedPreferences sp = this.getCurrentContext().getSharedPreferences("adfileLenght", Context.MODE_PRIVATE);
                FileCheckHandler fileCheckHandler = new FileCheckHandler(this, sp, cacheFlagList);
                AdsameSdk.ensureInitialized();
                DownloadManager di = DownloadManager.getInstance();
                Random random = new Random();
                this.selectedItems.clear();
                int total = 0;
                for (AdGroup adGroup : (ArrayList<AdGroup>) adBox.getGroups()) {
                    if (adBox.pickCount > 0) {
                        // pick one item of the group by weight
                        ArrayList adItemList = adGroup.getItems();
                        int intVar = 0;

                        for (int i = 0; i < adItemList.size(); ++i) {
                            AdItem adItem = (AdItem) adItemList.get(i);
                            if (adItem != null) {
                                intVar += adItem.getWeight();
                            }
                        }

                        // The weight range is at least 100, so weights summing below 100 leave a
                        // chance of no pick: weights 30 and 20 give 0 to 29 for the first, 30 to
                        // 49 for the second, and 50 to 99 for none.
                        if (intVar < 100) {
                            intVar = 100;
                        }

                        int nextInt = random.nextInt(intVar);
                        intVar = 0;
                        AdItem picked = null;

                        for (AdItem adItem : (ArrayList<AdItem>) adItemList) {
                            if (adItem == null) {
                                continue;
                            }

                            intVar += adItem.getWeight();
                            if (intVar > nextInt) {
                                picked = adItem;
                                break;
                            }
                        }

                        if (picked != null) {
                            this.addDownloadTasks(cacheFlagList, sp, fileCheckHandler, di, picked);
                            this.selectedItems.add(picked);
                            total += picked.getDuration();
                            if (adBox.pickCount == this.selectedItems.size()) {
                                break;
                            }
                        }
                    } else {
                        for (AdItem adItem : (ArrayList<AdItem>) adGroup.getItems()) {
                            this.addDownloadTasks(cacheFlagList, sp, fileCheckHandler, di, adItem);
                        }
                    }
                }

                if (adBox.pickCount > 0) {
                    adBox.setDuration(total);
                    this.selectedCount = this.selectedItems.size();
                }

                if (cacheFlagList.size() == 0) {
                    if (this.adListener != null && !adReadyNotified) {
                        adReadyNotified = true;
                        this.adListener.onAdLoaded(this);
                        return;
                    }

                    adReadyNotified = true;
                }
            } catch (Exception e) {
                // Any exception during preloading reports failure code 0.
                if (this.adListener != null) {
                    this.adListener.onReceiveFailed(this, 0);
                }
            }
        }

    }

    /**
     * Calls within 100 ms of the last start are ignored and keep the existing thread; otherwise
     * the old thread is stopped and replaced.
     */
    public final void startTurnThread(AdBox adBox) {
        try {
            if (System.currentTimeMillis() - this.lastTurnTime > 100L) {
                if (this.turnThread != null) {
                    this.turnThread.stop();
                    this.turnThread = null;
                }

                this.getCurrentContext();
                this.turnThread = new TurnThread(this, adBox);
                this.lastTurnTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            if (this.logger != null) {
                this.logger.log("requestXmlCallback ViewFlipperTurnThread excepton:" + e.getMessage());
            }
        }

    }

    @Override
    public void onResume() {
        if (this.mediaCallback != null) {
            this.mediaCallback.onResume();
        }

    }

    @Override
    public void onStart() {
        if (this.mediaCallback != null) {
            this.mediaCallback.onStart();
        }

    }

    /**
     * Stops rotation, cancels the loader and clears all state, so the view cannot be used again
     * afterwards.
     */
    public synchronized void release() {
        try {
            if (this.turnThread != null) {
                this.turnThread.stop();
            }

            if (this.loader != null) {
                this.loader.cancel();
            }

            this.loader = null;
            this.clearState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * Frees HTML web views (RelativeLayout children tagged html5, with the web view as the first
     * child) and stops video children of the current page. It then removes all pages, cancels the
     * refresh timer, releases the AdBox and clears handlers, listeners and references. The UI
     * cleanup is posted through runOnUiThread, which needs the context to still be an Activity.
     */
    public final synchronized void clearState() {
        try {
            if (this.pendingUrlsList != null) {
                this.pendingUrlsList.clear();
                this.pendingUrlsList = null;
            }

            if (this.cacheMap != null) {
                this.cacheMap.clear();
            }

            if (this.pendingViews != null) {
                this.pendingViews.clear();
            }

            if (this.pendingSlots != null) {
                this.pendingSlots.clear();
            }

            BannerAdView view = (BannerAdView) this.getCurrentView();
            if (view != null) {
                int j = view.getChildCount();

                for (int i = 0; i < j; ++i) {
                    View child = view.getChildAt(i);
                    if (child instanceof RelativeLayout && "html5".equals(child.getTag())) {
                        RelativeLayout validView = (RelativeLayout) child;
                        AdWebView webView = (AdWebView) validView.getChildAt(0);
                        validView.removeAllViews();
                        webView.releaseView();
                    } else if (view.getChildAt(i) instanceof AdVideoView) {
                        AdVideoView videoView = (AdVideoView) view.getChildAt(i);
                        videoView.stop();
                        videoView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(videoView, View.GONE);
                    }
                }
            }

            this.removeAllViews();
            this.loader = null;
            this.closeView = null;
            this.logger = null;
            this.fullBanner = null;
            if (this.adBox != null) {
                this.adBox.release();
            }

            this.adBox = null;
            this.loadOverCallback = null;
            this.adHandler = null;
            if (this.refreshTimer != null) {
                this.refreshTimer.cancel();
            }

            this.refreshTimer = null;
            this.adListener = null;
            if (this.contextRef != null) {
                ((Activity) this.getCurrentContext()).runOnUiThread(new UiCleanupRunnable(this));
            }

            this.contextRef = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    public void setAutoPause(boolean autoPause) {
        this.autoPause = autoPause;
    }

    /**
     * Created lazily on first use with the current context.
     */
    public TextView getTestInfoTextView() {
        if (this.testInfoTextView == null) {
            this.testInfoTextView = new TextView(this.getCurrentContext());
        }
        return this.testInfoTextView;
    }

    public MessageViewModel getQuabevikVideoController() {
        return videoController;

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCloseClick(View closeButton) {
        this.hideAd(closeButton);
    }

    /**
     * Stores the box before processing it, so getAdBox and the turn logic see it. A null box while
     * offline sends 501 and then 401, so the listener gets two failure calls. Any exception sends
     * 0 and gives loadOverCallback a null view.
     */
    @Override
    public void onAdBoxLoaded(AdBox adBox) {
        try {
            this.adBox = adBox;
            if (adBox != null) {
                this.onAdReceived(adBox);
                this.preloadAds(adBox);
            } else {
                if (this.logger != null) {
                    this.logger.log("onReceiveFailed 3");
                }

                if (!DeviceInfo.isNetworkAvailable(this.getCurrentContext()) && this.adListener != null) {
                    this.adListener.onReceiveFailed(this, 501);
                }

                if (this.adListener != null) {
                    this.adListener.onReceiveFailed(this, 401);
                    if (!this.keepListener) {
                        this.adListener = null;
                    }
                }

                if (this.loadOverCallback != null) {
                    this.loadOverCallback.onLoaded(null);
                }
            }
        } catch (Exception e) {
            if (this.adListener != null) {
                this.adListener.onReceiveFailed(this, 0);
            }

            if (this.loadOverCallback != null) {
                this.loadOverCallback.onLoaded(null);
            }
        }

    }

    /**
     * Prefers the extInfo of the item now showing and falls back to the box value; returns null
     * without a box or when the cast or lookup throws.
     */
    public String getExtInfo() {
        if (adBox != null) {
            try {
                BannerAdView currentView = (BannerAdView) this.getCurrentView();
                return currentView != null ? currentView.getAdInfo().extInfo : adBox.getExtInfo();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Shares adReadyNotified with preloadAds, so onAdLoaded reaches the listener only once
     * whichever path gets there first.
     */
    @Override
    public void onImageLoaded(Bitmap bmp) {
        if (this.adListener != null && !this.adReadyNotified) {
            this.adReadyNotified = true;
            this.adListener.onAdLoaded(this);
        } else {
            this.adReadyNotified = true;
        }

    }


    /**
     * Returns the live map, so changes made by the caller affect later requests.
     */
    public HashMap getRequestPropertys() {
        return this.requestProperties;
    }

}
