// Stand-in for XUtil's ACache (library not served here): a file cache of strings and serialized objects, with optional expiry.
package com.xuexiang.xutil.data;

import com.xuexiang.xutil.XUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One file per key under the app's cache folder "ACache". A file holds the time (ms) after which
 * the entry is gone (0 = never) followed by the value's bytes. An expired entry is deleted when it
 * is read.
 */
public final class ACache {

    private static ACache sInstance;

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static synchronized ACache get() {
        File dir = new File(XUtil.getContext().getCacheDir(), "ACache");
        // a new application (as in each test) has its own cache folder
        if (sInstance == null || !sInstance.mDir.equals(dir)) {
            dir.mkdirs();
            sInstance = new ACache(dir);
        }
        return sInstance;
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8), 0);
    }

    /**
     * @param saveTime seconds the value is kept
     */
    public void put(String key, String value, int saveTime) {
        write(key, value.getBytes(StandardCharsets.UTF_8), System.currentTimeMillis() + saveTime * 1000L);
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalStateException("ACache cannot serialize " + key, e);
        }
        write(key, bytes.toByteArray(), 0);
    }

    public String getString(String key) {
        byte[] bytes = read(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public Object getSerializable(String key, Serializable defaultValue) {
        byte[] bytes = read(key);
        if (bytes == null) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return defaultValue;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        try {
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void write(String key, byte[] value, long expiresAt) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiresAt);
            out.write(value);
        } catch (IOException e) {
            throw new IllegalStateException("ACache cannot write " + key, e);
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (file.length() < 8) { // absent (or not a cache file)
            return null;
        }
        long expiresAt;
        byte[] value = new byte[(int) file.length() - 8];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            expiresAt = in.readLong();
            in.readFully(value);
        } catch (IOException e) {
            return null;
        }
        if (expiresAt != 0 && System.currentTimeMillis() > expiresAt) {
            file.delete();
            return null;
        }
        return value;
    }
}
