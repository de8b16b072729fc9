/*
 * Renders one live chat message as a row: a message whose uid equals the current user's fills the
 * right-hand bubble, and all others fill the left-hand one with name and time. setChatMsg drives
 * each bind. It first sizes the left header from text widths measured with textPaint, then chooses
 * image or text content. Messages with segments are built through the shared textParser by
 * setContentText and appendStyledText, where "gotohq" segments get a click that marks them read
 * and opens a stock page via saveStockListStruct. The layout must be inflated before initViews
 * looks up the views.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinlistview.HexinImageView;
import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.evtanix.hexinuilib.component.text.TextParser;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class LiveChatItemView extends FrameLayout implements TextParser.OnClickSelectListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	private TextView leftDateView;
	private TextView leftNameView;
	private HexinImageView leftImageView;
	private HexinImageView rightImageView;

	private TextView leftContentView;
	private TextView rightContentView;
	private CircleImageView leftAvatarView;
	private CircleImageView rightAvatarView;
	private RelativeLayout leftItemLayout;
	private RelativeLayout rightItemLayout;
	private Paint textPaint;
	/**
	 * Only index 1 is read here, as the text color for messages whose isMaster() is true; it is
	 * parsed through parseHexColor on each bind.
	 */
	private String[] bubbleColors = new String[]{"#000000", "#fefefe"};
	private ProgressBar sendingProgressBar;
	private ImageView sendFailView;
	private int nameIndent;// 为名称空一些位置出来
	private LinearLayout leftContentLayout;
	private OnResendLiveMsgListener resendListener;

	/**
	 * One parser per row, kept across binds; setContentText clears its beans before adding the
	 * segments of a new message.
	 */
	private TextParser textParser = new TextParser();

	public LiveChatItemView(Context context) {
		super(context);
		// Inflating into this view must come before initViews, because every findViewById there
		// searches the inflated children.
		LayoutInflater.from(context).inflate(R.layout.istrategy_live_chatlist_item, this);
		initViews();
	}

	private String resolveImageUrl(String imageUrl) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 65043, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// 以 // 开头的地址补全为 http:
		return (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("//")) ? "http:" + imageUrl : imageUrl;
	}

	private void updateBubbleWidths(LiveMsg liveMsg) {
		if (PatchProxy.proxy(new Object[]{liveMsg}, this, changeQuickRedirect, false, 65036, new Class[]{LiveMsg.class}, Void.TYPE).isSupported) {
			return;
		}
		// 在这里判断字符串的长度，防止文本显示的区域太小，例如只有一个字符时文本内容会看不见。
		int nameWidth = (int) (textPaint.measureText(liveMsg.getNickname()) + 0.5);
		// Widths are rounded by adding 0.5 before the int cast: a name measured at 40.3px gives
		// 40, and with a 10px indent the name view becomes 50px wide.
		leftNameView.setWidth(nameIndent + nameWidth);
		int timeWidth = (int) (textPaint.measureText(liveMsg.getTime()) + 0.5);
		leftDateView.setWidth(timeWidth);
		// contentView的宽度要比两者多少一点,防止date和name填满整个区域时出现文字看不到的情况
		leftContentView.setMinWidth(nameIndent + nameWidth + timeWidth + 5);
		// The layout gets the same minimum as the text view; with the numbers above and a 30px
		// time, both get 10 + 40 + 30 + 5 = 85px.
		leftContentLayout.setMinimumWidth(nameIndent + nameWidth + timeWidth + 5);
	}

	/**
	 * Member text color is chosen by side from two color resources, which are read through the
	 * current context on every call.
	 */
	private int getBubbleTextColor(boolean isMine) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isMine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65042, new Class[]{boolean.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// 根据气泡的颜色要返回一个Color值
		if (isMine) {
			return CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1);
		} else {
			return CompatibilityMethod.getColor(getContext(), R.color.color_ffffff);
		}
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65035, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		textParser.setOnClickSelectListener(this);
		leftDateView = (TextView) findViewById(R.id.chat_date_left);
		leftNameView = (TextView) findViewById(R.id.chat_name_left);
		leftImageView = (HexinImageView) findViewById(R.id.chat_img_left);
		rightImageView = (HexinImageView) findViewById(R.id.chat_img_right);
		leftContentView = (TextView) findViewById(R.id.chat_content_left);
		rightContentView = (TextView) findViewById(R.id.chat_content_right);
		leftAvatarView = (CircleImageView) findViewById(R.id.chat_avatar_left);
		rightAvatarView = (CircleImageView) findViewById(R.id.chat_avatar_right);
		leftItemLayout = (RelativeLayout) findViewById(R.id.item_left);
		rightItemLayout = (RelativeLayout) findViewById(R.id.item_right);
		leftContentLayout = (LinearLayout) findViewById(R.id.ll_content_left);

		sendFailView = (ImageView) findViewById(R.id.istrategy_liveroom_sendfail);
		sendingProgressBar = (ProgressBar) findViewById(R.id.istrategy_liveroom_sending_progressbar);

		// The indent is rounded to the nearest pixel, the same way as the measured widths in
		// updateBubbleWidths.
		nameIndent = (int) (getResources().getDimension(R.dimen.istrategy_liveroom_chatitem_name_indent) + 0.5);
		// 初始化一个文本的Paint用来测量文本的长度.
		float contentTextSize = getResources().getDimension(R.dimen.istrategy_liveroom_chatitem_content_textsize);
		// The paint takes the content text size dimension, so measureText in updateBubbleWidths
		// measures at the same size the content is styled with.
		textPaint = new Paint();
		textPaint.setTextSize(contentTextSize);
	}

	private void setContentText(LiveMsg liveMsg, boolean isMine) {
		if (PatchProxy.proxy(new Object[]{liveMsg, new Byte(isMine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65038, new Class[]{LiveMsg.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The right-hand view holds the current user's messages and the left-hand view holds
		// everyone else's.
		TextView targetView = isMine ? rightContentView : leftContentView;
		// A non-empty item list takes the segment path; a null or empty list falls back to the
		// plain content string.
		if (liveMsg.getItemList() != null && liveMsg.getItemList().size() > 0) {
			// Clearing is needed because the parser outlives each bind; without it, segments of
			// the previously shown message would stay in the parser.
			textParser.beans.clear();

			int count = liveMsg.getItemList().size();
			MsgItemBean itemBean;
			String itemText;
			for (int i = 0; i < count; i++) {
				itemBean = (MsgItemBean) liveMsg.getItemList().get(i);
				itemText = itemBean.getContentV();
				// A read segment is drawn gray whatever its own color, so a tapped stock link
				// shows differently on later binds.
				if (itemBean.isRead()) {
					// 已读的片段显示为灰色
					appendStyledText(liveMsg.isMaster(), itemBean, itemText, "gray", itemBean.getActionType(), itemBean.getAttion(), isMine);
				} else {
					appendStyledText(liveMsg.isMaster(), itemBean, itemText, itemBean.getColor(), itemBean.getActionType(), itemBean.getAttion(), isMine);
				}
			}
			// The target view gets its text from everything added to the parser in the loop above.
			textParser.renderClickable(targetView);

		} else {
			// setChatMsg sets the text color right after this call. There the owner's color wins
			// over the side color, even when the owner is the current user.
			targetView.setText(liveMsg.getContent());
		}
	}

	/**
	 * 将一段文本按颜色和点击动作添加到解析器中
	 *
	 * @param isMaster   是否是群主
	 * @param itemBean   消息bean
	 * @param itemText   文本内容
	 * @param colorStr   颜色字符串
	 * @param actionType 动作类型
	 * @param actionArg  动作参数
	 * @param isMine     是否是自己发送的消息
	 */
	private void appendStyledText(boolean isMaster, final MsgItemBean itemBean, String itemText, String colorStr, final String actionType, final Map<String, String> actionArg, boolean isMine) {
		if (PatchProxy.proxy(new Object[]{new Byte(isMaster ? (byte) 1 : (byte) 0), itemBean, itemText, colorStr, actionType, actionArg, new Byte(isMine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65039, new Class[]{Boolean.TYPE, MsgItemBean.class, String.class, String.class, String.class, Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Color order: an empty string gives the owner color (bubbleColors[1]) for owners or the
		// side color from getBubbleTextColor for members, "gray" gives Color.GRAY, and any other
		// value goes through parseHexColor.
		int color;
		if ("".equals(colorStr)) {
			// 一个文本片段没有设置颜色时，群主使用一种颜色，群成员使用另外一种颜色。
			color = isMaster ? parseHexColor(bubbleColors[1]) : getBubbleTextColor(isMine);
		} else {
			if ("gray".equals(colorStr)) {
				color = Color.GRAY;
			} else {
				color = parseHexColor(colorStr);
			}
		}
		// 这里对文本是否含有可点击的设置进行一下判断
		if ("gotohq".equals(actionType)) {
			// Only "gotohq" segments get a click listener; every other action type is added with a
			// null listener from this view.
			textParser.addActionText(itemText, itemText.length(), color, actionType, actionArg, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65045, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// A user who is not logged in stops here, so the segment stays unread and no
					// page opens.
					if (!PublicInterface.checkLogin(getContext())) {
						return;
					}
					// The segment is marked read before the argument check, so it turns gray on
					// the next bind even when no stock arguments are present.
					itemBean.setRead(true);
					if (actionArg != null && actionArg.size() > 0) {
						// The "id" entry serves three ways: as the stock code, converted to the
						// hexin code, and as the source of the market.
						String hxcode = actionArg.get("id");
						String name = actionArg.get("name");
						EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
						EQBasicStockInfo info = new EQBasicStockInfo(name, hxcode);
						info.mHexinCode = PublicInterface.convertStockCode(hxcode);
						info.mMarket = PublicInterface.getStockMarket(hxcode);
						EQGotoParam param = new EQGotoParam(1, info);
						// A one-entry stock list is registered, and its index goes into the param
						// before prepare() and dispatch, so the param carries both the list and
						// its position.
						int index = saveStockListStruct(0, hxcode, name, param);
						param.index = index;
						param.prepare();
						action.setParam(param);
						action.setReplaceOld(true);
						PublicInterface.dispatchAction(action);
					}
				}
			});
		} else {
			textParser.addActionText(itemText, itemText.length(), color, actionType, actionArg, null);
		}
	}

	private int parseHexColor(String hexColorStr) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{hexColorStr}, this, changeQuickRedirect, false, 65041, new Class[]{String.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// 事先要转化成Color Integer
		// 去掉开头的 0x，没有 # 号则加上 # 号
		String realColorStr;
		// Normalizes to "#" form for Color.parseColor, e.g. "0xFF3300" becomes "FF3300" and then
		// "#FF3300"; a string already starting with "#" passes through.
		if (hexColorStr.startsWith("0x")) {
			realColorStr = hexColorStr.substring(2);
		} else {
			realColorStr = hexColorStr;
		}
		if (!realColorStr.startsWith("#")) {
			realColorStr = "#" + realColorStr;
		}
		// Color.parseColor throws IllegalArgumentException for a string it cannot read, and
		// nothing here catches it.
		return Color.parseColor(realColorStr);
	}

	/**
	 * 点击全文中的个股跳转到全文的个股列表
	 */
	public int saveStockListStruct(int index, String code, String name, EQParam param) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), code, name, param}, this, changeQuickRedirect, false, 65040, new Class[]{Integer.TYPE, String.class, String.class, EQParam.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// Only the name and code lists get an entry; the hexin-code and market lists are attached
		// empty.
		TitleLabelListStruct struct = new TitleLabelListStruct();
		List nameList = new List();
		List codeList = new List();
		List marketList = new List();
		List hexinCodeList = new List();
		nameList.add(name);
		codeList.add(code);
		struct.setSelectedIndex(index);
		struct.setNameList(nameList);
		struct.setCodeList(codeList);
		struct.setHexinCodeList(hexinCodeList);
		struct.setMarketList(marketList);
		if (null != param) {
			// The struct is put into the param under "stock_list" only when a param is given, but
			// it is registered with StockListManager in either case.
			param.putExtraKeyValue("stock_list", struct);
		}
		// The result is the index the manager assigns, which the gotohq click handler stores as
		// param.index.
		return StockListManager.getInstance().addStockList(struct);
	}

	public void setChatMsg(final LiveMsg liveMsg, String currentUid, OnLongClickListener longAction, OnClickListener imgClickAction, int pos) {
		if (PatchProxy.proxy(new Object[]{liveMsg, currentUid, longAction, imgClickAction, new Integer(pos)}, this, changeQuickRedirect, false, 65037, new Class[]{LiveMsg.class, String.class, OnLongClickListener.class, OnClickListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// 先根据名字的字符串长度,设置区域的宽度
		updateBubbleWidths(liveMsg);

		// Ownership is exact uid equality with currentUid; a null currentUid therefore places
		// every message on the left.
		boolean isMine = liveMsg.getUid().equals(currentUid);
		if (isMine) {
			rightItemLayout.setVisibility(VISIBLE);
			leftItemLayout.setVisibility(GONE);
			rightAvatarView.setImageDownloadUrl(resolveImageUrl(liveMsg.getAvatar()));
			if (liveMsg.isImage()) {
				// 图片消息
				rightContentView.setVisibility(GONE);
				rightImageView.setVisibility(VISIBLE);
				String smallUrl = liveMsg.getSmallImgUrl();
				// A small image URL takes priority over the local bitmap. If neither exists, the
				// view's image is cleared.
				if (!TextUtils.isEmpty(smallUrl)) {
					// 首先加载小图
					rightImageView.setImageDownloadUrl(smallUrl);
				} else {
					// 没有小图时使用消息中的bitmap
					Bitmap compressedBitmap = liveMsg.getBitmap();
					if (compressedBitmap != null) {
						rightImageView.setImageBitmap(compressedBitmap);
					} else {
						rightImageView.setImageDrawable(null);
					}
				}
				// pos is stored as the tag on the image and content views, so the listeners passed
				// in can read which row was tapped.
				rightImageView.setTag(Integer.valueOf(pos));
				rightImageView.setOnClickListener(imgClickAction);
			} else {
				// 文本消息
				rightContentView.setVisibility(VISIBLE);
				rightImageView.setVisibility(GONE);
				setContentText(liveMsg, true);
			}
			// 设置气泡的背景图片
			rightContentView.setBackground(SkinManager.getInstance().getDrawable(
					R.drawable.istrategy_liveroom_chatitem_white_right1));
			// 设置一个气泡中内容的字体颜色.
			rightContentView
					.setTextColor(liveMsg.isMaster() ? parseHexColor(bubbleColors[1]) : getBubbleTextColor(true));
			// 设置消息的"发送状态"
			switch (liveMsg.getSendStatus()) {
				// Statuses 1, 2 and 3 each set both indicators; any other value leaves them as
				// they were before this call.
				case 1:
					sendFailView.setVisibility(GONE);
					sendingProgressBar.setVisibility(INVISIBLE);
					break;
				case 2:
					sendFailView.setVisibility(GONE);
					sendingProgressBar.setVisibility(VISIBLE);
					break;
				case 3:
					sendFailView.setVisibility(VISIBLE);
					sendingProgressBar.setVisibility(GONE);
					break;
			}

			// 设置点击叹号那个消息的时候重新发送消息的事件
			if (resendListener != null) {
				// The listener is rebuilt on every bind, so the fail icon resends the message
				// currently shown rather than an earlier one.
				sendFailView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65044, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						resendListener.onResend(liveMsg);
					}
				});
			}
			rightContentView.setTag(Integer.valueOf(pos));
			rightContentView.setOnLongClickListener(longAction);
		} else {
			leftItemLayout.setVisibility(VISIBLE);
			rightItemLayout.setVisibility(GONE);
			// Name and time appear only on the left side, where updateBubbleWidths has already
			// sized their views.
			leftNameView.setText(liveMsg.getNickname());
			leftDateView.setText(liveMsg.getTime());
			leftAvatarView.setImageDownloadUrl(resolveImageUrl(liveMsg.getAvatar()));
			if (liveMsg.isImage()) {
				// 图片消息
				leftContentView.setVisibility(GONE);
				leftImageView.setVisibility(VISIBLE);
				String smallUrl = liveMsg.getSmallImgUrl();
				// Same order as on the right: a small image URL first, then the message bitmap,
				// and otherwise the image is cleared.
				if (!TextUtils.isEmpty(smallUrl)) {
					// 首先加载小图
					leftImageView.setImageDownloadUrl(smallUrl);
				} else {
					// 没有小图时使用消息中的bitmap
					Bitmap compressedBitmap = liveMsg.getBitmap();
					if (compressedBitmap != null) {
						leftImageView.setImageBitmap(compressedBitmap);
					} else {
						leftImageView.setImageDrawable(null);
					}
				}
				leftImageView.setTag(Integer.valueOf(pos));
				leftImageView.setOnClickListener(imgClickAction);
			} else {
				// 文本消息
				leftContentView.setVisibility(VISIBLE);
				leftImageView.setVisibility(GONE);
				setContentText(liveMsg, false);
			}
			// 设置气泡背景颜色
			leftContentView
					.setBackground(SkinManager.getInstance().getDrawable(R.drawable.istrategy_liveroom_chatitem_white_left1));
			// 设置一个气泡中内容的字体颜色.
			leftContentView.setTextColor(liveMsg.isMaster() ? parseHexColor(bubbleColors[1]) : getBubbleTextColor(false));
			leftContentView.setTag(Integer.valueOf(pos));
			leftContentView.setOnLongClickListener(longAction);
		}
	}

	/**
	 * A null argument is ignored, so once a listener is set this method cannot remove it.
	 */
	public void setOnResendListener(OnResendLiveMsgListener resendListener) {
		if (resendListener != null) {
			this.resendListener = resendListener;
		}
	}

	/**
	 * Selection callback from TextParser; this row takes no action on it.
	 */
	@Override
	public void callback(int index) {

	}

	/**
	 * Implemented by the row's owner to resend a message whose fail icon was tapped; it is only
	 * wired on the right side.
	 */
	public interface OnResendLiveMsgListener {
		void onResend(LiveMsg liveMsg);
	}
}
