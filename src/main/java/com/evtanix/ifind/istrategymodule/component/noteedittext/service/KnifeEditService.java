/*
 * Keeps numbered list items in a KnifeText editor consistent. After handleEditTextKey binds the
 * editor, isKeyHandled dispatches integer action ids to handlers that add, outdent, remove or
 * split list items, and structural changes end with refreshListItemNumbers, which recomputes each
 * item's index per indent depth and hands the spans back to the editor. Two instance flags gate
 * handleTextChange, so typing-driven redraws stay off while a handler edits the text itself. The
 * shared bitmapBean field carries depth and size from one handler to the next. toHtml turns list
 * spans back into label text and rewrites image placeholders as HTML links and spans.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.service;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.evtanix.ifind.istrategymodule.component.noteedittext.bean.OrderBitmapBean;
import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IDealKeyEventService;
import com.evtanix.ifind.istrategymodule.component.noteedittext.spans.ListItemSpan;
import com.evtanix.ifind.istrategymodule.component.noteedittext.util.NoteBookConstants;
import com.evtanix.ifind.istrategymodule.component.noteedittext.view.KnifeText;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KnifeEditService implements IDealKeyEventService, NoteBookConstants {
    /**
     * Static, so every instance shares it; only deleteListItemLine and handleEnterKey assign it,
     * always to true, and nothing in this class resets it.
     */
    public static boolean listEditing;  //删除列表行或回车处理列表项时置为true
    private KnifeText knifeText;     //当前关联的EditText
    private int currentLine = 0;        //当前所在行
    private String lastText = "";       //保存上一次文字变化的内容，如果文字变化前后两次内容完全相同，则不会重绘ListItemSpan
    /**
     * Despite the name, true lets handleTextChange run and false makes it return at once; handlers
     * set it to false before editing and back to true afterwards.
     */
    private boolean suppressTextChange = true;          //是否重绘ListItemSpan开关，设置为false即不会重绘ListItemSpan
    /**
     * Holds the bean last read from or built for the current line; insertListItem, resetListItems
     * and the enter handlers pass it to listItem.
     */
    private OrderBitmapBean bitmapBean = new OrderBitmapBean(); //用于继承当前行的属性

    /**
     * Unlike suppressTextChange, false still lets lastText and currentLine update; only the trim,
     * refresh and renumber steps are skipped.
     */
    private boolean allowTextChange = true; //文本变化时是否整理列表项
    /**
     * toHtml fills the first %s with the part after the underscore and the second with the part
     * before it.
     */
    private final static String USER_LINK_FORMAT = "<a class=\"_user_\" href=\"/thsft/iFindService/IStrategy/subject?ifindid=%s\">[∩_∩]%s</a>&nbsp;";
    private final static String DOLLAR_SPAN_FORMAT = "<span  class=\"_dollar_\">%s</span>&nbsp;";


    //文本发生变化时，重绘ListItemSpan
    private void handleTextChange(KnifeText knifeText) {
        // Returns before lastText is updated, so the first change seen after the flag is turned
        // back on is still compared with the older text.
        if (suppressTextChange == false) {
            return;
        }

        String curText = knifeText.getText().toString();        //获取当前文本
        // Whole strings are compared, so a change that touches only spans and leaves the
        // characters unchanged never causes a refresh.
        if (lastText.equals(curText)) {                         //如果和上一次文本内容相同则不重绘
            return;
        } else {
            lastText = curText;
            if (allowTextChange == true) {
                // The trim is posted to run 300 ms later, after the refresh and renumbering below
                // have already run.
                trimLeadingSpace();
                knifeText.refresh();
                refreshListItemNumbers(knifeText);
            }
        }

        currentLine = knifeText.getCurrentCursorLine();         //更新当前光标所在行

    }

    //在光标处插入再删除一个空格，触发文本刷新
    private void nudgeCursor() {

        // The editable ends with the same characters it started with; only the two edits and their
        // change notifications remain.
        int selection = knifeText.getSelectionStart();
        knifeText.getEditableText().insert(selection, " ");
        knifeText.getEditableText().delete(selection, selection + 1);
    }

    //延迟去除光标所在行开头的单个空格
    private void trimLeadingSpace() {
        PublicInterface.getContext();

        // The view must be attached, since getHandler can otherwise return null.
        knifeText.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ListItemSpan listItemSpan = knifeText.getCurListItemSpan();
                int selection = knifeText.getSelectionStart();        //获取当前cursor的位置

                if (listItemSpan != null) {
                    // Line starts are rebuilt by summing each earlier line's length plus one for
                    // its newline.
                    String[] lines = TextUtils.split(knifeText.getEditableText().toString(), "\n");
                    for (int i = 0; i < lines.length; i++) {
                        int index = 0;
                        for (int j = 0; j < i; j++) {
                            index += lines[j].length() + 1;
                        }

                        // Both ends are inclusive, so a cursor just after a line's last character
                        // counts as on that line; e.g. lines "a" and " b" with cursor 4: the
                        // second line starts at 2, loses its space, and the cursor moves to 3.
                        if (selection <= index + lines[i].length() && selection >= index) {
                            String sub = lines[i];
                            // Two leading spaces, or a line that is only a space, are left alone.
                            if (sub.length() > 1 && sub.charAt(0) == ' ' && sub.charAt(1) != ' ') {
                                knifeText.getEditableText().delete(index, index + 1);
                                // A cursor at the line start stays put, because the removed space
                                // lay after it.
                                knifeText.setSelection(selection > index ? selection - 1 : selection);
                            }
                        }
                    }
                }
            }
        }, 300);

    }

    //移除当前ListItemSpan
    private void removeListItemSpan(KnifeText knifeText) {
        ListItemSpan listItemSpan = knifeText.getCurListItemSpan();

        if (listItemSpan != null) {
            knifeText.getEditableText().removeSpan(listItemSpan);
        }
    }

    //删除ListItemSpan所在行
    private void deleteListItemLine(KnifeText knifeText) {
        ListItemSpan spanToCheck = knifeText.getCurListItemSpan();
        // Set even when the cursor is on no list item.
        listEditing = true;
        if (spanToCheck != null) {
            int start = knifeText.getEditableText().getSpanStart(spanToCheck);
            int end = knifeText.getEditableText().getSpanEnd(spanToCheck);

            CharSequence subSequence = knifeText.getEditableText().subSequence(start, end);
            CharSequence emptyCheckSeq = knifeText.getEditableText().subSequence(start, end);
            if (subSequence == null) {
                return;
            }

            boolean empty = false;

            int len = emptyCheckSeq.toString().length();
            int afterTrim = emptyCheckSeq.toString().trim().length();

            // An item counts as empty only when its span covers exactly one whitespace character.
            if (len == 1 && afterTrim == 0) {
                empty = true;
            }


            // The span is dropped when the cursor sits at its start or the item is empty;
            // otherwise it stays and only the numbers are refreshed.
            if (start == knifeText.getSelectionStart() || empty) {          //不管删不删Span都要对Number重新编号
                knifeText.getEditableText().removeSpan(spanToCheck);

            }

        }


        refreshListItemNumbers(knifeText);
    }

    //回车时
    private void handleEnterKey(KnifeText knifeText) {
        // Both flags stay off until the end, so text changes caused by the edits below neither
        // trim nor renumber in between.
        allowTextChange = false;

        listEditing = true;

        suppressTextChange = false;
        knifeText.refresh();
        ListItemSpan spanToCheck = knifeText.getCurListItemSpan();


        if (spanToCheck != null) {
            bitmapBean = spanToCheck.getBitmapBean();
            int start = knifeText.getEditableText().getSpanStart(spanToCheck);
            int end = knifeText.getEditableText().getSpanEnd(spanToCheck);

            CharSequence subSequence = knifeText.getEditableText().subSequence(start, end);
            CharSequence emptyCheckSeq = knifeText.getEditableText().subSequence(start, end);
            if (subSequence == null) {
                return;
            }

            boolean empty = false;

            int len = emptyCheckSeq.toString().length();
            int afterTrim = emptyCheckSeq.toString().trim().length();

            if (len == 1 && afterTrim == 0) {
                empty = true;
            }

            // Enter on an empty item outdents it one level while its depth exceeds 1; at depth 1
            // it removes the span, so the list ends at this line.
            if (empty) {

                bitmapBean = spanToCheck.getBitmapBean();
                int deep = bitmapBean.getDeep();
                if (deep > 1) {     //只回退一格缩进，不删除当前Span
                    bitmapBean.decreaseDeep();
                    knifeText.listItem(true, bitmapBean);
                } else {
                    knifeText.getEditableText().removeSpan(spanToCheck);
                }

            } else {
                String after = knifeText.deleteAfterString();
                if (after != null) {
                    int deep = 0;
                    if (bitmapBean != null) {
                        deep = bitmapBean.getDeep();
                    }
                    // A fresh bean keeps the current depth and the editor text size, rather than
                    // passing on the current item's own bean object.
                    bitmapBean = new OrderBitmapBean();
                    bitmapBean.setTextSize((int) knifeText.getTextSize());
                    bitmapBean.setDeep(deep);
                    knifeText.listItem(true, bitmapBean);
                }
            }
        } else {
            // Outside a list the key just inserts a newline at the cursor.
            knifeText.getEditableText().insert(knifeText.getSelectionStart(), "\n");
        }
        refreshListItemNumbers(knifeText);
        suppressTextChange = true;

        allowTextChange = true;        //打开重绘
    }

    /**
     * Same as handleEnterKey, except that listEditing is left untouched and an empty item is
     * neither outdented nor removed.
     */
    private void handleNewLineKey(KnifeText knifeText) {
        allowTextChange = false;
        suppressTextChange = false;
        knifeText.refresh();
        ListItemSpan spanToCheck = knifeText.getCurListItemSpan();


        if (spanToCheck != null) {
            bitmapBean = spanToCheck.getBitmapBean();
            int start = knifeText.getEditableText().getSpanStart(spanToCheck);
            int end = knifeText.getEditableText().getSpanEnd(spanToCheck);

            CharSequence subSequence = knifeText.getEditableText().subSequence(start, end);
            CharSequence emptyCheckSeq = knifeText.getEditableText().subSequence(start, end);
            if (subSequence == null) {
                return;
            }

            boolean empty = false;

            int len = emptyCheckSeq.toString().length();
            int afterTrim = emptyCheckSeq.toString().trim().length();

            if (len == 1 && afterTrim == 0) {
                empty = true;
            }

            if (!empty) {
                String after = knifeText.deleteAfterString();
                if (after != null) {
                    int deep = 0;
                    if (bitmapBean != null) {
                        deep = bitmapBean.getDeep();
                    }
                    bitmapBean = new OrderBitmapBean();
                    bitmapBean.setTextSize((int) knifeText.getTextSize());
                    bitmapBean.setDeep(deep);
                    knifeText.listItem(true, bitmapBean);
                }
            }
        } else {
            knifeText.getEditableText().insert(knifeText.getSelectionStart(), "\n");
        }
        refreshListItemNumbers(knifeText);
        suppressTextChange = true;

        allowTextChange = true;        //打开重绘
    }

    //缩进减一级
    private void resetListItems(KnifeText knifeText) {
        // Set only when an iteration reaches its end: a span that hit depth 0 and was removed, or
        // a null span or bean; spans that remain indented skip it through continue.
        boolean spanHandled = false;

        if (knifeText == null) {
            return;
        }

        suppressTextChange = false;

        // Every span returned by getCurListItemSpans loses one level, and at depth 0 it stops
        // being a list item.
        for (ListItemSpan span : knifeText.getCurListItemSpans()) {
            if (span != null && span.getBitmapBean() != null) {
                span.getBitmapBean().decreaseDeep();                                                   //深度减1
                int deep = span.getBitmapBean().getDeep();
                if (deep != 0) {
                    continue;
                }
                knifeText.getEditableText().removeSpan(span);
            }
            spanHandled = true;
        }

        if (!spanHandled) {

            // When no span was handled, listItem is applied to the current line with the field
            // bean, whatever the last handler left in it.
            knifeText.listItem(true, bitmapBean);        //在当前行新增列表项

            suppressTextChange = true;
        }

        refreshListItemNumbers(knifeText);

        nudgeCursor();
        suppressTextChange = true;
    }

    //添加ListItem
    private void insertListItem(KnifeText knifeText) {
        // The current line's bean is reused, so the item goes one level deeper than before; a line
        // without one gets a new bean sized to the editor text.
        suppressTextChange = false;

        bitmapBean = knifeText.getCurBitmapBean();

        if (bitmapBean == null) {
            bitmapBean = new OrderBitmapBean();
            bitmapBean.setTextSize((int) knifeText.getTextSize());
        }

        bitmapBean.increaseDeep();
        knifeText.listItem(true, bitmapBean);

        refreshListItemNumbers(knifeText);          //刷新列表项

        nudgeCursor();
        suppressTextChange = true;
    }

    private void loadBitmapBean(KnifeText knifeText) {
        bitmapBean = knifeText.getCurBitmapBean();
    }

    //对全体ListItemSpan进行重新编号
    private void refreshListItemNumbers(KnifeText knifeText) {
        // Relies on entry i describing line i of the text split on newlines, with null for
        // non-list lines, because lines[i] is read with the same index.
        List<ListItemSpan> lineListItemSpanList = knifeText.getLineListItemSpanList();
        String[] lines = TextUtils.split(knifeText.getEditableText().toString(), "\n");
        int lastDeep = 0;
        // At least 2 counters exist, so depths 0 and 1 index safely even when there are no list
        // items.
        int deepLimit = 2;
        for (ListItemSpan item : lineListItemSpanList) {
            if (item != null && item.getBitmapBean() != null && item.getBitmapBean().getDeep() >= deepLimit) {
                deepLimit = item.getBitmapBean().getDeep() + 1;
            }
        }

        // One counter per depth. deepLimit covers the deepest item, so every bean's depth can
        // index this array.
        int[] listNumbers = new int[deepLimit];     //各缩进深度的列表编号
        for (int i = 0; i < deepLimit; i++) {
            listNumbers[i] = 1;
        }

        for (int i = 0; i < lineListItemSpanList.size(); i++) {
            if (lineListItemSpanList.get(i) != null) {
                OrderBitmapBean bitmapBean = lineListItemSpanList.get(i).getBitmapBean();                      //取出当前行列表项的属性
                if (bitmapBean != null) {

                    int directDeep = bitmapBean.getDeep();                              //当前深度
                    // Only a move to a shallower depth restarts the deeper counters; going deeper
                    // keeps counting. E.g. depths 1,2,2,1,2 get indices 1,1,2,2,1.
                    if (directDeep < lastDeep) {
                        for (int j = directDeep + 1; j < deepLimit; j++) {
                            listNumbers[j] = 1;                                         //深度变小时，比该深度大的全部重置
                        }
                    }

                    bitmapBean.setIndex(listNumbers[directDeep]);
                    listNumbers[directDeep]++;
                    lastDeep = directDeep;
                }
            } else {
                {
                    int start = 0;
                    for (int j = 0; j < i; j++) {
                        start += lines[j].length() + 1;
                    }
                    int end = start + lines[i].length();
                    SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder(knifeText.getEditableText().subSequence(start, end));
                    ImageSpan[] spans = spanStringBuilder.getSpans(0, spanStringBuilder.length(), ImageSpan.class);
                    boolean hasImage = false;
                    if (spans.length > 0) {
                        // Only the first ImageSpan on the line is checked, and only its source
                        // string decides.
                        if (spans[0].getSource() != null) {
                            if (spans[0].getSource().contains("http")) {
                                hasImage = true;
                            }
                        }
                    }

                    //非列表行若不是网络图片行，则编号重新开始
                    if (!hasImage) {
                        for (int j = 0; j < deepLimit; j++) {
                            listNumbers[j] = 1;
                        }
                    }

                }

            }


        }
        // The whole list, with its renumbered beans, is handed back to the editor.
        knifeText.refreshListItemSpan(lineListItemSpanList);
    }

    @Override
    public void handleEditTextKey(EditText editText) {
        // Must run before isKeyHandled or toHtml, which use this editor; any argument that is not
        // a KnifeText throws ClassCastException.
        this.knifeText = (KnifeText) editText;
    }

    @Override
    public String getKeyLabel() {
        return this.toHtml();
    }


    @Override
    public boolean isKeyHandled(int actionid) {
        boolean result = false;
        // Turned back on for every action, whatever state the previous action left.
        this.allowTextChange = true;
        switch (actionid) {
            case 2:     //按下回车
                this.handleEnterKey(this.knifeText);
                break;
            case 4:      //插入列表项
                this.insertListItem(this.knifeText);
                break;
            case 1:      //删除列表行
                this.deleteListItemLine(this.knifeText);
                break;
            case 3:       //缩进减一级
                this.resetListItems(this.knifeText);
                break;
            case 15:     //重绘列表项
                this.refreshListItemNumbers(this.knifeText);
                break;
            case 10:      //读取当前行的列表项属性
                this.loadBitmapBean(this.knifeText);
                break;
            case 11:    //处理主动输入时的Text改变
                this.handleTextChange(this.knifeText);
                break;
            case 12:      //删除列表项
                this.removeListItemSpan(this.knifeText);
                break;
            case 13:      //关闭ItemSpan重绘，手动重绘
                this.suppressTextChange = false;
                break;
            case 14:      //打开ItemSpan重绘
                this.suppressTextChange = true;
                break;
            case 8:          //切换编号样式并重新编号
                OrderBitmapBean.numberStyle = 1;
                this.refreshListItemNumbers(this.knifeText);
                break;
            case 9:        //切换编号样式并重新编号
                OrderBitmapBean.numberStyle = 2;
                this.refreshListItemNumbers(this.knifeText);
                break;
            // Adds one level to every list item without renumbering, then redraws the spans.
            case 6:
                List<ListItemSpan> lineListItemSpanList = this.knifeText.getLineListItemSpanList();

                for (int i = 0; i < lineListItemSpanList.size(); i++) {     //遍历所有ListItem增加一层缩进深度
                    if (lineListItemSpanList.get(i) != null) {
                        OrderBitmapBean bitmapBean = lineListItemSpanList.get(i).getBitmapBean();
                        if (bitmapBean != null) {
                            bitmapBean.increaseDeep();
                        }
                    }
                }

                this.knifeText.refreshListItemSpan(lineListItemSpanList);
                break;
            // Splits the line like Enter but never ends or outdents an empty item.
            case 16:
                handleNewLineKey(knifeText);
        }
        // Forces a redraw after any action, including ids that match no case.
        knifeText.invalidate();
        // Never set to true, so every call returns false.
        return result;
    }

    //将列表项的标记文字还原到正文中，再转换为HTML
    public String toHtml() {
        knifeText.refresh();

        SpannableStringBuilder builder = new SpannableStringBuilder(this.knifeText.getEditableText());
        ListItemSpan[] listItemSpans = builder.getSpans(0, builder.length(), ListItemSpan.class);
        // Runs from the last span back, and inserts at the end before the start so the start
        // offset read above stays valid for the second insert.
        for (int i = listItemSpans.length - 1; i >= 0; i--) {
            ListItemSpan span = listItemSpans[i];
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            String label = span.getSpanText();
            String originText = span.getLabel();
            builder.removeSpan(span);
            builder.insert(end, label);
            builder.insert(start, originText);
            // Before conversion, the restored prefix is marked gray and given a normal StyleSpan.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, start + originText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.NORMAL), start, start + originText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String var = Html.toHtml(builder);
        StringBuilder builder1 = new StringBuilder(var);


        for(;;) {
            // The pattern matches an image whose source begins with @, | or $. The search restarts
            // at 0 after each replacement because the buffer's length changes.
            Matcher matcher = Pattern.compile("<img src=\"[@|$](.+?)\">").matcher(builder1);
            if(!matcher.find(0)) {
                // Only when no placeholder is left is the text decoded and its newlines removed.
                return unescapeHtml(builder1.toString()).replaceAll("\n", "");
            }

            String image = builder1.substring(matcher.start(), matcher.end());
            // Index 10 is the first character after <img src=", where 64 is @ and 36 is $.
            if(image.charAt(10) == 64) {
                // Drops the leading @ and the closing quote and bracket; e.g. source @ann_7 gives
                // name ann and value 7.
                String url = image.substring(11, image.length() - 2);
                String urlValues = url.split("_")[1];
                String name = url.split("_")[0];
                builder1.replace(matcher.start(), matcher.end(), String.format(USER_LINK_FORMAT, urlValues, name));
            } else if(image.charAt(10) == 36) {
                // Here the $ is kept, which is harmless because only the segment after the first
                // underscore is used.
                String price = image.substring(10, image.length() - 2);
                String priceLink = price.split("_")[1];
                builder1.replace(matcher.start(), matcher.end(), String.format(DOLLAR_SPAN_FORMAT, priceLink));
            }
        }
    }

    //将&#数字;形式的字符实体转换为字符
    private String unescapeHtml(String unicodeStr) {
        StringBuffer buffer = new StringBuffer();
        Matcher matcher;
        // Decodes decimal references only, so "&#65;" becomes "A". Character.toChars also covers
        // code points above 0xFFFF. "&#;" matches too and makes parseInt throw.
        for(matcher = Pattern.compile("&#\\d*;").matcher(unicodeStr); matcher.find(); matcher.appendReplacement(buffer, new String(Character.toChars(Integer.parseInt(matcher.group(0).replaceAll("(&#)|;", ""))))))
        {
            ;
        }
        // Copies the text after the last reference unchanged.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    //按起始位置对ImageSpan做插入排序（未被调用）
    private void sortImageSpans(SpannableStringBuilder sb, ImageSpan[] imageSpans) {
        if (imageSpans != null && imageSpans.length >= 2) {
            for (int i = 1, len = imageSpans.length; i < len; i++) {
                ImageSpan temp = imageSpans[i];
                int j = i - 1;
                // Strict greater-than keeps spans with equal starts in their original order.
                for (; j >= 0 && (sb.getSpanStart(imageSpans[j]) > sb.getSpanStart(temp)); --j) {
                    imageSpans[j + 1] = imageSpans[j];
                }
                imageSpans[j + 1] = temp;
            }
        }
    }
}
