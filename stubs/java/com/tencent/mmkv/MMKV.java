// Replacement for MMKV (its native library cannot load on the JVM): only what the app calls.
// A key-value map kept in memory and written through, on every change, to
// <filesDir>/mmkv/mmkv.default, a java.util.Properties file whose values carry a type tag
// ("s:" for String, "i:" for int); initialize() loads it back.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps one default instance, and calling initialize again reloads it from the file. Every encode
 * rewrites the whole file, and a key stored under the other type reads as null or 0, like a
 * missing key.
 */
public class MMKV {
    private static MMKV defaultInstance;
    private File file;
    private final Properties values = new Properties();

    /** (Re)points the store at its file and loads what it holds; callers keep one instance. */
    private void load(File file) {
        this.file = file;
        values.clear();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        if (defaultInstance == null) defaultInstance = new MMKV();
        defaultInstance.load(new File(dir, "mmkv.default"));
    }

    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return defaultInstance;
    }

    /** A null value removes the key. */
    public synchronized void encode(String key, String value) {
        if (value == null) values.remove(key);
        else values.setProperty(key, "s:" + value);
        save();
    }

    public synchronized void encode(String key, int value) {
        values.setProperty(key, "i:" + value);
        save();
    }

    public synchronized String decodeString(String key) {
        String v = values.getProperty(key);
        return v != null && v.startsWith("s:") ? v.substring(2) : null;
    }

    public synchronized int decodeInt(String key) {
        String v = values.getProperty(key);
        return v != null && v.startsWith("i:") ? Integer.parseInt(v.substring(2)) : 0;
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
