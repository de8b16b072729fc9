/*
 * Shows one text, image or audio message full screen, taken from the launching Intent, and runs
 * the burn-after-reading flow when the viewer received it. In burn mode the window is made secure,
 * and a read receipt plus an `EventBus` event go out once the content is seen. Images and text
 * count as seen at once, audio only when playback completes. The bottom bar hands the message to
 * `BurnTimerHandler` before closing. As that singleton's time listener, the Activity updates the
 * countdown label and progress bar on each tick and closes when time runs out.
 */
package com.evtanix.android.component.supercall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.component.emoji.MoonUtil;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.im.AudioPlayerAdapter;
import com.evtanix.android.component.supercall.im.AudioPlayerProxy;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.view.item.chat.BurnTimerHandler;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class BurnReadingActivity extends Activity implements BurnTimerHandler.OnTimeChangeListener {
    /**
     * Intent extra key for the Message; `readIntentMessage` reads the same key as a literal.
     */
    public static final String KEY_MESSAGE = "message";
    /**
     * Set in `onCreate` and cleared in `onDestroy`, so other code can tell whether this screen is
     * open.
     */
    public static boolean isActive = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    private AudioPlayerAdapter audioPlayer;
    /**
     * Becomes true only when audio playback completes; the bottom-bar handler uses it to decide
     * whether leaving burns an audio message.
     */
    private boolean audioPlayed = false;
    private TextView bottomText;
    private Message message;
    private ProgressBar progressBar;
    private TextView tipText;

    /**
     * Hands the current message to the timer singleton's `deleteMessage`; every exit path that
     * burns the message calls this just before `closeActivity`.
     */
    private void startBurnTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BurnTimerHandler.getInstance().deleteMessage(this.message);
    }

    private void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    private void initAudioPlayer(View audioLayout) {
        // Without a message no player is created, so `audioPlayer` stays null and `onDestroy`
        // skips stopping it.
        if (PatchProxy.proxy(new Object[]{audioLayout}, this, changeQuickRedirect, false, 33849, new Class[]{View.class}, Void.TYPE).isSupported || this.message == null) {
            return;
        }
        this.audioPlayer = new AudioPlayerAdapter(this.message, new AudioPlayerAdapter.IPlayerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33854, new Class[0], Void.TYPE).isSupported) {
                    // Completion marks the audio as heard and sends the read report; for audio
                    // this is the only place that report is sent.
                    BurnReadingActivity.this.audioPlayed = true;
                    BurnReadingActivity.this.reportRead();
                }
            }
        });
        this.audioPlayer.bindView(audioLayout);
    }

    private void readIntentMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is read through `SecurityIntentUtils`; a missing Intent leaves `message`
            // null and the screen shows no content.
            this.message = (Message) SecurityIntentUtils.getParcelableExtra(intent, "message");
        }
        // The listener is registered before `initViews` runs, and `onDestroy` unregisters it by
        // setting null.
        BurnTimerHandler.getInstance().setOnTimeChangeListener(this);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView textView = (TextView) findViewById(R.id.tv_text);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        ImageView photoView = (ImageView) findViewById(R.id.imageView);
        View audioLayout = findViewById(R.id.layout_audio);
        this.bottomText = (TextView) findViewById(R.id.text_bottom);
        View bottomLayout = findViewById(R.id.layout_bottom);
        TextView audioTimeView = (TextView) findViewById(R.id.textView_time);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.tipText = (TextView) findViewById(R.id.tv_tip);
        // Received messages get a grey bar with the burn label, other messages a red bar with a
        // back label; the audio branch below changes the label back to "back".
        if (isBurnMode()) {
            bottomLayout.setBackground(SkinManager.getInstance().getColorDrawable(R.color.im_color_999999));
            this.bottomText.setText(getResources().getString(R.string.im_string_burn_after_reading));
        } else {
            bottomLayout.setBackground(SkinManager.getInstance().getColorDrawable(R.color.im_color_ea433a));
            this.bottomText.setText(getResources().getString(R.string.im_string_back));
        }
        findViewById(R.id.layout_bottom).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33853, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Messages that are not audio, or a missing message, are burned straight away on
                // exit.
                if (BurnReadingActivity.this.isBurnMode()) {
                    if (BurnReadingActivity.this.message == null || !BurnReadingActivity.this.message.getMtype().equals("aud")) {
                        BurnReadingActivity.this.startBurnTimer();
                        BurnReadingActivity.this.closeActivity();
                    } else if (BurnReadingActivity.this.audioPlayed || AudioPlayerProxy.getPlayState() != 0) {
                        if (AudioPlayerProxy.getPlayState() != 0) {
                            HXIMClient2.getInstance().sendBurnReadReceipt(BurnReadingActivity.this.message);
                            BurnReadingActivity.this.startBurnTimer();
                            BurnReadingActivity.this.closeActivity();
                            return;
                        }
                        BurnReadingActivity.this.startBurnTimer();
                        BurnReadingActivity.this.closeActivity();
                    } else {
                        BurnReadingActivity.this.closeActivity();
                    }
                } else {
                    BurnReadingActivity.this.closeActivity();
                }
            }
        });
        // Message types other than img, aud and txt leave every content view in its layout's
        // default state.
        if (this.message != null) {
            if (this.message.getMtype().equals("img")) {
                photoView.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
                this.tipText.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                showImage(photoView);
                // Images and text count as read as soon as they are displayed.
                reportRead();
            } else if (this.message.getMtype().equals("aud")) {
                photoView.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                if (isBurnMode()) {
                    this.tipText.setVisibility(View.VISIBLE);
                } else {
                    this.tipText.setVisibility(View.GONE);
                }
                textView.setVisibility(View.GONE);
                showAudioLength(audioTimeView);
                initAudioPlayer(audioLayout);
                // Audio keeps the back label until playback ends, even in burn mode.
                this.bottomText.setText(getResources().getString(R.string.im_string_back));
            } else if (this.message.getMtype().equals("txt")) {
                photoView.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                this.tipText.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                showText(textView);
                reportRead();
            }
        }
    }

    private boolean isBurnMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33844, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Burn mode means the viewer is the receiver; a sender viewing their own message, or a
        // missing message, is not in burn mode.
        return this.message != null && this.message.isReceived();
    }

    private void showAudioLength(TextView audioTimeView) {
        if (PatchProxy.proxy(new Object[]{audioTimeView}, this, changeQuickRedirect, false, 33848, new Class[]{TextView.class}, Void.TYPE).isSupported || this.message == null) {
            return;
        }
        try {
            // The duration is the ext JSON's "length" field followed by two apostrophes, so a
            // length of 12 shows as 12''; a missing field or bad JSON clears the label.
            audioTimeView.setText(new JSONObject(this.message.getBody().getExt()).getString("length") + "''");
        } catch (JSONException e) {
            audioTimeView.setText("");
        }
    }

    private void showImage(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 33847, new Class[]{ImageView.class}, Void.TYPE).isSupported || this.message == null) {
            return;
        }
        try {
            String url = new JSONObject(this.message.getBody().getExt()).getString("fileUrl");
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheOnDisk(true);
            builder.cacheInMemory(true);
            builder.showImageForEmptyUri(R.drawable.img_th);
            // The placeholder is set first, so it stays when the URL is empty, is not http or file
            // based, or is missing from the JSON.
            imageView.setImageResource(R.drawable.img_th);
            // Only URLs starting with http or file are handed to the loader, with disk and memory
            // caching on.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("file"))) {
                ImageLoader.getInstance().displayImage(url, imageView, builder.build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showText(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 33846, new Class[]{TextView.class}, Void.TYPE).isSupported || this.message == null) {
            return;
        }
        String text = this.message.getBody().getContent();
        if (!TextUtils.isEmpty(text)) {
            // Carriage returns are turned into newlines; a "\r\n" pair becomes a single newline.
            text = text.replaceAll("\r\n?", "\n");
        }
        // The text is set through `MoonUtil.setEmojiText` with the application context rather than
        // through `setText`.
        MoonUtil.setEmojiText(IMApplication.getHxApplication(), textView, text, 26);
    }

    private void reportRead() {
        // A report goes out only in burn mode and when a message exists, so the sender's own view
        // never sends a receipt.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33850, new Class[0], Void.TYPE).isSupported && this.message != null && isBurnMode()) {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            // The receipt goes out through the IM client, and an `EventResult` carrying the
            // message is posted on the default `EventBus`.
            HXIMClient2.getInstance().sendBurnReadReceipt(this.message);
            EventResult eventResult = new EventResult(26, 1, this.message);
            EventBus.getDefault().post(eventResult);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33839, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.im_fragment_burn_reading);
            readIntentMessage();
            initViews();
            if (isBurnMode()) {
                // keep received burn-after-reading content out of screenshots
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            isActive = true;
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33840, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Unregistering from the singleton stops ticks from reaching a destroyed Activity, and
            // stopping the player ends any audio still playing.
            BurnTimerHandler.getInstance().setOnTimeChangeListener(null);
            if (this.audioPlayer != null) {
                this.audioPlayer.stopPlayback();
            }
            isActive = false;
        }
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33842, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the bottom bar finishes the screen here, and it does so without burning the
        // message.
        if (v.getId() == R.id.layout_bottom) {
            finish();
        }
    }

    @Override
    public void onTimeChanged(int time) {
        if (!PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 33837, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // A zero or negative time, or a bottom label not yet bound, closes the screen instead
            // of updating it.
            if (time <= 0 || this.bottomText == null) {
                closeActivity();
                return;
            }
            this.bottomText.setText(getResources().getString(R.string.im_string_burn_after_reading) + " (" + time + "s)");
            // Progress is the remaining share of the total burn time in percent: 6 s left of 10
            // gives 60, and integer division rounds down, so 7 s of 15 gives 46.
            int progress = (time * 100) / BurnMsgUtil.getBurnTotalTime(this.message);
            // Zero is `View.VISIBLE`, so the bar is made visible on the first tick if `reportRead`
            // has not already shown it.
            if (this.progressBar.getVisibility() != 0) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            this.progressBar.setProgress(progress);
        }
    }

    @Override
    public String getMessageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33838, new Class[0], String.class);
        // Returns the patched value if there is one, otherwise the shown message's mid, or null
        // when no message was passed.
        return result.isSupported ? (String) result.result : this.message != null ? this.message.getMid() : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 33841, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The back key is consumed here, so back never closes this screen and the bottom bar is the
        // only way out.
        if (keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }
}
