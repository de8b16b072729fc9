package com.evtanix.middleware.data;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffInteractStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.data.push.PushDataProcessor;
import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.session.PackageDeliverer;
import com.evtanix.ifind.tool.log.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

/**
 * 把收到的数据包体解析成数据对象
 *
 * The body follows the mini head: first the text part (head text length bytes), then the data
 * part. All numbers are little-endian, as in HXDataInputStream. The text part is UTF-16LE, or UTF-8
 * when the head type carries 0x1000000, as the requests are written. A string in the data part is
 * an unsigned short char count followed by UTF-16LE chars, as HXDataInputStream.readUTF reads it.
 *
 * The data part: int instance id, byte struct kind, then the kind's fields:
 * <ul>
 * <li>1 ctrl: int count, int focus index, count x (int id, int ctrl type, int color, string content)</li>
 * <li>2 text: int id, int text type, string caption, string content</li>
 * <li>3 resource: int resource type, int length, that many bytes</li>
 * <li>4 table: int row, int col, string caption, col x (int id, int data type, string head), then
 * for each column row strings, then byte has-colors and, when 1, for each column row int colors</li>
 * <li>5 curve: int first index, int total point, int n, n x (int id, int data type), then for each id
 * total point doubles</li>
 * <li>6 interact: int id, int type, string caption, string content, string confirm, string cancel</li>
 * </ul>
 * An extended package (head type low nibble 9) is a standard one followed by int n and n x
 * (int id, string value), which go to the table's or curve's ext data. A package whose head carries
 * the push flag is a push frame and is parsed by PushDataProcessor. A package with text and no data
 * is a static text struct holding that text.
 */
public final class ReceiveDataProcess {

    public static final int STRUCT_CTRL = 1;
    public static final int STRUCT_TEXT = 2;
    public static final int STRUCT_RESOURCE = 3;
    public static final int STRUCT_TABLE = 4;
    public static final int STRUCT_CURVE = 5;
    public static final int STRUCT_INTERACT = 6;

    /** Low nibble of the head type that marks an extended package. */
    public static final int TYPE_EXTENDED = 0x09;
    private static final int TYPE_MASK = 0x0F;
    private static final int FLAG_MASK = 0xFF000000;
    private static final int TEXT_UTF8 = 0x1000000;

    private static final String TAG = Log.DATA_REC_TAG;

    private ReceiveDataProcess() {
    }

    /**
     * 解析网络收到的包体。data from offset holds length bytes of body; the 24 bytes before offset
     * are the head. The struct keeps a copy of head and body as its cache buffer.
     *
     * @param deliverer the deliverer the package came through; parsing does not call it
     */
    public static StuffBaseStruct parseData(byte[] data, int offset, int length, MiniDataHead head,
                                            PackageDeliverer deliverer) {
        if (data == null || head == null || offset < 0 || length < 0 || offset + length > data.length) {
            return null;
        }
        if ((head.getType() & FLAG_MASK) == MiniDataHead.FLAG_PUSH) {
            StuffBaseStruct push = PushDataProcessor.parse(data, offset, length);
            if (push != null) {
                push.setFrameId(head.getFrameId());
                push.setRealData(true);
            }
            return push;
        }
        if ((head.getType() & TYPE_MASK) == TYPE_EXTENDED) {
            return parseExtendedStruct(data, offset, length, head);
        }
        byte[] cacheBuffer = null;
        int headStart = offset - MiniDataHead.MIN_HEAD_LENGTH;
        if (headStart >= 0) {
            cacheBuffer = new byte[MiniDataHead.MIN_HEAD_LENGTH + length];
            System.arraycopy(data, headStart, cacheBuffer, 0, cacheBuffer.length);
        }
        // Packages with no request behind them (ids -1 and 0x7fffffff) are real-time pushes.
        boolean realData = head.getRequestId() == -1 || head.getRequestId() == Integer.MAX_VALUE;
        return parseStruct(data, offset, length, head, realData, cacheBuffer);
    }

    /**
     * 解析标准包体
     *
     * @param realData    whether the package is a real-time push
     * @param cacheBuffer the whole package (head and body) that table, curve and resource structs
     *                    keep for the cache; null when it is not to be kept
     */
    public static StuffBaseStruct parseStruct(byte[] data, int offset, int length, MiniDataHead head,
                                              boolean realData, byte[] cacheBuffer) {
        ByteBuffer body = wrapData(data, offset, length, head);
        if (body == null) {
            return null;
        }
        try {
            StuffBaseStruct struct = readStruct(data, offset, length, head, body, cacheBuffer);
            if (struct != null) {
                struct.setRealData(realData);
            }
            return struct;
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            Log.error(TAG, "parseStruct: short or bad package " + head);
            return null;
        }
    }

