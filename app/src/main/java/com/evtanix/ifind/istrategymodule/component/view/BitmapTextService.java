/*
 * Builds mixed content in an EditText, where image spans cover placeholder characters ("img",
 * "it", or the covered text itself) and each span is remembered in one of two maps keyed by the
 * span object. insertTextBitmap and insertImageWithParams record text in spanTextMap, while
 * insertImage records a picture source in spanSourceMap. The getters copy the current text, sort
 * its spans by start and replace them from last to first with their stored text, either bare or
 * between marker strings. setContentText goes the other way, splitting marked text and
 * re-inserting the pieces. The editing methods use editText directly, so an EditText must be set
 * before any of them runs.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapTextService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Equal to MARK_OPEN; the getters and setContentText write the same literal inline rather than
     * use these constants.
     */
    public static final String MARK_CLOSE = "[\u2229_\u2229]";
    public static final String MARK_OPEN = "[\u2229_\u2229]";
    private static final String TAG = "BitmapTextService";
    /**
     * Map key under which getContentMap returns the flattened text.
     */
    public static final String TEXT_STRING_KEY = "textstring";
    /**
     * Map key under which getContentMap returns the list of picture sources.
     */
    public static final String IMAGE_STRING_KEY = "imagestring";
    /**
     * insertImage stores this as the EditText's tag.
     */
    public static final String BIG_MODE = "big";
    public static final String SMALL_MODE = "small";
    private Context context;
    private EditText editText;
    private int textColor;
    private int textSize;
    /**
     * Fallback insertion point for insertImage when the EditText reports no selection (selection
     * start below 0); set through setCursorPosition.
     */
    private int cursorPosition;
    private int spanScale = 1;
    /**
     * Maps each text span to the string it stands for; the getters look spans up here, and an
     * absent entry marks a picture span in getContentMap.
     */
    private HashMap<ImageSpan, String> spanTextMap;
    /**
     * Maps picture spans made by insertImage to their source, which getContentMap collects.
     */
    private HashMap<ImageSpan, String> spanSourceMap;

    public BitmapTextService() {
        this.spanTextMap = new HashMap<ImageSpan, String>();
    }

    public BitmapTextService(EditText editText) {
        this.editText = editText;
        this.spanTextMap = new HashMap<ImageSpan, String>();
        this.spanSourceMap = new HashMap<ImageSpan, String>();
    }

    public BitmapTextService(EditText editText, Context context) {
        this.editText = editText;
        this.spanTextMap = new HashMap<ImageSpan, String>();
        this.spanSourceMap = new HashMap<ImageSpan, String>();
        this.context = context;
        // The default text color comes from the current skin; textSize stays 0 until setTextSize
        // is called.
        this.textColor = SkinManager.getInstance().getColor(R.color.textDefaultColor);
    }

    /**
     * Decodes only the bounds of the file at filename and returns {width, height} without
     * allocating pixels; BitmapFactory reports -1 for both when the file cannot be decoded.
     */
    private int[] getImageSize(String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 68909, new Class[]{String.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        // inJustDecodeBounds=true表示只解码图片的边缘尺寸，并不会把bitmap放入内存中
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        int[] wh = new int[2];
        wh[0] = options.outWidth;
        wh[1] = options.outHeight;
        // 按ARGB_8888估算占用的内存(MB)
        // ARGB_8888:widht * height * 4
        int w = options.outWidth * options.outHeight * 4 / 1024 / 1024;
        // Logs the integer-MB estimate, e.g. 1000x800 gives 3,200,000 bytes, which the integer
        // divisions truncate to 3.
        Log.i(TAG, "原始大小MEMORY = " + w);
        return wh;
    }

    /**
     * Sorts spans in place into ascending start order with an insertion sort; null or
     * single-element arrays return untouched. The getters depend on this order to replace spans
     * from the end backwards.
     */
    private void sortSpansByStart(SpannableString spanStr, ImageSpan[] spans) {
        if (PatchProxy.proxy(new Object[]{spanStr, spans}, this, changeQuickRedirect, false, 68905, new Class[]{SpannableString.class, ImageSpan[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (spans == null || spans.length < 2) {
            return;
        }
        int count = spans.length;
        for (int index = 1; index < count; index++) {
            ImageSpan temp = spans[index];
            int j = index - 1;
            // The strict comparison keeps spans with equal starts in their original relative
            // order.
            while (j >= 0 && spanStr.getSpanStart(spans[j]) > spanStr.getSpanStart(temp)) {
                spans[j + 1] = spans[j];
                j--;
            }
            spans[j + 1] = temp;
        }
    }

    /**
     * Places a newline and an "img" placeholder at the cursor, then covers the placeholder with an
     * ImageSpan that draws bitmap. The file at path supplies only the size, and source is
     * remembered for getContentMap.
     */
    public void insertImage(String path, String source, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{path, source, bitmap}, this, changeQuickRedirect, false, 68900, new Class[]{String.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setTag(BIG_MODE);
        this.editText.setTextIsSelectable(true);
        this.editText.requestFocus();
        // An empty path returns after the tag and focus changes, so nothing is inserted.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // When the field already has text, a newline is added before the picture unless the cursor
        // is at offset 0. With no selection it goes at cursorPosition and the cursor is put after
        // it.
        if (!TextUtils.isEmpty(this.editText.getText().toString())) {
            if (this.editText.getSelectionStart() < 0) {
                this.editText.getText().insert(this.cursorPosition, "\n");
                this.editText.setSelection(this.cursorPosition + 1);
            } else if (this.editText.getSelectionStart() != 0) {
                this.editText.getText().insert(this.editText.getSelectionStart(), "\n");
                this.editText.setSelection(this.editText.getSelectionStart());
            }
        }
        if (this.editText.getSelectionStart() < 0) {
            this.editText.getText().insert(this.cursorPosition, "img");
            this.editText.setSelection(this.cursorPosition);
        } else {
            this.editText.getText().insert(this.editText.getSelectionStart(), "img");
            this.editText.setSelection(this.editText.getSelectionStart() - 3);
        }
        int width = this.editText.getWidth();
        int[] wh = getImageSize(path);
        SpannableString spannableString = new SpannableString(this.editText.getText());
        int physicsWidth = wh[0];
        int physicsHeight = wh[1];
        // Scales the height to the view width, e.g. a 2000x1000 picture in a 1000 px wide view
        // gives 1000 * 1000 / 2000 = 500.
        int resultHeight = physicsHeight * width / physicsWidth;
        Drawable drawable = null;
        Bitmap fbitmap = null;
        // Pictures wider than the view are shrunk to the view width at the scaled height; narrower
        // ones keep their decoded size.
        if (physicsWidth > width) {
            fbitmap = bitmap;
            drawable = new BitmapDrawable(fbitmap);
            drawable.setBounds(0, 0, width, resultHeight);
        } else {
            fbitmap = bitmap;
            drawable = new BitmapDrawable(fbitmap);
            drawable.setBounds(0, 0, physicsWidth, physicsHeight);
        }
        ImageSpan imageSpan = new ImageSpan(drawable, source, ImageSpan.ALIGN_BOTTOM);
        int selection = this.editText.getSelectionStart();
        // The span covers exactly the three characters of "img".
        int spanEnd = selection + 3;
        int selectionPo = spanEnd;
        // The cursor goes one past the span end, beyond the placeholder, when text follows it.
        if (selectionPo < spannableString.length()) {
            selectionPo = selectionPo + 1;
        }
        spannableString.setSpan(imageSpan, selection, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the content with a copy that carries the new span; spans already on the
        // Editable are copied into the SpannableString, so earlier spans stay.
        this.editText.setText(spannableString);
        this.editText.setSelection(selectionPo);
        // Only the source is stored, with no spanTextMap entry, so getContentMap treats this span
        // as a picture.
        this.spanSourceMap.put(imageSpan, source);
    }

    /**
     * Makes the field focusable and then renders text with the stored textColor and textSize.
     */
    public void insertTextAsImage(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 68899, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        insertTextBitmap(text, this.textColor, this.textSize);
    }

    public void insertTextBitmap(String text, int textColor, int textSize) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(textColor), new Integer(textSize)}, this, changeQuickRedirect, false, 68902, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Inserting at the cursor moves the cursor past the text, and subtracting its length
        // returns it to the start, where the span begins.
        this.editText.getText().insert(this.editText.getSelectionStart(), text);
        this.editText.setSelection(this.editText.getSelectionStart() - text.length());
        int selection = this.editText.getSelectionStart();
        Log.i(TAG, "addImage textSize= " + textSize);
        TextBitmap textBitmap = new TextBitmap(text, textColor, textSize);
        Bitmap bitmap = textBitmap.getBitmap();
        SpannableString spannableString = new SpannableString(this.editText.getText());
        Drawable drawable = new BitmapDrawable(bitmap);
        // The bitmap is shown at its intrinsic size, without the width scaling insertImage
        // applies.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The span lies over the real characters of text, so the underlying string still contains
        // it.
        ImageSpan imageSpan = new ImageSpan(drawable, text, ImageSpan.ALIGN_BOTTOM);
        spannableString.setSpan(imageSpan, this.editText.getSelectionStart(), this.editText.getSelectionStart() + text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.editText.setText(spannableString);
        // Cursor goes to the end of the span.
        this.editText.setSelection(selection + text.length());
        // The getters read this entry to turn the span back into text.
        this.spanTextMap.put(imageSpan, text);
    }

    /**
     * Draws path as a text bitmap over a two-character "it" placeholder and adds a space after it.
     * The span source is param's "source", falling back to path; with a null param the source
     * stays null. Because path is stored in spanTextMap, the getters write path back and
     * getContentMap does not list it as a picture.
     */
    public void insertImageWithParams(String path, Map<String,Object> param) {
        if (PatchProxy.proxy(new Object[]{path, param}, this, changeQuickRedirect, false, 68901, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String source = null;
        if (param != null) {
            source = (String) param.get("source");
            if (source == null )
                source = path;
        }
        this.editText.getText().insert(this.editText.getSelectionStart(), "it");
        this.editText.setSelection(this.editText.getSelectionStart() - 2 );
        int textColor = this.textColor;
        int textSize = this.textSize;

        TextBitmap textBitmap = new TextBitmap(path,textColor,textSize);
        Bitmap bitmap = textBitmap.getBitmap();
        SpannableString spannableString = new SpannableString(this.editText.getText());
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, source, ImageSpan.ALIGN_BOTTOM );
        int selection = this.editText.getSelectionStart();
        int selectionPos = selection + 2;
        spannableString.setSpan(imageSpan, selection, selectionPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.editText.setText(spannableString);
        this.editText.setSelection(selectionPos);
        // Adds a space after the span and places the cursor after it.
        this.editText.getText().insert(selectionPos, " ");
        this.editText.setSelection(selectionPos + 1);
        this.spanTextMap.put(imageSpan, path);
    }

    /**
     * Returns the field text with each span's characters replaced by its stored text between
     * markers, e.g. "hi " followed by a span stored as "$X" becomes "hi " + marker + "$X" +
     * marker. A null editText gives an empty string.
     */
    public String getTextWithMarkers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68903, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.editText == null) {
            return "";
        }
        SpannableString spanStr = new SpannableString(this.editText.getText());
        StringBuilder finalStr = new StringBuilder();
        finalStr.append(spanStr.toString());
        ImageSpan[] beforSpans = spanStr.getSpans(0, spanStr.length(), ImageSpan.class);
        sortSpansByStart(spanStr, beforSpans);
        // Replacing from the last span backwards means each replacement changes only text after
        // the spans still to be processed. Their offsets, read from the unchanged spanStr,
        // therefore stay valid.
        for (int index = beforSpans.length - 1; index >= 0; index--) {
            String text = this.spanTextMap.get(beforSpans[index]);
            finalStr.replace(spanStr.getSpanStart(beforSpans[index]), spanStr.getSpanEnd(beforSpans[index]),
                    new StringBuilder().append("[\u2229_\u2229]").append(text).append("[\u2229_\u2229]").toString());
        }
        return finalStr.toString();
    }

    /**
     * Returns the marked text under TEXT_STRING_KEY and the picture sources under
     * IMAGE_STRING_KEY, or null when no EditText is set.
     */
    public Map<String, Object> getContentMap(boolean isPublishView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isPublishView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68904, new Class[]{Boolean.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        if (this.editText == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<String, Object>();
        List<String> imgpaths = new ArrayList<String>();
        SpannableString spanStr = new SpannableString(this.editText.getText());
        StringBuilder finalStr = new StringBuilder();
        finalStr.append(spanStr.toString());
        ImageSpan[] beforSpans = spanStr.getSpans(0, spanStr.length(), ImageSpan.class);
        sortSpansByStart(spanStr, beforSpans);
        for (int index = beforSpans.length - 1; index >= 0; index--) {
            int start = spanStr.getSpanStart(beforSpans[index]);
            int end = spanStr.getSpanEnd(beforSpans[index]);
            String text = this.spanTextMap.get(beforSpans[index]);
            // Spans with no stored text are taken as pictures. Because the loop runs from the last
            // span, imgpaths lists sources in reverse document order.
            if (TextUtils.isEmpty(text)) {
                imgpaths.add(this.spanSourceMap.get(beforSpans[index]));
            }
            finalStr.replace(start, end, new StringBuilder().append("[\u2229_\u2229]").append(text).append("[\u2229_\u2229]").toString());
        }
        result.put(TEXT_STRING_KEY, finalStr.toString());
        result.put(IMAGE_STRING_KEY, imgpaths);
        return result;
    }

    /**
     * Replaces each span with its stored text and no markers. Spans are sorted by start first, so
     * replacing from the end keeps earlier offsets valid.
     */
    public String getTextWithoutMarks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68906, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SpannableString spanStr = new SpannableString(this.editText.getText());
        StringBuilder finalStr = new StringBuilder();
        finalStr.append(spanStr.toString());
        ImageSpan[] beforSpans = spanStr.getSpans(0, spanStr.length(), ImageSpan.class);
        sortSpansByStart(spanStr, beforSpans);
        for (int index = beforSpans.length - 1; index >= 0; index--) {
            String text = this.spanTextMap.get(beforSpans[index]);
            finalStr.replace(spanStr.getSpanStart(beforSpans[index]), spanStr.getSpanEnd(beforSpans[index]),
                    new StringBuilder().append("").append(text).toString());
        }
        return finalStr.toString();
    }

    /**
     * Trims text, splits it on the marker, skips blank pieces and inserts the rest at the cursor
     * in order. Pieces containing "@" or "$" become text spans through insertTextAsImage, and the
     * others become plain text, so marked output from getTextWithMarkers such as a marked "$X"
     * followed by " up" comes back as a span and then plain text. A null text does nothing.
     */
    public void setContentText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 68907, new Class[]{String.class}, Void.TYPE).isSupported || text == null) {
            return;
        }
        String[] lines = HexinUtils.splitIgnoringTrailingEmpty(text.trim(), "[\u2229_\u2229]");
        if (lines != null) {
            for (String str : lines) {
                if (str != null && str.trim().equals("")) {
                    continue;
                }
                if (str != null) {
                    boolean isSymbol = str.contains("@") || str.contains("$");
                    if (!isSymbol) {
                        int start = this.editText.getSelectionStart();
                        this.editText.getText().insert(start, str);
                        // Each insert leaves the cursor at the end of the new piece, so pieces
                        // keep their order.
                        this.editText.setSelection(start + str.length());
                    } else {
                        // The piece is trimmed first, so the span covers only the trimmed text.
                        insertTextAsImage(str.trim());
                    }
                }
            }
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Records position for insertImage's fallback path and moves the cursor there.
     */
    public void setCursorPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 68908, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cursorPosition = position;
        this.editText.setSelection(position);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * insertTextAsImage and insertImageWithParams read this value.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
