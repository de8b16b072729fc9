package com.solnedex.android.widget.data;

/**
 * One table row as the text cells show it: per column its text, colour, gravity, text width and
 * the raw value behind it. An array that is null or shorter than a column leaves that column to
 * the table's own default.
 */
public class TableItemTextData {

    private String[] texts;
    private int[] colors;
    private Object[] data;
    /** Per column the table gravity (1 left, 2 right, 3 centre, 4/5 centred left/right). */
    private int[] gravities;
    /** Per column the width of the text block, which centres gravities 4 and 5. */
    private int[] textWidths;

    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public Object[] getData() {
        return data;
    }

    public int[] getGravities() {
        return gravities;
    }

    /** The column types are the gravities that the cells are laid out with. */
    public void setColumnTypes(int[] columnTypes) {
        this.gravities = columnTypes;
    }

    public int[] getTextWidths() {
        return textWidths;
    }

    /** The widths measured for the centred columns: the text widths the cells centre. */
    public void setColumnWidths(int[] columnWidths) {
        this.textWidths = columnWidths;
    }
}
