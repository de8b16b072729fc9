/*
 * Builds an android.inputmethodservice.Keyboard from a layout resource. While the layout is
 * parsed, every key becomes a LatinKey, and the class keeps the enter key (code -101) and the
 * Keyboard.KEYCODE_DONE key. After construction, setHideKeyIcon gives the done key a hide icon,
 * and updateActionKey relabels the enter key from the EditorInfo of the focused field.
 * createKeyFromXml, setHideKeyIcon, updateActionKey and LatinKey.isInside each first ask
 * PatchProxy whether a replacement is supported; if it is, they return its result instead of
 * running their own body. The constants name the custom key codes used by the layout files, and
 * KeyModel holds a key code with optional strings.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 键盘样式以及键盘中每个按键的样式设定类
 * <p>
 * keyboard.xml文件中每个keyCode含义如下
 * 负数表示某一操作
 * <p>
 * <p>
 * -100自定义（复制功能设置-点击后勾选）
 * -101-enter
 * -102自定义（标签列表-点击键盘上的完成后触发）
 * -103自定义（搜索词键盘：删除后更新搜索词列表）
 * -105删除所有换行符
 * -10000：重新查询
 * -30000：清除某个key（mFuzzySearchView - deleteKeyListener）
 * -50000：点击 （热词组件 - 内容为文本框）
 * -50001：点击 （热词组件 - 内容为按钮）
 * -50002：点击 （热词组件 - 底部区域）
 * -50003：点击 （热词组件 - 内容区域）
 * <p>
 * <p>
 * -60009 -60008是符号键盘监听特定
 */
public class LatinKeyboard extends Keyboard {
    /**
     * App-defined action ids compared with EditorInfo.actionId in updateActionKey. That comparison
     * happens only when imeOptions select none of the IME actions it handles.
     */
    public static final int ACTION_OK = 7;
    public static final int ACTION_BUY = 8;
    public static final int ACTION_SELL = 9;
    /**
     * Key codes that the class doc reserves for the symbol keyboard's alternate and
     * locked-alternate keys.
     */
    public static final int KEY_CODE_SYMBOL_ALT = -60008;
    public static final int KEY_CODE_SYMBOL_ALT_LOCK = -60009;
    public static final String PREFIX_300 = "300";
    public static final String PREFIX_600 = "600";
    public static final String SUFFIX_00 = "00";
    public static final String SUFFIX_000 = "000";
    public static final String SUFFIX_002 = "002";
    public static final String DECIMAL_POINT = ".";
    /**
     * keyboard.xml 文件中的自定义keycode
     */
    public static final int KEY_CODE_CUSTOM_100 = -100;

    /**
     * keyboard.xml 文件中自定义搜索键keycode，数值-102
     */
    public static final int KEY_CODE_CUSTOM_102 = -102;

    /**
     * keyboard.xml 文件中自定义删除键keycode，数值-103
     */
    public static final int KEY_CODE_CUSTOM_103 = -103;
    /**
     * keyboard.xml 文件中自定义删除交互方式复制
     */
    public static final int KEY_CODE_CUSTOM_104 = -104;

    /**
     * keyboard.xml 文件中自定义删除交互方式复制
     */
    public static final int KEY_CODE_CUSTOM_105 = -105;

    /**
     * 点击行业热点某个子元素
     */
    public static final int KEY_CODE_CUSTOM_6666 = -6666;

    public static final int KEY_CODE_CUSTOM_10000 = -10000;
    public static final int KEY_CODE_CUSTOM_30000 = -30000;

    /**
     * keyboard.xml 文件中自定义回车键keycode，数值-101
     */
    public static final int KEY_CODE_ENTER = -101;

    public static final int KEY_CODE_CUSTOM_50000 = -50000;
    public static final int KEY_CODE_CUSTOM_50001 = -50001;
    public static final int KEY_CODE_CUSTOM_50002 = -50002;

