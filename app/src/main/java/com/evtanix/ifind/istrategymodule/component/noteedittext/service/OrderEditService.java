/*
 * Adds and maintains list-marker images at the start of lines in a MyEditText; each image is an
 * ImageSpan laid over a one-character placeholder. handleEditTextKey must run first: it binds the
 * editor, routes soft-keyboard clicks to isKeyHandled, attaches MyTextWatcher and creates the
 * single OrderBitmapBean whose depth is shared by all lines. isKeyHandled dispatches by action id:
 * 3 and 4 change that depth and replace the marker on the caret's visual line, and 8 and 9 set the
 * static number style. Action 11, which the watcher sends when the text string changes, runs
 * updateBitmapLine to put blank markers on wrapped continuation lines. Each editing path detaches
 * the watcher while it edits, records lastText and then reattaches it, so its own changes do not
 * re-enter.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.service;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import com.evtanix.ifind.istrategymodule.component.noteedittext.bean.OrderBitmapBean;
import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IDealKeyEventService;
import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.OnSoftKeyboardClickListener;
import com.evtanix.ifind.istrategymodule.component.noteedittext.util.NoteBookConstants;
import com.evtanix.ifind.istrategymodule.component.noteedittext.view.MyEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderEditService implements IDealKeyEventService, NoteBookConstants {
    List<SpannableString> spannableStrings;
    private MyEditText editText;
    private HashMap<ImageSpan, String> spanStrings = new HashMap<>();
    // 仅用于占位符显示
    String placeholder = "*";
    private List<ImageSpan> imageSpans = new ArrayList<>();

    /**
     * Wrap markers inserted by updateBitmapLine; updateBitmapLine removes only spans found in this
     * list, so markers placed by insertBitmapAt are left alone there.
     */
    private List<ImageSpan> addedSpans = new ArrayList<>();
    private OrderBitmapBean bitmapBean;
    private MyTextWatcher textWatcher;
    /**
     * Text as it stood after this service's last own edit; afterTextChanged compares against it,
     * so updateBitmapLine runs only when the string content differs.
     */
    private String lastText = "";
    /**
     * Blank marker bitmaps keyed by depth, filled lazily by updateBitmapLine; insertBitmapAt does
     * not use this cache.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    @Override
    public String getKeyLabel() {
        return null;
    }

    /**
     * 文本变化后，当前行过宽时在行首补充位图
     * @param myEditText
     * @param orderBitmapBean
     */
    private void updateBitmapLine(MyEditText myEditText, OrderBitmapBean orderBitmapBean) {
        // As in every method here, PatchProxy.proxy lets an installed patch take over the body;
        // when it reports isSupported the method returns at once, with the patch's result where
        // there is one.
        if (PatchProxy.proxy(new Object[]{myEditText, orderBitmapBean}, this, changeQuickRedirect, false, 66965, new Class[]{MyEditText.class, OrderBitmapBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 暂时停止监听,因为此处触发了监听
        myEditText.removeTextChangedListener(textWatcher);

        // Null only when the caret is at 0 and the text begins with '\n'; an empty editor yields
        // an empty string, not null. The watcher must be reattached before this early return.
        SpannableString charSequence = getCurrentLineText(myEditText);
        if (charSequence == null) {
            myEditText.addTextChangedListener(textWatcher);
            return;
        }
        // On the first visual line of a wrapped paragraph the wrap markers below are kept, and no
        // marker is put before the list marker.
        int currentLine = myEditText.getCurrentCursorLine();
        int currentStart = myEditText.getLayout().getLineStart(currentLine);
        int currentEnd = myEditText.getLayout().getLineEnd(currentLine);
        Editable current = myEditText.getText();
        // firstLine is true when the caret's visual line starts the text or follows a '\n';
        // keepBelow is true when that line also ends inside the paragraph, so the paragraph
        // continues on the next visual line.
        boolean firstLine = currentStart == 0 || current.charAt(currentStart - 1) == '\n';
        boolean keepBelow = firstLine && currentEnd < current.length() && current.charAt(currentEnd - 1) != '\n';
        // getSpans on the paragraph copy returns the ImageSpan objects attached to the editor,
        // which is why getSpanStart on the editor finds them; each matched wrap marker's
        // placeholder is deleted from the live text.
        ImageSpan[] imageSpans1 = charSequence.getSpans(0, charSequence.length(), ImageSpan.class);
        if ( imageSpans1 != null) {
            for ( int i = 0 ; i < imageSpans1.length ; i++) {
                ImageSpan imageSpan = imageSpans1[i];
                if ( addedSpans.contains(imageSpan) && !keepBelow) {
                    charSequence.removeSpan(imageSpan);
                    int start = myEditText.getText().getSpanStart(imageSpan);
                    int end = myEditText.getText().getSpanEnd(imageSpan);
                    myEditText.getText().delete(start, end);
                }
            }
        }
        myEditText.invalidate();
        int widthPixels = myEditText.getWidth();
        float textSize = myEditText.getTextSize();
        // Measures the whole paragraph string, including any leading '\n' and placeholder
        // characters, with a fresh TextPaint given only the editor's text size.
        TextPaint res = new TextPaint();
        res.setTextSize(textSize);
        float measureText = res.measureText(charSequence.toString());
        // Wraps when the line text plus the marker offset is wider than the view and the caret is
        // below the paragraph's first visual line; with a width of 0 (not laid out yet) any such
        // non-empty line wraps.
        if ( !firstLine && measureText + orderBitmapBean.offsetX > widthPixels) {
            // 另起一行,再添加一个位图
            int selectionStart = myEditText.getSelectionStart();
            int cursorLine = myEditText.getCurrentCursorLine();
            int lineStart = myEditText.getLayout().getLineStart(cursorLine);
            // The placeholder goes into the live text first, so the copy taken below already holds
            // it at lineStart, ready for the span.
            myEditText.getText().insert(lineStart,placeholder);
            Bitmap bitmap = null;
            // One blank bitmap is built per depth and reused for every later wrap at that depth.
            if (bitmapCache.get(orderBitmapBean.getDeep()) != null) {
                bitmap = bitmapCache.get(orderBitmapBean.getDeep());
            } else {
                bitmap = OrderBitmapFactory.createEmptyBitmap(orderBitmapBean);
                bitmapCache.put(orderBitmapBean.getDeep(), bitmap);
            }
            SpannableString spanText = new SpannableString(myEditText.getText());

            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 创建一个 ImageSpan 对象
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

            spanText.setSpan(imageSpan, lineStart, lineStart + placeholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText replaces the whole content with the copy carrying the new span; the watcher
            // is detached, so this does not re-enter.
            myEditText.setText(spanText);
            addedSpans.add(imageSpan);
            // setText resets the selection. Example: the caret is at 40 on a visual line starting
            // at 32, and the '*' goes in at 32, so the caret is restored to 41.
            myEditText.setSelection(selectionStart + 1 );
        }
        // Recorded while the watcher is still detached, so the next callback compares against text
        // that already includes these edits.
        lastText = myEditText.getText().toString();
        myEditText.addTextChangedListener(textWatcher);
    }



    public class MyTextWatcher implements TextWatcher {

        MyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 66968, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Changes that leave the string equal to lastText are ignored; any other change is
            // routed through action 11.
            if (!lastText.equals(editText.getText().toString())) {
                isKeyHandled(11);
            }
        }
    }

    @Override
    public void handleEditTextKey(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 66956, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires a MyEditText. The listener, watcher and bitmapBean set up here are
        // what isKeyHandled and every helper depend on, so this must run before them.
        this.editText = (MyEditText) editText;
        // 添加软键盘点击监听,当软键盘上的按钮被点击时，就会回调onKeyClick方法
        ((MyEditText) editText).setOnSoftKeyboardClickListener(new OnSoftKeyboardClickListener() {
            @Override
            public boolean onKeyClick(View view) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66966, new Class[]{View.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // A click only computes the current paragraph text through action 2; nothing in
                // the editor changes.
                isKeyHandled(2);
                return false;
            }

            @Override
            public boolean onKeyLongClick(View view) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66967, new Class[]{View.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Action 1 has no case in isKeyHandled's switch, so a long click changes nothing
                // here.
                isKeyHandled(1);
                return false;
            }
        });
        textWatcher = new MyTextWatcher();
        this.editText.addTextChangedListener(textWatcher);
        // A single bean holds the depth for the whole editor, not one per line.
        bitmapBean = new OrderBitmapBean();

    }

    @Override
    public boolean isKeyHandled(int actionId) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{actionId}, this, changeQuickRedirect, false, 66957, new Class[]{int.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Ids with no case, such as 1, do nothing; every id returns false unless a patch answers.
        switch (actionId) {
            case 2:
                loadCurrentLine(editText, bitmapBean);
                break;
            case 3:
                insertBitmapNext(editText, bitmapBean);
                break;
            case 4:
                insertBitmapPrevious(editText, bitmapBean);
                break;
            case 8:
                // numberStyle is static, so actions 8 and 9 change it for every OrderBitmapBean;
                // no marker already in the text is redrawn here.
                OrderBitmapBean.numberStyle = 1;
                break;
            case 9:
                OrderBitmapBean.numberStyle = 2;
                break;
            case 10:
                // The result is discarded, as it is in loadCurrentLine.
                getCurrentLineText(editText);
                break;
            case 11:
                // 在此处进行文本匹配检测,并更新图片的位置
                updateBitmapLine(editText, bitmapBean);
                break;

        }
        return false;
    }

    private void loadCurrentLine(MyEditText myEditText, OrderBitmapBean orderBitmapBean) {
        if (PatchProxy.proxy(new Object[]{myEditText, orderBitmapBean}, this, changeQuickRedirect, false, 66964, new Class[]{MyEditText.class, OrderBitmapBean.class}, Void.TYPE).isSupported) {
            return;
        }
        getCurrentLineText(myEditText);

    }

    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private void insertBitmapNext(MyEditText myEditText, OrderBitmapBean orderBitmapBean) {
        if (PatchProxy.proxy(new Object[]{myEditText, orderBitmapBean}, this, changeQuickRedirect, false, 66958, new Class[]{MyEditText.class, OrderBitmapBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Action 3 lowers the depth before the marker is rebuilt; insertBitmapPrevious mirrors
        // this with increaseDeep for action 4.
        orderBitmapBean.decreaseDeep();
        int cursor = myEditText.getSelectionStart();
        // Example: when an existing marker is replaced, the shift is -1 + 1 = 0, so the caret
        // stays where it was.
        int increase = insertBitmapAtCursor(myEditText, orderBitmapBean);
        // 此时根据是否删除位图进行移动
        myEditText.setSelection(cursor + increase);
    }

    private void insertBitmapPrevious(MyEditText myEditText, OrderBitmapBean orderBitmapBean) {
        if (PatchProxy.proxy(new Object[]{myEditText, orderBitmapBean}, this, changeQuickRedirect, false, 66959, new Class[]{MyEditText.class, OrderBitmapBean.class}, Void.TYPE).isSupported) {
            return;
        }
        orderBitmapBean.increaseDeep();
        int cursor = myEditText.getSelectionStart();
        int increase = insertBitmapAtCursor(myEditText, orderBitmapBean);
        // 此时根据是否删除位图进行移动
        myEditText.setSelection(cursor + increase);
    }

    private int insertBitmapAtCursor(MyEditText myEditText, OrderBitmapBean orderBitmapBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{myEditText, orderBitmapBean}, this, changeQuickRedirect, false, 66961, new Class[]{MyEditText.class, OrderBitmapBean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int increase = 0;
        // 暂时停止监听,直到删除和插入都完成
        myEditText.removeTextChangedListener(textWatcher);
        // The first image span on the caret's visual line is removed before any new marker is
        // added, and this adds -1 to the caret shift.
        if (deleteBitmapOnLine(myEditText) ) {
            increase = -1;
        }

        // Depth 0 means no marker, so the old one is only removed. Results: -1 when a marker is
        // only removed, 0 when one is replaced or nothing changes, +1 when one is added where
        // there was none.
        if (orderBitmapBean.getDeep() != 0) {
            int cursorLine = myEditText.getCurrentCursorLine();
            int lineHead = myEditText.getLayout().getLineStart(cursorLine);
            insertBitmapAt(myEditText, lineHead, orderBitmapBean);
            increase += 1;
        }
        lastText = myEditText.getText().toString();
        myEditText.addTextChangedListener(textWatcher);
        myEditText.invalidate();
        return increase;
    }

    private boolean deleteBitmapOnLine(MyEditText myEditText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{myEditText}, this, changeQuickRedirect, false, 66960, new Class[]{MyEditText.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        int cursorLine = myEditText.getCurrentCursorLine();
        int lineHead = myEditText.getLayout().getLineStart(cursorLine);
        int lineEnd = myEditText.getLayout().getLineEnd(cursorLine);
        SpannableString text = new SpannableString(myEditText.getText());
        // Only the first image span found in the visual line's range is deleted, whichever kind of
        // marker it is; its position is read from the copy, which holds the same span objects as
        // the editor.
        ImageSpan[] imageSpans1 = text.getSpans(lineHead, lineEnd, ImageSpan.class);
        if (imageSpans1 != null && imageSpans1.length > 0) {
            ImageSpan imageSpan = imageSpans1[0];
            result = true;
            // 通过删除占位字符的方式移除位图
            int start = text.getSpanStart(imageSpan);
            int end = text.getSpanEnd(imageSpan);
            myEditText.getText().delete(start, end);
        }
        myEditText.invalidate();
        return result;
    }

    // 在指定位置插入占位符并设置相应位图
    public void insertBitmapAt(EditText editText, int position, OrderBitmapBean orderBitmapBean) {
        // This method does not detach the watcher itself; insertBitmapAtCursor does that around
        // the call and sets the selection again after setText.
        if (PatchProxy.proxy(new Object[]{editText, new Integer(position), orderBitmapBean}, this, changeQuickRedirect, false, 66962, new Class[]{EditText.class, Integer.TYPE, OrderBitmapBean.class}, Void.TYPE).isSupported) {
            return;
        }

        editText.getText().insert(position, placeholder);
        // A new bitmap is built on every call; these markers do not go through bitmapCache.
        Bitmap bitmap = OrderBitmapFactory.createBitmap(orderBitmapBean);
        SpannableString spanText = new SpannableString(editText.getText());

        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // 创建一个 ImageSpan 对象
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

        // EXCLUSIVE_EXCLUSIVE keeps text typed right beside the '*' outside the span.
        spanText.setSpan(imageSpan, position, position + placeholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        editText.setText(spanText);
    }

    /**
     * Returns the caret's logical paragraph, bounded by '\n' rather than by visual wraps, starting
     * at the '\n' before it when there is one. Example: for text "ab\ncd" with the caret at 5,
     * start walks 4, 3, 2 and stops on the '\n', and end stays at 5, so the result is "\ncd".
     */
    public SpannableString getCurrentLineText(MyEditText editText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 66963, new Class[]{MyEditText.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        SpannableString result = null;
        SpannableString text = new SpannableString(editText.getText());
        if (text.length() == 0) {
            return text;
        }
        int cursor = editText.getSelectionStart();
        int start = 0;
        int end =cursor;
        // 光标不在行首时从前一个字符开始向前查找
        if (cursor != 0) {
            start = cursor - 1;
        }
        for (; start > 0; start--) {
            if (text.charAt(start) == '\n') {
                break;
            }
        }
        for (; end < text.length(); end++) {
            if (text.charAt(end) == '\n') {
                break;
            }
        }
        // 开始与结束之间无内容
        if (end != start) {
            if (end > text.length()) {
                end = text.length();
            }
            result = new SpannableString(text.subSequence(start, end));
        }
        return result;
    }
}
