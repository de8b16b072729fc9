/*
 * Shows a dismissible banner whose text comes from a server request, with a local string as
 * fallback. refreshTipView is the entry point: while tipContent is null it fetches the text, and
 * once tipContent is set it only toggles visibility from the cached text. Response handling posts
 * every view update through GlobalHandler, and an empty text hides the banner. The close icon
 * hides the view and notifies the optional CloseClickListener.
 */
package com.evtanix.android.biz_quote.charts.v14;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.android.view.MarqueeTextView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HuShenTopTipView extends RelativeLayout {
    private static final String CONTENT_KEY = "content";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Three states: null means not fetched yet, an empty string means hide, and any other value is
     * the text to show.
     */
    private String tipContent;
    @Nullable
    private MarqueeTextView tipTextView;

    public interface CloseClickListener {
        void onCloseClick();
    }

    private @Nullable
    CloseClickListener closeListener;

    public HuShenTopTipView(Context context) {
        super(context);
    }

    public HuShenTopTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuShenTopTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10378, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        ImageView closeIcon = findViewById(R.id.hushen_top_close_icon);
        tipTextView = findViewById(R.id.hushen_top_tip_text);
        if (closeIcon != null){
            // The close handler is attached only if the layout has the icon.
            closeIcon.setOnClickListener(v -> onCloseClicked(v));
        }
    }

    /**
     * 从服务端获取文案
     */
    private void requestTipData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10379, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String urlString = UnifyUrlManager.getInstance().getUrl(R.string.url_level2_switch);
        OkHttpUtils.get().url(urlString).build(HxHttpTools.okhttpTcpDnsService()).execute(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 10385, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A failed request falls back to the local check tip string.
                GlobalHandler.post(() -> showLevel2CheckTip());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 10386, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // A non-200 status or a missing body sets nothing, so tipContent stays null
                    // and the next refreshTipView requests again. The finally block closes the
                    // response on every path.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            String datas = response.body().string();
                            parseTipResponse(datas);
                        }
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private void showLevel2CheckTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10382, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The fallback is stored in tipContent, so later refreshTipView calls reuse it instead of
        // fetching. The view is made visible only if the text view exists.
        tipContent = getResources().getString(R.string.hushen_level2_check_tip);
        if (tipTextView != null) {
            tipTextView.setText(tipContent);
            setVisibility(VISIBLE);
        }
    }

    private void onCloseClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10384, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onCloseClick();
        }
    }

    private void parseTipResponse(@NonNull String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10380, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            JSONObject envelope = new JSONObject(content);
            // A status_code of "0" means the data field holds JSON encoded as a string. For
            // example, data "{\"content\":\"\"}" gives an empty tipContent, and refreshTipText
            // then hides the view. Any other code uses the fallback string.
            if ("0".equals(envelope.getString("status_code"))) {
                JSONObject data = new JSONObject(envelope.getString("data"));
                if (data.isNull(CONTENT_KEY) || TextUtils.isEmpty(data.getString(CONTENT_KEY))) {
                    tipContent = "";
                } else {
                    tipContent = data.getString(CONTENT_KEY);
                }
            } else {
                tipContent = getResources().getString(R.string.hushen_level2_check_tip);
            }

            GlobalHandler.post(() -> refreshTipText());
        } catch (JSONException e) {
            HXLog.hqTableLogger().e("HuShenTopTipView", "response parse error : ", e);
            GlobalHandler.post(() -> showLevel2CheckTip());
        }
    }

    private void refreshTipText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10383, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Visibility follows tipContent: an empty or null value gives GONE, and text is set only
        // when there is some.
        setVisibility(TextUtils.isEmpty(tipContent) ? GONE : VISIBLE);
        if (tipTextView != null && !TextUtils.isEmpty(tipContent)) {
            tipTextView.setText(tipContent);
        }
    }

    public void refreshTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10381, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The first call triggers the request. After tipContent is set, only visibility changes.
        if (tipContent == null) {
            requestTipData();
        } else {
            if (TextUtils.isEmpty(tipContent)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Passing null clears the listener, and closing then only hides the view.
     */
    public void setListener(@Nullable CloseClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
