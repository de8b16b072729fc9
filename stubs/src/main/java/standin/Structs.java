package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the quote server's stand-in ({@link QuoteStandIn}): writes the reply structures the app's
 * ReceiveDataProcess parses, in the app's own layout (little-endian; a string is an unsigned short char
 * count and UTF-16LE chars, empty for null), and the reply packet body that carries one of them.
 *
 * <p>The data part of a reply: int instance id, byte struct kind, then the kind's fields:
 * <ul>
 * <li>1 ctrl: int count, int focus index, count x (int id, int ctrl type, int color, string content)</li>
 * <li>2 text: int id, int text type, string caption, string content</li>
 * <li>3 resource: int resource type, int length, the bytes</li>
 * <li>4 table: int row, int col, string caption, col x (int id, int data type, string head), then for each
 * column its row strings, then byte has-colors and, when 1, for each column its row int colors</li>
 * <li>5 curve: int first index, int total point, int n, n x (int id, int data type), then for each id its
 * total point doubles</li>
 * <li>6 interact: int id, int type, string caption, string content, string confirm, string cancel</li>
 * </ul>
 * An extended package (head type low nibble 9) carries after the struct int n and n x (int id, string),
 * the table's or curve's ext data.
 */
public final class Structs {

    public static final int CTRL = 1;
    public static final int TEXT = 2;
    public static final int RESOURCE = 3;
    public static final int TABLE = 4;
    public static final int CURVE = 5;
    public static final int INTERACT = 6;

    /** StuffTextStruct's text types. */
    public static final int TEXT_STATIC = 1;
    public static final int TEXT_DIALOG = 2;
    public static final int TEXT_TIP = 3;

    private static final int RESPONSE_FLAG = 0x0B000000;
    private static final int TYPE_EXTENDED = 0x09;
    private static final int HEAD_LENGTH = 24;

    private Structs() {
    }

    /** A table struct built column by column (StuffTableStruct: data by column id, one value a row). */
    public static final class Table {
        private final String caption;
        private final List<Integer> ids = new ArrayList<>();
        private final List<Integer> types = new ArrayList<>();
        private final List<String> heads = new ArrayList<>();
        private final List<String[]> values = new ArrayList<>();
        private final List<int[]> colors = new ArrayList<>();
        private int rows = -1;

        public Table(String caption) {
            this.caption = caption;
        }

        /** A column of data type 0 without colours. */
        public Table column(int id, String head, String[] rowValues) {
            return column(id, 0, head, rowValues, null);
        }

        /** A column; every column holds the same number of rows; colors may be null. */
        public Table column(int id, int dataType, String head, String[] rowValues, int[] rowColors) {
            if (rows >= 0 && rowValues.length != rows) {
                throw new IllegalArgumentException("column " + id + " has " + rowValues.length + " rows, not " + rows);
            }
            rows = rowValues.length;
            ids.add(id);
            types.add(dataType);
            heads.add(head);
            values.add(rowValues);
            colors.add(rowColors);
            return this;
        }

        public int rows() {
            return Math.max(rows, 0);
        }

        /** The data part of the reply for the page instance. */
        public byte[] data(int instanceId) {
            return build(out -> {
                out.writeInt(instanceId);
                out.writeByte(TABLE);
                out.writeInt(rows());
                out.writeInt(ids.size());
                writeString(out, caption);
                for (int c = 0; c < ids.size(); c++) {
                    out.writeInt(ids.get(c));
                    out.writeInt(types.get(c));
                    writeString(out, heads.get(c));
                }
                for (String[] column : values) {
                    for (String value : column) {
                        writeString(out, value);
                    }
                }
                boolean hasColors = false;
                for (int[] column : colors) {
                    hasColors |= column != null;
                }
                out.writeByte(hasColors ? 1 : 0);
                if (hasColors) {
                    for (int[] column : colors) {
                        for (int r = 0; r < rows(); r++) {
                            out.writeInt(column == null ? 0 : column[r]);
                        }
                    }
                }
            });
        }
    }

    /** A table struct's data part: columns[c] holds column ids[c]'s row values; colors may be null. */
    public static byte[] table(int instanceId, String caption, int[] ids, String[][] columns, int[][] colors) {
        Table table = new Table(caption);
        for (int c = 0; c < ids.length; c++) {
            table.column(ids[c], 0, null, columns[c], colors == null ? null : colors[c]);
        }
        return table.data(instanceId);
    }

