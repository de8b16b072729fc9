/*
 * Adds a speaker icon to a web page's title bar and reads the page's text aloud through the shared
 * Announcer when it is tapped. The page supplies the text through a JS callback:
 * parseJsCallBackMessage stores it, and getAnnounceContent hands it out only after the first
 * callback has arrived. Taps, listener callbacks and lifecycle calls (pause, stop, onRemove) all
 * share isReading, clickIndex, hasReadCompleted and bNetError. Every change of state ends in
 * changePlayButtonState, which posts the animation change and listener notification to the main
 * thread. Each method first asks PatchProxy whether a replacement body is registered, and returns
 * early if so.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.annuncer.AnnouncerListener;
import com.evtanix.android.service.Announcer;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class FunctinWebViewSpeechNew extends IWebViewFunction {
    public static ChangeQuickRedirect changeQuickRedirect; private boolean DEBUG = false;
    private ImageView checkboxSpeech;
    private Browser browser;
    private Announcer announcer;

    private static final int HANDLE_UPDATE_TITLE = 1;
    private static final int HANDLE_UPDATE_BTN_READALL = 2;
    private static final int HANDLE_UPDATE_BTN_COLLECTION = 3;

    private String announceContent;
    private AnimationDrawable animationDrawable;
    /**
     * Loaded through SkinManager and cast to AnimationDrawable, so this resource must be an
     * animation list; its running animation is the visible sign of playback.
     */
    private int imgResId = R.drawable.selfcode_audio_list;
    /**
     * Stays false until the page sends its first JS callback, so a tap before that speaks null
     * content.
     */
    private boolean isJSContentPrepared = false;


    public FunctinWebViewSpeechNew() {
    }

    public FunctinWebViewSpeechNew(int turnType) {
        super(turnType);
    }

    /**
     * Filled by parseJsCallBackMessage from the page's JSON. A missing key becomes an empty
     * string, because optString is used.
     */
    String url = null;
    String downloadUrl = null;
    String downloadUrlTwo = null;
    String fileName = null;
    String informationId = null;
    String isCollection = null;
    private boolean bNetError = false;

    /**
     * Creates the icon lazily on the first draw. The animation is stopped so the icon starts idle.
     */
    private void initSpeechView( Context ctx ) {
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 50220, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        checkboxSpeech = new ImageView( ctx );
        checkboxSpeech.setId(R.id.img_voice);
        animationDrawable= (AnimationDrawable) SkinManager.getInstance().getDrawable( imgResId );
        checkboxSpeech.setImageDrawable(animationDrawable);
        animationDrawable.stop();

        checkboxSpeech.setOnClickListener( new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect; public void onClick (View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 50235, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Counts taps since the last reset to 1. onSpeakPaused uses its parity: after one
                // tap from a reset it is 2 (even), so a pause callback resumes; after a second tap
                // it is 3 (odd), so the pause stands.
                clickIndex++;
                // Called before acting on the tap, so any floating player that is showing gets its
                // resumeZixunIfShowing call before reading starts, pauses or resumes.
                GlobalPlayerManager.getInstance( MiddlewareProxy.getAppContext() ).resumeZixunIfShowing();
                MiddlewareProxy.reportBehavior("af_yy" + userBehaviorAnalysisSuf);
                if (announcer != null && announcer.isStarted()) {
                    // isReading is flipped again at the end, so each branch here is written
                    // against the state before the tap.
                    if (isReading) {
                        if (bNetError) {
                            // Pre-flips isReading so the flip at the end restores it. For example,
                            // true becomes false here and true again at the end: the button stays
                            // in reading mode while the text is spoken again after a network
                            // error.
                            isReading = !isReading;
                            bNetError = false;
                            announcer.speak(getAnnounceContent());
                        } else {
                            announcer.pause();
                        }
                    } else {
                        // After a full read, a tap starts again from the beginning; otherwise it
                        // resumes where the pause left off.
                        if (hasReadCompleted) {
                            hasReadCompleted = false;
                            announcer.speak(getAnnounceContent());
                        } else {
                            announcer.resume();
                        }
                    }
                } else {
                    // The first tap creates the announcer and its listener. If the engine is not
                    // started yet, start() is asynchronous, and hasOpened does the first speak.
                    if(announcer == null){
                        announcer = Announcer.getInstance();
                        announcer.setListener( new SelfWebViewAnnouncerListener() );
                    }
                    if (announcer.isStarted()) {
                        announcer.speak(getAnnounceContent());
                    } else {
                        announcer.start( getContext() );
                    }
                }
                isReading = !isReading;
                changePlayButtonState();
            }
        } );
    }

    @Override
    public void onCallBack( boolean b, Map<String,Object> map ) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 50228, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!b) {
            clickIndex = 1;
            isReading = false;
            changePlayButtonState();
        }
    }

    /**
     * Receives Announcer events and turns them back into this class's state. It writes the same
     * fields as the tap handler and the lifecycle methods.
     */
    public class SelfWebViewAnnouncerListener implements AnnouncerListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        SelfWebViewAnnouncerListener() {}

        @Override
        public void showPopError(final String errInfo ) {
            if (PatchProxy.proxy(new Object[]{errInfo}, this, changeQuickRedirect, false, 50242, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Posted so the flag, the icon change and the toast all run on the handler's thread.
            // bNetError makes the next tap in reading mode speak the text again instead of
            // pausing.
            handler.post( new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50245, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    bNetError = true;
                    // Only stops the animation. isReading stays true, which is what the bNetError
                    // branch in the tap handler expects.
                    changePlayButtonStateEx(false);
                    ToastUtil.showTextToastOnMain(getContext(), errInfo, 0);
                }
            });

        }

        @Override
        public void onSpeekCompleted(final String errInfo ) {
            if (PatchProxy.proxy(new Object[]{errInfo}, this, changeQuickRedirect, false, 50241, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null argument means a normal finish. hasReadCompleted makes the next tap start
            // from the top, and stop() resets the counter, the engine and the icon.
            if(errInfo==null){
                hasReadCompleted = true;
                stop();
            }
        }

        @Override
        public void hasOpened() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50239, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Runs once the engine has opened after start(). It marks reading and speaks whatever
            // content is ready, which is null if the page has not called back yet.
            isReading = true;
            changePlayButtonState();
            announcer.speak( getAnnounceContent() );
        }

        @Override
        public void hasClosed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50240, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            isReading = false;
            changePlayButtonState();
        }

        @Override
        public void showNetError( final int errorCode ) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 50243, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            isReading = false;
            changePlayButtonState();
            // announcer is only assigned on the first tap, so before that the singleton is used
            // just for the toast.
            if(announcer != null){
                announcer.pause();
                announcer.showErrorToast(getContext(), errorCode);
            } else {
                Announcer.getInstance().showErrorToast(getContext(), errorCode);
            }

        }

        @Override
        public void onSpeakStarted() {
        }

        @Override
        public void onSpeakPaused() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50244, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A pause reported while the engine still says it is playing is shown as stopped and
            // resets the counter; otherwise clickIndex parity decides between resuming and staying
            // paused.
            if(announcer.isPlaying()){
                isReading = false;
                clickIndex = 1;
                changePlayButtonState();
            }else{
                // an even click count means playback should continue
                if(clickIndex %2 ==0){
                    isReading = true;
                    changePlayButtonState();
                    announcer.resume();
                }else{
                    isReading = false;
                    changePlayButtonState();
                }
            }
        }

        @Override
        public void onSpeakResumed() {
        }
    }

    /**
     * Reset to 1 by stop, pause, onCallBack(false) and onSpeakPaused, and raised by each tap.
     */
    private int clickIndex = 1;


    private boolean isReading ;
    private boolean hasReadCompleted ;
    /**
     * new Handler() binds to the Looper of the thread that builds this object;
     * changePlayButtonStateEx posts through it, separate from the inherited handler.
     */
    public Handler hand = new Handler();
    /**
     * Only starts or stops the animation. Unlike changePlayButtonState, it does not notify the
     * WebView action listeners and ignores isReading.
     */
    private void changePlayButtonStateEx( final boolean speaking ){
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(speaking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 50227, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        hand.post( new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect; public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50237, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if(speaking){
                    animationDrawable.start();
                }else{
                    animationDrawable.stop();
                }
            }
        } );
    }

    private void changePlayButtonState(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.post( new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect; public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50236, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Guards calls made before draw has created the icon and its animation.
                if(null == animationDrawable){
                    return;
                }
                if(isReading){
                    animationDrawable.start();
                    // Listeners get 0 when reading starts and 2 when it stops.
                    notifyAllWebViewActionListeners( 0 );
                }else{
                    animationDrawable.stop();
                    notifyAllWebViewActionListeners( 2 );
                }
            }
        } );
    }

    @Override
    public void initWebView( WebView webView ) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 50223, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initWebView( webView );

        // The JS callback is only registered when the WebView is a Browser; otherwise no content
        // ever arrives and getAnnounceContent stays null.
        if (webView instanceof Browser) {
            browser = (Browser) webView;
            browser.registerJSCallBackListener( jsCallBackListener );
        }
    }

    @Override
    public void draw( ViewGroup parent ) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 50219, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The icon is created once; later draws reuse it.
        if (checkboxSpeech == null && parent != null) {
            initSpeechView( parent.getContext() );
        }

        if (parent != null && null != checkboxSpeech ) {
            // Both removals run before addView, because Android's addView throws if the view still
            // has a parent. This lets repeated draws move the same icon.
            parent.removeView( checkboxSpeech );
            removeParent(checkboxSpeech);
            // Size and margins are applied only for LinearLayout parents; any other parent gets
            // the ImageView's default layout.
            if ( parent instanceof LinearLayout ) {
                int mHeadWidth = getContext().getResources().getDimensionPixelSize( com.evtanix.form.R.dimen.global_32dp );
                int mHeadHeight = getContext().getResources().getDimensionPixelSize( com.evtanix.form.R.dimen.global_32dp );
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( mHeadWidth, mHeadHeight );
                layoutParams.setMargins( getContext().getResources().getDimensionPixelSize( com.evtanix.form.R.dimen.voice_img_margin_left ), getContext().getResources().getDimensionPixelSize( com.evtanix.form.R.dimen.voice_img_margin_top ), getContext().getResources().getDimensionPixelSize( com.evtanix.form.R.dimen.voice_img_margin_right ), getContext().getResources().getDimensionPixelSize( com.evtanix.form.R.dimen.voice_img_margin_bottom ) );
                checkboxSpeech.setLayoutParams( layoutParams );
                checkboxSpeech.setPadding( 0, 0, getContext().getResources().getDimensionPixelSize( com.evtanix.form.R.dimen.global_10 ), 0 );

            }

            parent.addView( checkboxSpeech );
        }
    }

    /**
     * Dropping both strings makes the next JS callback's content count as new, so it is spoken
     * even if it matches the old text.
     */
    public void clearLastContent() {
        lastContent = null;
        announceContent = null;
    }

    private String lastContent;

    /**
     * Once set by removeHeadIconForce, showHeadIcon can no longer show the icon. Nothing in this
     * class clears it.
     */
    private boolean forceHiddenFunction = false;

    public void removeHeadIconForce(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        forceHiddenFunction = true;
        if ( null != checkboxSpeech  ) {
            checkboxSpeech.setVisibility( View.GONE );
        }
    }

    @Override
    public void removeHeadIcon(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ( null != checkboxSpeech  ) {
            checkboxSpeech.setVisibility( View.GONE );
        }
    }

    @Override
    public void showHeadIcon(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ( null != checkboxSpeech && !forceHiddenFunction ) {
            checkboxSpeech.setVisibility( View.VISIBLE );
        }
    }
    @Override
    public void initParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initParams();
    }
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Unregisters the JS listener before the announcer is stopped and released. The announcer
        // field is kept afterwards.
        if(null != browser && null != jsCallBackListener){
            browser.removeJSCallBackListener( jsCallBackListener );
        }
        isReading = false;
        if(null != announcer ) {
            announcer.stop();
            announcer.release();
        }
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.stop();
        // Resetting the counter to 1 makes a later pause callback count as odd, so it will not
        // auto-resume.
        clickIndex = 1;
        isReading = false;
        if(null != announcer) {
            announcer.stop();
        }
        changePlayButtonState();
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.pause();
        // Same reset as stop, but the engine is paused, so a later tap without a completed read
        // resumes rather than restarting.
        isReading = false;
        clickIndex = 1;
        if(null != announcer) {
            announcer.pause();
        }
        changePlayButtonState();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
    }

    private Browser.OnJSCallBackListener jsCallBackListener = new Browser.OnJSCallBackListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean onJSCallBack( WebView view, String message ) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, message}, this, changeQuickRedirect, false, 50238, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if(message!=null){
                showMsg("onJSCallBack->message=" + message);
            }else{
                showMsg("onJSCallBack->message=null");
            }

            // Every callback, even one with a null or unparsable message, marks content as
            // prepared and clears the completed flag.
            isJSContentPrepared = true;
            hasReadCompleted = false;
            parseJsCallBackMessage( message );
            if(isReading && null != announcer && announcer.isStarted()){
                String announce = getAnnounceContent();
                // Compared with the text held before this parse, so a page that repeats the same
                // content does not restart speech in mid-read.
                if(null != announce && !announce.equals(lastContent)) {
                    announcer.speak(announce);
                }
            }
            return false;
        }
    };

    /**
     * Returns at once on a null message. A JSON error is caught after the earlier fields have been
     * kept, so old content survives a bad message.
     */
    private void parseJsCallBackMessage( String message ) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 50224, new Class[]{String.class}, Void.TYPE).isSupported || message == null) {
            return;
        }
        try {
            JSONObject fromObject = new JSONObject( message );
            // Saves the previous text before overwriting it, for the equality check in
            // onJSCallBack.
            lastContent = announceContent;
            announceContent  = fromObject.optString( "voiceContent" );
            // voiceContent wins; content is used only when voiceContent is missing or empty.
            if(TextUtils.isEmpty( announceContent )) {
                announceContent = fromObject.optString( "content" );
            }
            downloadUrl = fromObject.optString( "download" );
            downloadUrlTwo =  fromObject.optString( "downloadtwo" );
            fileName = fromObject.optString( "fileName" );
            url = fromObject.optString( "url" );
            informationId = fromObject.optString( "informationId" );
            isCollection = fromObject.optString( "isCollected" );
            if( DEBUG ) {
                // When DEBUG is set, the text is cut to its first 30 characters.
                if(announceContent != null && announceContent.length()>30) {
                    announceContent = announceContent.substring( 0, 30 );
                }
            }
        } catch ( Exception e ){
            e.printStackTrace();
        }
    }

    private String getAnnounceContent(){
        if(isJSContentPrepared){
            return announceContent;
        }
        return null;
    }

    /**
     * Returns the activity MiddlewareProxy reports as current, not the context the icon was
     * created with.
     */
    private Context getContext(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50226, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return MiddlewareProxy.getCurrentActivity2();
    }

}
