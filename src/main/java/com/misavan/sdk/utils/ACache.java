/*
 * Caches text and serialized objects as files, one file per key, in an "ACache" folder under the
 * context's cache directory. get hands out one shared instance for each folder path, and that
 * instance's monitor serializes its reads and writes. Storing null deletes the key's file, so a
 * later getAsString returns null.
 */
package com.misavan.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单文件缓存 (after ASimpleCache): one file per key under the app's cache folder "ACache".
 */
public class ACache {

    /**
     * These are keyed by the folder's absolute path, so callers with the same cache directory
     * share one instance and therefore one lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        String key = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    /** Stores a text under the key, replacing what was there. */
    public void put(String key, String value) {
        write(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores a serialized object under the key, replacing what was there. */
    public void put(String key, Serializable value) {
        if (value == null) {
            write(key, null);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // If the value cannot be serialized, the key is cleared so that an older value is not
            // left behind.
            write(key, null);
            return;
        }
        write(key, bytes.toByteArray());
    }

    /** The text stored under the key, or null when there is none. */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    private File file(String key) {
        // The file name is the key's String.hashCode, so "a" is stored in file "97". Two keys with
        // equal hash codes share one file, and a null key throws here.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data) {
        File file = file(key);
        if (data == null) {
            file.delete();
            return;
        }
        // The folder is created on the first write. A read before that finds no file and returns
        // null.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
