package com.obvetor.base.utils.cache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Disk cache of up to maxSize bytes, each key holding valueCount files, least recently used
 * entries dropped first. A journal of DIRTY/CLEAN/READ/REMOVE lines in the directory restores
 * the entries and their order when the cache is opened again; edits that never completed are
 * discarded then.
 */
public final class DiskLruCache {

    private static final String JOURNAL = "journal";
    private static final String JOURNAL_TMP = "journal.tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final String header;
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    private long size;
    private int redundantOps;
    private Writer journal;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.header = "DiskLruCache " + appVersion + " " + valueCount;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        File journalFile = new File(directory, JOURNAL);
        if (journalFile.exists() && !cache.readJournal(journalFile)) {
            // Written by another version or layout: start over.
            for (File f : listFiles(directory)) {
                f.delete();
            }
            cache.entries.clear();
        }
        directory.mkdirs();
        cache.rebuildJournal();
        return cache;
    }

    private boolean readJournal(File journalFile) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(journalFile));
        try {
            if (!header.equals(reader.readLine())) {
                return false;
            }
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length < 2) {
                    return false;
                }
                String key = parts[1];
                Entry entry = entries.get(key);
                if ("REMOVE".equals(parts[0])) {
                    entries.remove(key);
                } else if ("DIRTY".equals(parts[0])) {
                    if (entry == null) {
                        entries.put(key, entry = new Entry(key));
                    }
                    entry.dirty = true;
                } else if ("CLEAN".equals(parts[0]) && parts.length == 2 + valueCount) {
                    if (entry == null) {
                        entries.put(key, entry = new Entry(key));
                    }
                    entry.dirty = false;
                    entry.readable = true;
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                } else if (!"READ".equals(parts[0])) {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        } finally {
            reader.close();
        }
        // An edit without its CLEAN line was interrupted: drop its files and, if it was new, the entry.
        for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.dirty) {
                for (int i = 0; i < valueCount; i++) {
                    entry.dirtyFile(i).delete();
                    if (!entry.readable) {
                        entry.cleanFile(i).delete();
                    }
                }
                entry.dirty = false;
                if (!entry.readable) {
                    it.remove();
                    continue;
                }
            }
            for (long length : entry.lengths) {
                size += length;
            }
        }
        return true;
    }

    /** Writes a journal holding only the current entries, replacing the old one. */
    private void rebuildJournal() throws IOException {
        if (journal != null) {
            journal.close();
        }
        File tmp = new File(directory, JOURNAL_TMP);
        Writer writer = new FileWriter(tmp);
        try {
            writer.write(header + "\n");
            for (Entry entry : entries.values()) {
                writer.write(entry.editor != null ? "DIRTY " + entry.key + "\n" : entry.cleanLine());
            }
        } finally {
            writer.close();
        }
        if (!tmp.renameTo(new File(directory, JOURNAL))) {
            throw new IOException("cannot write journal in " + directory);
        }
        journal = new FileWriter(new File(directory, JOURNAL), true);
        redundantOps = 0;
    }

    private void journalLine(String line) throws IOException {
        journal.write(line);
        journal.flush();
    }

    /** The entry's files, or null when the key has no complete entry. */
    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = entry.cleanFile(i);
            if (!files[i].exists()) {
                return null;
            }
        }
        redundantOps++;
        journalLine("READ " + key + "\n");
        rebuildIfRedundant();
        return new Snapshot(files);
    }

    /** An editor for key, or null while another edit of the same key is open. */
    public synchronized Editor edit(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null) {
            entries.put(key, entry = new Entry(key));
        } else if (entry.editor != null) {
            return null;
        }
        entry.editor = new Editor(entry);
        journalLine("DIRTY " + key + "\n");
        return entry.editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.editor != editor) {
            throw new IllegalStateException("edit already completed");
        }
        // A new entry needs every value written.
        for (int i = 0; success && !entry.readable && i < valueCount; i++) {
            success = entry.dirtyFile(i).exists();
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            if (success && dirty.exists()) {
                File clean = entry.cleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                size += clean.length() - entry.lengths[i];
                entry.lengths[i] = clean.length();
            } else {
                dirty.delete();
            }
        }
        entry.editor = null;
        redundantOps++;
        if (entry.readable || success) {
            entry.readable = true;
            journalLine(entry.cleanLine());
        } else {
            entries.remove(entry.key);
            journalLine("REMOVE " + entry.key + "\n");
        }
        trimToSize();
        rebuildIfRedundant();
    }

    private void trimToSize() throws IOException {
        Iterator<Entry> it = new ArrayList<>(entries.values()).iterator();
        while (size > maxSize && it.hasNext()) {
            Entry eldest = it.next();
            if (eldest.editor != null) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                eldest.cleanFile(i).delete();
                size -= eldest.lengths[i];
            }
            entries.remove(eldest.key);
            redundantOps++;
            journalLine("REMOVE " + eldest.key + "\n");
        }
    }

    private void rebuildIfRedundant() throws IOException {
        if (redundantOps >= 2000 && redundantOps >= entries.size()) {
            rebuildJournal();
        }
    }

    private static File[] listFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    private final class Entry {
        final String key;
        final long[] lengths = new long[valueCount];
        boolean readable;
        boolean dirty;
        Editor editor;

        Entry(String key) {
            this.key = key;
        }

        File cleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        File dirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }

        String cleanLine() {
            StringBuilder sb = new StringBuilder("CLEAN ").append(key);
            for (long length : lengths) {
                sb.append(' ').append(length);
            }
            return sb.append('\n').toString();
        }
    }

    /** Values of one entry as they were when get was called. */
    public static final class Snapshot {
        private final File[] files;

        private Snapshot(File[] files) {
            this.files = files;
        }

        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(files[index]);
        }
    }

    /** Writes the values of one entry; nothing is visible to get until commit. */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            return new FileOutputStream(entry.dirtyFile(index));
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }
}
