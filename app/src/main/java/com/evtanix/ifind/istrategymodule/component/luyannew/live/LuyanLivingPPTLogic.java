/*
 * Runs the slide pane of a live roadshow. It loads a PDF deck into the pager and follows page
 * pushes from other participants. While this device pushes audio as host or in full screen, it
 * also reports its own page turns to the server. Page reports go as MSG_PAGE messages through
 * PPTHandler, which calls requestPptInfo. The same handler runs the five-second auto-hide of the
 * title bar through MSG_HIDE_BAR. Keyboard and view-height callbacks collapse or expand a cover
 * view with a 500 ms height animation, and the title bar changes mode as that height crosses the
 * toolbar threshold.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.view.OnChatKeyBoardListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.util.ThemeStringUtils;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.AudioFlowController;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.AudioPlayController;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.BaseRtmpListener;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.ClickPDFView;
import com.evtanix.ifind.istrategymodule.component.pdf.PDFDownladAndOpenView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LuyanLivingPPTLogic extends LuyanBaseLogic implements OnPageChangeListener, OnRequestFinishListener, OnChatKeyBoardListener {

	private static final String TAG = "LuyanLivingPPTLogic";
	/**
	 * Handler message whose obj is a PPTPage; handling it posts that page and time to the server
	 * through requestPptInfo.
	 */
	private static final int MSG_PAGE = 0;
	/**
	 * Robust redirect read by every PatchProxy guard below; while it is null each guard reports
	 * unsupported and the method body runs as written.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 隐藏标题栏的 Message
	 */
	private static final int MSG_HIDE_BAR = 1;
	/**
	 * 隐藏标题栏的延迟时长
	 */
	private static final int HIDE_DELAY_MS = 5 * 1000;
	private PDFDownladAndOpenView pdfView;
	private View noDataView;
	private View chatLayout;
	private LinearLayout liveStateLayout;
	private FrameLayout titleBar;
	private TextView titleText;
	private ImageView backButton;
	private ImageView shareButton;
	private ImageView shareBackground;
	/**
	 * Page most recently set by the presenter: taken from the "currentpage" init parameter, then
	 * from each remote "curpage" push.
	 */
	private int currentPage;
	/**
	 * Page the local pager is showing, updated at the end of onPageChanged; refreshData compares
	 * it with currentPage to decide whether the viewer is still following.
	 */
	private int displayedPage;
	private ValueAnimator heightAnimator;
	/**
	 * Direction of the last started height animation, so a repeated request in the same direction
	 * does not restart it.
	 */
	private boolean heightAnimatorShow;
	private int statusBarHeight = 0;
	private int topMargin = 0;
	private int rightMargin = 0;
	/**
	 * Full cover height in pixels, the end point of the show animation; zero until loadDimens
	 * runs.
	 */
	private int coverHeight = 0;
	private boolean jumpFromSuperCall = false;
	/**
	 * True in overlay and title modes, false in transparent mode; toggleMode flips between
	 * transparent and overlay on this flag alone.
	 */
	private boolean overlayShown = false;
	private View tabView = null;
	/**
	 * 是否显示标题栏
	 */
	private boolean barVisible = true;
	/**
	 * Status bar height plus toolbar height; the animated cover height is compared with it to
	 * decide when the title bar changes mode.
	 */
	private int toolbarThreshold = 0;
	/**
	 * Raised just before a programmatic page jump so the onPageChanged it triggers skips the tip
	 * toast once, then is cleared.
	 */
	private boolean ignorePageChange;
	private RequestCtrl requestCtrl; // 请求网络
	private static final String REQUEST_PPT = "request_ppt"; // 请求ppt对应的requestctrl需要的请求tag
	private RelativeLayout pptContainer;
	private View coverView;
	/**
	 * Created during construction, so its messages run on the looper of the constructing thread.
	 */
	private PPTHandler handler = new PPTHandler(this);

	public LuyanLivingPPTLogic(IFragment fragment) {
		super(fragment);
	}

	public LuyanLivingPPTLogic(IFragment fragment, boolean jumpFromSuperCall) {
		super(fragment);
		this.jumpFromSuperCall = jumpFromSuperCall;
	}

	/**
	 * Resolves every view this class drives and applies status-bar-dependent margins. It then
	 * enters overlay mode, which starts the auto-hide timer. loadDimens runs last because
	 * toolbarThreshold needs statusBarHeight, which is set earlier in this method.
	 */
	@Override
	public void bindView(View localView) {

		// When a patch reports the call as supported, the patched code has already run and the
		// original body is skipped; the same guard opens every method here.
		if (PatchProxy.proxy(new Object[]{localView}, this, changeQuickRedirect, false, 66710, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		pdfView = (PDFDownladAndOpenView) localView.findViewById(R.id.pdfDownladAndOpenView);
		pdfView.setOnPageChangeListener(this);
		noDataView = localView.findViewById(R.id.noDataViewContainer);
		pptContainer = (RelativeLayout) localView.findViewById(R.id.rl_luyan_ppt_container);
		coverView = localView.findViewById(R.id.v_cover);
		// Taps on the PDF itself and on its surrounding container both toggle the title bar mode.
		ClickPDFView clickPDFView = (ClickPDFView) pptContainer.findViewById(R.id.pdfView);
		clickPDFView.setiOnMyClickListener(new ClickPDFView.IOnMyClickListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66731,
						new Class[0], Void.TYPE).isSupported) {
					return;
				}
				toggleMode();
			}
		});
		pptContainer.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66732,
						new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				toggleMode();
			}
		});

		chatLayout = localView.findViewById(R.id.ifind_id_layout_chat);

		tabView = localView.findViewById(R.id.luyan_tab);
		statusBarHeight = getStatusBarHeight(getContext());
		// From API 19 the status bar height is added to the 50-unit offset, so the live-state
		// badge sits below both the status bar and the title area.
		if (Build.VERSION.SDK_INT >= 19) {
			topMargin = statusBarHeight + (int) getContext().getResources().getDimension(R.dimen.global_50);
		} else {
			topMargin = (int) getContext().getResources().getDimension(R.dimen.global_50);
		}
		rightMargin = (int) getContext().getResources().getDimension(R.dimen.global_10);

		liveStateLayout = (LinearLayout) pptContainer.findViewById(R.id.ll_living_state);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) liveStateLayout.getLayoutParams();
		lp.setMargins(0, topMargin, rightMargin, 0);
		liveStateLayout.setLayoutParams(lp);
		titleBar = (FrameLayout) localView.findViewById(R.id.luyan_title_bar);
		titleText = (TextView) localView.findViewById(R.id.luyan_tv_titlebar_middle);
		backButton = (ImageView) localView.findViewById(R.id.luyan_iv_titlebar_left);
		shareButton = (ImageView) localView.findViewById(R.id.btn_share);
		shareBackground = (ImageView) localView.findViewById(R.id.btn_share_bg);
		localView.findViewById(R.id.luyan_id_layout_guest);
		// The title bar grows by the status bar height and is padded down by the same amount, so
		// its contents keep their height below the status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			if (titleBar != null && titleBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
				lp2.height += ScreenUtils.getStatusBarHeight((Activity) getContext());
				titleBar.setLayoutParams(lp2);
				titleBar.setPadding(0, ScreenUtils.getStatusBarHeight((Activity) getContext()), 0, 0);
			}
		}
		switchToOverlayMode();
		loadDimens();
	}

	/**
	 * Always reports the keyboard as hidden; visibility is instead followed through
	 * onKeyBoardChange and onKeyboardStateChanged.
	 */
	@Override
	public boolean isKeyboardVisible() {
		return false;
	}

	@Override
	public String getLogTag() {
		return TAG;
	}

	@Override
	public void onKeyBoardChange(final int keyboardHeight) {
		if (PatchProxy.proxy(new Object[]{keyboardHeight}, this, changeQuickRedirect, false, 66716,
				new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onKeyBoardChange(keyboardHeight);

		// The cover change is posted rather than run inline, so it executes later on the handler's
		// looper after the base class has handled the height.
		handler.post(new Runnable() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66734,
						new Class[0], Void.TYPE).isSupported) {
					return;
				}
				handleKeyboardHeight(keyboardHeight);
			}
		});
	}

	/**
	 * Reads "src" and "currentpage" from the parameters, shows the PDF or the no-data view, and
	 * hooks the audio stream so that the shown page can be re-reported. A null map leaves
	 * everything untouched.
	 */
	@Override
	public void initData(Map<String, Object> param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 66712,
				new Class[]{Map.class}, Void.TYPE).isSupported) {
			return;
		}
		log("initData start");
		if (param != null) {
			String url = (String) param.get("src");
			String page = (String) param.get("currentpage");
			// A non-numeric page is logged and ignored, leaving currentPage at its earlier value,
			// which is 0 on first use.
			try {
				if (!TextUtils.isEmpty(page)) {
					currentPage = Integer.parseInt(page);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only a positive start page is copied to displayedPage, so with a page of "4" both
			// become 4, while "0" leaves displayedPage unchanged.
			if (currentPage > 0) {
				displayedPage = currentPage;
			}
			log("initData currentPage = " + displayedPage);
			if (!TextUtils.isEmpty(url)) {
				if (pdfView != null) {
					url = ThemeStringUtils.applyTheme(url);
					log("initData src = " + url);
					// Spaces are percent-encoded after theming, so "a b.pdf" is requested as
					// "a%20b.pdf".
					url = url.replaceAll(" ", "%20");
					pdfView.setData(url, null, currentPage, true);
					pdfView.setVisibility(View.VISIBLE);
				}
				if (noDataView != null) {
					noDataView.setVisibility(View.GONE);
				}
			} else {
				if (pdfView != null) {
					pdfView.setVisibility(View.GONE);
				}
				if (noDataView != null) {
					noDataView.setVisibility(View.VISIBLE);
				}
			}
			AudioFlowController controller = AudioFlowController.getInstance();
			if (controller != null) {
				// The override re-sends the page currently shown, with no delay, replacing any
				// report still queued from onPageChanged.
				controller.setRtmpListener(new BaseRtmpListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void c(String msg) {
						if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
								66733, new Class[]{String.class}, Void.TYPE).isSupported) {
							return;
						}
						handler.removeMessages(MSG_PAGE);
						Message message = Message.obtain();
						message.what = MSG_PAGE;
						PPTPage pptPage = new PPTPage();
						pptPage.pageNumber = displayedPage;
						pptPage.relativeTime = AudioFlowController.getPushDuration() * 1000;
						message.obj = pptPage;
						handler.sendMessage(message);
					}
				});
			}
		}
	}

	/**
	 * Handles "ppt" pushes for this gid and roadshow that come from another user. A viewer still
	 * on the presenter's last page is moved to the new page; anyone else keeps their page.
	 */
	@Override
	public void refreshData(String type, String msg2, Map msg1) {
		if (PatchProxy.proxy(new Object[]{type, msg2, msg1}, this, changeQuickRedirect, false, 66713,
				new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		log("refreshData start");
		if ("ppt".equals(type)) {
			if (msg1 != null) {
				String gid = (String) msg1.get("gid");
				String roadshowId = (String) msg1.get("roadshowid");
				String operator = (String) msg1.get("operator");
				// Pushes for another group or roadshow are dropped, as are pushes whose operator
				// is this user, so the device does not react to its own reports.
				if (getGid().equals(gid) && getRoadShowId().equals(roadshowId)) {
					String userId = SuperCallSession.getInstance().getUserId();
					log("refreshData start userId = " + userId);
					log("refreshData start operator = " + operator);
					if (!userId.equals(operator)) {
						// 是否需要自动切换页
						boolean goPage = (currentPage == displayedPage);
						// curpage must be present and numeric; nothing in this method catches a
						// parse failure.
						String page = msg1.get("curpage").toString();
						Log.i(TAG, "refreshData: page = " + page);
						log("refreshData page = " + page);
						currentPage = Integer.parseInt(page);
						// 跳转到对应页
						if (goPage && pdfView != null) {
							// Example: currentPage 3, displayedPage 3 and a push of 5 make goPage
							// true, so the pager jumps to 5 and the resulting onPageChanged skips
							// its toast.
							ignorePageChange = true;
							pdfView.setCurrentPage(currentPage);
						} else {
							// Example: displayedPage 5, currentPage 3 and a push of 5 mean the
							// presenter has reached the viewer's page, so a listener who is not
							// pushing but is playing live gets the tip.
							if (currentPage == displayedPage && !AudioFlowController.isPushing() && AudioPlayController.isLivePlaying) {
								ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.luyan_string_ppt_tip), 2000);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 66730,
				new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Any positive state counts as keyboard shown and collapses the cover; zero or below
		// expands it.
		if (state > 0) {
			//键盘弹起时，隐藏mask内的元素
			setCoverVisible(false);
		} else {
			//键盘收起时，显示mask内的元素
			setCoverVisible(true);
		}
	}

	@Override
	public void onViewHeightChanged(int versusKeyboardHeight) {
		if (PatchProxy.proxy(new Object[]{versusKeyboardHeight}, this, changeQuickRedirect, false, 66717,
				new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onViewHeightChanged(versusKeyboardHeight);

		if (null != chatLayout) {
			ViewGroup.LayoutParams lp = chatLayout.getLayoutParams();
			// A chat layout with a fixed height absorbs the change directly: a delta of -300 on a
			// 900 px layout leaves it 600 px tall.
			if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
				lp.height = chatLayout.getHeight() + versusKeyboardHeight;
				chatLayout.setLayoutParams(lp);
			} else {
				// Below API 19, when the chat layout matches its parent, only a change larger than
				// 150 px counts. Shrinking collapses the cover and growing restores it.
				if (Build.VERSION.SDK_INT < 19) {
					if (Math.abs(versusKeyboardHeight) > 150) {
						if (versusKeyboardHeight < 0) {
							//键盘弹起时，隐藏封面部分
							setCoverVisible(false);
						} else {
							//键盘收起时，显示封面部分
							setCoverVisible(true);
						}
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66718,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Drops any queued page report and the pending auto-hide, so neither runs after teardown.
		handler.removeCallbacksAndMessages(null);
		if (requestCtrl != null) {
			requestCtrl.stopRequest();
		}
		if (heightAnimator != null) {
			heightAnimator.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Reports page turns while pushing, shows the follow tip while listening, and records the
	 * shown page last so refreshData compares against the new value.
	 */
	@Override
	public void onPageChanged(int page, int pageCount) {
		if (PatchProxy.proxy(new Object[]{page, pageCount}, this, changeQuickRedirect, false, 66714,
				new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		Log.i(TAG, "onPageChanged: isGuest() = " + isFullScreen());
		Log.i(TAG, "onPageChanged: isHost() = " + isHost());
		Log.i(TAG, "onPageChanged: isPushing() = " + AudioFlowController.isPushing());
		// Only full screen or host devices that are pushing report turns.
		if ((isFullScreen() || isHost()) && AudioFlowController.isPushing()) {
			log("onPageChanged guest goto pdfPage to page" + page);
			// Removing the pending report first means quick turns are sent once: flipping 3 to 4
			// to 5 within a second sends only page 5, one second after the last turn.
			handler.removeMessages(MSG_PAGE);
			Message message = Message.obtain();
			message.what = MSG_PAGE;
			PPTPage pptPage = new PPTPage();
			pptPage.pageNumber = page;
			pptPage.relativeTime = AudioFlowController.getPushDuration() * 1000;
			message.obj = pptPage;
			handler.sendMessageDelayed(message, 1 * 1000);
		}
		// This branch consumes the flag set by refreshData, so only one page-change callback is
		// exempt from the toast.
		if(ignorePageChange){//setCurrentPage()
			ignorePageChange = !ignorePageChange;
		}else{//onPageChanged()
			if (page == currentPage && !AudioFlowController.isPushing() && AudioPlayController.isLivePlaying) {
				ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.luyan_string_ppt_tip), 2000);
			}
		}
		// Updated after the checks above so that a later refreshData sees the page the user has
		// actually settled on.
		displayedPage = page;
	}

	/**
	 * Results are only logged; a failed report is not retried, and status 200 is the only success.
	 */
	@Override
	public void onRequestFinish(String tag, Object result, int status) {
		if (PatchProxy.proxy(new Object[]{tag, result, status}, this, changeQuickRedirect, false, 66715,
				new Class[]{String.class, Object.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (REQUEST_PPT.equals(tag)) {
			if (status == 200) {
				log("request pptHttpRequest success");
			} else {
				log("request pptHttpRequest fail");
				if (result != null) {
					log("request pptHttpRequest fail, result = " + result.toString());
				}
			}
		}
	}

	/**
	 * Collapses or expands the cover through animateCover, marking the change as not caused by a
	 * click; nothing happens before the cover view is bound.
	 */
	public void setCoverVisible(boolean show) {
		if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66719,
				new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (coverView != null) {
			if (show) {
				animateCover(true, false);
			} else {
				animateCover(false, false);
			}
		}
	}

	public void loadDimens() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66720,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		coverHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.global_210);
		// Depends on statusBarHeight, so it has to run after bindView has measured the status bar.
		toolbarThreshold = statusBarHeight + getContext().getResources().getDimensionPixelOffset(R.dimen.base_toolbar_height);
	}

	/**
	 * Animates the cover height between 0 and coverHeight over 500 ms. The title bar mode is
	 * updated on each frame, and the PDF container stays hidden while a hide is in progress or
	 * completed.
	 */
	private void animateCover(final boolean show, final boolean isClick) {
		if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(isClick ? (byte) 1 : (byte) 0)},
				this, changeQuickRedirect, false, 66721,
				new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (coverHeight == 0 && coverView == null && getContext() == null) {
			return;
		}
		if (heightAnimator != null && heightAnimator.isStarted()) {
			// A request in the running animation's direction is left to it; one in the other
			// direction cancels it first.
			if (show == heightAnimatorShow) {
				return;
			}
			// Cancelling also fires the cancelled animator's onAnimationEnd with its own
			// direction. A reversed request therefore restarts from its end value, not from the
			// height reached so far.
			heightAnimator.cancel();
		}
		// 判断当前状态是否需要改变
		if (show == (coverView.getVisibility() == View.VISIBLE)) {
			// Already in the requested state: no animation runs, and only the matching bar mode is
			// applied, without crossing checks.
			updateBarState(false, show, isClick, coverHeight);
			return;
		}
		// When showing, the cover is made visible before the first frame, while its height is
		// still driven from 0.
		if (show) {
			heightAnimator = ValueAnimator.ofInt(0, coverHeight);
			if (coverView != null) {
				coverView.setVisibility(View.VISIBLE);
			}
		} else {
			heightAnimator = ValueAnimator.ofInt(coverHeight, 0);
		}
		heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 66735,
						new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
					return;
				}
				// On a hide the PDF container goes GONE from the first frame; it is shown again
				// only when a show animation ends.
				if (!show && pptContainer != null) {
					pptContainer.setVisibility(View.GONE);
				}
				setCoverHeight((int) animation.getAnimatedValue());
				updateBarState(true, show, isClick, (int) animation.getAnimatedValue());
			}
		});
		// Applies final visibility: the cover is removed after a hide and the PDF container
		// returns after a show.
		heightAnimator.addListener(new AnimatorListenerAdapter() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onAnimationEnd(Animator animation) {
				if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 66736,
						new Class[]{Animator.class}, Void.TYPE).isSupported) {
					return;
				}
				super.onAnimationEnd(animation);
				if (coverView != null && !show) {
					coverView.setVisibility(View.GONE);
				}
				if (show && pptContainer != null) {
					pptContainer.setVisibility(View.VISIBLE);
				}
			}
		});
		heightAnimator.setDuration(500);
		// Recorded before start so that a request arriving during the run can be compared with
		// this direction.
		heightAnimatorShow = show;
		heightAnimator.start();
	}

	/**
	 * Sets the cover to full width and the given height, then asks for a new layout so the
	 * following views move with each frame.
	 */
	private void setCoverHeight(int height) {
		if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 66723,
				new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		ViewGroup.LayoutParams vp = coverView.getLayoutParams();
		vp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		vp.height = height;
		coverView.setLayoutParams(vp);
		coverView.requestLayout();
	}

	/**
	 * The barVisible parameter is the animation direction and picks the mode, while
	 * this.barVisible is the latched state that decides whether a frame changes anything.
	 */
	private void updateBarState(boolean changeBarVisible, boolean barVisible,
								boolean isClick, int translationY) {
		if (PatchProxy.proxy(new Object[]{new Byte(changeBarVisible ? (byte) 1 : (byte) 0),
						new Byte(barVisible ? (byte) 1 : (byte) 0), new Byte(isClick ? (byte) 1 : (byte) 0), translationY}, this,
				changeQuickRedirect, false, 66722,
				new Class[]{boolean.class, boolean.class, boolean.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// The latch flips only when the height crosses toolbarThreshold. Example: with threshold
		// 150, a hide from 600 changes mode once, on the first frame below 150, and returns early
		// on every other frame.
		if (changeBarVisible) {
			if (this.barVisible && toolbarThreshold > translationY) {
				this.barVisible = false;
			} else if (!this.barVisible && toolbarThreshold < translationY) {
				this.barVisible = true;
			} else {
				return;
			}
		}
		// Every shown caller passes isClick false, so the keyboard calls in the click branch are
		// not reached from this class.
		if (isClick) {
			if (barVisible) {
				hideKeyBoard();
				showKeyBoard();
				switchToOverlayMode();
			} else {
				switchToTitleMode();
			}
		} else {
			if (barVisible) {
				switchToOverlayMode();
			} else {
				switchToTitleMode();
			}
		}
	}

	/**
	 * Solid title background with the tab strip anchored under the title bar. overlayShown stays
	 * true, so a tap from here goes to transparent mode, and no auto-hide is scheduled.
	 */
	private void switchToTitleMode() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66727,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}

		overlayShown = true;
		if (titleBar != null) {
			titleBar.setBackgroundColor(CompatibilityMethod.getColor(getContext(), R.color.im_title_bg));
		}

		if (titleText != null) {
			titleText.setVisibility(View.VISIBLE);
		}

		if (backButton != null && getContext() != null) {
			SkinManager.getInstance().setImageResource(backButton, R.drawable.ifind_drawable_back_white);
			int dp12 = DpToPXUtil.dip2px(getContext(), 12.0f);
			backButton.setPadding(dp12, dp12, dp12, dp12);
		}

		if (null != shareBackground) {
			shareBackground.setVisibility(View.INVISIBLE);
		}
		if (tabView != null) {
			RelativeLayout.LayoutParams tllp = (RelativeLayout.LayoutParams) tabView.getLayoutParams();
			// addRule replaces any earlier BELOW anchor, so switching modes moves the tab strip
			// between the title bar and the cover.
			tllp.addRule(RelativeLayout.BELOW, R.id.luyan_title_bar);
			tabView.setLayoutParams(tllp);
		}
		handler.removeMessages(MSG_HIDE_BAR);
	}

	/**
	 * Translucent background with the tab strip under the cover; this mode alone schedules the
	 * return to transparent mode.
	 */
	private void switchToOverlayMode() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66728,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		overlayShown = true;
		if (titleBar != null) {
			titleBar.setBackgroundColor(CompatibilityMethod.getColor(getContext(), R.color.ifind_color_9a666666));
		}

		if (titleText != null) {
			titleText.setVisibility(View.VISIBLE);
		}

		if (backButton != null && getContext() != null) {
			SkinManager.getInstance().setImageResource(backButton, R.drawable.ifind_drawable_back_white);
			int dp12 = DpToPXUtil.dip2px(getContext(), 12.0f);
			backButton.setPadding(dp12, dp12, dp12, dp12);
		}

		if (null != shareBackground) {
			shareBackground.setVisibility(View.INVISIBLE);
		}
		if (tabView != null) {
			RelativeLayout.LayoutParams tllp = (RelativeLayout.LayoutParams) tabView.getLayoutParams();
			tllp.addRule(RelativeLayout.BELOW, R.id.v_cover);
			tabView.setLayoutParams(tllp);
		}
		// Clearing first restarts the five-second countdown instead of stacking another hide
		// message.
		handler.removeMessages(MSG_HIDE_BAR);
		handler.sendEmptyMessageDelayed(MSG_HIDE_BAR, HIDE_DELAY_MS);
	}

	/**
	 * Clears the bar background, hides the title, and uses the other back icon with 8 dp padding.
	 * It leaves the tab anchor and any pending hide untouched.
	 */
	private void switchToTransparentMode() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66729,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		overlayShown = false;
		if (titleBar != null) {
			titleBar.setBackgroundColor(CompatibilityMethod.getColor(getContext(), R.color.transparent));
		}

		if (titleText != null) {
			titleText.setVisibility(View.GONE);
		}

		if (backButton != null && getContext() != null) {
			SkinManager.getInstance().setImageResource(backButton, R.drawable.ifind_drawable_back);
			int dp8 = DpToPXUtil.dip2px(getContext(), 8.0f);
			backButton.setPadding(dp8, dp8, dp8, dp8);
		}

		// The share backdrop appears only while the share button itself is visible.
		if (null != shareBackground && shareButton != null && shareButton.getVisibility() == View
				.VISIBLE) {
			shareBackground.setVisibility(View.VISIBLE);
		}
	}

	private void toggleMode() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66726,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Cancels any pending auto-hide so it cannot undo the state chosen here; overlay mode
		// schedules a fresh one.
		handler.removeMessages(MSG_HIDE_BAR);
		if (overlayShown) {
			switchToTransparentMode();
		} else {
			switchToOverlayMode();
		}
	}

	private int getStatusBarHeight(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 66711,
				new Class[]{Context.class}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		int result = 0;
		// Reads the platform dimension named "status_bar_height" in the "android" package, in
		// pixels.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	/**
	 * POSTs the page, relative time, roadshow id, user id and a formatted timestamp to the
	 * "luyan_add_ppt_info" page URL. The request times out after 8 seconds, and the result reaches
	 * onRequestFinish under REQUEST_PPT.
	 */
	private void requestPptInfo(int page, long relativeTime) {
		if (PatchProxy.proxy(new Object[]{page, relativeTime}, this, changeQuickRedirect, false, 66724,
				new Class[]{int.class, long.class}, Void.TYPE).isSupported) {
			return;
		}
		log("request start");
		// One RequestCtrl is reused, and any report still in flight is stopped, so only the newest
		// page report stays outstanding.
		if (requestCtrl == null) {
			requestCtrl = new RequestCtrl();
		} else {
			requestCtrl.stopRequest();
		}
		HttpRequestModel pptHttpRequest = new HttpRequestModel();
		pptHttpRequest.setUrlStr(PublicInterface.getPageUrl("luyan_add_ppt_info"));
		pptHttpRequest.setCookie(PublicInterface.getCurrentPageUrl());
		pptHttpRequest.setTimeout(8 * 1000);
		Map<String, String> params = new HashMap<String, String>();
		params.put("time", HexinUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
		params.put("page", String.valueOf(page));
		params.put("roadShowNum", getRoadShowId());
		params.put("jbid", SuperCallSession.getInstance().getUserId());
		params.put("relativeTime", String.valueOf(relativeTime));
		params.put("useragent", "phone");
		pptHttpRequest.setPostParams(params);
		log("request start httpRequest");
		requestCtrl.startRequest(REQUEST_PPT, pptHttpRequest, this, null);
	}

	/**
	 * Heights above 100 px count as keyboard shown and collapse the cover; 100 or less expands it.
	 */
	private void handleKeyboardHeight(int keyboardHeight) {
		if (PatchProxy.proxy(new Object[]{keyboardHeight}, this, changeQuickRedirect, false, 66725,
				new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (keyboardHeight > 100) {
			setCoverVisible(false);
		} else {
			setCoverVisible(true);
		}
	}

	/**
	 * Static, and holding the logic through a weak reference, so queued messages do not keep a
	 * finished screen alive; messages arriving after the logic is collected are dropped.
	 */
	public static class PPTHandler extends Handler {

		public static ChangeQuickRedirect changeQuickRedirect;
		private WeakReference<LuyanLivingPPTLogic> logicRef;

		private PPTHandler(LuyanLivingPPTLogic logic) {
			logicRef = new WeakReference<LuyanLivingPPTLogic>(logic);
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66737,
					new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			super.handleMessage(msg);
			if (logicRef == null) {
				return;
			}
			// The referent is read once into a local so it cannot be cleared between the null
			// check and the dispatch.
			LuyanLivingPPTLogic logic = logicRef.get();
			if (logic != null) {
				switch (msg.what) {
					case MSG_PAGE:
						PPTPage page = (PPTPage) msg.obj;
						if (page != null) {
							logic.requestPptInfo(page.pageNumber, page.relativeTime);
						}
						break;
					case MSG_HIDE_BAR:
						logic.switchToTransparentMode();
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Message payload pairing a page number with the relative time computed when the message was
	 * built; the outer class and PPTHandler read its private fields directly.
	 */
	public class PPTPage {
		public static ChangeQuickRedirect changeQuickRedirect;
		private int pageNumber;
		private long relativeTime;

		private PPTPage() {
		}
	}
}
