/*
 * Splits text into chunks of at most MAX_LENGTH characters by grouping pieces that end at a
 * delimiter. The chunks stay in the shared instance until the next split or reset, so getChunks
 * can return them for a resend.
 */
package com.zenvivo.synthesize.library.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成文本切分：按标点断句，每段不超过 300 字
 */
public class TextChunker {

    private static final int MAX_LENGTH = 300;
    private static final String DELIMITERS = "~-?—;!，。、：？！；,.:\n ";

    private static volatile TextChunker instance;

    private final List<String> chunks = new ArrayList<>();

    public static TextChunker getInstance() {
        if (instance == null) {
            synchronized (TextChunker.class) {
                if (instance == null) {
                    instance = new TextChunker();
                }
            }
        }
        return instance;
    }

    /**
     * 切分文本，结果留在本对象中直到 reset
     */
    public synchronized List<String> split(String text) {
        chunks.clear();
        StringBuilder current = new StringBuilder();
        StringBuilder sentence = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sentence.append(c);
            // A piece ends at a delimiter or when it reaches 300 characters, so no piece is longer
            // than MAX_LENGTH.
            if (DELIMITERS.indexOf(c) >= 0 || sentence.length() >= MAX_LENGTH) {
                append(current, sentence);
            }
        }
        // Adds the trailing piece that has no delimiter; empty text leaves no chunks.
        append(current, sentence);
        if (current.length() > 0) {
            chunks.add(current.toString());
        }
        // Returns a copy, so callers cannot change the kept chunks.
        return new ArrayList<>(chunks);
    }

    private void append(StringBuilder current, StringBuilder sentence) {
        // Closes the current chunk first if adding the piece would go over 300. For example, 250
        // plus 60 closes the 250-character chunk and starts a new one with the 60. The non-empty
        // check keeps an empty chunk from being added.
        if (current.length() + sentence.length() > MAX_LENGTH && current.length() > 0) {
            chunks.add(current.toString());
            current.setLength(0);
        }
        current.append(sentence);
        sentence.setLength(0);
    }

    public synchronized List<String> getChunks() {
        return new ArrayList<>(chunks);
    }

    public synchronized void reset() {
        chunks.clear();
    }
}
