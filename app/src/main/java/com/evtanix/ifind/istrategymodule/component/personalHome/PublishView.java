/*
 * Implements a publishing form with a title field, a body preview, and a set of linked i-strategy
 * labels. onFinishInflate looks up the child views and wires them, then builds the label area,
 * which holds a collapsible flow layout and a trailing "..." view. Labels are chosen in a dialog,
 * stored in istrategyList and always redrawn from that list. Tapping the body opens a separate
 * edit page; the edited text comes back through parseRuntimeParam into contentText. The title
 * bar's right button runs publishIstrategy, which checks the title and body, joins the label ids
 * and names, and dispatches an action carrying both a form-encoded preview string and a publish
 * map.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.view.BitmapTextService;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.view.FlowLayout;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the frame callbacks, it is the dialog cancel listener, which closes the progress dialog,
 * and the popup click listener, which removes one label.
 */
public class PublishView extends RelativeLayout implements ComponentContainer, Component, DialogInterface.OnCancelListener, MenuPopupwindow.OnMenuPopupWindowClickListener {

    private static final String TAG = "PublishView";

    /**
     * 标签后展开收起的标签
     */
    private static final String OPEN_TAG = "open";
    /**
     * Stored as the tag of foldTextView. OPEN_TAG is set after setFolded(true) expands the labels,
     * and FOLD_TAG otherwise; gotoEditPage reads the tag to collapse the labels before leaving.
     */
    private static final String FOLD_TAG = "fold";
    /**
     * Created by createFoldTextView and kept as the last child of the flow layout, after every
     * label.
     */
    protected TextView foldTextView;
    private ImageView addIstrategyButton;

    public LinearLayout istrategyArea;

    public LinearLayout istrategyLayout;

    private FlowLayout labelFlowLayout;
    /**
     * The selected labels, from which the flow layout is rebuilt and the ids and names are joined
     * on publish. It starts empty in onFinishInflate, is replaced by the dialog's selection, is
     * appended to by parseRuntimeParam and shrinks in onItemClick.
     */
    private List<IstrategyAddInfo> istrategyList;

    /**
     * i策略id
     */
    private String istrategyIds = "";
    protected EditText titleEdit;
    protected EditText contentEdit;

    /**
     * The body text that publishIstrategy sends. It is set only from runtime param type 138 and is
     * never read back from contentEdit.
     */
    protected String contentText;

    /**
     * Filled, together with screenWidth, by getScreenHeight at the end of onFinishInflate, and
     * used to size the selection dialog.
     */
    private int screeHeight;
    private int screenWidth;

    private TextView previewTextView;
    private TextView cancelTextView;

    private HXProgressDialog progressDialog;

    private BitmapTextService bitmapTextService;

    private EditTextStruct editTextStruct;
    /**
     * i策略标签折叠时显示的行数
     **/
    private static final int ELLIPSIS_LINES = 2;
    /**
     * Must be set before any keyboard call; onFinishInflate assigns it before anything else can
     * run hideSystemKeyBoard.
     */
    private SimpleInputMethodManager inputMethodManager;
    protected String title;
    private HXALLScreenProgress progressView;

    Handler handler = new Handler();
    /**
     * Static hook passed to each PatchProxy.proxy call. When the result reports isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only calls super. The child views are looked up in onFinishInflate, so this view has to be
     * inflated from a layout that contains the expected ids.
     */
    public PublishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read by computeScroll on each frame while it still has an offset to report.
     */
    private Scroller scroller;

    public ProgressDialog myDialog = null;