    /**
     * 弹出查询筛选面板
     */
    public static final int KEY_CODE_CUSTOM_50003 = -50003;
    public static final int KEY_CODE_CUSTOM_50004 = -50004;
    /**
     * 回顾项 数值：-60000
     */
    public static final int KEY_CODE_CUSTOM_60000 = -60000;
    /**
     * 通知项 数值：-60001
     */
    public static final int KEY_CODE_CUSTOM_60001 = -60001;
    /**
     * 高频搜索项 数值：-60002
     */
    public static final int KEY_CODE_CUSTOM_60002 = -60002;
    /**
     * 清除 数值：-60003
     */
    public static final int KEY_CODE_CUSTOM_60003 = -60003;
    /**
     * 高频更多按钮 数值：-60004
     */
    public static final int KEY_CODE_CUSTOM_60004 = -60004;
    /**
     * 通知框小时清除按钮 数值：-60005
     */
    public static final int KEY_CODE_CUSTOM_60005 = -60005;
    /**
     * 通知框消息子项点击 数值：-60006
     */
    public static final int KEY_CODE_CUSTOM_60006 = -60006;
    /**
     * 输入框向左的~箭头 60007
     */
    public static final int KEY_CODE_CUSTOM_60007 = -60007;
    /**
     * keyboard.xml 文件中的自定义keycode
     */
    public static final int KEY_CODE_CUSTOM_100001 = 100001;
    /**
     * keyboard.xml 文件中空格的KEYCODE
     */
    public static final int KEY_CODE_SPACE = 32;
    /**
     * Static redirect handle passed to each PatchProxy.proxy call of the outer class; LatinKey has
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Enter key (code -101) captured by createKeyFromXml. It stays null if the layout has none,
     * and then updateActionKey does nothing. The missing field initializer matters: the super
     * constructor fills this field during parsing, and an explicit initializer would run
     * afterwards and reset it.
     */
    private Key actionKey;
    /**
     * Key whose first code is KEYCODE_DONE, captured during parsing in the same way.
     * setHideKeyIcon skips its work while this is null.
     */
    private Key hideKey;
    /**
     * Set only by the three-argument constructor, after super() has parsed the layout, so it is
     * still 0 while createKeyFromXml runs. updateActionKey reads it to leave the search key
     * untouched for types 14 and 15.
     */
    private int keyboardType;

