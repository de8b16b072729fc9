/*
 * Describes one piece of an upload: a file path plus its index (chunk) within a total (chunks).
 * Lists of these convert to and from a JSON array of objects keyed filePath, chunk and chunks.
 * Identity, for equality and hashing, rests on filePath alone.
 */
package com.zenvivo.android.b2c.xlog.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChunkInfo {
    private final static String CHUNK_KEY = "chunk";
    private final static String CHUNKS_KEY = "chunks";
    private final static String FILE_PATH_KEY = "filePath";
    private String filePath;
    /**
     * Total number of pieces; XLogFileResolver sets it to the count of files it reports.
     */
    private int chunks;
    /**
     * Zero-based position of this piece, below chunks as set by XLogFileResolver.
     */
    private int chunk;

    public int getChunk() {
        return chunk;
    }

    public int getChunks() {
        return chunks;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public void setChunks(int chunks) {
        this.chunks = chunks;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Parsing is lenient. Text that does not parse as a JSON array yields an empty list, because
     * every exception is swallowed. Elements that are not objects are skipped, and missing keys
     * read as 0 or an empty string. Example: [{"chunk":1,"chunks":3,"filePath":"/a"},5] gives one
     * entry, chunk 1 of 3 at /a.
     */
    public static List<ChunkInfo> fromJson(String chunksString) {
        List<ChunkInfo> chunks = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(chunksString);
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                ChunkInfo chunkInfo = new ChunkInfo();
                chunkInfo.setChunk(obj.optInt(CHUNK_KEY));
                chunkInfo.setChunks(obj.optInt(CHUNKS_KEY));
                chunkInfo.setFilePath(obj.optString(FILE_PATH_KEY));
                chunks.add(chunkInfo);
            }
        } catch (Exception e) {

        }
        return chunks;
    }

    /**
     * Each entry becomes one object. A put that throws drops only that entry. A null filePath
     * leaves its key out, which fromJson then reads back as an empty string.
     */
    public static String toJson(List<ChunkInfo> chunks) {
        JSONArray array = new JSONArray();
        for (ChunkInfo chunk : chunks) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(FILE_PATH_KEY, chunk.filePath);
                obj.put(CHUNK_KEY, chunk.chunk);
                obj.put(CHUNKS_KEY, chunk.chunks);
                array.put(obj);
            } catch (JSONException e) {

            }
        }
        return array.toString();
    }

    /**
     * Equality and hashCode both use filePath alone, so two equal objects always hash alike in
     * hash-based sets or maps.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;
        ChunkInfo obj = (ChunkInfo) object;
        return Objects.equals(this.filePath, obj.filePath);
    }

    @Override
    public int hashCode() {

        return Objects.hash(filePath);
    }
}
