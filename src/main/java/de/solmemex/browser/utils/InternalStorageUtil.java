/*
 * Stores key-value pairs as one file per key, named by the key, in the app's private "odinStorage"
 * directory. A static in-memory map is filled on each successful save and each successful text
 * read, and both read methods check it before touching disk. Strings go to disk as plain text, and
 * Serializable values go through Java object serialization. The single instance is built on the
 * first getInstance call from the application object. A blank or null key makes every method
 * return false or null without any disk access.
 */
package de.solmemex.browser.utils;

import android.content.Context;

import de.solmemex.browser.OdinApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class InternalStorageUtil {
    private final String localDirName = "odinStorage";
    /**
     * The cache is static and keyed by the same strings used as file names, so an entry seen by
     * one call is visible to every later call.
     */
    private static ConcurrentHashMap<String, Object> localData = new ConcurrentHashMap<>();
    private static InternalStorageUtil internalStorage = null;
    private Context context;

    private InternalStorageUtil(Context context) {
        this.context = context;
    }

    /**
     * Created on the first call, with the application object as context; later calls return that
     * same instance.
     */
    public static InternalStorageUtil getInstance() {
        if (null == internalStorage) {
            internalStorage = new InternalStorageUtil(OdinApplication.getInstance());
        }
        return internalStorage;
    }

    public boolean save(String key, String value) {

        if (key == null || "".equals(key.trim())) {
            return false;
        }

        FileWriter fileWriter = null;
        try {
            // getDir creates the directory if it is absent, and the key is used unchanged as the
            // file name inside it.
            File file = new File(context.getDir(localDirName, Context.MODE_PRIVATE), key);
            // An existing file is reused; a false return from createNewFile means it could not be
            // created, so nothing is written or cached.
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            // FileWriter without the append flag truncates the file, so each save replaces the
            // previous value.
            fileWriter = new FileWriter(file);
            fileWriter.write(value);
            localData.put(key, value);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after an IOException, and the cache is left unchanged in that case.
        return false;
    }

    /**
     * Overload resolution is by static type, so a String argument goes to the text overload above
     * even though String is Serializable.
     */
    public boolean save(String key, Serializable value) {
        if (key == null || "".equals(key.trim())) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(context.getDir(localDirName, Context.MODE_PRIVATE), key);
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            fileOutputStream = new FileOutputStream(file);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(value);
            localData.put(key, value);
            // Closing the object stream flushes it and closes the file stream; the finally block
            // then closes the file stream again.
            objectOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public String get(String key) {
        if (key == null || "".equals(key.trim())) {
            return null;
        }

        String result;
        if (localData.containsKey(key)) {
            Object localObj = localData.get(key);
            // A cached Serializable saved through the other overload is returned as its toString,
            // for example an Integer 5 comes back as "5".
            result = localObj == null || localObj instanceof String ? (String) localObj : localObj.toString();
        } else {
            File file = new File(context.getDir(localDirName, Context.MODE_PRIVATE), key);
            if (file.exists()) {
                FileReader fileReader = null;
                try {
                    fileReader = new FileReader(file);
                    // If the reader reports nothing ready, null is returned and nothing is cached.
                    if (fileReader.ready()) {
                        char[] buffer = new char[128];
                        StringBuilder sb = new StringBuilder();
                        // 每次最多读取上一次读到的字符数
                        int len = buffer.length;
                        while ((len = fileReader.read(buffer, 0, len)) != -1) {
                            sb.append(buffer, 0, len);
                        }
                        result = sb.toString();
                        // Caching the text means later calls for this key skip the file entirely.
                        localData.put(key, result);
                    } else {
                        return null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    try {
                        if (fileReader != null) {
                            fileReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                return null;
            }
        }

        return result;
    }

    public Serializable getSerializable(String key) {

        if (key == null || "".equals(key.trim())) {
            return null;
        }

        Serializable result;
        if (localData.containsKey(key)) {
            // A value cached through the text path also passes this cast, since String implements
            // Serializable.
            result = (Serializable) localData.get(key);
        } else {
            File file = new File(context.getDir(localDirName, Context.MODE_PRIVATE), key);
            if (file.exists()) {
                ObjectInputStream objectInputStream = null;
                try {
                    objectInputStream = new ObjectInputStream(new FileInputStream(file));
                    // Unlike get, the deserialized object is not cached, so every lookup that
                    // misses the cache rereads and deserializes the file.
                    result = (Serializable) objectInputStream.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if(null != objectInputStream) {
                        try {
                            objectInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                return null;
            }
        }

        return result;
    }

    /**
     * @return 如果文件不存在或者删除文件失败否则返回false，成功删除则返回true
     */
    private boolean delete(String key) {
        if (key == null || "".equals(key.trim())) {
            return false;
        }

        File file = new File(context.getDir(localDirName, Context.MODE_PRIVATE), key);
        if (file.exists()) {
            // The cache entry is dropped only when the file was really deleted, keeping cache and
            // disk in step.
            if (file.delete()) {
                localData.remove(key);
                return true;
            }
        }

        return false;
    }
}
