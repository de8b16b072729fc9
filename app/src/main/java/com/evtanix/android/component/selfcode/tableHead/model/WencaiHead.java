/*
 * Header column picked through wencai. It carries an id, a name, a chunk with its index, option
 * flags, a scheme, two display names, a timestamp and a source. getDisplayName works out the label
 * from option, indexShowName, showName and timeStamp. Equality depends on chunk alone, and copy
 * clones every field this class and BaseHead hold except width.
 */
package com.evtanix.android.component.selfcode.tableHead.model;

import android.text.TextUtils;

import java.util.Locale;

public class WencaiHead extends BaseHead {
    public static final String KEY_CBAS = "Cbas";
    public static final String KEY_TYPE = "Type";

    public static final String KEY_NAME = "Name";
    public static final String KEY_CHUNK = "Chunk";
    public static final String KEY_OPTION = "Option";

    public static final String KEY_INDEX_SHOW_NAME = "IndexShowName";

    private static final int FLAG_MASK = 0x01;// & 1 输出name

    public static final String KEY_SOURCE = "wencai";

    public static final String KEY_CHUNK_INDEX = "ChunkIndex";
    public static final String KEY_SCHEME = "Scheme";
    public static final String KEY_SHOW_NAME = "ShowName";
    public static final String KEY_TIME_STAMP = "TimeStamp";

    /**
     * %S upper-cases its argument: timeStamp "t1" formats as "[T1]", and a null timeStamp as
     * "[NULL]".
     */
    private static final String TIME_STAMP_PATTERN = "[%S]";
    private int id;
    private String name;

    private String chunk;

    private int option;
    // 如果超过1个，索引顺序
    private int chunkIndex;

    private String scheme;
    private String showName;
    private String timeStamp;

    private String indexShowName;
    /**
     * Where the head comes from, e.g. KEY_SOURCE for heads picked through wencai.
     */
    private String source;

    public WencaiHead setOption(int option) {
        this.option = option;
        return this;
    }

    public WencaiHead setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public WencaiHead setShowName(String showName) {
        this.showName = showName;
        return this;
    }

    public WencaiHead setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        // If option has bit 0 set or showName is empty, the label prefers indexShowName, then
        // showName, then name. For example, option 1 with indexShowName empty and showName "Vol"
        // returns "Vol".
        if ((option & FLAG_MASK) != 0 || TextUtils.isEmpty(showName)) {
            return TextUtils.isEmpty(indexShowName) ?(TextUtils.isEmpty(showName) ? name : showName): indexShowName;
        }
        // Otherwise the bracketed timestamp is removed from showName: showName "Vol[T1]" with
        // timeStamp "T1" gives "Vol".
        String timeStampPatternHader = String.format(Locale.getDefault(),
                TIME_STAMP_PATTERN, timeStamp);

        // When showName is nothing but the bracketed timestamp it is kept whole, so the label does
        // not become empty.
        if (showName.equals(timeStampPatternHader)) {

            return showName;
        } else {

            return showName.replace(timeStampPatternHader, "");
        }
    }

    @Override
    public String getHeadName() {
        return name;
    }

    @Override
    public int getPcId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        // Only a non-empty chunk can match, so two heads without a chunk are never equal, not even
        // a head compared with itself.
        return obj instanceof WencaiHead && !TextUtils.isEmpty(this.chunk)
                && TextUtils.equals(chunk, ((WencaiHead) obj).chunk);
    }

    @Override
    public String getDescription() {
        // The description is the raw name, not the display label.
        return name;
    }

    @Override
    public String getShowName() {
        return showName;
    }

    public WencaiHead copy() {
        // Copies cbas, type and mobileSupport from BaseHead and every field of this class; width
        // is left at 0.
        WencaiHead newHead = new WencaiHead();
        newHead.setCbas(getCbas());
        newHead.setType(getType());
        newHead.setMobileSupport(isMobileSupport());
        newHead.setId(id);
        newHead.setName(name);
        newHead.setChunk(chunk);
        newHead.setChunkIndex(chunkIndex);
        newHead.setOption(option);
        newHead.setScheme(scheme);
        newHead.setShowName(showName);
        newHead.setTimeStamp(timeStamp);
        newHead.setIndexShowName(indexShowName);
        newHead.setSource(source);
        return newHead;
    }

    public String getChunk() {
        return chunk;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public String getIndexShowName() {
        return indexShowName;
    }

    public int getOption() {
        return option;
    }

    public String getScheme() {
        return scheme;
    }

    @Override
    public String toString() {
        // Fields that are unset print as "null"; the output is for diagnostics only, and equals
        // never uses it.
        StringBuilder builder = new StringBuilder();
        builder.append(" id:  ").append(getId()).append(" ");
        builder.append(getHeadName()).append(" ");
        builder.append(getChunk()).append(" ");
        builder.append(getIndexShowName()).append(" ");
        builder.append(getScheme()).append(" ");
        builder.append(getShowName()).append(" ");
        builder.append(getTimeStamp()).append(" ");
        builder.append(getOption()).append(" ");
        builder.append(getChunkIndex());
        return builder.toString();
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public WencaiHead setChunk(String chunk) {
        this.chunk = chunk;
        return this;
    }

    public WencaiHead setChunkIndex(int chunkIndex) {
        this.chunkIndex = chunkIndex;
        return this;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexShowName(String indexShowName) {
        this.indexShowName = indexShowName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public WencaiHead setName(String name) {
        this.name = name;
        return this;
    }
}