    /**
     * 解析扩展包体：标准包体后接扩展数据
     */
    public static StuffBaseStruct parseExtendedStruct(byte[] data, int offset, int length, MiniDataHead head) {
        ByteBuffer body = wrapData(data, offset, length, head);
        if (body == null) {
            return null;
        }
        try {
            StuffBaseStruct struct = readStruct(data, offset, length, head, body, null);
            if (struct == null || !body.hasRemaining()) {
                return struct;
            }
            int count = body.getInt();
            Hashtable<Integer, Object> extData = new Hashtable<>();
            for (int i = 0; i < count; i++) {
                int id = body.getInt();
                String value = readString(body);
                if (value != null) {
                    // a table window's length (34056) and first row (34055) are numbers to their readers
                    // (HQDataModel, ColumnDragableTable)
                    extData.put(id, id == 34056 || id == 34055 ? (Object) Integer.valueOf(value.trim()) : value);
                }
            }
            if (struct instanceof StuffTableStruct) {
                ((StuffTableStruct) struct).setExtDataTable(extData);
            } else if (struct instanceof StuffCurveStruct) {
                // a curve's previous close, high and low (6, 8, 9) are numbers to their readers (CurveObj.getPrevClose,
                // calculateMaxMinForFenshi); its codes and names (4, 55, 36018...) stay text
                for (Map.Entry<Integer, Object> entry : extData.entrySet()) {
                    int id = entry.getKey();
                    if (id == 6 || id == 8 || id == 9) {
                        try {
                            entry.setValue(Double.valueOf(String.valueOf(entry.getValue()).trim()));
                        } catch (NumberFormatException e) {
                            // text stays text
                        }
                    }
                }
                ((StuffCurveStruct) struct).setExtDataTable(extData);
            }
            return struct;
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            Log.error(TAG, "parseExtendedStruct: short or bad package " + head);
            return null;
        }
    }

    /** The data part, positioned after the text part; null when the range is bad. */
    private static ByteBuffer wrapData(byte[] data, int offset, int length, MiniDataHead head) {
        if (data == null || head == null || offset < 0 || length < 0 || offset + length > data.length) {
            return null;
        }
        int textLength = head.getTextLength();
        if (textLength < 0 || textLength > length) {
            return null;
        }
        return ByteBuffer.wrap(data, offset + textLength, length - textLength).slice()
                .order(ByteOrder.LITTLE_ENDIAN);
    }

    private static StuffBaseStruct readStruct(byte[] data, int offset, int length, MiniDataHead head,
                                              ByteBuffer body, byte[] cacheBuffer) {
        String text = readTextPart(data, offset, head);
        if (!body.hasRemaining()) {
            if (text == null) {
                return null;
            }
            StuffTextStruct textStruct = new StuffTextStruct(StuffTextStruct.TEXT_STATIC);
            textStruct.setContent(text);
            textStruct.setFrameId(head.getFrameId());
            return textStruct;
        }
        int instanceId = body.getInt();
        int kind = body.get();
        StuffBaseStruct struct;
        switch (kind) {
            case STRUCT_CTRL:
                struct = readCtrl(body);
                break;
            case STRUCT_TEXT:
                struct = readText(body);
                break;
            case STRUCT_RESOURCE:
                int resourceType = body.getInt();
                byte[] buffer = new byte[checkCount(body.getInt(), body, 1)];
                body.get(buffer);
                struct = new StuffResourceStruct(resourceType, buffer, cacheBuffer);
                break;
            case STRUCT_TABLE:
                struct = readTable(body, head, cacheBuffer);
                break;
            case STRUCT_CURVE:
                struct = readCurve(body, cacheBuffer);
                break;
            case STRUCT_INTERACT:
                struct = readInteract(body);
                break;
            default:
                Log.error(TAG, "readStruct: unknown struct kind " + kind);
                return null;
        }
        struct.setInstanceId(instanceId);
        struct.setFrameId(head.getFrameId());
        return struct;
    }

    private static StuffCtrlStruct readCtrl(ByteBuffer body) {
        int count = checkCount(body.getInt(), body, 12);
        StuffCtrlStruct ctrl = new StuffCtrlStruct();
        ctrl.setCtrlCount(count);
        ctrl.setFocusIndex(body.getInt());
        Hashtable<Integer, Integer> typeTable = new Hashtable<>();
        Hashtable<Integer, Integer> colorTable = new Hashtable<>();
        Hashtable<Integer, String> contentTable = new Hashtable<>();
        for (int i = 0; i < count; i++) {
            int id = body.getInt();
            typeTable.put(id, body.getInt());
            colorTable.put(id, body.getInt());
            String content = readString(body);
            if (content != null) {
                contentTable.put(id, content);
            }
        }
        ctrl.setTypeTable(typeTable);
        ctrl.setColorTable(colorTable);
        ctrl.setContentTable(contentTable);
        return ctrl;
    }

