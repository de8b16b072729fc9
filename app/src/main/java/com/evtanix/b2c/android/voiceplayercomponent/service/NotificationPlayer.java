/*
 * Builds and maintains the ongoing media-style notification that keeps the voice player service in
 * the foreground, with a custom layout holding a title, a logo and previous/play/next buttons.
 * initNotification must run first: it builds the notification, calls startForeground and sets
 * serviceBound, which later updates check, and stopForegroundService or cancelNotification clear
 * it. Play-data updates pass through playDataUpdater into updateData, which stores the data and
 * redraws the RemoteViews for the current light or dark mode. The logo is fetched or decoded on a
 * pool thread, rounded, and set on the main thread only if it still matches the current track.
 */
package com.evtanix.b2c.android.voiceplayercomponent.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayerActivity;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.ui.AntiDuplicationUpdateAction;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.lib.utils.BitmapUtils;

public class NotificationPlayer {
    private static final String TAG = "NotificationPlayer";
    private static final String DEFAULT_LOGO_KEY = "voice_default_logo_key";
    /**
     * Delay handed to logoUpdater; playDataUpdater uses the updater's default constructor instead.
     */
    private static final long UPDATE_DELAY_MS = 150L;

    /**
     * The same id is used for startForeground, notify and cancel, so each call targets one
     * notification.
     */
    public static final int NOTIFICATION_ID = 164;
    public static final String GROUP_KEY = "10JQKA_PLAYER";
    public static final String CHANNEL_NAME = "player";
    /**
     * Name of the View method that RemoteViews.setInt invokes to paint the layout background.
     */
    public static final String SET_BACKGROUND_COLOR_METHOD = "setBackgroundColor";

    private final Context context;
    private final NotificationCompat.Builder notificationBuilder;
    /**
     * Created lazily by ensureRemoteViews and set back to null by stopForegroundService, so code
     * that touches it checks for null first.
     */
    private RemoteViews remoteViews;

    /**
     * True from a completed startForeground in initNotification until cancelNotification or
     * stopForegroundService; updates arriving while it is false are dropped.
     */
    private boolean serviceBound = false;
    /**
     * Track the notification shows; setLogoBitmap compares its logoImg against each finished logo
     * load.
     */
    private VoicePlayData playData;
    /**
     * Source for the dark-mode check; when null, getUiMode falls back to the context's own
     * configuration.
     */
    private Configuration configuration;

    private final AntiDuplicationUpdateAction<VoicePlayData> playDataUpdater;
    private final AntiDuplicationUpdateAction<Object> logoUpdater;

    /**
     * The channel id and the group key are the same string.
     */
    private String getChannelId() {
        return GROUP_KEY;
    }

    public NotificationPlayer(Context context) {
        // The configuration is read from the passed context before that context is swapped for the
        // application context, whose resources are used everywhere else.
        Configuration configuration = context.getResources().getConfiguration();
        this.configuration = configuration;
        this.context = context.getApplicationContext();
        // From Android O the builder takes a channel id; on earlier versions it takes none, and
        // the sound is explicitly cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(this.context, getChannelId());
        } else {
            notificationBuilder = new NotificationCompat.Builder(this.context);
            notificationBuilder.setSound(null);
        }

