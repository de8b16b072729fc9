/*
 * Overlay for a live room that shows or hides itself and labels its apply button from the room's
 * scan and join tags. An init overload stores the room and one of two result targets, a chat
 * handler or an access listener, then runs refreshState. Tapping the button checks login, records
 * a tracking event and asks LiveRoomAccessManager to join. The result code is posted to
 * LiveMaskHandler, which shows a toast and sends message 10 to the chat handler or, if none is
 * set, notifies the access listener. onRemove drops pending results.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * <p/>
 * 内容提供：直播的遮罩界面，需要判断加入操作以及是否设置了隐藏
 */
public class LiveChatMask extends RelativeLayout implements Component, View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Stays null until an init overload runs, and onClick ignores taps until then.
	 */
	private LiveRoom room;

	private Button applyButton;
	/**
	 * When both targets are set, handleMessage notifies only chatHandler.
	 */
	private LiveChat.LiveChatHandler chatHandler;
	private OnLiveAccessListener accessListener;
	private LiveMaskHandler maskHandler;

	/**
	 * Set through setVideo and passed to applyJoin unchanged.
	 */
	private boolean videoMode;

	/**
	 * Message codes posted by accessApplyCallback for join results 1, 2 and 3.
	 */
	public final static int ISTRATEGY_LIVEROOM_JOIN = 7;
	public final static int ISTRATEGY_LIVEROOM_JOINFAIL = 8;
	public final static int ISTRATEGY_LIVEROOM_JOINALREADY = 9;

	public LiveChatMask(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.istrategy_live_mask, this, true);
		// The no-argument Handler constructor binds the handler to the looper of the thread that
		// builds this view.
		maskHandler = new LiveMaskHandler(this);
		applyButton = (Button) findViewById(R.id.btnApply);
		applyButton.setOnClickListener(this);
	}

	private void refreshState(LiveRoom room) {
		if (PatchProxy.proxy(new Object[]{room}, this, changeQuickRedirect, false, 65048, new Class[]{LiveRoom.class}, Void.TYPE).isSupported) {
			return;
		}
		// Scan tag 1 always hides the mask; tag 2 hides it only for users with access or for the
		// owner; any other tag leaves visibility unchanged.
		int scanTag = room.getScanTag();
		switch (scanTag) {
			case 1:
				setVisibility(View.GONE);
				break;
			case 2:
				// 有访问权限或者本身是本群群主，不显示遮罩
				if (room.hasAccess() || room.getOwnerId().equals(PublicInterface.getUserId())) {
					setVisibility(View.GONE);
					break;
				}
				setVisibility(View.VISIBLE);
				break;
		}
		// An applied room whose join tag is 0x80 shows a disabled pending label instead of the
		// tag-based label below.
		if (room.isApplied() && room.getJoinTag() == 0x80) {
			applyButton.setEnabled(false);
			applyButton.setText("你已提交申请，请耐心等待");
		} else {
			// 按钮文字的显示根据 joinTag （直播的访问权限）
			int tag = room.getJoinTag();
			// Join tags other than 0x40, 0x80 and 0x400 leave the button's text and enabled state
			// as they were.
			switch (tag) {
				case 0x40:
					applyButton.setText("加入圈子");
					applyButton.setEnabled(true);
					break;
				case 0x80:
					applyButton.setText("申请加入圈子");
					applyButton.setEnabled(true);
					break;
				case 0x400:
					applyButton.setText("群主已关闭加入申请");
					applyButton.setEnabled(false);
					break;
			}
		}
	}

	public void init(LiveRoom room, OnLiveAccessListener accessListener) {
		if (PatchProxy.proxy(new Object[]{room, accessListener}, this, changeQuickRedirect, false, 65046, new Class[]{LiveRoom.class, OnLiveAccessListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the access listener is set here; a chatHandler stored by the other overload is kept
		// and would take precedence.
		this.room = room;
		this.accessListener = accessListener;
		refreshState(room);
	}

	public void init(LiveRoom room, LiveChat.LiveChatHandler chatHandler) {
		if (PatchProxy.proxy(new Object[]{room, chatHandler}, this, changeQuickRedirect, false, 65047, new Class[]{LiveRoom.class, LiveChat.LiveChatHandler.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only chatHandler is set here; an access listener stored by the other overload is kept.
		this.room = room;
		this.chatHandler = chatHandler;
		refreshState(room);
	}

	private LiveRoomAccessManager.OnAccessFreeApplyComplete accessApplyCallback = new LiveRoomAccessManager.OnAccessFreeApplyComplete() {
		@Override
		public void onResult(int result) {
			if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 65051, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// Results are posted to maskHandler rather than handled inline, so toasts and
			// notifications run on the handler's thread; codes other than 1, 2 and 3 post nothing.
			if (result == 1) {
				maskHandler.sendEmptyMessage(ISTRATEGY_LIVEROOM_JOIN);
			} else if (result == 2) {
				maskHandler.sendEmptyMessage(ISTRATEGY_LIVEROOM_JOINFAIL);
			} else if (result == 3) {
				maskHandler.sendEmptyMessage(ISTRATEGY_LIVEROOM_JOINALREADY);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65050, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Checks run in order: login first, then a stored room, then the tracking event and the
		// join request.
		if (v.getId() == R.id.btnApply) {
			if (!PublicInterface.checkLogin(getContext())) {
				return;
			}
			if (room == null) {
				return;
			}
			// Join tag 0x40 records one tracking event, and every other tag records the second
			// one.
			if (room.getJoinTag() == 0x40) {
				// 自由加入的埋点
				PublicInterface.trackEvent("af_jrqz");
			} else {
				PublicInterface.trackEvent("af_sqjrqz");
			}
			// A new manager is created per tap, and its result comes back through
			// accessApplyCallback.
			new LiveRoomAccessManager(getContext()).applyJoin(room, videoMode, accessApplyCallback);
		}
	}

	/**
	 * The Component hooks here are left empty; this view reacts only in onRemove.
	 */
	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {
	}

	@Override
	public int OnNotifyProcess(String functionGoto) {
		// Returns 0 without acting on functionGoto.
		return 0;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65049, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 将消息清空以免引起内存泄漏
		maskHandler.removeCallbacksAndMessages(null);
		// Clearing chatHandler keeps later messages from reaching it; accessListener is left as it
		// is.
		chatHandler = null;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	public void setVideo(boolean isVideo) {
		this.videoMode = isVideo;
	}

	public interface OnLiveAccessListener {
		void onComplete();
	}

	/**
	 * 处理加入申请结果的Handler
	 */
	public static class LiveMaskHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * A weak reference, so a queued message does not keep a removed view alive.
		 */
		private WeakReference<LiveChatMask> maskRef;

		LiveMaskHandler(LiveChatMask mask) {
			this.maskRef = new WeakReference<>(mask);
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65052, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			super.handleMessage(msg);
			// Messages that arrive after the view was collected are dropped.
			if (maskRef == null) {
				return;
			}
			LiveChatMask mask = maskRef.get();
			if (mask == null) {
				return;
			}
			// All three results show a 3000 ms toast, then send message 10 to chatHandler or,
			// without one, notify accessListener; other what values do nothing.
			switch (msg.what) {
				case ISTRATEGY_LIVEROOM_JOIN:
					ToastManager.showToast(mask.getContext(), "加入成功！", 3000, null, true);
					if (mask.chatHandler != null) {
						mask.chatHandler.sendEmptyMessage(10);
					} else if (mask.accessListener != null) {
						mask.accessListener.onComplete();
					}
					break;
				case ISTRATEGY_LIVEROOM_JOINFAIL:
					ToastManager.showToast(mask.getContext(), "加入失败！", 3000, null, true);
					if (mask.chatHandler != null) {
						mask.chatHandler.sendEmptyMessage(10);
					} else if (mask.accessListener != null) {
						mask.accessListener.onComplete();
					}
					break;
				case ISTRATEGY_LIVEROOM_JOINALREADY:
					ToastManager.showToast(mask.getContext(), "加入圈子才能发言，你已提交过申请，请耐心等待圈主审核。", 3000, null, true);
					if (mask.chatHandler != null) {
						mask.chatHandler.sendEmptyMessage(10);
					} else if (mask.accessListener != null) {
						mask.accessListener.onComplete();
					}
					break;

			}
		}
	}
}
