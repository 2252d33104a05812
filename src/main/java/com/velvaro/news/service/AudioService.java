/*
 * Plays a queue of MediaFile URLs in the background with one MediaPlayer at a time. onStartCommand
 * fills or clears the queue from intent extras. PlayerBinder, returned from onBind, drives
 * playback: playIndex builds a fresh player and prepares it asynchronously, the prepared listener
 * starts it, and the completion and error listeners advance or retry. Progress is announced
 * through local broadcasts. Audio focus is requested on each start and abandoned on stop, and
 * running past either end of the queue stops the service.
 */
package com.velvaro.news.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.MediaFile;
import com.velvaro.news.events.MediaEvent;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.StatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

public class AudioService extends Service{
    /**
     * The first three keys are read by onStartCommand; the position, total and file keys are put
     * on the outgoing broadcasts.
     */
    public static final String EXTRA_MEDIA_FILES = "EXTRA_MEDIA_FILES";
    public static final String EXTRA_IS_ADD_MORE = "EXTRA_IS_ADD_MORE";
    public static final String EXTRA_IS_CLEAR_MEDIA_FILES = "EXTRA_IS_CLEAR_MEDIA_FILES";
    public static final String EXTRA_CURRENT_MEDIA_FILE_POSITION = "EXTRA_CURRENT_MEDIA_FILE_POSITION";
    public static final String EXTRA_TOTAL_MEDIA_FILE = "EXTRA_TOTAL_MEDIA_FILE";
    public static final String EXTRA_MEDIA_FILE = "EXTRA_MEDIA_FILE";

    public static final String ACTION_AUDIO_PREPARED = "ACTION_AUDIO_PREPARED";
    public static final String ACTION_AUDIO_COMPLETION = "ACTION_AUDIO_COMPLETION";
    public static final String ACTION_AUDIO_UPDATE_ICON = "ACTION_AUDIO_UPDATE_ICON";

    public static final String EXTRA_NOTIFICATION_TYPE = "EXTRA_NOTIFICATION_TYPE";
    private LocalBroadcastManager broadcastManager;

    private static final String TAG = AudioService.class.getSimpleName();
    private PlayerBinder binder;

