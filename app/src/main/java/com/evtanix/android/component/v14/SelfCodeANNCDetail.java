/*
 * Announcement detail component that shows a title, date and source, downloads the attached PDF
 * and then opens it in a PDF viewer page. onPageFinishInflate looks up the views, and
 * parseRuntimeParam, which must come after it, copies the map fields, optionally installs a back
 * listener and back button, then binds the text and download views. The download callback stores
 * the file path, and onForeground sets the visibility flag; both call openPdfIfReady, which opens
 * the viewer at most once and only while the page is visible with a known path. onRemove stops a
 * running download.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.evmelin.R;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取通知详情的组件显示
 */
public class SelfCodeANNCDetail extends LinearLayout implements ComponentContainer,
		Component {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Callback supplied through the runtime parameter under key 164; it receives this detail view
	 * when back is pressed or the back button is clicked.
	 */
	public static interface OnANNCDetailBackClickListener {
		void onBackClick(View came);
	}

	private TextView titleView;//标题
	private TextView dateView;//日期
	private TextView sourceView;//来源
	private DownloadProgressView downloadView;//下载
	private RelativeLayout downloadContainer;

	private OnANNCDetailBackClickListener backClickListener;

	/**
	 * Resource text prefixed to the source name, loaded once at construction.
	 */
	private final String sourceText;

	public SelfCodeANNCDetail(Context context) {
		this(context, null);
	}

	public SelfCodeANNCDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		sourceText = context.getResources().getString(com.evtanix.ifind.android.R.string.source_text);
	}

	/**
	 * 解析页面传入的参数
	 */
	@Override
	public void parseRuntimeParam(EQParam param) {
        // When the Robust PatchProxy reports this call as supported, the redirected implementation
        // has run and the body is skipped; the other methods use the same guard.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 37117, new
                Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
		Object value = param.getValue();
		// Every field is read by string key from the map; m_fileSize must be present as an Integer
		// because it is unboxed into an int field.
		if (value != null && value instanceof Map) {
			HashMap temp = (HashMap) value;
			title = (String) temp.get("m_strTitle");
			url = (String) temp.get("m_strUrl");
			fileName = (String) temp.get("m_fileName");
			downloadUrl = (String) temp.get("m_downloadUrl");
			fileSize = (Integer) temp.get("m_fileSize");
			date = (String) temp.get("m_strDate");
			source = (String) temp.get("m_strSource");
			// requestCode goes through toString and parseInt, so both an Integer 7 and a String
			// "7" yield 7.
			if (temp.get("requestCode") != null) {
				requestCode = Integer.parseInt(temp.get("requestCode").toString());
			}
		}
		// The back button is created only when a listener arrives, so getTitleStruct has no left
		// view otherwise.
		Object listener = param.getValue(164);
		if (listener != null && listener instanceof OnANNCDetailBackClickListener) {
			backClickListener = (OnANNCDetailBackClickListener) listener;
			initBackButton();
		}

		// Runs even when the value is not a map, binding whatever the fields already hold.
		bindDetailViews();
	}

	private String title;
	private String url;
	private String fileName;
	private String downloadUrl;
	private int fileSize;
	private String date;
	private String source;

	/**
	 * Stored from the parameter map; nothing shown here reads it.
	 */
	private int requestCode;

	private ImageView backButton;

	/**
	 * ComponentContainer: the announcement detail shows no bottom bar, like the other v14 detail
	 * pages.
	 */
	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                37118, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
		// The left view is backButton, which is still null when no back listener was passed.
		TitleBarStruct titleBar = new TitleBarStruct();
		titleBar.setLeftView(backButton);
		return titleBar;
	}

	@Override
    public int OnNotifyProcess(String dowloadpath) {
		return 0;
	}

	/**
	 * 创建标题栏的返回按钮
	 */
	private void initBackButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37124, new Class[0],
                void.class).isSupported) {
            return;
        }
		// Built once and reused if parseRuntimeParam runs again; -2 is LayoutParams.WRAP_CONTENT
		// for both width and height.
		if (backButton == null) {
			backButton = new ImageView(getContext());
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					-2, -2);
			backButton.setLayoutParams(lp);
			SkinManager.getInstance().setImageResource(backButton,
					R.drawable.titlebar_back_normal_img);
			backButton.setScaleType(ImageView.ScaleType.FIT_START);
			backButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37127,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
					// The boolean result is ignored here; a click with no listener does nothing.
					dispatchBackClick();
				}
			});
		}
	}

	/**
	 * 分发返回点击事件
	 * 
	 * @return 有监听器处理时返回 true
	 */
	private boolean dispatchBackClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                37125, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
		// Hands the listener this view and reports whether one was there to consume the event.
		boolean dispatchBackClick = false;
		if (backClickListener != null) {
			backClickListener.onBackClick(SelfCodeANNCDetail.this);
			dispatchBackClick = true;
		}
		return dispatchBackClick;
	}

	/**
	 * Set by onForeground and cleared by onBackground; a PDF is opened only while it is true.
	 */
	private boolean visible;  // 可见性判断

	@Override
	public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37115, new Class[0],
                void.class).isSupported) {
            return;
        }
		visible = true;
		openPdfIfReady();
	}

	@Override
	public void onBackground() {
		visible = false;
	}

	@Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37116, new Class[0],
                void.class).isSupported) {
            return;
        }
		// Stops an in-progress download when the component is removed; downloadView is null if
		// binding never ran.
		if (downloadView != null) {
			downloadView.stopDownloadPdf();
		}
	}
	
	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
    public void onActivity() {
	}

	@Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37114, new Class[0],
                void.class).isSupported) {
            return;
        }
		// These lookups must come before parseRuntimeParam, since bindDetailViews uses
		// downloadContainer and titleView without checking them.
		titleView = (TextView) findViewById(com.evtanix.ifind.android.R.id.selfcode_annc_detail_tv_title);
		dateView = (TextView) findViewById(com.evtanix.ifind.android.R.id.selfcode_annc_detail_tv_date);
		sourceView = (TextView) findViewById(com.evtanix.ifind.android.R.id.selfcode_annc_detail_tv_source);
		downloadContainer = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.selfcode_annc_detail_downloadView_container);
	}

	/**
	 * Local file path reported by the finished download; null until then.
	 */
	private String pdfPath;
	/**
	 * Set once the viewer has been opened, so later foreground or download events do not open it
	 * again.
	 */
	private boolean pdfLoaded = false;

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean onInnerBack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                37119, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
		// Returns true only when a back listener consumed the press.
		return dispatchBackClick();
	}

	private void bindDetailViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37120, new Class[0],
                void.class).isSupported) {
            return;
        }
		// The container is cleared, and the download view is created and added only the first time
		// this runs.
		downloadContainer.removeAllViews();
		if (downloadView == null) {
			downloadView = new DownloadProgressView(getContext());
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					-2, -2);
			downloadView.setLayoutParams(lp);
			downloadContainer.addView(downloadView);
		}

		String tempTitle = title;
		String tempDate = date;
		String tempSource = source;
		String tempDowloadUrl = downloadUrl;
		int tempFileSize = fileSize;
		if (tempTitle != null) {
			titleView.setText(tempTitle);
		}
		// The date is set even when null, while the title and source are set only when present.
		if (dateView != null) {
			dateView.setText(tempDate);
		}
		if (tempSource != null && sourceView != null) {
			sourceView.setText(sourceText + tempSource);
		}
		// The PDF name is the text after the first "id=" in the download URL; for "file?id=42" it
		// is "42". Without "id=" the download view is not initialised.
		if (tempDowloadUrl != null && tempDowloadUrl.indexOf("id=") != -1) {
			String pdfName = tempDowloadUrl.split("id=")[1];
			downloadView.initView(tempDowloadUrl, pdfName, tempFileSize);
		}
		downloadView
				.setOnDownloadProgressViewListener(new DownloadProgressView.OnDownloadProgressViewListener() {
				    public static ChangeQuickRedirect changeQuickRedirect;

					@Override
                    public void onDownloadFinished(String downloadFilePath) {
                        if (PatchProxy.proxy(new Object[]{downloadFilePath}, this,
                                changeQuickRedirect, false, 37126, new Class[]{String.class}, void
                                .class).isSupported) {
                            return;
                        }
						// Records the path and opens the viewer now if visible; otherwise
						// onForeground opens it later.
						pdfPath = downloadFilePath;
						openPdfIfReady();
					}

					@Override
                    public void onOpenFile(String downloadFilePath) {
					}
				});
	}

	private void openPdfIfReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37121, new Class[0],
                void.class).isSupported) {
            return;
        }
		// Example: a download that finishes while the page is in the background leaves visible
		// false, so opening waits for onForeground; pdfLoaded is set before navigating, which
		// limits the viewer to one opening.
		if (visible && pdfPath != null && !pdfLoaded) {
			pdfLoaded = true;
			AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
			// The UI manager is initialised only when MiddlewareProxy returns one; navigation goes
			// ahead either way.
			if (uiManager != null) {
				uiManager.init();
			}
			openPdfPage(pdfPath);
		}
	}

	private void openPdfPage(String fdfPath) {
        if (PatchProxy.proxy(new Object[]{fdfPath}, this, changeQuickRedirect, false, 37122, new
                Class[]{String.class}, void.class).isSupported) {
            return;
        }
		// The viewer receives the title, the local path and the display and share flags; the share
		// URL is the remote download URL, not the local file.
		String theTitle = title;
		String downloadUrl = this.downloadUrl;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pdfPath", fdfPath);
		map.put("title", theTitle);
		map.put("isShowNumber", true);
		map.put("isShowScreenChange", true);
		map.put("isSupportShare", true);
		map.put("share_title", theTitle);
		map.put("share_url", downloadUrl);

		// The map goes in under value key 12, and the action targets frame 10228 with
		// setReplaceOld(true).
		EQParam pdfViewParam = new EQParam(12,
				null);
		pdfViewParam.setValue(12, map);
		EQGotoFrameAction action = new EQGotoFrameAction(1, 10228);
		action.setParam(pdfViewParam);
		action.setReplaceOld(true);
		MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
	}

	private void shareAnnouncement(String title, String url) {
        if (PatchProxy.proxy(new Object[]{title, url}, this, changeQuickRedirect, false, 37123, new
                Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
		// Shows the share dialog only when both title and URL are non-null; the URL serves as both
		// the content id and the shared link.
		if (title != null && url != null) {
			ShareManager shareManager = new ShareManager(getContext());
			ShareModel m = new ShareModel();
			m.mediaType = 3;
			m.title = title;
			m.setBitmap(WeiXinShowPopWindow
					.getDefaultBitmap(getContext()));
			m.description = "";
			m.contentId = url;
			m.shareWay = 5;
			m.urlFriendster = url;
			shareManager.setShareModel(m);
			shareManager.showDefaultShareDialog();
		}
	}
}
