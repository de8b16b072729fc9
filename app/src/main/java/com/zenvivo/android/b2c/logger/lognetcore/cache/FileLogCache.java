/*
 * A log cache that keeps messages in memory and one line per message in a file. load reads the
 * file back through the subclass's parseMessage and adds the results to memory. append writes the
 * message's content as a new line, flushed at once, and records the message in memory. The writer
 * stays open until close or delete, and the next append reopens it. getMessages and getSize report
 * memory only, including lines that were loaded.
 */
package com.zenvivo.android.b2c.logger.lognetcore.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class FileLogCache implements LogCache {
    public final static String TAG = "FileLogCache";

    private BufferedWriter writer;
    private List<LogMessage> messages;
    private File file;

    public FileLogCache(File file) {
        this(file, new ArrayList<>());
    }

    public FileLogCache(File file, List<LogMessage> messages) {
        this.file = file;
        // The given list is kept, not copied, so the caller shares it with this cache. A null file
        // throws IllegalArgumentException.
        this.messages = messages;
        if (file == null) {
            throw new IllegalArgumentException("file is null !");
        }
    }

    /**
     * Returns null when the file cannot be opened, so callers must check the result before
     * reading.
     */
    private BufferedReader openReader(File file) {
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader = new FileReader(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fileReader != null) {
            reader = new BufferedReader(fileReader);
        }
        return reader;
    }

    @Override
    public void delete() {
        // The writer is closed first so the file is not held open. Memory keeps its messages, and
        // a later append creates the file again.
        close();
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public boolean append(LogMessage msg) {
        // The writer is opened lazily, in append mode, so lines already in the file are kept.
        openWriter();
        if (writer != null) {
            // The message enters memory before the write. If the write throws, the message stays
            // in memory while append returns false.
            messages.add(msg);
            try {
                writer.write(msg.getLogMessageContent());
                writer.newLine();
                // Flushed after each line, so the file holds every appended message even if close
                // is never called.
                writer.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;

    }

    @Override
    public List<LogMessage> getMessages() {
        // A fresh copy, so callers can change it without touching the cache; a null or empty list
        // gives an empty copy.
        List<LogMessage> newMessages = new ArrayList<>();
        if (messages != null && messages.size() > 0) {
            newMessages.addAll(messages);
        }

        return newMessages;
    }

    @Override
    public void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared so that the next append opens a new writer.
            writer = null;
        }
    }

    @Override
    public boolean load() {
        // Adds messages from the file to those in memory. Returns true only if at least one line
        // parsed. The reader is closed in every case.
        if (file.exists()) {
            // Each call reads the whole file and adds it to memory. Calling load twice, or after
            // append, puts the same lines in memory again.
            BufferedReader reader = openReader(file);
            if (reader != null) {
                List<LogMessage> oldMessage = readMessages(reader);
                if (oldMessage != null && oldMessage.size() > 0) {
                    messages.addAll(oldMessage);
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return false;
    }

    protected List<LogMessage> readMessages(BufferedReader reader) {
        List<LogMessage> oldMessages = new ArrayList<>();

        try {
            String line = reader.readLine();
            while (line != null) {
                // A line for which parseMessage returns null is skipped. On an IOException reading
                // stops, and the lines parsed so far are returned.
                LogMessage message = parseMessage(line);
                if (message != null) {
                    oldMessages.add(message);
                }

                line = reader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return oldMessages;
    }

    /**
     * Turns one stored line back into a message; returning null skips that line.
     */
    protected abstract LogMessage parseMessage(String line);

    @Override
    public int getSize() {
        return messages.size();
    }

    public boolean openWriter() {
        // Returns true when a writer is open afterward and false when FileWriter failed. Append
        // mode creates the file if it is missing.
        if (writer == null) {
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(file, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileWriter != null) {
                writer = new BufferedWriter(fileWriter);
                return true;
            }
            return false;
        }
        return true;

    }

    @Override
    public String name() {
        // file is never null after construction, so this returns the file name.
        return file != null ? file.getName() : TAG;
    }
}
