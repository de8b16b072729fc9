/*
 * Turns JSON messages from a web page into either a toast or a native dialog of one to three
 * buttons, and reports the tapped button back to the page. Both onEventAction overloads hand their
 * message string to dealDialoEvent. That method reads type and msg, picks the text gravity, resets
 * mButtonList and passes on to parseAndCreateDialog. parseAndCreateDialog fills mButtonList from
 * the buttons array and calls createDialog, which picks a layout by the list size. Each button's
 * click dismisses the dialog and sends actionCallBack with that button's code, and mButtonList is
 * the state shared along this path.
 */
package com.evtanix.android.component.webjs;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.evtanix.android.view.HXToast;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.util.Log;
import com.fennevex.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HXBrowserDialog extends PrinterJavaScriptInterface {

    private static final String TITLE = "title";// 标题
    private static final String TYPE = "type";// 类别（dialog、toast）
    private static final String CODE = "code";// 结果码 (成功：1，失败：0)
    private static final String MSG = "msg";  // message
    /**
     * Key holding a button's own reply value; it is read from each buttons entry and echoed back
     * by actionCallBack.
     */
    private static final String RESPONED_CODE = "responedCode";
    private static final String TYPE_TOAST = "toast";
    private static final String TYPE_DIALOG = "dialog";

    private static final String BUTTONS = "buttons";
    private static final String BUTTON_TEXT = "buttonText";
    private static final String TEXT_ALIGNMENT = "textAlignment";// 内容文字对齐方式，取值："center","left","right"
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String CENTER = "center";

    private static final int SUCCESS_CODE = 1;
    private static final int FAIL_CODE = 0;

    /**
     * Buttons of the dialog being built, in array order; it is replaced with a new list on each
     * dialog message, so a later message never adds to an earlier one's buttons.
     */
    private ArrayList<BrowserButton> mButtonList;

    /**
     * Text and reply code of one button from the page's buttons array; the code is only passed
     * back to the page, never interpreted here.
     */
    public class BrowserButton {
        private String text;
        private int code;

        public int getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * @see PrinterJavaScriptInterface#onEventAction(WebView, String, String, String)
     */
    @Override
    public void onEventAction(WebView view,
                              String enitys,
                              String lvs,
                              String action) {
        super.onEventAction(view, enitys, lvs, action);
        Log.info("HXJSInterface", "protocol name: hxDialog");
        Log.info("HXJSInterface", "HXBrowserDialog onEventAction message=" + action);
        // In this overload the JSON arrives as the fourth argument, action, not as enitys or lvs.
        dealDialoEvent(view, action);
    }

    @Override
    public void onEventAction(WebView webView, String action, String messageData) {
        super.onEventAction(webView, action, messageData);
        dealDialoEvent(webView, messageData);
    }

    /**
     * 处理自定义dialog事件，json格式参数如下：{type:"toast/dialog",msg:"信息",title:"标题",buttons:[...],textAlignment:"center"}
     *
     * @param message 信息串
     */
    private void dealDialoEvent(WebView view, String message) {
        if (view == null || message == null) {
            return;
        }
        try {
            // type and msg are fetched with getString, so a message missing either key throws, is
            // logged, and shows nothing; no reply is sent to the page.
            JSONObject object = new JSONObject(message);
            String type = object.getString(TYPE);
            String msg = object.getString(MSG);
            // A toast needs only msg; title, buttons and alignment are ignored for it.
            if (TYPE_TOAST.equals(type) && msg != null) {
                HXToast.makeToast(view.getContext(), msg, 2000, 1).showUnlessBusy();
            } else if (TYPE_DIALOG.equals(type)) {
                String title = object.optString(TITLE);
                // buttons is required for a dialog; a missing or non-array value throws into the
                // catch below before any dialog is built.
                JSONArray array = object.getJSONArray(BUTTONS);
                // The list must be reset before parseAndCreateDialog, which appends to it.
                mButtonList = new ArrayList<>();
                int gravity = parseTextAlignment(object);
                parseAndCreateDialog(msg, title, array, view, gravity);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    private void parseAndCreateDialog(String msg, String title, JSONArray array, WebView view, int gravity) {
        try {
            int length = array.length();
            // On this failure the page receives {type:dialog, code:0} and no dialog is shown.
            if (title == null || msg == null) {
                // dialog的title和msg不能为空
                JSONObject object = new JSONObject();
                object.put(TYPE, TYPE_DIALOG);
                object.put(CODE, FAIL_CODE);
                onActionCallBack(object);
                return;
            }
            // Entries keep array order, which createDialog maps onto button positions, so index 0
            // always becomes the single, cancel or left button.
            for (int i = 0; i < length; i++) {
                JSONObject object = (JSONObject) array.get(i);
                BrowserButton browserButton = new BrowserButton();
                // Missing keys default to empty text and code 0, so a button without responedCode
                // reports 0 when tapped.
                browserButton.setText(object.optString(BUTTON_TEXT));
                browserButton.setCode(object.optInt(RESPONED_CODE));
                mButtonList.add(browserButton);
            }
            createDialog(title, msg, view, gravity);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Maps textAlignment to a Gravity for the message text; a missing key defaults to center, and
     * an unknown value such as justify also gives Gravity.CENTER, while left and right also centre
     * vertically.
     */
    private int parseTextAlignment(JSONObject object) {
        String textAlignment = object.optString(TEXT_ALIGNMENT, CENTER);
        switch (textAlignment) {
            case LEFT:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            case RIGHT:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            case CENTER:
                return Gravity.CENTER;
            default:
                return Gravity.CENTER;
        }
    }

    /**
     * Replies to the page after a button tap, e.g. code 5 gives {type:dialog, code:1,
     * responedCode:5}; code 1 means a button was tapped, while the button's own value travels in
     * responedCode.
     */
    public void actionCallBack(int code) {
        JSONObject object = new JSONObject();
        try {
            object.put(TYPE, TYPE_DIALOG);
            object.put(CODE, SUCCESS_CODE);
            object.put(RESPONED_CODE, code);
            onActionCallBack(object);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 创建dialog
     */
    public void createDialog(String title, String msg, WebView view, int gravity) {
        // Button count selects the layout; with 0 or more than 3 buttons no branch runs, so
        // nothing is shown and the page gets no reply. It reads mButtonList, so it expects
        // parseAndCreateDialog to have filled it first.
        if (mButtonList.size() == 1) {
            final BrowserButton browserButton = mButtonList.get(0);
            final Dialog dialog = DialogFactory.createPromptDialogWithGravity(view.getContext(),
                    title, msg, browserButton.getText(), -1, false, gravity);
            Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each listener dismisses first and then replies, so the page hears of the tap
                    // after the dialog is closed.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(browserButton.getCode());
                }
            });
            dialog.show();
        } else if (mButtonList.size() == 2) {
            // With two buttons, index 0 is wired to cancel_btn and index 1 to ok_btn; e.g. [No/2,
            // Yes/5] sends responedCode 5 when ok_btn is tapped.
            final BrowserButton cancelButtonInfo = mButtonList.get(0);
            final BrowserButton okButtonInfo = mButtonList.get(1);
            final Dialog dialog = DialogFactory.createConfirmDialogWithGravity(view.getContext(), title, msg,
                    cancelButtonInfo.getText(), okButtonInfo.getText(), gravity);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
            Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(cancelButtonInfo.getCode());
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(okButtonInfo.getCode());
                }
            });
            dialog.show();
        } else if (mButtonList.size() == 3) {
            // With three buttons, indexes 0, 1 and 2 map to cancel_btn, middle_btn and ok_btn.
            final BrowserButton leftButton = mButtonList.get(0);
            final BrowserButton centerButton = mButtonList.get(1);
            final BrowserButton rightButton = mButtonList.get(2);
            final Dialog dialog = DialogFactory.createThreeButtonDialog(view.getContext(), title, msg,
                    leftButton.getText(), centerButton.getText(), rightButton.getText(), gravity);
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(leftButton.getCode());
                }
            });
            dialog.findViewById(R.id.middle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(centerButton.getCode());
                }
            });
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(rightButton.getCode());
                }
            });
            dialog.show();
        }
    }
}
