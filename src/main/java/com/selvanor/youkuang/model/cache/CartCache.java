/*
 * Persists a user's cart as one Java-serialized file per user id, named cart_cache_ plus the id
 * plus .dat, inside the directory from FilePathUtils.getSaveDatePath(). saveCache writes the list,
 * getCacheList reads it back, and clearCache deletes the file. All three build the same path, so
 * changing the name in one means changing it in all. Every method catches its own exceptions and
 * only prints them.
 */
package com.selvanor.youkuang.model.cache;

import com.selvanor.youkuang.model.bo.CartBo;
import com.selvanor.youkuang.utils.FilePathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class CartCache {

    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
    public List<CartBo> getCacheList(String userId) {
        List<CartBo> list = null;
        ObjectInputStream input = null;
        FileInputStream fis = null;
        try {
            File file;
            String savePath = FilePathUtils.getSaveDatePath();
            // The file name is appended directly to the save path, with no separator inserted.
            file = new File(savePath + "cart_cache_" + userId + ".dat");
            if (!file.exists()) {
                // A missing file returns null, the same result as a failed read, so callers cannot
                // tell the two apart.
                return null;
            }
            fis = new FileInputStream(file);
            input = new ObjectInputStream(fis);
            // The cast is unchecked: a stored List holding other element types still passes here
            // and fails only when its elements are used as CartBo.
            list = (List<CartBo>) input.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the ObjectInputStream also closes the FileInputStream under it, so the raw
            // stream is closed directly only when the object stream was never created.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
    public void clearCache(String userId) {
        try {
            File file;
            String savePath = FilePathUtils.getSaveDatePath();
            file = new File(savePath + "cart_cache_" + userId + ".dat");
            // Nothing happens when no cart file exists for the id.
            if (file.exists()) {
                file.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
    public void saveCache(String userId, List<CartBo> list) {
        ObjectOutputStream output = null;
        try {
            String savePath = FilePathUtils.getSaveDatePath();
            File file = new File(savePath);
            if (!file.exists()) {
                // The directory is created first so that the FileOutputStream below can create the
                // file inside it.
                file.mkdirs();
            }
            // A null or empty list writes nothing and leaves any earlier file in place, so
            // dropping a saved cart takes clearCache.
            if (list != null && list.size() != 0) {
                File nameFile = new File(savePath + "cart_cache_" + userId + ".dat");
                output = new ObjectOutputStream(new FileOutputStream(nameFile));
                // Writing requires the list and every CartBo in it to be Serializable; otherwise
                // the exception is caught and printed.
                output.writeObject(list);
                output.close();
                // Cleared after closing so that the finally block does not close the stream a
                // second time.
                output = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