        playDataUpdater = new AntiDuplicationUpdateAction<VoicePlayData>() {
            @Override
            public void onUpdate(@NonNull VoicePlayData data) {
                VoiceLog.get().i(TAG, "doUpdate():  do update seq = {}", data.seq);
                updateData(data);
            }
        };
        // Receives the refreshes requested by scheduleNotificationRefresh; UPDATE_DELAY_MS is
        // passed to its constructor.
        logoUpdater = new AntiDuplicationUpdateAction<Object>(UPDATE_DELAY_MS) {
            @Override
            public void onUpdate(@NonNull Object data) {
                VoiceLog.get().i(TAG, "doUpdate():  do apply");
            }
        };
    }

    /**
     * Writes playStatus onto the caller's own data object and then schedules it; the redraw
     * happens later in updateData.
     */
    public void updateNotification2(boolean playStatus, VoicePlayData data) {
        if (!serviceBound) {
            VoiceLog.get().i(TAG, "updateNotification(): no bind service.");
            return;
        }
        if (data == null) {
            VoiceLog.get().i(TAG, "updateNotification(): voice data is null.");
            return;
        }
        data.isPlaying = playStatus;
        playDataUpdater.schedule(data);
    }

    private void updateData(@NonNull VoicePlayData data) {
        // Checked again because the update runs after scheduling, and the service may have been
        // stopped in between.
        if (!serviceBound) {
            return;
        }
        // Read before merge so the requested play state is used, whatever merge copies from the
        // previous instance.
        boolean newState = data.isPlaying;
        // When VoicePlayData.equals treats the incoming data as the current track, merge receives
        // the previous instance before that instance is replaced.
        if (data.equals(playData)) {
            data.merge(playData);
        }
        playData = data;
        // The views may have been dropped by stopForegroundService, so they are recreated on
        // demand.
        ensureRemoteViews();
        updateViews(playData, newState, true);
    }

    public void initNotification(@NonNull Service service, VoicePlayData playData) {
        // A second call while bound is ignored, so the builder is configured once per foreground
        // session.
        if (serviceBound) {
            return;
        }
        this.playData = playData;

        ensureRemoteViews();
        // Draws the paused state without a refresh; a refresh could not run here anyway, because
        // serviceBound is still false.
        updateViews(playData, false, false);

        Intent intent = new Intent(service, VoicePlayerActivity.class);
        intent.putExtra("actionType", 4);


        notificationBuilder.setSmallIcon(getLogoResId2(true));
        notificationBuilder.setCustomBigContentView(remoteViews);

        // Before Android M the custom layout also serves as the normal content view, and after
        // build both view fields are assigned directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notificationBuilder.setContent(remoteViews);
            notificationBuilder.setCustomContentView(remoteViews);
        }

        // On Android O and later the channel has to exist before the notification is posted.
        createNotificationChannel();
        notificationBuilder.setChannelId(this.getChannelId());
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call reuses and updates the same
        // PendingIntent.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        } else {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        }
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle());
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setGroup(GROUP_KEY);
        notificationBuilder.setGroupSummary(true);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_STATUS);
        Notification notification = notificationBuilder.build();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notification.contentView = notification.bigContentView = remoteViews;
        }
        // serviceBound becomes true only after startForeground returns, so updates sent before
        // that point are dropped.
        service.startForeground(NOTIFICATION_ID, notification);
        serviceBound = true;
    }

    /**
     * Chooses one of four icons from playStatus and dark mode. Without views it does nothing, and
     * needRefresh only schedules a refresh, which itself requires serviceBound.
     */
    public void changePlayStatus2(boolean playStatus, boolean needRefresh) {
        VoiceLog.get().i(TAG, "changePlayStatus(): isPlaying = {}, notify = {}", playStatus, needRefresh);
        if (remoteViews != null) {
            boolean isDarkMode = isDarkMode();
            int resId = playStatus ?
                    (
                            isDarkMode ? R.drawable.icon_voice_player_notification_start_night : R.drawable.icon_voice_player_notification_start
                    ) : (
                    isDarkMode ? R.drawable.icon_voice_player_notification_stop_night : R.drawable.icon_voice_player_notification_stop
            );
            remoteViews.setImageViewResource(R.id.player_controller_img, resId);
            if (needRefresh) {
                scheduleNotificationRefresh();
            }
        }
    }

    public void cancelNotification() {
        // The close broadcast is sent even when no NotificationManager is available, but
        // serviceBound is cleared only when one is. Unlike stopForegroundService, this keeps
        // remoteViews.
        context.sendBroadcast(new Intent("action.close.play"));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
            serviceBound = false;
        }
    }

    public void stopForegroundService(@NonNull Service service) {
        // Cleared first so that scheduled updates running afterwards return early. The views are
        // dropped so the next initNotification builds fresh ones.
        serviceBound = false;
        service.stopForeground(true);
        service.stopSelf();
        remoteViews = null;
    }

    public void updateConfiguration2(Configuration configuration) {
        VoiceLog.get().i(TAG, "updateConfiguration(): uiMode = {}", configuration != null ? configuration.uiMode : "");
        // Dark mode is sampled both before and after the configuration is swapped.
        boolean lastNightMode = isDarkMode();
        this.configuration = configuration;
        boolean nightMode = isDarkMode();
        // Only a dark-to-dark pair returns here; every other pair, light-to-light included, goes
        // on to schedule a refresh while bound.
        if (lastNightMode && nightMode) {
            VoiceLog.get().i(TAG, "updateConfiguration(): dark mode no change");
            return;
        }
        if (!serviceBound) {
            return;
        }
        scheduleNotificationRefresh();
        VoiceLog.get().i(TAG, "updateConfiguration(): change dark mode");
    }

    private void scheduleNotificationRefresh() {
        if (!serviceBound) {
            return;
        }
        // The empty string is simply the payload that logoUpdater.onUpdate receives.
        logoUpdater.schedule("");
    }

    /**
     * Applies the theme, title, play icon and logo in that order. The logo step starts
     * asynchronous loading, so the picture arrives after this method returns.
     */
    private void updateViews(VoicePlayData data, boolean isPlaying, boolean isUpdateNow) {
        updateViewTheme();
        updateTitle(data != null ? data.title : null);
        changePlayStatus2(isPlaying, isUpdateNow);
        updateLog(data != null ? data.logoImg : null);
    }

    private RemoteViews createRemoteViews() {
        // Each call builds a new layout instance with all three button click handlers attached.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.voice_notification_player_layout);
        // action codes: 2 = previous, 1 = play/pause, 3 = next
        remoteViews.setOnClickPendingIntent(R.id.player_last_img, createActionIntent(2));
        remoteViews.setOnClickPendingIntent(R.id.player_controller_img, createActionIntent(1));
        remoteViews.setOnClickPendingIntent(R.id.player_next_img, createActionIntent(3));
        return remoteViews;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A channel is created only when it is missing; an existing channel, with whatever
            // settings it has, is left alone.
            if (notificationManager != null && notificationManager.getNotificationChannel(this.getChannelId()) == null) {
                notificationManager.deleteNotificationChannel(this.getChannelId());
                // Low importance and a cleared sound keep the channel silent.
                NotificationChannel notificationChannel = new NotificationChannel(this.getChannelId(), CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setShowBadge(false);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    private PendingIntent createActionIntent(int action) {
        Intent play = new Intent(context, VoicePlayerService.class);
        play.setAction("voice_player_control");
        play.putExtra("action_extra", action);
        // The action doubles as the request code so the three intents stay distinct, because
        // PendingIntent matching ignores extras. For example, the next button gets request code 3
        // and action_extra 3.
        return PendingIntent.getService(context, action, play, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    private Bitmap roundBitmap(Bitmap bitmap, float radius) {
        // A null bitmap or a non-positive radius returns the input unchanged; otherwise a new
        // bitmap of the same size and config is drawn.
        if (bitmap != null && radius > 0.0F) {
            Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            drawRoundedBitmap(bitmap, radius, target);
            return target;
        } else {
            return bitmap;
        }

    }

    private void drawRoundedBitmap(Bitmap bitmap, float radius, Bitmap target) {
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the target to transparent and paints an opaque rounded rectangle as a mask.
        // SRC_IN then keeps source pixels only where the mask was drawn, leaving the corners
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
    }

    @DrawableRes
    private int getLogoResId2(boolean isNotification) {
        // With no provider, or when the provider returns -1, the bundled small logo is used.
        // Callers pass true for the status-bar icon and false for the layout logo.
        int resId = VoicePlayerManager.instance().getSettingsProvider() != null
                ? VoicePlayerManager.instance().getSettingsProvider().getLogoResId(isNotification) : -1;
        return resId == -1 ? R.drawable.icon_voice_ths_small_logo : resId;
    }

    private int getUiMode(@NonNull Context context) {
        Configuration configuration = this.configuration;
        if (configuration == null) {
            configuration = context.getResources().getConfiguration();
        }
        // Night mode is reported only from Android Q; older versions always count as light.
        // Masking with 0x30, the UI_MODE_NIGHT_MASK bits, isolates the night field: uiMode 0x21
        // gives 0x20, which is UI_MODE_NIGHT_YES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (configuration != null && (configuration.uiMode & 0x30) == Configuration.UI_MODE_NIGHT_YES) {
                return Configuration.UI_MODE_NIGHT_YES;
            }
        }
        return Configuration.UI_MODE_NIGHT_NO;
    }

    private void ensureRemoteViews() {
        if (remoteViews == null) {
            remoteViews = createRemoteViews();
        }
    }

    private void showNotification() {
        if (!serviceBound) {
            return;
        }
        // Rebuilds the notification with the current color and small icon, then reposts it under
        // NOTIFICATION_ID, which replaces the one shown by startForeground.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            boolean isDarkMode = isDarkMode();
            notificationBuilder.setColor(isDarkMode ?
                    context.getResources().getColor(R.color.hux_color_FFFFFF_1E1E1E_night)
                    : context.getResources().getColor(R.color.hux_color_FFFFFF_1E1E1E));
            notificationBuilder.setSmallIcon(getLogoResId2(true));
            Notification notification = notificationBuilder.build();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                notification.contentView = notification.bigContentView = remoteViews;
            }
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    private void updateViewTheme() {
        // The play/pause icon is not set here; changePlayStatus2 handles it right after, in
        // updateViews.
        if (remoteViews != null) {
            boolean darkMode = isDarkMode();
            remoteViews.setImageViewResource(R.id.player_last_img, darkMode ? R.drawable.icon_voice_play_last_night : R.drawable.icon_voice_play_last);
            remoteViews.setImageViewResource(R.id.player_next_img, darkMode ? R.drawable.icon_voice_play_next_night : R.drawable.icon_voice_play_next);
            remoteViews.setTextColor(R.id.player_title_text, darkMode ? context.getResources().getColor(R.color.hux_color_323232_D2D2D3_night) : context.getResources().getColor(R.color.hux_color_323232_D2D2D3));
            // setInt calls setBackgroundColor by name on the layout's root view.
            remoteViews.setInt(R.id.notification_content_layout, SET_BACKGROUND_COLOR_METHOD, darkMode ? context.getResources().getColor(R.color.hux_color_FFFFFF_1E1E1E_night) : context.getResources().getColor(R.color.hux_color_FFFFFF_1E1E1E));
        }
    }

    private boolean isDarkMode() {
        return getUiMode(context) == Configuration.UI_MODE_NIGHT_YES;
    }

    private void updateTitle(String title) {
        // A null title leaves both the layout text and the content title as they were.
        if (title != null) {
            if (remoteViews != null) {
                remoteViews.setTextViewText(R.id.player_title_text, title);
            }
            notificationBuilder.setContentTitle(title);
        }
    }

    private void updateLog(String imgUrl) {
        // Runs on a pool thread because updateLogo may download over the network.
        HexinThreadPool.execute3(() -> {
            updateLogo(imgUrl);
        });
    }

    private void updateLogo(String imgUrl) {
        System.currentTimeMillis();
        Bitmap logo;
        // An empty or null URL skips straight to the default logo.
        if (TextUtils.isEmpty(imgUrl)) {
            logo = null;
        } else {
            BitmapCacheManager cacheManager = BitmapCacheManager.getInstance();
            // The cache key is page 0 plus the URL, and a recycled cached bitmap counts as a miss.
            logo = cacheManager.getPageBitmap(0, imgUrl);
            if (logo == null || logo.isRecycled()) {
                // Without a network the download is skipped, and the code falls through to the
                // failure branch.
                if (NetHelper.isNetworkAvailable(context)) {
                    logo = BitmapUtils.getBitmapFromUrl(imgUrl);
                }
                if (logo != null && !logo.isRecycled()) {

                    // Downloads are scaled to a dp_52 square before caching, so later cache hits
                    // are already sized.
                    int size = context.getResources().getDimensionPixelSize(R.dimen.dp_52);
                    logo = BitmapUtils.scaleBitmap(logo, size, size);
                    cacheManager.putPageBitmap(0, imgUrl, logo);
                } else {
                    VoiceLog.get().w(TAG, "updateLogo(): down load img failed with imgurl = {}", imgUrl);
                    logo = null;
                }
            }
        }
        // Falls back to the default logo, which is cached under DEFAULT_LOGO_KEY after being
        // decoded from the resource chosen by getLogoResId2(false).
        if (logo == null || logo.isRecycled()) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_52);
            BitmapCacheManager cacheManager = BitmapCacheManager.getInstance();
            logo = cacheManager.getPageBitmap(0, DEFAULT_LOGO_KEY);
            if (logo == null || logo.isRecycled()) {
                logo = BitmapUtils.decodeSampledResource(context.getResources(), getLogoResId2(false), size, size);
                if (logo != null) {
                    cacheManager.putPageBitmap(0, DEFAULT_LOGO_KEY, logo);
                }
            }
        }

        if (logo == null || logo.isRecycled()) {
            VoiceLog.get().w(TAG, "updateLogo(): logo img set failed with imgurl = {}", imgUrl);
            return;
        }

        Bitmap finalLogo = logo;
        // Rounding runs on each call and leaves the cached bitmap square-cornered.
        finalLogo = roundBitmap(finalLogo, context.getResources().getDimension(R.dimen.dp_5));
        // A separate variable is needed because the lambda can only capture effectively final
        // locals.
        Bitmap finalLogo2 = finalLogo;
        // The views are modified on the main thread, not on the pool thread.
        GlobalHandler.postToMain(() -> {
            applyLogo(finalLogo2, imgUrl);
        });
    }

    private void applyLogo(Bitmap logo, String imgUrl) {
        setLogoBitmap(logo, imgUrl);
        scheduleNotificationRefresh();
    }

    private void setLogoBitmap(Bitmap logo, String imgUrl) {
        // Applied only if the current track still uses this URL. If track A's download finishes
        // after the switch to track B, playData.logoImg holds B's URL and A's bitmap is dropped.
        // TextUtils.equals treats two nulls as equal, so a track with no URL gets the default
        // logo.
        if (remoteViews != null && logo != null && !logo.isRecycled() && playData != null && TextUtils.equals(playData.logoImg, imgUrl)) {
            remoteViews.setImageViewBitmap(R.id.player_logo_img, logo);
        }
    }

}