    /**
     * Besides returning the height, it also stores the screen width as a side effect.
     */
    private int getScreenHeight() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67588, new Class[0], Integer.TYPE);
    	if(rst.isSupported)
    		return (int) rst.result;
        this.screeHeight = UIFrameworkConfig.getScreenHeight(getContext());
        this.screenWidth = UIFrameworkConfig.getScreenWidth(getContext());
        return screeHeight;
    }

    /**
     * Adds one clickable label for the info to the end of the flow layout. Tapping the label opens
     * a one-entry popup whose listener is this view, so choosing the entry lands in onItemClick.
     */
    private void addIstrategyLabel(final IstrategyAddInfo istrategyAddInfo) {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[]{istrategyAddInfo}, this, changeQuickRedirect, false, 67583, new Class[]{IstrategyAddInfo.class}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        final TextView istrategyTv = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, and match the ones on foldTextView.
        final int left = 5, top = 5, right = 10, bottom = 5;
        params.setMargins(left, top, right, bottom);
        istrategyTv.setLayoutParams(params);
        istrategyTv.setText(istrategyAddInfo.getName());
        istrategyTv.setBackgroundColor(SkinManager.getInstance().getColor(R.color.line_istrategy_label_color));
        istrategyTv.setTextColor(SkinManager.getInstance().getColor(R.color.white));

        int textDimension = getResources().getDimensionPixelSize(
                R.dimen.istrategy_add_istrategy_laebl);
        istrategyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimension);
        // Appended after the existing children, so callers must add foldTextView only after all
        // labels to keep it last.
        labelFlowLayout.addView(istrategyTv);
        istrategyTv.setOnClickListener(new View.OnClickListener() {
        	public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
            	PatchProxyResult rst = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67599, new Class[]{View.class}, Void.TYPE);
            	if(rst.isSupported)
            		return;
                // The keyboard is hidden before the popup is placed, so the label's screen
                // position is read after the keyboard is dismissed.
                hideSystemKeyBoard();
                PublicInterface.reportBehavior("af_fbgd_qxcl");
                List<Object> nameList = new ArrayList<Object>();
                nameList.add(getResources().getString(R.string.del_strategy));
                MenuPopupwindow pop = new MenuPopupwindow(getContext(), nameList, istrategyTv, istrategyAddInfo);
                pop.setOnMenuPopupWindowClickListener(PublishView.this);
                int[] position = new int[2];
                istrategyTv.getLocationOnScreen(position);
                // The popup's top is placed its own height above the label. For example, a label
                // at y=800 with a popup height of 120 puts the popup at y=680 and at the label's
                // x.
                pop.getPopupWindow().showAtLocation(istrategyTv, Gravity.NO_GRAVITY, position[0], position[1] - pop.getPopupWindow().getHeight());
            }

        });
    }

    /**
     * createFoldTextView has to run here because setFolded, the dialog's finish handler and
     * gotoEditPage all use the foldTextView field.
     */
    private void initFlowLayout() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67577, new Class[]{}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        labelFlowLayout = new FlowLayout(getContext(), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        labelFlowLayout.setLayoutParams(params);
        //i策略标签展开按钮
        createFoldTextView();
        // Starts in the two-line state, the same state that the dialog finish handler restores.
        labelFlowLayout.setEllipsed(ELLIPSIS_LINES, true);
        istrategyArea.addView(labelFlowLayout);
    }

    /**
     * Builds the form-encoded body used for the preview request. For example, title "ab c", ids
     * "1,2", names "x", content "hi" gives
     * title=ab+c&page_view=100&content=hi&istrategy_ids=1%2C2&istrategy_names=x.
     */
    private String buildPublishParams(String title, String istrategyIds, String istrategyNames, String content) {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[]{title, istrategyIds, istrategyNames, content}, this, changeQuickRedirect, false, 67586, new Class[]{String.class,String.class,String.class,String.class}, String.class);
    	if(rst.isSupported)
    		return (String) rst.result;
        StringBuilder buffer = new StringBuilder();
        // If title, ids or content is null, nothing is appended and an empty string is returned.
        // istrategyNames is not checked, so a null name list shows up as "null".
        if (title != null && istrategyIds != null && content != null) {
            try {
                buffer.append("title=")
                        .append(URLEncoder.encode(title, encoding));
                // page_view is a fixed literal and is not encoded.
                buffer.append("&page_view=").append("100");
                buffer
                        .append("&content=")
                        .append(URLEncoder.encode(content, encoding));
                // IDs and names are URL-encoded like title and content.
                buffer.append("&istrategy_ids=").append(URLEncoder.encode(istrategyIds, encoding));
                buffer.append("&istrategy_names=").append(URLEncoder.encode(String.valueOf(istrategyNames), encoding));
            } catch (UnsupportedEncodingException e) {
                // With the default utf-8 this is not reached, because every Java platform supports
                // UTF-8. Under an unsupported encoding name, whatever was appended so far is
                // returned.
                e.printStackTrace();
            }

        }
        return buffer.toString();
    }

    /**
     * Charset name passed to every URLEncoder.encode call in this class.
     */
    protected String encoding = "utf-8";

    /**
     * Rebuilds the label area from istrategyList. With true it expands, passing false to
     * setEllipsed and using wrap-content height; with false it collapses to two lines and the
     * fixed personal_bottom_bar_height.
     */
    private void setFolded(boolean forFolded) {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[]{new Byte(forFolded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67581, new Class[]{Boolean.TYPE}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        // The layout is detached and emptied before being re-attached, so stale label views never
        // remain alongside the rebuilt ones.
        istrategyArea.removeView(labelFlowLayout);
        labelFlowLayout.removeAllViews();
        // The second argument is the inverse of forFolded. setFolded(true) calls setEllipsed(2,
        // false), and setFolded(false) calls setEllipsed(2, true).
        labelFlowLayout.setEllipsed(ELLIPSIS_LINES, !forFolded);
        foldTextView.setVisibility(View.GONE);

        istrategyArea.addView(labelFlowLayout);

        if (this.istrategyList != null && this.istrategyList.size() > 0) {
            IstrategyAddInfo istrategyAddInfo = new IstrategyAddInfo();
            for (int i = 0, len = this.istrategyList.size(); i < len; i++) {
                istrategyAddInfo = istrategyList.get(i);
                addIstrategyLabel(istrategyAddInfo);
            }
            // foldTextView is re-added only when there is at least one label. Its tag then records
            // the new state that gotoEditPage checks.
            labelFlowLayout.addView(foldTextView);
            foldTextView.setTag(forFolded ? OPEN_TAG : FOLD_TAG);
        }
        if (forFolded) {
            int height = LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            labelFlowLayout.setLayoutParams(params);
        } else {
            int height = this.getResources().getDimensionPixelOffset(R.dimen.personal_bottom_bar_height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            labelFlowLayout.setLayoutParams(params);
        }
    }

    /**
     * Wires the add button to open a bottom-anchored dialog for choosing labels. Confirming that
     * dialog replaces istrategyList and redraws the labels in the collapsed state.
     */
    private void initAddButton() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67582, new Class[]{}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        addIstrategyButton = (ImageView) findViewById(R.id.addistrategy);
        addIstrategyButton.setOnClickListener(new View.OnClickListener() {
        	public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
            	PatchProxyResult rst = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67597, new Class[]{View.class}, Void.TYPE);
            	if(rst.isSupported)
            		return;
                hideSystemKeyBoard();
                // Inflated against this view with attachToRoot false, so its layout params resolve
                // but it is not added here; the dialog hosts it.
                final AddIstrategy addIstrategy = (AddIstrategy) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_add_istrategy, PublishView.this, false);
                final CustomDialog dialog = DialogFactory.createCustomViewDialog(getContext(), "选择关联的i策略", addIstrategy, "确定");
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                int statusBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.navigate_bar_height);
                // The dialog fills the screen minus navigate_bar_height. For example, a 1920-pixel
                // screen with a 144-pixel bar gives a dialog 1776 pixels tall and as wide as the
                // screen.
                params.height = screeHeight - statusBarHeight;
                params.width = screenWidth;
                params.gravity = Gravity.BOTTOM;
                dialog.getWindow().setAttributes(params);
                View finish = addIstrategy.findViewById(R.id.istrategyfinish);
                finish.setOnClickListener(new OnClickListener() {
                	public static ChangeQuickRedirect changeQuickRedirect;
					public void onClick(View v)
                    {
                    	PatchProxyResult rst = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67598, 
        		                new Class[]{View.class}, Void.TYPE);
        		        if(rst.isSupported)
        		            return;
                        dialog.dismiss();
                        istrategyList = new ArrayList<IstrategyAddInfo>();
                        // The dialog's selection becomes the whole list, so labels that were not
                        // reselected are dropped.
                        istrategyList =  addIstrategy.getSelectLabel();
                        labelFlowLayout.removeAllViews();
                        labelFlowLayout.setEllipsed(ELLIPSIS_LINES, true);
                        if(istrategyList != null && istrategyList.size() >0)
                        {   IstrategyAddInfo istrategyAddInfo = new IstrategyAddInfo();
                        	
                            for(int i = 0,len = istrategyList.size(); i<len;i++ )
                            {
                            	
                            	istrategyAddInfo = istrategyList.get(i);
                            
							    addIstrategyLabel(istrategyAddInfo);
						
                            }
                            // Resets foldTextView to its collapsed text and tag, hidden, and
                            // appends it after the new labels. This matches the state that
                            // setFolded(false) produces.
                            foldTextView.setText("...");
                            foldTextView.setTag(FOLD_TAG);
                            foldTextView.setVisibility(View.GONE);
                            labelFlowLayout.addView(foldTextView);
                            int height = getResources().getDimensionPixelOffset(R.dimen.personal_bottom_bar_height);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);
                            labelFlowLayout.setLayoutParams(params);
                        }
                    }
                });
                // Passes the current list before showing, so the dialog opens with the existing
                // labels marked.
                addIstrategy.setHasSelected(istrategyList);
                dialog.show();
            }
        });
    }

    /**
     * The flow layout must be built before the add button is wired, since the button's handler
     * uses labelFlowLayout and foldTextView.
     */
    private void initInputViews() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67575, new Class[]{}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        initFlowLayout();
        initAddButton();

        titleEdit.setFocusable(true);
        titleEdit.setFocusableInTouchMode(true);
        
        // Posted so the focus request runs after this view is attached and laid out, when
        // requestFocus can succeed.
        this.post(new Runnable() {
        	public static ChangeQuickRedirect changeQuickRedirect;
			public void run() {
            	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67595, new Class[0], Void.TYPE);
            	if(rst.isSupported)
            		return;
                if (titleEdit.requestFocus())
                {
                    InputMethodManager lInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard only when the title actually took focus.
                    lInputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }
    /**
     * 创建i策略标签后的展开‘...’TextView
     */
    private TextView createFoldTextView() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67580, new Class[]{}, TextView.class);
    	if(rst.isSupported)
    		return (TextView) rst.result;
        // Assigns the field as well as returning it; initFlowLayout ignores the return value and
        // relies on the field.
        foldTextView = new TextView(getContext());
        // Fixed width of 60 pixels, with the same pixel margins as each label.
        LayoutParams params = new LayoutParams(60, LayoutParams.WRAP_CONTENT);
        final int left = 5, top = 5, right = 10, bottom = 5;
        params.setMargins(left, top, right, bottom);
        foldTextView.setLayoutParams(params);
        foldTextView.setText("...");
        foldTextView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.line_istrategy_label_color));
        foldTextView.setTextColor(SkinManager.getInstance().getColor(R.color.white));

        int textDimension = getResources().getDimensionPixelSize(
                R.dimen.istrategy_add_istrategy_laebl);
        foldTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimension);
        foldTextView.setVisibility(View.GONE);
        foldTextView.setTag(FOLD_TAG);
        foldTextView.setOnClickListener(new View.OnClickListener() {
        	public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
            	PatchProxyResult rst = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67596, new Class[]{View.class}, Void.TYPE);
            	if(rst.isSupported)
            		return;
                // Tapping "..." expands the labels. Collapsing again happens in gotoEditPage.
                setFolded(true);
            }
        });
        return foldTextView;
    }

    /**
     * Runs from the title bar's preview button. Each failed check shows a toast and returns
     * without dispatching anything.
     */
    private void publishIstrategy() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67585, new Class[]{}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        // Returns with no toast when there is no network.
        if (!PublicInterface.isNetworkAvailable(getContext())) {
            return;
        }
        try {
            String content = contentText;
           
            hideSystemKeyBoard();
            // Title checks run in order. Five spaces hit the first branch. "abc" (length 3) and "
            // abc  " (trimmed length 3) hit the second. A title of five or more characters reaches
            // the Chinese-text check.
            if (titleEdit.length() > 0 && TextUtils.isEmpty(titleEdit.getText().toString().trim())) {

                ToastManager.showShortActivityToast(getResources().getString(R.string.not_empty_msg));
                titleEdit.setSelection(titleEdit.length());
                return;

            } else if (titleEdit.length() > 0 && titleEdit.getText().toString().trim().length() < 5 || titleEdit.length() <5)
            {
            	ToastManager.showShortActivityToast(getResources().getString(R.string.personal_title));
                titleEdit.setSelection(titleEdit.length());
                return;
            }
            
            else if (!com.landevex.utils.StringUtils.containsChinese(titleEdit.getText().toString()))
            {
            	 ToastManager.showShortActivityToast(getResources().getString(R.string.contains_chinese_msg));
                 titleEdit.setSelection(titleEdit.length());
                 return;
            }
            else {
                // The title is stored untrimmed, as typed.
                title = titleEdit.getText().toString();
           
            }

            // Ids and names are rebuilt on each attempt and joined with commas, with no trailing
            // comma. For example, labels with ids a1 and b2 give "a1,b2"; an empty list gives "".
            istrategyIds = "";
            String istrategyNames = "";
            if (istrategyList != null && istrategyList.size() > 0) {
                for (int i = 0, len = istrategyList.size(); i < len; i++) {
                    String id = istrategyList.get(i).getId();
                    String name = istrategyList.get(i).getName();
                    if (i < len - 1) {
                        istrategyIds += id + ",";
                        istrategyNames += name + ",";
                    } else {
                        istrategyIds += id;
                        istrategyNames += name;
                    }

                }
            }
            // Rejects a body field holding only whitespace, then an empty or null contentText,
            // even if contentEdit shows text.
            if (contentEdit.length() > 0 && TextUtils.isEmpty(contentEdit.getText().toString().trim())) {

                ToastManager.showShortActivityToast(getResources().getString(R.string.personal_context_msg));
                return;

            } else if (content == null || "".equals(content)) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.personal_context_msg));
                return;
            }
            EQAction action = new EQGotoFrameAction(-1, 10097);

            //预览页面需要的参数
            Map<String, Object> param = new HashMap<String, Object>();
            // The preview gets the encoded form string. The publish map carries only the content
            // URL-encoded, while the title, ids and names are raw.
            String PostParams = buildPublishParams(title, istrategyIds, istrategyNames, content);
            String previewUrl = PublicInterface.getUrlProperty(PublicInterface.getPageUrl("istrategy_create_preview") + "?");
            String publishUrl = PublicInterface.getPageUrl("istrategy_publish1");
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("title", this.title);
            postParams.put("content", URLEncoder.encode(content, encoding));
            postParams.put("istrategy_ids", this.istrategyIds);
            postParams.put("istrategy_names", istrategyNames);
            param.put("previewurl", previewUrl);
            param.put("previewPostParams", PostParams);
            param.put("publishurl", publishUrl);
            param.put("publishParam", postParams);
            param.put("backpageid", 6039);
            param.put("previewTitle", getResources().getString(R.string.personal_publish_preview_middle_title));
            action.setParam(new EQParam(12, param));
            PublicInterface.dispatchAction(action);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Standard Scroller pattern: while an offset is still being computed, it scrolls vertically to
     * it and requests another frame.
     */
    @Override
    public void computeScroll() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67576, new Class[]{}, void.class);
    	if(rst.isSupported)
    		return;
        if (scroller.computeScrollOffset()) {
            this.scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Dismisses only a dialog that is currently showing, so calling it repeatedly is harmless.
     */
    public void dismissProgressBar() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67590, new Class[]{}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        if (this.progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }


    @Override
    public void onForeground() {

    }

    /**
     * Hides the keyboard whenever the container sends this component to the background.
     */
    @Override
    public void onBackground() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67589, new Class[]{}, void.class);
    	if(rst.isSupported)
    		return;
        hideSystemKeyBoard();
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
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Handles two value types. Type 112 carries an EditTextStruct with labels and display text.
     * Type 138 carries a map from the edit page with "editable" and "content".
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 67587, new Class[]{EQParam.class}, void.class);
    	if(rst.isSupported)
    		return;
        if (param == null || param.getValue() == null) {
            return;
        }
        if (param.getValueType() == 112) {
            final Object object = param.getValue();
            if (object instanceof EditTextStruct) {
                editTextStruct = (EditTextStruct) object;
                new ArrayList<IstrategyAddInfo>();
                List<IstrategyAddInfo> istrategyList = editTextStruct.istrategyList;
                String displayText = editTextStruct.displayText;
                // Appends the struct's labels to the current list rather than replacing it, so an
                // entry already present is listed twice.
                this.istrategyList.addAll(istrategyList);
                contentEdit.setText(displayText);
                // Long body text is shown truncated at the end.
                contentEdit.setEllipsize(TextUtils.TruncateAt.END);
            }

        } else if (param.getValueType() == 138) {
            Object countObject = param.getValue();
            if (countObject != null && countObject instanceof Map<?, ?>) {
                Map<String, Object> tempMap = (HashMap<String, Object>) countObject;
                if (tempMap != null) {
                    if (this.contentEdit != null) {
                        // The cast is unchecked; the map must hold an Editable under "editable"
                        // and a String under "content".
                        Editable allEdit = (Editable) tempMap.get("editable");
                        // contentText is assigned even when "editable" is missing, and it becomes
                        // null if "content" is absent.
                        contentText = (String) tempMap.get("content");
                        if (allEdit != null) {
                            this.contentEdit.setText(allEdit);
                        }
                    }
                }

            }

        }

    }

    /**
     * 隐藏输入法面板
     */
    public void hideSystemKeyBoard() {
        // Both keyboard helpers delegate to the shared manager, using this view as the anchor.
        PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67578, new Class[0], Void.TYPE);
        if(rst.isSupported)
            return;
        inputMethodManager.setKeyboardVisible(false, this);
    }

    /**
     * 弹出输入法面板
     */
    public void openSystemKeyBoard() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67579, new Class[]{}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        inputMethodManager.setKeyboardVisible(true, this);
    }

    @Override
    public void onFinishInflate() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67573, new Class[]{}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        // Lookups follow this order: istrategyArea before initInputViews, which adds the flow
        // layout to it, and istrategyList before anything reads it.
        super.onFinishInflate();

        istrategyArea = (LinearLayout) findViewById(R.id.publish_istrategy_area);
        istrategyLayout = (LinearLayout) findViewById(R.id.publish_istrategy_layout);
        this.istrategyList = new ArrayList<IstrategyAddInfo>();
        this.titleEdit = (EditText) this.findViewById(R.id.publish_title_edit);
        this.contentEdit = (EditText) this.findViewById(R.id.publish_text_edit);
        progressView = (HXALLScreenProgress) this.findViewById(R.id.progress);
        progressView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.transparent));
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
        scroller = new Scroller(getContext());
        initInputViews();
        this.progressDialog = new HXProgressDialog(this.getContext(), HXProgressDialog.STYLE_NO_MESSAGE);
        // Created with contentEdit; its text size is set at the end of this method from
        // global_text_size_14.
        bitmapTextService = new BitmapTextService(contentEdit, getContext());
        //点击（未滑动）滚动区域时进入编辑页
        ScrollView scroll = (ScrollView) findViewById(R.id.scrollview);
        contentEdit.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View arg0) {
            	PatchProxyResult rst = PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 67593, new Class[]{View.class}, Void.TYPE);
            	if(rst.isSupported)
            		return;
                gotoEditPage();
            }
        });

        // Only a tap, not a scroll, on the scroll area opens the edit page. A scroll instead hides
        // the keyboard from the title field.
        scroll.setOnTouchListener(new OnTouchListener() {
        	public static ChangeQuickRedirect changeQuickRedirect;

            private int downX = 0;
            private int downY = 0;
            private boolean mHasMoved = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	PatchProxyResult rst = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect,
						false, 67594, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            	if(rst.isSupported)
            		return (boolean) rst.result;
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;
                        mHasMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaX = Math.abs(x - downX);
                        int deltaY = Math.abs(y - downY);
                        // Movement of more than 10 pixels on either axis counts as a scroll. For
                        // example, going down at (100,200) and moving to (105,215) gives deltaY
                        // 15, so mHasMoved becomes true.
                        if (deltaX > 10 || deltaY > 10) {
                            mHasMoved = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!mHasMoved) {
                            gotoEditPage();
                        } else {
                            inputMethodManager.setKeyboardVisible(false, titleEdit);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling still works.
                return false;
            }

        });
        int size = getResources().getDimensionPixelSize(R.dimen.global_text_size_14);
        bitmapTextService.setTextSize(size);
        // Called last so screeHeight and screenWidth hold values by the time the add dialog can be
        // opened.
        getScreenHeight();
    }

    /**
     * Collapses expanded labels first, then dispatches an action to the edit page carrying the
     * live Editable, hint, title and current frame count.
     */
    public void gotoEditPage() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67574, new Class[]{}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        if (foldTextView.getText() != null) {
            if (OPEN_TAG.equals(foldTextView.getTag())) {
                setFolded(false);
            }
        }
        EQAction action = new EQGotoFrameAction(7501, 10098);

        Map<String, Object> param = new HashMap<String, Object>();
        // The Editable itself is passed, not a copy of its text.
        param.put("editContent", this.contentEdit.getEditableText());
        //编辑文本框hint
        param.put("editHint", getResources().getString(R.string.publish_context_hint));
        //编辑文本框title
        param.put("editTitle", getResources().getString(R.string.personal_publish_edit_text));
        param.put("pageid", PublicInterface.getFrameCount());
        action.setParam(new EQParam(153, param));
        PublicInterface.dispatchAction(action);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Cancelling a dialog that has this listener closes the progress dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 67591, new Class[]{DialogInterface.class}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        this.dismissProgressBar();

    }

    /**
     * Each call inflates new title views and reassigns previewTextView and cancelTextView,
     * returning the left, middle and right views in one struct.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67584, new Class[]{}, TitleBarStruct.class);
    	if(rst.isSupported)
    		return (TitleBarStruct) rst.result;
        TitleBarStruct struct = new TitleBarStruct();
        struct.setTitleBarVisible(true);
        {
            LinearLayout mIstrategyPublishLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_gg_remark_edit_navi_right, null);
            previewTextView = (TextView) mIstrategyPublishLayout.findViewById(R.id.tv_right_view);
            previewTextView.setText(getResources().getString(R.string.publish_preview_right));
            previewTextView.setOnClickListener(new View.OnClickListener() {
            	public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
    	            PatchProxyResult rst = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67600, new Class[]{View.class}, Void.TYPE);
    	            if(rst.isSupported)
    	                return; 
                    // Reports the tap, then runs the validation and dispatch in publishIstrategy.
                    PublicInterface.reportBehavior("af_fbgd_fb");
                    PublicInterface.sendCbasJump("yl", -1);
                    publishIstrategy();
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mIstrategyPublishLayout.setLayoutParams(params);
            struct.setRightView(mIstrategyPublishLayout);
        }
        {
            LinearLayout mIstrategyPublishLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_personal_left_title, null);
            cancelTextView = (TextView) mIstrategyPublishLayout.findViewById(R.id.leftTv);
            cancelTextView.setText(getResources().getString(R.string.strategy_detail_authority_dialog_cancel_text));
            cancelTextView.setOnClickListener(new OnClickListener() {
            	public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
    	            PatchProxyResult rst = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67601, new Class[]{View.class}, Void.TYPE);
    	            if(rst.isSupported)
    	                return; 
                    PublicInterface.sendCbasJump("qx", -1);
                    // Reports the tap, then leaves the page without saving anything.
                    PublicInterface.goBack();
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mIstrategyPublishLayout.setLayoutParams(params);
            struct.setLeftView(mIstrategyPublishLayout);
        }
        {
            View mIstrategyPublishLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title, null);
            TextView publishTv = (TextView) mIstrategyPublishLayout.findViewById(R.id.masterNameTx);
            publishTv.setText(getResources().getString(R.string.personal_publish_middle_title));
            struct.setMiddleView(mIstrategyPublishLayout);
        }

        return struct;
    }


    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    /**
     * Removes the first entry that equals istrategyInfo from the list, and the given view from the
     * flow layout; the other labels and foldTextView stay.
     */
    @Override
    public void onItemClick(View newsClickView, IstrategyAddInfo istrategyInfo) {
    	PatchProxyResult rst = PatchProxy.proxy(new Object[]{newsClickView, istrategyInfo}, this, changeQuickRedirect, false, 67592,
    			new Class[]{View.class, IstrategyAddInfo.class}, Void.TYPE);
    	if(rst.isSupported)
    		return;
        istrategyList.remove(istrategyInfo);
        labelFlowLayout.removeView(newsClickView);

    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {

    }

    @Override
    public boolean getBottomVisiable() {

        return false;
    }
}
