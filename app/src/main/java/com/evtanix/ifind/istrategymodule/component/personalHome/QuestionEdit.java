/*
 * Question-editing page that submits a question about one stock. Inflation runs init, which wires
 * the delete, @ and $ buttons, focuses the text box and shows the keyboard. The @ and $ buttons
 * open selector frames, and the item the user picks comes back through parseRuntimeParam, where
 * BitmapTextService inserts it into the text. A plain list parameter there sets the stock code and
 * name instead. Tapping the title bar's submit text runs sendBefore, which validates the input and
 * calls sendQuestionRequest. The HTTP reply goes to parseResult, which on success shows a toast,
 * clears the box and opens frame 10079 for the stock.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.IStrategyComment;
import com.evtanix.ifind.istrategymodule.component.IStrategySearch;
import com.evtanix.ifind.istrategymodule.component.view.BitmapTextService;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问edittext
 */
public class QuestionEdit extends LinearLayout implements Component, ComponentContainer, OnClickListener {
	/**
	 * Passed to RemarkTextWatcher together with the ggbzbj_max_words warning string.
	 */
	private final int maxLength = 100;//最大输入字数
	/**
	 * Read only by the handler's message 1, to refill the text box.
	 */
	private RemarkResult remarkResult;
	private TextView inputNumberView;
	private RemarkTextWatcher remarkTextWatcher;
	private CustomDialog confirmDialog;
	private String stockCode;
	private String stockName;
	/**
	 * Holds the marker-encoded text captured by the last sendBefore call.
	 */
	private String remarkText;
	private EditText remarkEdit;
	private LinearLayout bottomView;
	private IStrategyComment strategyComment;
	private ImageView deleteRemarkView,emojiView1,emojiView2;
	private SimpleInputMethodManager inputMethodManager;
	private BitmapTextService bitmapTextService;
	private final int typeCode = 1;