    /**
     * Leaves keyboardType at 0, so updateActionKey relabels the search key for IME_ACTION_SEARCH.
     */
    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    /**
     * Keys built here from the character list are created directly by Keyboard, not through
     * createKeyFromXml. They are therefore plain keys, and actionKey and hideKey come only from
     * the template layout.
     */
    public LatinKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns,
                         int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }

    public LatinKeyboard(Context context, int xmlLayoutResId, int keyboardTYpe) {
        super(context, xmlLayoutResId);
        this.keyboardType = keyboardTYpe;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    /**
     * Keyboard's constructor calls this for each key element in the layout, so it runs before the
     * subclass constructor body. Only codes[0] is checked, and if several keys share the code, the
     * last one parsed is kept.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res, parent, new Integer(x), new Integer(y), parser}, this, changeQuickRedirect, false, 58336, new Class[]{Resources.class, Row.class, Integer.TYPE, Integer.TYPE, XmlResourceParser.class}, Key.class);
        if (result.isSupported) {
            return (Key) result.result;
        }
        // 记录回车键和隐藏键，便于之后更新其图标和文字
        Key keyCustom = new LatinKey(res, parent, x, y, parser);
        if (keyCustom.codes[0] == KEY_CODE_ENTER) {
            actionKey = keyCustom;
        } else if (keyCustom.codes[0] == KEYCODE_DONE) {
            hideKey = keyCustom;
        }
        return keyCustom;
    }

    /**
     * Changes only the Key object's icon to R.drawable.keyboard_hide; it does nothing when either
     * the done key or the context is missing.
     */
    public void setHideKeyIcon(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 58337, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hideKey != null && context != null) {
            hideKey.icon = context.getResources().getDrawable(R.drawable.keyboard_hide);
        }
    }

    /**
     * Restyles the enter key in two stages: first by the IME action in imeOptions, then by
     * editorInfo.actionId, but only when that action is none of the five handled ones. Once
     * actionKey exists, editorInfo and resources must be non-null.
     */
    public void updateActionKey(Resources resources, EditorInfo editorInfo) {
        if (PatchProxy.proxy(new Object[]{resources, editorInfo}, this, changeQuickRedirect, false, 58338, new Class[]{Resources.class, EditorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (actionKey == null) {
            return;
        }
        // Becomes false when the first switch matches no case, which sends control to the actionId
        // switch.
        boolean actionFlag = true;
        // The mask keeps IME_FLAG_NO_ENTER_ACTION, so a field with that flag never matches a case.
        // For example, IME_ACTION_SEARCH | IME_FLAG_NO_ENTER_ACTION falls to default and is
        // handled by actionId.
        switch (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                actionKey.iconPreview = null;
                actionKey.icon = null;
                // Only GO, DONE and ACTION_OK prefer a non-empty EditorInfo.actionLabel; SEND,
                // NEXT and SEARCH always use fixed strings.
                if (editorInfo.actionLabel == null || "".equals(editorInfo.actionLabel)) {
                    actionKey.label = resources.getText(R.string.label_go_key);
                } else {
                    actionKey.label = editorInfo.actionLabel;
                }
                break;
            case EditorInfo.IME_ACTION_SEND:
                actionKey.iconPreview = null;
                actionKey.icon = null;
                actionKey.label = resources.getText(R.string.label_send_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                actionKey.iconPreview = null;
                actionKey.icon = null;
                actionKey.label = resources.getText(R.string.keyboard_key_next);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // 键盘类型14、15保留搜索键原有样式
                if (keyboardType != 14 && keyboardType != 15) {
                    actionKey.iconPreview = null;
                    actionKey.icon = null;
                    actionKey.label = resources.getText(R.string.keyboard_key_search);
                }
                break;
            case EditorInfo.IME_ACTION_DONE:
                actionKey.iconPreview = null;
                actionKey.icon = null;
                if (editorInfo.actionLabel == null || "".equals(editorInfo.actionLabel)) {
                    actionKey.label = resources.getText(R.string.label_ok_key);
                } else {
                    actionKey.label = editorInfo.actionLabel;
                }
                break;
            default:
                actionFlag = false;
                break;
        }
        if (!actionFlag) {
            switch (editorInfo.actionId) {
                case ACTION_OK:
                    actionKey.iconPreview = null;
                    actionKey.icon = null;
                    if (editorInfo.actionLabel == null || "".equals(editorInfo.actionLabel)) {
                        actionKey.label = resources.getText(R.string.label_ok_key);
                    } else {
                        actionKey.label = editorInfo.actionLabel;
                    }
                    break;
                // Buy and sell show only an icon, so the label is cleared.
                case ACTION_BUY:
                    actionKey.iconPreview = null;
                    actionKey.icon = resources.getDrawable(R.drawable.hexin_keyboard_buy);
                    actionKey.label = null;
                    break;
                case ACTION_SELL:
                    actionKey.iconPreview = null;
                    actionKey.icon = resources.getDrawable(R.drawable.hexin_keyboard_sell);
                    actionKey.label = null;
                    break;
                // Any other actionId, including 0, gets the next label; iconPreview keeps whatever
                // it had.
                default:
                    actionKey.icon = null;
                    actionKey.label = resources.getText(R.string.keyboard_key_next);
            }
        }
    }

    /**
     * Plain holder that pairs a key code with an optional label and action string; fields a
     * constructor does not set stay null.
     */
    public static class KeyModel {
        // 手机键盘上的字符
        public String label;
        // Action字段
        public String cbasId;
        // 方便操作编辑框
        public int keyCode;

        public KeyModel(int keyCode) {
            this.keyCode = keyCode;
        }

        public KeyModel(int keyCode, String cbasId) {
            this.keyCode = keyCode;
            this.cbasId = cbasId;
        }

        public KeyModel(int keyCode, String cbasId, String label) {
            this.keyCode = keyCode;
            this.label = label;
            this.cbasId = cbasId;
        }
    }

    /**
     * LatinKey类,修改按键行为
     */
    public static class LatinKey extends Keyboard.Key {

        /**
         * PatchProxy handle for the nested key class, separate from the outer class's handle.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        /**
         * For the done key, y is moved up by 10 pixels before the standard test, so the hit area
         * sits 10 pixels lower than the drawn key. Ignoring edge flags, a key spanning y 100 to
         * 200 accepts touches from 110 to just under 210. All other keys use the inherited test
         * unchanged.
         */
        @Override
        public boolean isInside(int x, int y) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 58339, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // 隐藏键的触摸判定区域偏移10像素
            if (codes[0] == KEYCODE_DONE) {
                y -= 10;
            }
            return super.isInside(x, y);
        }
    }
}
