/*
 * Shows one ongoing media-control notification with a custom RemoteViews layout and keeps it in
 * step with playback. buildNotification must run first: it creates the channel, builder and views,
 * wires the close, previous, next and play buttons to package-scoped broadcasts, and seeds the
 * play state, cover and title from AudioPlayManager. Until then isUninitialized is true and every
 * update method returns at once. Each update changes one view, then postNotification rebuilds the
 * whole notification and reposts it under id 1, replacing the shown one. cancelNotification
 * removes it by that same id.
 */
package app.audio2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.NotificationViewIds;

public class AudioNotificationHelper {
    /**
     * Static and shared by every caller; assigned only in buildNotification, so postNotification
     * and cancelNotification do nothing while it is null.
     */
    public static volatile NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public RemoteViews remoteViews;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object to
     * another thread.
     */
    public static volatile AudioNotificationHelper instance = null;

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two racing threads
     * from each creating one.
     */
    public static AudioNotificationHelper getInstance() {
        if (instance == null) {
            synchronized (AudioNotificationHelper.class) {
                if (instance == null) {
                    instance = new AudioNotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * remoteViews is assigned only by buildNotification, so a null value means the notification
     * has not been built yet.
     */
    public final boolean isUninitialized() {
        return this.remoteViews == null;
    }

    /**
     * Id 1 matches the id used by postNotification, so this removes exactly the notification that
     * it posts.
     */
    public void cancelNotification() {
        if (notificationManager == null || this.notificationBuilder == null) {
            return;
        }
        notificationManager.cancel(1);
    }

    /**
     * A null or empty url sets the default cover and posts at once. Any other url is loaded by
     * Glide, and the early return keeps the default from also being applied.
     */
    public void loadCoverImage(final Context context, String url) {
        if (isUninitialized()) {
            return;
        }
        if (url != null && url.length() != 0) {
            // Asynchronous: the bitmap is set and the notification reposted only when Glide
            // delivers it, so the previous image stays visible until then.
            Glide.with(context).asBitmap().load(url).placeholder(DrawableIds.defaultCover).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    AudioNotificationHelper.this.remoteViews.setImageViewBitmap(NotificationViewIds.coverImageId, bitmap);
                    AudioNotificationHelper.this.postNotification(context);
                }
            });
            return;
        }
        this.remoteViews.setImageViewResource(NotificationViewIds.coverImageId, DrawableIds.defaultCover);
        postNotification(context);
    }

    public void updatePlayState(Context context, boolean isPlaying) {
        if (isUninitialized()) {
            return;
        }
        // For example, isPlaying true sets playingIcon on the play button and false sets
        // pausedIcon. The notification is then reposted.
        this.remoteViews.setImageViewResource(NotificationViewIds.playButtonId, isPlaying ? DrawableIds.playingIcon : DrawableIds.pausedIcon);
        postNotification(context);
    }

    public void updateTitle(Context context, String title) {
        if (isUninitialized()) {
            return;
        }
        this.remoteViews.setTextViewText(NotificationViewIds.titleTextId, title);
        postNotification(context);
    }

    /**
     * Each call replaces the builder and the views. The audio list must hold an item at the
     * current index, or the get calls at the end throw before the cover and title are set.
     */
    public void buildNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id "1" must equal the id passed to the builder below, or the notification is
            // not tied to this channel on Android O and later.
            NotificationChannel notificationChannel = new NotificationChannel("1", "Sample Radio", NotificationManager.IMPORTANCE_MIN);
            // Raises importance from MIN to HIGH. With sound and vibration off, reposts
            // stay silent.
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        this.notificationBuilder = new NotificationCompat.Builder(context, "1");
        this.remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.layoutId);
        // Each button's broadcast is limited by setPackage to this app, and its action carries the
        // package name as a prefix.
        Intent closeBroadcast = new Intent();
        closeBroadcast.setAction(context.getPackageName() + ".audio.notification.close");
        closeBroadcast.setPackage(context.getPackageName());
        // Each PendingIntent creation is wrapped in VdsAgent before and after hooks that receive
        // the same request code, intent and flags.
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 4, closeBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT: an existing matching PendingIntent keeps its identity and takes
        // the new extras.
        PendingIntent closeIntent = PendingIntent.getBroadcast(context, 4, closeBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 4, closeBroadcast, PendingIntent.FLAG_UPDATE_CURRENT, closeIntent);
        this.remoteViews.setOnClickPendingIntent(NotificationViewIds.closeButtonId, closeIntent);
        // The buttons use different actions and request codes (close 4, previous 1, next 2, play
        // 3), so their PendingIntents never match one another.
        Intent previousBroadcast = new Intent();
        previousBroadcast.setAction(context.getPackageName() + ".audio.notification.pre");
        previousBroadcast.setPackage(context.getPackageName());
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 1, previousBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent previousIntent = PendingIntent.getBroadcast(context, 1, previousBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 1, previousBroadcast, PendingIntent.FLAG_UPDATE_CURRENT, previousIntent);
        this.remoteViews.setOnClickPendingIntent(NotificationViewIds.preButtonId, previousIntent);
        Intent nextBroadcast = new Intent();
        nextBroadcast.setAction(context.getPackageName() + ".audio.notification.next");
        nextBroadcast.setPackage(context.getPackageName());
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 2, nextBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent nextIntent = PendingIntent.getBroadcast(context, 2, nextBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 2, nextBroadcast, PendingIntent.FLAG_UPDATE_CURRENT, nextIntent);
        this.remoteViews.setOnClickPendingIntent(NotificationViewIds.nextButtonId, nextIntent);
        Intent playBroadcast = new Intent();
        playBroadcast.setAction(context.getPackageName() + ".audio.notification.play");
        playBroadcast.setPackage(context.getPackageName());
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 3, playBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent playIntent = PendingIntent.getBroadcast(context, 3, playBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 3, playBroadcast, PendingIntent.FLAG_UPDATE_CURRENT, playIntent);
        this.remoteViews.setOnClickPendingIntent(NotificationViewIds.playButtonId, playIntent);
        this.notificationBuilder.setCustomContentView(this.remoteViews);
        this.notificationBuilder.setSmallIcon(DrawableIds.notificationIcon);
        // Ongoing, with auto-cancel off, keeps the notification from being swiped away or removed
        // when it is tapped.
        this.notificationBuilder.setOngoing(true);
        this.notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableIds.notificationIcon));
        this.notificationBuilder.setAutoCancel(false);
        this.notificationBuilder.setSound(null);
        this.notificationBuilder.setVibrate(new long[]{0});
        // Every update reposts the notification, so this keeps those reposts from alerting again.
        this.notificationBuilder.setOnlyAlertOnce(true);
        // The tap target names the activity class explicitly within this package.
        ComponentName mainActivity = new ComponentName(context.getPackageName(), "com.zenmenix.android.component_main.MainActivity");
        Intent mainActivityIntent = new Intent();
        mainActivityIntent.setComponent(mainActivity);
        VdsAgent.onPendingIntentGetActivityShortBefore(context, 0, mainActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // FLAG_CANCEL_CURRENT: any earlier matching PendingIntent is cancelled first.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(context, 0, mainActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT, contentIntent);
        this.notificationBuilder.setContentIntent(contentIntent);
        AudioPlayManager.Companion companion = AudioPlayManager.Companion;
        // A play state of 1 counts as playing. Each update posts the notification, so it first
        // appears before the cover and title are set.
        updatePlayState(context, companion.getInstance().getPlayState() == 1);
        loadCoverImage(context, companion.getInstance().getAudioList().get(companion.getInstance().getCurrentIndex()).getAudio_image_url());
        updateTitle(context, companion.getInstance().getAudioList().get(companion.getInstance().getCurrentIndex()).getAudio_title());
    }

    /**
     * Builds the notification again from the builder, which holds every view change made so far.
     * Notifying with the same id replaces the one already shown.
     */
    public final void postNotification(Context context) {
        if (notificationManager == null || this.notificationBuilder == null) {
            return;
        }
        NotificationManager manager = notificationManager;
        Notification notification = this.notificationBuilder.build();
        manager.notify(1, notification);
        VdsAgent.onNotify(manager, 1, notification);
    }
}