	public QuestionEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
	}

	/**
	 * Builds a visible title bar whose right-hand view is a white "提交" label; tapping it runs
	 * sendBefore.
	 */
	@Override
	public TitleBarStruct getTitleStruct() {
		TitleBarStruct titleBarStruct = new TitleBarStruct();
		titleBarStruct.setTitleBarVisible(true);
		TextView sendTextView = new TextView(getContext());
		sendTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        );
		sendTextView.setText("提交");
		sendTextView.setTextSize(20);
		sendTextView.setTextColor(Color.WHITE);
		sendTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sendBefore();
			}
		});
		titleBarStruct.setRightView(sendTextView);
		return titleBarStruct;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public void onForeground() {
	}

	/**
	 * Hides the keyboard when the page goes to the background.
	 */
	@Override
	public void onBackground() {
		hideSystemKeyBoard();

	}
	//隐藏键盘
	public void hideSystemKeyBoard(){
		inputMethodManager.setKeyboardVisible(false, this);
	}
	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	/**
	 * Runs from onFinishInflate, because the findViewById lookups need the inflated children.
	 * Focus is requested before the delayed keyboard call, so the keyboard opens onto the text
	 * box.
	 */
	public void init() {
		inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
		deleteRemarkView = (ImageView) findViewById(R.id.img_delete_remark);
		deleteRemarkView.setOnClickListener(this);
		inputNumberView = (TextView) findViewById(R.id.tv_input_number);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		remarkTextWatcher = new RemarkTextWatcher(maxLength, remarkEdit, inputNumberView,
				getResources().getString(R.string.ggbzbj_max_words), deleteRemarkView);
		remarkEdit.addTextChangedListener(remarkTextWatcher);
		bottomView = (LinearLayout) findViewById(R.id.bottomview);
        emojiView1 = (ImageView) findViewById(R.id.viewsimle1);
        emojiView2 = (ImageView) findViewById(R.id.viewsimle2);
        emojiView1.setOnClickListener(this);
        emojiView2.setOnClickListener(this);
		remarkEdit.setFocusableInTouchMode(true);
		remarkEdit.setFocusable(true);
		remarkEdit.requestFocus();
		// The keyboard is shown 300 ms later, after the focus request above.
		inputMethodManager.setKeyboardVisibleDelayed(true, 300, remarkEdit);
		bitmapTextService = new BitmapTextService(remarkEdit,getContext());
		strategyComment = (IStrategyComment) findViewById(R.id.strategy_comment);
		// 10077 is the same id that QuestionEditFragment is routed under and that the @ and $
		// selectors receive as their parameter.
		strategyComment.setFrameId(10077);
		strategyComment.setUrlName("istrategy_comment_ask");
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		if(param == null || param.getValue() == null){
			return;
		}
		if(param.getValueType() == 109 || param.getValueType() == 110){
			IStrategySearch.IStrategyResultItem item = (IStrategySearch.IStrategyResultItem)param.getValue();
			if(item!=null){
				String name = item.getName();
				item.getId();
				String contentText = name;
				if (param.getValueType() == 109) {
					contentText = "@" + contentText;
				}else{
					contentText = "$" + contentText;
				}
				bitmapTextService.insertTextAsImage(contentText);
			}
		}else {
			// The new list is replaced at once by the cast value. A value with fewer than two
			// elements makes the get calls below throw.
			List<String> titleList = new ArrayList<>();
			titleList = (List<String>) param.getValue();
			stockCode = titleList.get(0);
			stockName = titleList.get(1);
		}
	}

	//提问成功后跳转页面
	private void gotoStockFrame(){
		EQAction action = new EQGotoFrameAction(1, 10079, false);
		action.setParam(new EQParam(108, stockName));
		PublicInterface.dispatchAction(action);
	}
	/**
	 * 发送请求之前检查状态及输入字数
	 */
	public void sendBefore() {
		if(!PublicInterface.isNetworkAvailable(getContext())){
			return;
		}
		hideSystemKeyBoard();
		remarkText = bitmapTextService.getTextWithMarkers();
		if( remarkText.equals("")){
			ToastManager.showShortActivityToast(getResources().getString(R.string.ask_null_erroe));
		} else if(remarkText.length() < 5){
			showDialog(getResources().getString(R.string.ask_msg));
		}else{
			sendQuestionRequest(remarkText);
		}
	}

	/**
	 * The dialog is built only on the first call; later calls show that same dialog again, and
	 * their new builder and message are not used. The confirm button sends the text box's own
	 * trimmed text, not the marker text captured by sendBefore.
	 */
	public void showDialog(String content) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
		builder.setTitleText(null);
		builder.setMessage(content);
		builder.setPositiveColorHex("#8e8e8e");
		builder.setPositiveButton(getResources().getString(R.string.ask_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendQuestionRequest(remarkEdit.getText().toString().trim());
				confirmDialog.dismiss();
			}
		});
		builder.setNegativeColorHex("#8e8e8e");
		builder.setNegativeButton(getResources().getString(R.string.ask_edit), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				confirmDialog.dismiss();
				// Reopens the keyboard on the text box 300 ms after the dialog closes, so the user
				// can keep editing.
				inputMethodManager.setKeyboardVisibleDelayed(true, 300, remarkEdit);
			}
		});
		if (confirmDialog == null)
			confirmDialog = builder.create();
		confirmDialog.show();
		confirmDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Only afterTextChanged does anything: it shows the delete icon while the text is non-empty
	 * and hides it when the text is empty.
	 */
	public class RemarkTextWatcher implements TextWatcher {
		private String message;
		private int remarkCountA;
		private int remarkCountB;
		private int maxLength;
		private EditText editText;
		private TextView counterView;
		private ImageView deleteView;

		public RemarkTextWatcher(int max, EditText edit, TextView number, String warn, ImageView deleteImageView) {
			this.maxLength = max;
			this.editText = edit;
			this.counterView = number;
			this.message = warn;
			this.deleteView = deleteImageView;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 0) {
				deleteView.setVisibility(View.VISIBLE);
			} else {
				deleteView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * On message 1, it copies remarkResult.remarkText into the box and puts the cursor at the end.
	 * A null or empty remark only hides the delete icon.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String remark = remarkResult.remarkText;
				if (remark != null && !remark.equals("")) {
					deleteRemarkView.setVisibility(View.VISIBLE);
					remarkEdit.setText(remark);
					remarkEdit.setSelection(remark.length());
				} else {
					deleteRemarkView.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * The URL is filled from the "istrategy_personal_ask" template and sent with a 15000 ms
	 * timeout and the shared cookies. Only status 200 reaches parseResult; any other status shows
	 * the ask_time_out toast for 3000 ms.
	 */
	public void sendQuestionRequest(String request) {
		EditTextStruct struct = new EditTextStruct(10077,
				2000, "", null);
		// "2" is the first value filled into the URL template.
		String type = "2";
        String url = PublicInterface.getPageUrl("istrategy_personal_ask");
		// The "istrategy_personal_ask" URL template takes type, stock code and question text in
		// that order. The text is percent-encoded before it is inserted.
		url = String.format(url, type, stockCode, Uri.encode(request));
		EQHttpReqContent content = new EQHttpReqContent("istrategy_personal_ask", url);
		EQHttpManager.sendRequest(content, null,
				15000, PublicInterface.getCookies()
                , new IHttpNofity() {

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object result, int nStatusCode) {
                        if (nStatusCode == 200)
                            parseResult(result.toString());
                        else
                            ToastManager.showToast(getContext(), getResources().getString(R.string.ask_time_out), 3000,
                                    null, true);
                    }

                    @Override
                    public Object onParse(int nIndex, String result) {
                        return null;
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int nIndex) {
                        return null;
                    }
                });
	}

	/**
	 * An empty reply is ignored. When errno is "0", it shows the success toast, clears the box and
	 * opens the stock frame. Any other errno shows the server's "error" text. A reply that is
	 * missing either key throws JSONException, which is only printed, so no toast appears.
	 */
	public void parseResult(String result) {
		if(result.equals(""))
			return;
		try {
			JSONObject jsonObject = new JSONObject(result);
			String ret = jsonObject.getString("errno");
			String message = jsonObject.getString("error");
			if(ret.equals("0")){
				String content = getResources().getString(R.string.ask_success);
				ToastManager.showToast(getContext(), content, 3000,null, true);
				remarkEdit.setText("");
				gotoStockFrame();
			}else {
				ToastManager.showToast(getContext(), message, 3000, null, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int OnNotifyProcess(String processId) {
		return 0;
	}

	@Override
	public void onActivity() {
	}

	/**
	 * The delete icon clears the text and hides itself. The @ button opens frame 10090 with
	 * parameter type 109, and the $ button opens frame 10091 with type 110, both carrying 10077.
	 * These two types are the ones parseRuntimeParam handles when the selection comes back.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_delete_remark) {
			remarkEdit.setText("");
			deleteRemarkView.setVisibility(View.INVISIBLE);

		}
        //表情
       else if(id == R.id.viewsimle1){//@
        EQGotoFrameAction action = new EQGotoFrameAction(1, 10090);
        action.setParam(new EQParam(109, 10077));
        PublicInterface.dispatchAction(action);
       }else if(id == R.id.viewsimle2){//$
        EQGotoFrameAction action = new EQGotoFrameAction(1, 10091);
        action.setParam(new EQParam(110, 10077));
        PublicInterface.dispatchAction(action);
       }
    }
}
