/*
 * Runs the information step of strategy creation. It binds name and description fields, a
 * benchmark spinner, a hot-topic picker and a cover image, and mirrors them into the shared object
 * returned by PlotMiddle.getCacheData(). onPageFinishInflate wires the views and posts a request
 * for the hot-topic list; NotifyHttpFinish parses the reply into hotData and sends MSG_HOT_LOADED
 * so messageHandler rebuilds the picker. onForeground restores the fields from the cache and
 * onBackground writes them back, so the cache carries the state between pages. Images from camera,
 * album or library are stored as a Bitmap in the cache, and goNext opens the next page only when
 * checkInput passes.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HXBitmapUtils;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.CameraImageModel;
import com.evtanix.ifind.istrategymodule.component.personalHome.PhotoModel;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlotInfoEdit extends LinearLayout implements Component, ComponentContainer, TextView.OnEditorActionListener, IHttpNofity {
    /**
     * 选择照片图片的宽度
     */
    private static final int OUTPUT_WIDTH = 920;
    /**
     * 选择照片图片的高度
     */
    private static final int OUTPUT_HEIGHT = 640;

    /**
     * 选择策略图片弹窗的点击项
     */
    private static final int SOURCE_CAMERA = 0;
    /**
     * These values must match the item indexes that PlotInfoSelectImgDialog reports, because
     * showSelectImageDialog switches on them directly.
     */
    private static final int SOURCE_ALBUM = 1;
    private static final int SOURCE_LIBRARY = 2;
    private static final int SOURCE_CANCEL = 3;
    /**
     * 策略图片
     */
    private ImageView imageView;
    /**
     * 组合名称
     */
    private EditText nameEdit;
    /**
     * 概括总结
     */
    private EditText ideaEdit;
    /**
     * 基准指数
     */
    private Spinner indexSpinner;
    /**
     * Rebuilt by refreshSelectedHot from hotData; checkInput and getSelHot read its selected
     * names.
     */
    private PlotInfoEditSelectedHotView selectedHotView;

    private static final String TAG_CAMERA = "cameraTest";

    /**
     * 策略图库的页面编码
     */
    private int imageRequestCode = 10006;
    /**
     * Holds the last map received in parseRuntimeParam; only its "images" entry is read.
     */
    private Map<String, Object> extraParams;

    /**
     * Photos from the last selection result; only the first entry is loaded as the strategy image.
     */
    private List<PhotoModel> photoModels;

    /**
     * Order matters: the spinner adapter is built from this array, so saveToPlot maps a spinner
     * position straight back to an entry here.
     */
    private String[] indexNames = new String[]{
            "\u4e0a\u8bc1\u6307\u6570", "\u6caa\u6df1300", "\u6df1\u8bc1\u6307\u6570", "\u521b\u4e1a\u677f\u6307\u6570"
    };

    /**
     * Message codes handled by messageHandler; both make their view updates read shared state
     * (hotData or the cache) rather than message payloads.
     */
    private static final int MSG_HOT_LOADED = 10;
    private static final int MSG_IMAGE_UPDATED = 11;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view. The HTTP
     * and image callbacks post here instead of touching the views themselves.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HOT_LOADED: {
                    // Rebuilds the picker from hotData, which NotifyHttpFinish assigns before it
                    // sends this message.
                    refreshSelectedHot();
                }
                break;
                case MSG_IMAGE_UPDATED: {
                    if (null != imageView) {
                        // The bitmap is read from the cache, not carried in the message, so a
                        // missing cache or bitmap leaves the current image on screen.
                        Bitmap bitmap = null;
                        if (PlotMiddle.getCacheData() != null) {
                            bitmap = PlotMiddle.getCacheData().getPlotImage();
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
                break;
            }
        }
    };

    public PlotInfoEdit(Context context) {
        super(context);
    }

    public PlotInfoEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlotInfoEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // The right-hand title view runs goNext only when the clicked view's id equals
        // R.id.title_bar_middle, after reporting the tap.
        TitleBarStruct struct = new TitleBarStruct();

        struct.setMiddleView(HxViewUtil.createTitleText(getContext(), "\u521b\u5efa\u7b56\u7565"));
        View nextDone = HxViewUtil.createFitSmallTitleView(getContext(), "\u4e0b\u4e00\u6b65", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.title_bar_middle) {
                    PublicInterface.reportBehavior("af_cj_xx_xyb");
                    goNext();
                }
            }
        });
        // Adds right padding from the global_10 dimension so the button does not touch the screen
        // edge.
        nextDone.setPadding(0, 0, (int) getContext().getResources().getDimension(R.dimen.global_10), 0);
        struct.setRightView(nextDone);

        return struct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onForeground() {
        // Runs each time the page returns, so text changed elsewhere (for example on the
        // description page) is pulled back from the cache.
        restoreFromPlot();
    }

    @Override
    public void onBackground() {
        // The keyboard is hidden before saving so the name field's input is finished when the
        // cache is written.
        SimpleInputMethodManager.getInstance(getContext()).hideKeyboard(nameEdit);
        saveToPlot();
    }

    @Override
    public void onRemove() {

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
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
        // The view lookups must come first; every listener and refreshSelectedHot below depends on
        // these fields being set.
        imageView = (ImageView) findViewById(R.id.info_edit_img);
        nameEdit = (EditText) findViewById(R.id.info_edit_name);
        ideaEdit = (EditText) findViewById(R.id.info_edit_idea);
        indexSpinner = (Spinner) findViewById(R.id.info_edit_index);
        nameEdit.setOnEditorActionListener(this);
        ideaEdit.setOnEditorActionListener(this);
        // Gaining focus on the name field sends the same "clmz" jump event that a touch on it
        // sends.
        nameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PublicInterface.sendCbasJump("clmz", -1);
                }
            }
        });

        // Spinner positions 0 to 3 follow indexNames, which saveToPlot relies on when it converts
        // the position back to a name.
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.simple_spinner_item, indexNames);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        indexSpinner.setAdapter(adapter);
        // Selection changes are ignored here; saveToPlot reads the selected position when the page
        // goes to the background.
        indexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PublicInterface.sendCbasJump("djtjcltp", -1);
                // Closes the keyboard before the picker dialog opens so the two do not overlap.
                SimpleInputMethodManager.getInstance(getContext()).hideKeyboard(nameEdit);
                showSelectImageDialog();
            }
        });
        nameEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PublicInterface.reportBehavior("af_cj_xx_mc");
                    PublicInterface.sendCbasJump("clmz", -1);
                }
                // Returning false lets the EditText still handle the touch normally, so it gains
                // focus and shows its caret.
                return false;
            }
        });
        ideaEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PublicInterface.reportBehavior("af_cj_xx_ms");
                    EQAction eqAction;
                    // The enum constant is a single shared instance, so setEditText stores the
                    // current text on it for the description page opened next.
                    PlotCreateReason.PageTypeEnum pte = PlotCreateReason.PageTypeEnum.Type_IStrategyDescription;
                    pte.setEditText(ideaEdit.getText().toString());
                    eqAction = new EQGotoFrameAction(-1, 10012);
                    eqAction.setParam(new EQParam(63, pte));
                    PublicInterface.dispatchAction(eqAction);
                }
                // Returning true consumes the touch, so a tap on the description field never opens
                // the keyboard here; editing happens on the page opened through the dispatched
                // action.
                return true;
            }
        });
        Activity activity = PublicInterface.getCurrentActivity();
        if (activity != null && activity.getWindow() != null) {
            // Pan mode shifts the window when the keyboard appears instead of resizing this
            // layout.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        selectedHotView = (PlotInfoEditSelectedHotView) findViewById(R.id.info_edit_SelectedView);
        // On the first inflate hotData is still null, so this call does nothing; the picker is
        // filled once the request started below returns.
        refreshSelectedHot();

        startExecute();
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside both edit fields hides the keyboard for both; the event is still passed
        // on to LinearLayout.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!SimpleInputMethodManager.getInstance(getContext()).isTouchInEditText(nameEdit, event)) {
                if (!SimpleInputMethodManager.getInstance(getContext()).isTouchInEditText(ideaEdit, event)) {
                    SimpleInputMethodManager.getInstance(getContext()).hideKeyboard(nameEdit);
                    SimpleInputMethodManager.getInstance(getContext()).hideKeyboard(ideaEdit);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // The Next action only hides the keyboard and consumes the event, so focus does not
            // move on to the description field.
            case EditorInfo.IME_ACTION_NEXT: {
                SimpleInputMethodManager.getInstance(getContext()).setKeyboardVisible(false, v);
                return true;
            }
            case EditorInfo.IME_ACTION_DONE: {
                // Returning false lets the default Done handling run; any other action falls
                // through and is consumed.
                return false;
            }
        }

        return true;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only a value of type 106 is treated as a finished image selection; other types are just
        // logged.
        if (param != null && param.getValue() != null) {
            // 选图完成
            if (param.getValueType() == 106) {
                extraParams = (Map<String, Object>) param.getValue();
                if (extraParams != null && extraParams.size() > 0) {
                    photoModels = (List<PhotoModel>) extraParams.get("images");
                }
                // Only the first photo is used; a list with a null first entry loads nothing.
                if (photoModels != null && photoModels.size() > 0 && photoModels.get(0) != null) {
                    loadPlotImage(photoModels.get(0).getOriginalPath());
                }
            } else {
                Log.i(TAG_CAMERA, "parseRuntimeParam param.getValueType() != EQParam.PARAM_TYPE_PHOTO_FINIS");
            }
        }
    }

    private void goNext() {
        // The next page opens only when checkInput accepts the input, and then only through
        // openPageIfOnline.
        if (checkInput()) {
            PublicInterface.openPageIfOnline(10007);
        }
    }

    private boolean checkInput() {
        // Both texts are trimmed before checking, so a name of "  A " becomes "A" with length 1
        // and is rejected by the second check.
        String name = nameEdit.getText().toString().trim();
        String idea = ideaEdit.getText().toString().trim();

        // The checks run in a fixed order and only the first failure shows a dialog: name empty,
        // name of one character, description empty, no hot topic selected, no image in the cache.
        // The name has no upper length check here.
        if (name.isEmpty()) {
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode())
                    .setMessage("\u60a8\u9700\u8981\u586b\u5199\u7b56\u7565\u540d\u5b57")
                    .setPositiveButton("\u77e5\u9053\u4e86", null)
                    .createAndShow();
            return false;
        } else if (name.length() == 1) {
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode())
                    .setMessage("\u7b56\u7565\u540d\u5b57\u987b\u4e3a2~8\u4e2a\u5b57")
                    .setPositiveButton("\u77e5\u9053\u4e86", null)
                    .createAndShow();
            return false;
        } else if (idea.isEmpty()) {
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode())
                    .setMessage("\u60a8\u9700\u8981\u586b\u5199\u7b56\u7565\u63cf\u8ff0")
                    .setPositiveButton("\u77e5\u9053\u4e86", null)
                    .createAndShow();
            return false;
        } else if (selectedHotView.getSelectedNames().size() == 0) {
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode())
                    .setMessage("\u60a8\u9700\u8981\u9009\u62e9\u6240\u5c5e\u70ed\u70b9\uff0c\u82e5\u65e0\u70ed\u70b9\u8bf7\u9009\u5176\u4ed6")
                    .setPositiveButton("\u77e5\u9053\u4e86", null)
                    .createAndShow();
            return false;
        } else if (PlotMiddle.getCacheData() == null || PlotMiddle.getCacheData().getPlotImage() == null) {
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode())
                    .setMessage("\u60a8\u9700\u8981\u9009\u62e9\u7b56\u7565\u56fe\u7247")
                    .setPositiveButton("\u77e5\u9053\u4e86", null)
                    .createAndShow();
            return false;
        }

        return true;
    }

    private void refreshSelectedHot() {
        // Does nothing until hotData holds a parsed item list.
        if (hotData != null && hotData.items != null) {
            String[] items = new String[hotData.items.size()];
            for (int i = 0; i < hotData.items.size(); i++) {
                items[i] = hotData.items.get(i).name;
            }
            // The picker is rebuilt with every item name before the cached selection is applied,
            // so the previous selection state is replaced.
            selectedHotView.initSelectedView(items);
            //已有
            List<PlotCompleteData.StrategyHotDataItem> selected = PlotMiddle.getCacheData() != null ? PlotMiddle.getCacheData().getSelectedHotItems() : null;
            if (selected != null) {
                String[] selectedNames = new String[selected.size()];
                for (int ui = 0; ui < selected.size(); ui++) {
                    selectedNames[ui] = selected.get(ui).name;
                }
                // Matching is by name, so a cached item whose name is not in the current list
                // cannot be shown as selected.
                selectedHotView.setItemsSelected(selectedNames);
            }
        }
    }

    private void restoreFromPlot() {
        if (PlotMiddle.getCacheData() == null) {
            return;
        }

        String name = PlotMiddle.getCacheData().getCombinationName();
        String idea = PlotMiddle.getCacheData().getInvestmentIdea();

        // A null cached value leaves the field's current text unchanged.
        if (name != null) {
            nameEdit.setText(name);
        }

        if (idea != null) {
            ideaEdit.setText(idea);
        }
        refreshSelectedHot();

        if (PlotMiddle.getCacheData() != null) {
            Bitmap bitmap = PlotMiddle.getCacheData().getPlotImage();
            if (bitmap != null) {
                // The image is set through the handler, which reads the bitmap from the cache
                // again when the message runs.
                messageHandler.obtainMessage(MSG_IMAGE_UPDATED).sendToTarget();
            }
        }
    }

    private void saveToPlot() {
        // Without a cache object nothing is saved and the current input is not kept.
        if (PlotMiddle.getCacheData() == null) {
            return;
        }

        String name = nameEdit.getText().toString().trim();
        String idea = ideaEdit.getText().toString().trim();
        // Converts the spinner position back to its name through indexNames, which must keep the
        // adapter's order.
        String indexName = indexNames[indexSpinner.getSelectedItemPosition()];

        PlotMiddle.getCacheData().setCombinationName(name);
        PlotMiddle.getCacheData().setInvestmentIdea(idea);
        PlotMiddle.getCacheData().setStandardIndex(indexName);

        // When hot data has not loaded, getSelHot returns null and that null replaces any
        // selection already in the cache.
        List<PlotCompleteData.StrategyHotDataItem> selHot = getSelHot();
        PlotMiddle.getCacheData().setSelectedHotItems(selHot);
    }

    /**
     * Returns the position of the first entry equal to strData, or 0 when none matches, so an
     * unknown name maps to the first entry.
     */
    private int findIndexPosition(String strData) {
        int pos = 0;
        int N = indexNames.length;
        for (int i = 0; i < N; i++) {
            if (indexNames[i].equals(strData)) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * 策略热点
     */
    private StrategyHotData hotData;
    /**
     * Id returned by sendPost; NotifyHttpFinish compares against it so that other requests'
     * replies are ignored.
     */
    private int hotRequestId;
    private String hotRequestKey = PublicInterface.getPageUrl("istrategy_create_istrategy_hot");

    private void startExecute() {
        EQHttpReqContent eqHttpReqContent = new EQHttpReqContent("istrategy_create_istrategy_hot", hotRequestKey);
        // The listener is this view, so the reply arrives in NotifyHttpFinish.
        hotRequestId = EQHttpManager.sendPost(eqHttpReqContent, null, 5000, PublicInterface.getCurrentPageUrl(), this);
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        // A null result leaves hotData unchanged and sends no message, so the picker stays empty.
        if (nIndex == hotRequestId) {
            if (ret != null) {
                hotData = parseHotData(ret.toString());
                Message message = messageHandler.obtainMessage(MSG_HOT_LOADED);
                messageHandler.sendMessage(message);
            }
        }
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String szJSON) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String tag) {
        return 0;
    }

    /**
     * Holds one parsed hot-topic reply; items stays null when parsing fails before the list is
     * assigned.
     */
    public class StrategyHotData {
        String code;
        String error;
        List<PlotCompleteData.StrategyHotDataItem> items;

        StrategyHotData() {
        }
    }

    /**
     * The "data" member is read as a string and parsed as a JSON array, so both an inline array
     * and a string holding array text are accepted.
     */
    private StrategyHotData parseHotData(String json) {
        StrategyHotData data = new StrategyHotData();

        try {
            JSONObject jsonObject = new JSONObject(json);
            data.code = jsonObject.optString("code", "0");
            data.error = jsonObject.optString("error", null);
            // A missing "data" gives "", which throws JSONException; code and error may already be
            // set but items stays null, and refreshSelectedHot then skips.
            JSONArray array = new JSONArray(jsonObject.optString("data", ""));
            List<PlotCompleteData.StrategyHotDataItem> list = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                JSONObject obj = array.getJSONObject(index);
                PlotCompleteData.StrategyHotDataItem item = new PlotCompleteData.StrategyHotDataItem();
                // A missing id or name becomes an empty string, never null.
                item.code = obj.optString("id", "");
                item.name = obj.optString("name", "");
                list.add(item);
            }
            data.items = list;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 返回选中热点
     * @return 选中的热点
     */
    private List<PlotCompleteData.StrategyHotDataItem> getSelHot() {
        // Returns null when hot data is not loaded or the picker gives no name list, and an empty
        // list when nothing is selected.
        List<PlotCompleteData.StrategyHotDataItem> selHot = null;
        if (hotData == null || hotData.items == null) {
        }
        else {
            selHot = new ArrayList<>();
            List<String> selNames = selectedHotView.getSelectedNames();
            if (selNames == null) {
                return null;
            }
            List<PlotCompleteData.StrategyHotDataItem> items = hotData.items;
            final int N = items.size();
            final int M = selNames.size();
            // The outer loop walks the loaded items, so the result keeps the server order rather
            // than the order of selection; two items sharing a selected name are both added.
            for (int i = 0; i < N; i++) {
                for (int j = 0; j < M; j++) {
                    if (items.get(i).name.equals(selNames.get(j))) {
                        selHot.add(items.get(i));
                    }
                }
            }
        }
        return selHot;
    }

    /**
     * 设置Edit光标时随着文本内容的增加而移动
     * @param mEditText 编辑框
     */
    private void setEditTextCursorLocation(EditText mEditText) {
        // Moves the caret to the end of the current text, which only works when the text is a
        // Spannable, then makes the caret visible.
        CharSequence text = mEditText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        mEditText.setCursorVisible(true);
    }

    /**
     * 查看相册/拍照 选择策略图片
     */
    private void showSelectImageDialog() {
        // The listener is set after showDialog, so the dialog must not report a choice before this
        // call returns.
        final PlotInfoSelectImgDialog plotInfoSelectImgDialog = new PlotInfoSelectImgDialog(getContext());
        plotInfoSelectImgDialog.showDialog();
        plotInfoSelectImgDialog.setClickListener(new PlotInfoSelectImgDialog.OnPlotInfoSelectImgClickListener() {
            @Override
            public void onPlotInfoSelectImgClick(int index) {
                switch (index) {
                    case SOURCE_CAMERA:
                        PublicInterface.sendCbasJump("djtjcltp.pz", -1);//点击添加策略图（拍照）
                        PublicInterface.reportBehavior("af_cj_xx_pt_xj");
                        openCamera(true);
                        break;
                    case SOURCE_ALBUM:
                        PublicInterface.sendCbasJump("djtjcltp.cxcxz", -1);//点击添加策略图（从相册选择）
                        PublicInterface.reportBehavior("af_cj_xx_pt_xc");

                        // The album flow asks for a 920 by 640 crop; its callback decodes the
                        // returned path through loadPlotImage.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("outputX", OUTPUT_WIDTH);
                        map.put("outputY", OUTPUT_HEIGHT);
                        map.put("cropType", "1");
                        ModuleEvent moduleEvent = new ModuleEvent(65632, HXCommonContext.getAppContext());
                        moduleEvent.putExtra("execute_camera_is_edit", true);
                        moduleEvent.putExtra("execute_camera_map", map);
                        moduleEvent.putExtra("execute_camera_back_listener", new CameraHelperListener.OnCameraBackListener() {
                            @Override
                            public void onCameraBack(String picPath) {
                                if (picPath != null) {
                                    loadPlotImage(picPath);
                                }
                            }
                        });
                        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
                        break;
                    case SOURCE_LIBRARY:
                        PublicInterface.sendCbasJump("djtjcltp.cltk", -1);//点击添加策略图（从策略图库选择）
                        PublicInterface.reportBehavior("af_cj_xx_pt_tk");
                        CameraImageModel cameraImageModel = new CameraImageModel();
                        // The library flow requests a single image (setMultiple(false)) and tags
                        // the request with imageRequestCode as the page id.
                        cameraImageModel.setCurrentPageId(imageRequestCode);
                        cameraImageModel.setSelectNum(0);
                        cameraImageModel.setFromNet(true);
                        cameraImageModel.setLimitNum(2);
                        cameraImageModel.setMultiple(false);
                        String url = PublicInterface.getPageUrl("create_strategy_image");
                        cameraImageModel.setImageUrl(url);
                        ModuleEvent event = new ModuleEvent(4164);
                        event.putExtra("execute_camera_image_model", cameraImageModel);
                        HxModuleManager.getInstance().dispatch("ifind", event);
                        break;
                    case SOURCE_CANCEL:
                        PublicInterface.sendCbasJump("djtjcltp.qx", -1);//点击添加策略图（取消）
                        PublicInterface.reportBehavior("af_cj_xx_pt_qx");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Camera flow: the photo is decoded, resized to OUTPUT_WIDTH by OUTPUT_HEIGHT and stored in
     * the cache, while loadPlotImage stores album and library images at their decoded size.
     */
    private void openCamera(final boolean isCanEdit) {
        ModuleEvent moduleEvent = new ModuleEvent(4152, getContext());
        moduleEvent.putExtra("execute_camera_is_edit", isCanEdit);
        moduleEvent.putExtra("execute_camera_map", null);
        moduleEvent.putExtra("execute_camera_back_listener", new CameraHelperListener.OnCameraBackListener() {
            @Override
            public void onCameraBack(String picPath) {
                if (picPath != null) {
                    logDebug("onCameraBack + " + picPath);
                    // decodeFile returns null for a file it cannot decode; the null is passed on
                    // to resizeBitmap.
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    bitmap = HXBitmapUtils.resizeBitmap(bitmap, PlotInfoEdit.OUTPUT_WIDTH, PlotInfoEdit.OUTPUT_HEIGHT);
                    if (PlotMiddle.getCacheData() != null) {
                        logDebug("onCameraBack save bitmap");
                        PlotMiddle.getCacheData().setPlotImage(bitmap);
                    }
                    // A redraw is posted even when no cache exists; the handler then finds no
                    // bitmap and leaves the image unchanged.
                    messageHandler.obtainMessage(MSG_IMAGE_UPDATED).sendToTarget();
                } else {
                    logDebug("onCameraBack is null ");
                }
            }
        });
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
    }

    private void loadPlotImage(String picPath) {
        // The decoded bitmap replaces the cached one even when decoding fails, so an unreadable
        // file clears the image, the view keeps showing the old one, and checkInput then rejects
        // the missing image.
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        if (PlotMiddle.getCacheData() != null) {
            PlotMiddle.getCacheData().setPlotImage(bitmap);
        }
        if (bitmap != null) {
            Log.i(TAG_CAMERA, "afterSelectImage bitmap != null,w=" + bitmap.getWidth() + ",h=" + bitmap.getHeight());
        } else {
            Log.i(TAG_CAMERA, "afterSelectImage bitmap == null");
        }
        messageHandler.obtainMessage(MSG_IMAGE_UPDATED).sendToTarget();
    }

    /**
     * Writes to the log under the TAG_CAMERA tag, as the camera callback's trace does.
     */
    private void logDebug(String info) {
        Log.i(TAG_CAMERA, info);
    }
}