    private static StuffTextStruct readText(ByteBuffer body) {
        int id = body.getInt();
        StuffTextStruct text = new StuffTextStruct(body.getInt());
        text.setId(id);
        text.setCaption(readString(body));
        text.setContent(readString(body));
        return text;
    }

    private static StuffTableStruct readTable(ByteBuffer body, MiniDataHead head, byte[] cacheBuffer) {
        int row = checkCount(body.getInt(), body, 0);
        int col = checkCount(body.getInt(), body, 10);
        StuffTableStruct table = new StuffTableStruct(cacheBuffer != null);
        table.setRow(row);
        table.setCol(col);
        table.setCaption(readString(body));
        int[] ids = new int[col];
        String[] heads = new String[col];
        Hashtable<Integer, Integer> typeTable = new Hashtable<>();
        for (int c = 0; c < col; c++) {
            ids[c] = body.getInt();
            typeTable.put(ids[c], body.getInt());
            heads[c] = readString(body);
        }
        Hashtable<Integer, String[]> dataTable = new Hashtable<>();
        for (int c = 0; c < col; c++) {
            String[] values = new String[checkCount(row, body, 2)];
            for (int r = 0; r < row; r++) {
                values[r] = readString(body);
            }
            dataTable.put(ids[c], values);
        }
        Hashtable<Integer, int[]> colorTable = new Hashtable<>();
        if (body.hasRemaining() && body.get() == 1) {
            for (int c = 0; c < col; c++) {
                int[] colors = new int[checkCount(row, body, 4)];
                for (int r = 0; r < row; r++) {
                    colors[r] = body.getInt();
                }
                colorTable.put(ids[c], colors);
            }
        }
        table.setTableHeadId(ids);
        table.setTableHead(heads);
        table.setTypeTable(typeTable);
        table.setDataTable(dataTable);
        table.setColorTable(colorTable);
        table.setMiniDataHead(head);
        table.setCacheBuffer(cacheBuffer);
        return table;
    }

    private static StuffCurveStruct readCurve(ByteBuffer body, byte[] cacheBuffer) {
        StuffCurveStruct curve = new StuffCurveStruct(cacheBuffer != null, cacheBuffer);
        curve.setFirstIndex(body.getInt());
        int totalPoint = checkCount(body.getInt(), body, 0);
        curve.setTotalPoint(totalPoint);
        int count = checkCount(body.getInt(), body, 8);
        int[] ids = new int[count];
        Hashtable<Integer, Integer> typeTable = new Hashtable<>();
        for (int i = 0; i < count; i++) {
            ids[i] = body.getInt();
            typeTable.put(ids[i], body.getInt());
        }
        Hashtable<Integer, double[]> dataTable = new Hashtable<>();
        for (int id : ids) {
            double[] values = new double[checkCount(totalPoint, body, 8)];
            for (int p = 0; p < totalPoint; p++) {
                values[p] = body.getDouble();
            }
            dataTable.put(id, values);
        }
        curve.setTypeTable(typeTable);
        curve.dataTable = dataTable;
        curve.setCacheBuffer(cacheBuffer);
        return curve;
    }

    private static StuffInteractStruct readInteract(ByteBuffer body) {
        StuffInteractStruct interact = new StuffInteractStruct();
        interact.setId(body.getInt());
        interact.setType(body.getInt());
        interact.setCaption(readString(body));
        interact.setContent(readString(body));
        // An empty button label keeps the default one.
        String confirm = readString(body);
        if (confirm != null) {
            interact.setConfirmText(confirm);
        }
        String cancel = readString(body);
        if (cancel != null) {
            interact.setCancelText(cancel);
        }
        return interact;
    }

    /** The text part, or null when there is none. */
    private static String readTextPart(byte[] data, int offset, MiniDataHead head) {
        int textLength = head.getTextLength();
        if (textLength <= 0) {
            return null;
        }
        if ((head.getType() & TEXT_UTF8) == TEXT_UTF8) {
            return new String(data, offset, textLength, StandardCharsets.UTF_8);
        }
        return new String(data, offset, textLength & ~1, StandardCharsets.UTF_16LE);
    }

    /** A string as HXDataInputStream.readUTF reads it; null for an empty one. */
    private static String readString(ByteBuffer body) {
        int count = body.getShort() & 0xFFFF;
        if (count == 0) {
            return null;
        }
        char[] chars = new char[checkCount(count, body, 2)];
        for (int i = 0; i < count; i++) {
            chars[i] = body.getChar();
        }
        return new String(chars);
    }

    /**
     * A count read from the package, refused when negative or when its items (of at least
     * itemSize bytes each) cannot fit in what is left, so a bad count does not size a huge array.
     */
    private static int checkCount(int count, ByteBuffer body, int itemSize) {
        if (count < 0 || (long) count * itemSize > body.remaining()) {
            throw new IllegalArgumentException("bad count " + count);
        }
        return count;
    }
}