    /**
     * Index into mediaFiles of the file being played. After a list is loaded only playIndex
     * changes it, and onStartCommand resets it to 0 when the list is replaced.
     */
    private int currentIndex;
    private MediaFile currentFile;

    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    private MediaPlayer player;
    /**
     * Runs once prepareAsync finishes: announces the file, clears its retry count because it
     * loaded, then starts playback through play().
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            sendPreparedBroadcast();
            currentFile.retryCount = 0;
            binder.play();

            // Only the first successful prepare stamps the start time, so the duration logged in
            // onDestroy covers the whole session, not the last file.
            if (playStartTime == 0)
                playStartTime = System.currentTimeMillis();

        }
    };
    /**
     * With the network up, the same index is retried until the file has failed three times, then
     * the queue moves on: retryCount 1 and 2 replay currentIndex, and 3 calls playNext. With no
     * network the error is absorbed and nothing is retried.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (NetworkUtils.isNetworkAvailable(ZenmeNixApplication.getInstance(), false)) {
                if (currentFile != null) {

                    currentFile.retryCount += 1;

                    // skip to the next file after too many failed attempts
                    if (currentFile.retryCount > 2) {
                        binder.playNext();
                    } else {
                        binder.playIndex(currentIndex);
                    }
                }
            }

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and advance the queue a second time.
            return true;
        }
    };
    /**
     * Natural end of a file: broadcast it, then advance. After the last file, playNext falls
     * outside the list and stops the service.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            sendCompletionBroadcast();
            binder.playNext();
        }
    };

    /**
     * Created in onCreate; the same instance is passed to both request and abandon so the system
     * can match them.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = null;
    private AudioManager audioManager;
    private long playStartTime;

    private void sendPreparedBroadcast() {
        Intent intent = new Intent(ACTION_AUDIO_PREPARED);
        intent.putExtra(EXTRA_MEDIA_FILE, currentFile);
        broadcastManager.sendBroadcast(intent);
    }

    private void sendCompletionBroadcast() {
        Intent intent = new Intent(ACTION_AUDIO_COMPLETION);
        intent.putExtra(EXTRA_MEDIA_FILE, currentFile);
        broadcastManager.sendBroadcast(intent);
    }

    private void sendUpdateIconBroadcast() {
        Intent intent = new Intent(ACTION_AUDIO_UPDATE_ICON);
        intent.putExtra(EXTRA_CURRENT_MEDIA_FILE_POSITION, currentIndex);
        intent.putExtra(EXTRA_TOTAL_MEDIA_FILE, mediaFiles.size());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * The AudioManager is looked up on the first start and kept. A refused request is only logged,
     * and playback continues anyway.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        }

        if(audioManager != null){
            Log.e("__Audimanager", "Request audio focus");
            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if(result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                Log.e("__Audimanager", "request audio focus fail. " + result);
        }
    }

    private void abandonAudioFocus() {
        if(audioManager != null)
            audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * Only a permanent focus loss stops the service; transient losses are ignored here, so
     * playback is not paused for them.
     */
    private void createFocusListener() {
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if(focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    stopSelf();
                }
            }
        };
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returning false means onRebind is not called when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each creation of the service records one analytics event.
        MobclickAgent.onEvent(this, "YixianListAudioClick");

        createFocusListener();

        broadcastManager = LocalBroadcastManager.getInstance(this);

        binder = new PlayerBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and abandons audio focus before the stop event is posted.
        binder.stop();

        MediaEvent mediaEvent = new MediaEvent();
        mediaEvent.action = "音频播放停止";
        EventBus.getDefault().post(mediaEvent);

        // playStartTime stays 0 if no file ever prepared, so in that case no duration is logged.
        if (playStartTime > 0) {
            StatisticsUtil.logDuration(playStartTime, "YixianListAudioDuration");
        }
    }

    /**
     * Three modes come from the extras. The clear flag empties the queue, add-more appends without
     * touching playback, and anything else replaces the queue and starts from index 0. An intent
     * with no extras resumes the current index if nothing is playing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                ArrayList<MediaFile> files = bundle.getParcelableArrayList(EXTRA_MEDIA_FILES);
                boolean isAddMore = bundle.getBoolean(EXTRA_IS_ADD_MORE, false);
                boolean isClearMediaFiles = bundle.getBoolean(EXTRA_IS_CLEAR_MEDIA_FILES, false);

                if (isClearMediaFiles) {
                    mediaFiles.clear();
                    // A clear while a file is playing lets that file finish. Because the list is
                    // now empty, its completion makes playIndex fail the range check and stop the
                    // service.
                    if (!binder.isPlaying()) {
                        stopSelf();
                    }
                } else if (isAddMore) {
                    if (files != null) {
                        mediaFiles.addAll(files);
                    }
                } else {
                    mediaFiles.clear();
                    currentIndex = 0;
                    if (files != null) {
                        mediaFiles.addAll(files);
                    }

                    // An empty or missing files list makes this call stop the service at once.
                    binder.playIndex(currentIndex);
                }
            } else {
                // A repeat start with no extras does not restart a file that is already playing.
                if (!binder.isPlaying()) {
                    binder.playIndex(currentIndex);
                }
            }
        }


        // START_STICKY lets the system recreate the service with a null intent, which the null
        // check above turns into a no-op.
        return START_STICKY;
    }

    /**
     * Control surface handed to bound clients; every method acts on the service's single player
     * and queue.
     */
    public final class PlayerBinder extends Binder {
        public void play() {
            if (player != null) {
                player.start();
                requestAudioFocus();
            }
            sendUpdateIconBroadcast();
        }

        /**
         * Valid indexes are 0 to size-1. Anything else stops the service, including -1 from
         * playPrevious on the first file or size from playNext on the last. Example: with 3 files,
         * playIndex(3) calls stopSelf.
         */
        public void playIndex(int index) {
            if (mediaFiles != null && mediaFiles.size() > 0
                    && index >= 0 && index <= mediaFiles.size() - 1) {
                currentIndex = index;
                currentFile = mediaFiles.get(currentIndex);

                // The previous player is released before a new one is made, so only one player
                // exists at a time.
                if (player != null) {
                    player.release();
                    player = null;
                }

                player = new MediaPlayer();
                player.setOnPreparedListener(preparedListener);
                player.setOnCompletionListener(completionListener);
                player.setOnErrorListener(errorListener);

                // If setDataSource throws, no prepared callback arrives, so the file is skipped.
                try {
                    player.setDataSource(currentFile.url);
                    // Playback starts later in the prepared listener, not here.
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    playNext();
                }
            } else {
                stopSelf();
            }
        }

        public void pause() {
            if (player != null) {
                player.pause();
            }
            sendUpdateIconBroadcast();
        }

        /**
         * The value goes straight to MediaPlayer.seekTo, which reads it as milliseconds.
         */
        public void seekTo(int sec) {
            if (player != null) {
                player.seekTo(sec);
            }
        }

        public void playPrevious() {
            playIndex(currentIndex - 1);
        }

        public void playNext() {
            playIndex(currentIndex + 1);
        }

        /**
         * Focus is abandoned only when a player exists. Reset and release follow stop, and the
         * field is nulled so later calls see no player.
         */
        public void stop() {
            if (player != null) {
                abandonAudioFocus();

                player.stop();
                player.reset();
                player.release();
                player = null;
            }
        }

        /**
         * This and the two getters below report false or 0 when no player exists, for example
         * after stop.
         */
        public boolean isPlaying() {
            return player != null ? player.isPlaying() : false;
        }

        public int getCurrentPosition() {
            return player != null ? player.getCurrentPosition() : 0;
        }

        public int getDuration() {
            return player != null ? player.getDuration() : 0;
        }

    }
}