    /** A curve struct's data part (StuffCurveStruct): columns[i] holds id ids[i]'s points, all of one length. */
    public static byte[] curve(int instanceId, int firstIndex, int[] ids, double[][] columns) {
        int points = columns.length == 0 ? 0 : columns[0].length;
        return build(out -> {
            out.writeInt(instanceId);
            out.writeByte(CURVE);
            out.writeInt(firstIndex);
            out.writeInt(points);
            out.writeInt(ids.length);
            for (int id : ids) {
                out.writeInt(id);
                out.writeInt(0);
            }
            for (double[] column : columns) {
                if (column.length != points) {
                    throw new IllegalArgumentException("curve columns differ in length");
                }
                for (double value : column) {
                    out.writeLong(Double.doubleToLongBits(value));
                }
            }
        });
    }

    /** A text struct's data part (StuffTextStruct). */
    public static byte[] text(int instanceId, int id, int textType, String caption, String content) {
        return build(out -> {
            out.writeInt(instanceId);
            out.writeByte(TEXT);
            out.writeInt(id);
            out.writeInt(textType);
            writeString(out, caption);
            writeString(out, content);
        });
    }

    /** A ctrl struct's data part (StuffCtrlStruct): controls by id, each with its type, colour and content. */
    public static byte[] ctrl(int instanceId, int focusIndex, int[] ids, int[] types, int[] colors, String[] contents) {
        return build(out -> {
            out.writeInt(instanceId);
            out.writeByte(CTRL);
            out.writeInt(ids.length);
            out.writeInt(focusIndex);
            for (int i = 0; i < ids.length; i++) {
                out.writeInt(ids[i]);
                out.writeInt(types[i]);
                out.writeInt(colors[i]);
                writeString(out, contents[i]);
            }
        });
    }

    /** An interact struct's data part (StuffInteractStruct, a confirm dialog). */
    public static byte[] interact(int instanceId, int id, int type, String caption, String content, String confirm,
                                  String cancel) {
        return build(out -> {
            out.writeInt(instanceId);
            out.writeByte(INTERACT);
            out.writeInt(id);
            out.writeInt(type);
            writeString(out, caption);
            writeString(out, content);
            writeString(out, confirm);
            writeString(out, cancel);
        });
    }

    /** A resource struct's data part (StuffResourceStruct). */
    public static byte[] resource(int instanceId, int resourceType, byte[] bytes) {
        return build(out -> {
            out.writeInt(instanceId);
            out.writeByte(RESOURCE);
            out.writeInt(resourceType);
            out.writeInt(bytes.length);
            out.write(bytes);
        });
    }

    /** The reply packet body for a request: the 24-byte mini head, then the data part. */
    public static byte[] packet(QuoteStandIn.Request request, int frameId, byte[] data) {
        return packet(request.requestId, request.pageId, frameId, RESPONSE_FLAG, data);
    }

    /** The reply packet body of an extended package: the data part, then the ext data by id. */
    public static byte[] extendedPacket(QuoteStandIn.Request request, int frameId, byte[] data,
                                        Map<Integer, String> extData) {
        byte[] ext = build(out -> {
            out.write(data);
            out.writeInt(extData.size());
            for (Map.Entry<Integer, String> entry : extData.entrySet()) {
                out.writeInt(entry.getKey());
                writeString(out, entry.getValue());
            }
        });
        return packet(request.requestId, request.pageId, frameId, RESPONSE_FLAG | TYPE_EXTENDED, ext);
    }

    /** A reply packet body: head length, request id, type, page id, data length, frame id, text length 0. */
    public static byte[] packet(int requestId, int pageId, int frameId, int type, byte[] data) {
        return build(out -> {
            out.writeShort(HEAD_LENGTH);
            out.writeInt(requestId);
            out.writeInt(type);
            out.writeShort(pageId);
            out.writeInt(data.length);
            out.writeInt(frameId);
            out.writeInt(0);
            out.write(data);
        });
    }

    /** A string as the app reads it: unsigned short char count, then the chars (UTF-16LE); null is empty. */
    public static void writeString(QuoteStandIn.LittleEndianWriter out, String value) {
        String text = value == null ? "" : value;
        out.writeShort(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.writeShort(text.charAt(i));
        }
    }

    private interface Body {
        void write(QuoteStandIn.LittleEndianWriter out) throws IOException;
    }

    private static byte[] build(Body body) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            body.write(new QuoteStandIn.LittleEndianWriter(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
