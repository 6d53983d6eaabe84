/*
 * Keeps per-user lists of HardAuthKey.HardInfoFamilyQueryVo on disk as Java-serialized files, one
 * file per category and openId, in the directory string returned by
 * FilePathUtils.getSaveDatePath(). compareDeviceList is the main entry point: it splits a full
 * device list by type code and, for each category file and the full-list file, either rewrites it
 * or deletes it. The combining readers (privateLock, publicLock, getPublicLock, getOpenDeviceList,
 * getFaceManageDeviceList and others) then rebuild views from those files. The qrCodeLockList,
 * pwdLockList and publicLockList files form a separate set that is written and read only through
 * their own save, get and clear methods. Every method catches and prints its own exceptions, so
 * disk failures show up to callers only as null, empty or stale results.
 */
package com.selvanor.youkuang.model.cache;

import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.utils.FilePathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields. All state lives in files named "kmCache_<category>_" + openId + ".dat", so
 * separate instances see the same data, and each read deserializes fresh objects.
 */
public class KeyCache {

    /**
     * Serializes the given list to the familyPwdDevice file for openId. A null or empty list
     * writes nothing and leaves any earlier file in place, so callers that need the category
     * emptied must call clearFamilyPwdDevice instead (compareDeviceList does this).
     */
    public void saveFamilyPwdDevice(List<HardAuthKey.HardInfoFamilyQueryVo> familyPwdDevice, String openId) {
        ObjectOutputStream oos = null;
        try {
            // The file name is appended directly to this string, so the stored path must already
            // end with whatever separator the file name needs.
            String path = FilePathUtils.getSaveDatePath();
            File rootpathfiles = new File(path);
            // Creates the cache directory first, because FileOutputStream cannot create a file
            // whose parent directory is missing.
            if (!rootpathfiles.exists()) {
                rootpathfiles.mkdirs();
            }
            if (familyPwdDevice != null && familyPwdDevice.size() != 0) {
                path += "kmCache_familyPwdDevice_" + openId + ".dat";
                File file = new File(path);
                // FileOutputStream opened without append truncates any existing file, so each save
                // fully replaces the previous list rather than adding to it.
                oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(familyPwdDevice);
                oos.close();
            }
        } catch (Exception e) {
            // Failures are only printed. The caller gets no error, and a partly written file may
            // be left on disk and fail later reads.
            e.printStackTrace();
        } finally {
            // Covers the path where opening or writing threw after the stream was created, so the
            // file handle is still released.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the cached familyPwdDevice list for openId. It returns null when no file exists or
     * when reading fails, and otherwise the deserialized list, which may itself be null if null
     * was written. Callers must null-check, as privateLock and getMyDeviceList do.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getFamilyPwdDeviceList(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> authKeyList = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            String keyPath = FilePathUtils.getSaveDatePath();
            File authKeyFile = new File(keyPath + "kmCache_familyPwdDevice_" + openId + ".dat");
            // A missing file gives null rather than an empty list. This differs from the public
            // and door getters below, which never return null.
            if (!authKeyFile.exists()) {
                return authKeyList;
            }

            fis = new FileInputStream(authKeyFile);
            ois = new ObjectInputStream(fis);
            // The cast is unchecked, so only the outer object is known to be a List. An element of
            // another class would fail later, when a caller uses it as HardInfoFamilyQueryVo.
            authKeyList = (List<HardAuthKey.HardInfoFamilyQueryVo>) ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Closing the ObjectInputStream also closes the FileInputStream it wraps. The else
            // branch closes fis directly only when the ObjectInputStream constructor itself
            // failed, for example on a truncated or non-serialized file.
            if (ois != null) {
                try {
                    ois.close();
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
        return authKeyList;
    }

    /**
     * Deletes the familyPwdDevice file for openId if present. The result of delete() is ignored,
     * so a file that could not be removed would still be read afterwards.
     */
    public void clearFamilyPwdDevice(String openId) {
        try {
            String keyPath = FilePathUtils.getSaveDatePath();
            File file = new File(keyPath + "kmCache_familyPwdDevice_" + openId + ".dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same write rules as saveFamilyPwdDevice, for the familyQrCodeDevice file: writes only
     * non-empty lists and replaces the whole file.
     */
    public void saveFamilyQrCodeDevice(List<HardAuthKey.HardInfoFamilyQueryVo> familyQrCodeDevice, String openId) {
        ObjectOutputStream oos = null;
        try {
            String path = FilePathUtils.getSaveDatePath();
            File rootpathfiles = new File(path);
            if (!rootpathfiles.exists()) {
                rootpathfiles.mkdirs();
            }
            if (familyQrCodeDevice != null && familyQrCodeDevice.size() != 0) {
                path += "kmCache_familyQrCodeDevice_" + openId + ".dat";
                File file = new File(path);
                oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(familyQrCodeDevice);
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the familyQrCodeDevice file. Like getFamilyPwdDeviceList, it returns null when the
     * file is missing or unreadable, which is why publicLock, getOpenDeviceList and
     * getMyDeviceList check it for null.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getFamilyQrCodeDeviceList(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> authKeyList = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            String keyPath = FilePathUtils.getSaveDatePath();
            File authKeyFile = new File(keyPath + "kmCache_familyQrCodeDevice_" + openId + ".dat");
            if (!authKeyFile.exists()) {
                return authKeyList;
            }

            fis = new FileInputStream(authKeyFile);
            ois = new ObjectInputStream(fis);
            authKeyList = (List<HardAuthKey.HardInfoFamilyQueryVo>) ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (ois != null) {
                try {
                    ois.close();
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
        return authKeyList;
    }

    /**
     * Removes the familyQrCodeDevice file so that later reads return null.
     */
    public void clearFamilyQrCodeDevice(String openId) {
        try {
            String keyPath = FilePathUtils.getSaveDatePath();
            File file = new File(keyPath + "kmCache_familyQrCodeDevice_" + openId + ".dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the publicOnDevice file for openId. Null or empty input leaves the existing file
     * unchanged.
     */
    public void savePublicOnDevice(List<HardAuthKey.HardInfoFamilyQueryVo> publicOnDevice, String openId) {
        ObjectOutputStream oos = null;
        try {
            String path = FilePathUtils.getSaveDatePath();
            File rootpathfiles = new File(path);
            if (!rootpathfiles.exists()) {
                rootpathfiles.mkdirs();
            }
            if (publicOnDevice != null && publicOnDevice.size() != 0) {
                path += "kmCache_publicOnDevice_" + openId + ".dat";
                File file = new File(path);
                oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(publicOnDevice);
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike the family getters, starts from an empty ArrayList and copies the stored items into
     * it. The result is therefore never null: it is empty when the file is missing, unreadable or
     * holds null, and callers may add to it without touching another caller's list.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getPublicOnDeviceList(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> authKeyList = new ArrayList<>();
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            String keyPath = FilePathUtils.getSaveDatePath();
            File authKeyFile = new File(keyPath + "kmCache_publicOnDevice_" + openId + ".dat");
            if (!authKeyFile.exists()) {
                return authKeyList;
            }

            fis = new FileInputStream(authKeyFile);
            ois = new ObjectInputStream(fis);
            List<HardAuthKey.HardInfoFamilyQueryVo> list = (List<HardAuthKey.HardInfoFamilyQueryVo>) ois.readObject();
            // The file can hold a serialized null list, and skipping addAll here keeps the
            // empty-list result in that case.
            if (list != null) {
                authKeyList.addAll(list);
            }

        } catch (Exception e) {
            // If the read fails partway, authKeyList is still empty, because addAll runs only
            // after readObject succeeds.
            e.printStackTrace();
        } finally {

            if (ois != null) {
                try {
                    ois.close();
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
        return authKeyList;
    }

    /**
     * Removes the publicOnDevice file, after which getPublicOnDeviceList returns an empty list.
     */
    public void clearPublicOnDevice(String openId) {
        try {
            String keyPath = FilePathUtils.getSaveDatePath();
            File file = new File(keyPath + "kmCache_publicOnDevice_" + openId + ".dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the publicOffDevice file. Only non-empty lists are stored.
     */
    public void savePublicOffDevice(List<HardAuthKey.HardInfoFamilyQueryVo> authKeyVoList, String openId) {
        ObjectOutputStream oos = null;
        try {
            String path = FilePathUtils.getSaveDatePath();
            File rootpathfiles = new File(path);
            if (!rootpathfiles.exists()) {
                rootpathfiles.mkdirs();
            }
            if (authKeyVoList != null && authKeyVoList.size() != 0) {
                path += "kmCache_publicOffDevice_" + openId + ".dat";
                File file = new File(path);
                oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(authKeyVoList);
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Never returns null, for the same reasons as getPublicOnDeviceList. A missing or broken file
     * yields an empty list.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getPublicOffDeviceList(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> authKeyList = new ArrayList<>();
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            String keyPath = FilePathUtils.getSaveDatePath();
            File authKeyFile = new File(keyPath + "kmCache_publicOffDevice_" + openId + ".dat");
            if (!authKeyFile.exists()) {
                return authKeyList;
            }

            fis = new FileInputStream(authKeyFile);
            ois = new ObjectInputStream(fis);
            List<HardAuthKey.HardInfoFamilyQueryVo> list = (List<HardAuthKey.HardInfoFamilyQueryVo>) ois.readObject();
            if (list != null) {
                authKeyList.addAll(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (ois != null) {
                try {
                    ois.close();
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
        return authKeyList;
    }

    /**
     * Removes the publicOffDevice file for openId.
     */
    public void clearPublicOffDevice(String openId) {
        try {
            String keyPath = FilePathUtils.getSaveDatePath();
            File file = new File(keyPath + "kmCache_publicOffDevice_" + openId + ".dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the doorDevice file for openId, skipping null or empty lists.
     */
    public void saveDoorDevice(List<HardAuthKey.HardInfoFamilyQueryVo> list, String openId) {
        ObjectOutputStream oos = null;
        try {
            String path = FilePathUtils.getSaveDatePath();
            File rootpathfiles = new File(path);
            if (!rootpathfiles.exists()) {
                rootpathfiles.mkdirs();
            }
            if (list != null && list.size() != 0) {
                path += "kmCache_doorDevice_" + openId + ".dat";
                File file = new File(path);
                oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(list);
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a fresh, never-null list of the stored door devices. getFaceManageDeviceList relies
     * on this by appending to the returned list directly.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getDoorDeviceList(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> authKeyList = new ArrayList<>();
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            String keyPath = FilePathUtils.getSaveDatePath();
            File authKeyFile = new File(keyPath + "kmCache_doorDevice_" + openId + ".dat");
            if (!authKeyFile.exists()) {
                return authKeyList;
            }

            fis = new FileInputStream(authKeyFile);
            ois = new ObjectInputStream(fis);
            List<HardAuthKey.HardInfoFamilyQueryVo> list = (List<HardAuthKey.HardInfoFamilyQueryVo>) ois.readObject();
            if (list != null) {
                authKeyList.addAll(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (ois != null) {
                try {
                    ois.close();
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
        return authKeyList;
    }

    /**
     * Removes the doorDevice file for openId.
     */
    public void clearDoorDevice(String openId) {
        try {
            String keyPath = FilePathUtils.getSaveDatePath();
            File file = new File(keyPath + "kmCache_doorDevice_" + openId + ".dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every category file for openId from one full list. For example, items of types 5,
     * 15, 15 and 99 produce a door file with one item and a familyPwdDevice file with two; the
     * familyQrCode, publicOn and publicOff files are deleted; and the full-list file stores all
     * four items, including the unmatched 99.
     */
    public void compareDeviceList(List<HardAuthKey.HardInfoFamilyQueryVo> list, String openId) {
        // Treating null as an empty list makes a null input clear every category file and the
        // full-list file, instead of throwing in the loop below.
        if (list == null) {
            list = new ArrayList<>();
        }
        // deviceOpen is never filled or read here.
        List<HardAuthKey.HardInfoFamilyQueryVo> deviceOpen = new ArrayList<>();
        List<HardAuthKey.HardInfoFamilyQueryVo> familyPwdDevice = new ArrayList<>();
        List<HardAuthKey.HardInfoFamilyQueryVo> familyQrCodeDevice = new ArrayList<>();
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOffDevice = new ArrayList<>();
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOnDevice = new ArrayList<>();
        List<HardAuthKey.HardInfoFamilyQueryVo> doorDevice = new ArrayList<>();
        // split the devices by their type code; unknown types are ignored
        for (HardAuthKey.HardInfoFamilyQueryVo item : list) {
            // Type codes map to files as follows: 5 to doorDevice, 15 to familyPwdDevice, 12 to
            // familyQrCodeDevice, 10 to publicOffDevice and 13 to publicOnDevice. Any other code
            // only ends up in the full-list file.
            switch (item.getType()) {
                case 5:
                    doorDevice.add(item);
                    break;
                case 15:
                    familyPwdDevice.add(item);
                    break;
                case 12:
                    familyQrCodeDevice.add(item);
                    break;
                case 10:
                    publicOffDevice.add(item);
                    break;
                case 13:
                    publicOnDevice.add(item);
                    break;
            }
        }
        // Each category is either saved or explicitly cleared, because the save methods ignore
        // empty lists. Without the clear branch, a category that became empty would keep its file
        // from an earlier call and still be reported by the readers.
        if (familyPwdDevice.size() == 0) {
            clearFamilyPwdDevice(openId);
        } else {
            saveFamilyPwdDevice(familyPwdDevice, openId);
        }

        if (familyQrCodeDevice.size() == 0) {
            clearFamilyQrCodeDevice(openId);
        } else {
            saveFamilyQrCodeDevice(familyQrCodeDevice, openId);
        }

        if (publicOnDevice.size() == 0) {
            clearPublicOnDevice(openId);
        } else {
            savePublicOnDevice(publicOnDevice, openId);
        }

        if (publicOffDevice.size() == 0) {
            clearPublicOffDevice(openId);
        } else {
            savePublicOffDevice(publicOffDevice, openId);
        }

        if (doorDevice.size() == 0) {
            clearDoorDevice(openId);
        } else {
            saveDoorDevice(doorDevice, openId);
        }
        // Stores the unsplit input so getAllListCompare can return exactly what was last passed
        // in. When the input is empty, the file is deleted and getAllListCompare returns null.
        if (list.size() == 0) {
            clearAllListCompare(openId);
        } else {
            saveAllListCompare(list, openId);
        }
    }

    /**
     * Writes the full-list file read by getAllListCompare. As with the other savers, null or empty
     * input writes nothing.
     */
    public void saveAllListCompare(List<HardAuthKey.HardInfoFamilyQueryVo> list, String openId) {
        ObjectOutputStream oos = null;
        try {
            String path = FilePathUtils.getSaveDatePath();
            File rootpathfiles = new File(path);
            if (!rootpathfiles.exists()) {
                rootpathfiles.mkdirs();
            }
            if (list != null && list.size() != 0) {
                path += "kmCache_allCompareList_" + openId + ".dat";
                File file = new File(path);
                oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(list);
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when the familyPwdDevice file exists, can be read and holds at least one item. A
     * missing file, a read failure and an empty stored list all give false.
     */
    public boolean privateLock(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> familyPwdDeviceList = getFamilyPwdDeviceList(openId);
        return !(familyPwdDeviceList == null || familyPwdDeviceList.size() <= 0);
    }

    /**
     * Concatenates door, publicOff and publicOn devices in that order, without filtering or
     * removing duplicates. No null checks are needed because those three getters always return a
     * list.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getPublicLock(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> doorDeviceList = getDoorDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOffDeviceList = getPublicOffDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOnDeviceList = getPublicOnDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> list = new ArrayList<>();
        list.addAll(doorDeviceList);
        list.addAll(publicOffDeviceList);
        list.addAll(publicOnDeviceList);
        return list;
    }
    /**
     * Same three sources and order as getPublicLock(openId), keeping only items whose group id
     * equals groupId. Each stored item must have a non-null group id, since equals is called on
     * it, and a null groupId argument matches nothing.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getPublicLock(String openId,String groupId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> publicLock = new ArrayList<>();
        List<HardAuthKey.HardInfoFamilyQueryVo> doorDeviceList = getDoorDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOffDeviceList = getPublicOffDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOnDeviceList = getPublicOnDeviceList(openId);
        for (HardAuthKey.HardInfoFamilyQueryVo item:doorDeviceList) {
            if(item.getGroupId().equals(groupId)){
                publicLock.add(item);
            }
        }
        for (HardAuthKey.HardInfoFamilyQueryVo item:publicOffDeviceList) {
            if(item.getGroupId().equals(groupId)){
                publicLock.add(item);
            }
        }
        for (HardAuthKey.HardInfoFamilyQueryVo item:publicOnDeviceList) {
            if(item.getGroupId().equals(groupId)){
                publicLock.add(item);
            }
        }
        return publicLock;
    }

    /**
     * Unlike getPublicLock, also counts familyQrCodeDevice items, so a user with only type-12
     * devices still gets true. That list needs a null check because its getter returns null when
     * the file is missing.
     */
    public boolean publicLock(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> doorDeviceList = getDoorDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOffDeviceList = getPublicOffDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOnDeviceList = getPublicOnDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> familyQrCodeDeviceList = getFamilyQrCodeDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> list = new ArrayList<>();
        list.addAll(doorDeviceList);
        list.addAll(publicOffDeviceList);
        list.addAll(publicOnDeviceList);
        if (familyQrCodeDeviceList != null) {
            list.addAll(familyQrCodeDeviceList);
        }
        return list.size() > 0;
    }
    /**
     * Returns the list last saved by saveAllListCompare. Returns null when the file is missing or
     * cannot be read, so callers can tell "nothing cached" from a cached list.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getAllListCompare(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> authKeyList = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            String keyPath = FilePathUtils.getSaveDatePath();
            File authKeyFile = new File(keyPath + "kmCache_allCompareList_" + openId + ".dat");
            if (!authKeyFile.exists()) {
                return null;
            }

            fis = new FileInputStream(authKeyFile);
            ois = new ObjectInputStream(fis);
            authKeyList = (List<HardAuthKey.HardInfoFamilyQueryVo>) ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (ois != null) {
                try {
                    ois.close();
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
        return authKeyList;
    }
    /**
     * Deletes the full-list file, after which getAllListCompare returns null.
     */
    public void clearAllListCompare(String openId) {
        try {
            String keyPath = FilePathUtils.getSaveDatePath();
            File file = new File(keyPath + "kmCache_allCompareList_" + openId + ".dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh list holding the familyPwdDevice items, or an empty list when none are
     * stored. The result has the same content as getPersonManageDeviceList.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getShareManageDeviceList(String openId){
        List<HardAuthKey.HardInfoFamilyQueryVo> familyPwdDeviceList = getFamilyPwdDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> list = new ArrayList<>();
        if(familyPwdDeviceList!=null){
            list.addAll(familyPwdDeviceList);
        }
        return list;
    }

    /**
     * Combines familyQrCode, door, publicOff and publicOn devices in that order. Type-15
     * familyPwdDevice items are not included. The null checks matter only for the familyQrCode
     * list, since the other three getters never return null.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getOpenDeviceList(String openId){
        List<HardAuthKey.HardInfoFamilyQueryVo> familyQrCodeDeviceList = getFamilyQrCodeDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> doorDeviceList = getDoorDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOffDeviceList = getPublicOffDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOnDeviceList = getPublicOnDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> list = new ArrayList<>();
        if(familyQrCodeDeviceList!=null){
            list.addAll(familyQrCodeDeviceList);
        }
        if(doorDeviceList!=null){
            list.addAll(doorDeviceList);
        }
        if(publicOffDeviceList!=null){
            list.addAll(publicOffDeviceList);
        }
        if(publicOnDeviceList!=null){
            list.addAll(publicOnDeviceList);
        }
        return list;
    }

    /**
     * Returns a fresh list of the familyPwdDevice items, empty when the file is missing or
     * unreadable.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getPersonManageDeviceList(String openId){
        List<HardAuthKey.HardInfoFamilyQueryVo> familyPwdDeviceList = getFamilyPwdDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> list = new ArrayList<>();
        if(familyPwdDeviceList!=null){
            list.addAll(familyPwdDeviceList);
        }
        return list;
    }

    /**
     * Merges door, publicOff and publicOn devices into one entry per group id, keeping the first
     * item seen for each group in that source order. If any item in a group has activateState 1,
     * the kept item is marked 1. For example, door item G1(state 0) followed by publicOn item
     * G1(state 1) yields a single G1 entry with state 1.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getFaceManageDeviceList(String openId){
        List<HardAuthKey.HardInfoFamilyQueryVo> doorDeviceList = getDoorDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOffDeviceList = getPublicOffDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> publicOnDeviceList = getPublicOnDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> list = new ArrayList<>();
        // Appending to doorDeviceList is possible because getDoorDeviceList returns a new list on
        // every call, so no cached file or other caller's list is changed.
        doorDeviceList.addAll(publicOffDeviceList);
        doorDeviceList.addAll(publicOnDeviceList);
        for(int i=0;i<doorDeviceList.size();i++){
            HardAuthKey.HardInfoFamilyQueryVo item = doorDeviceList.get(i);
            boolean isNew = true;
            // Checks every kept entry for the same group. This is quadratic in the number of
            // devices, and it requires non-null group ids on all items.
            for(int j = 0;j<list.size();j++){
                HardAuthKey.HardInfoFamilyQueryVo item2 = list.get(j);
                if(item.getGroupId().equals(item2.getGroupId())){
                    isNew = false;
                    // Changes the kept object in memory only. These objects were deserialized by
                    // this call, so neither the files nor later reads see the new state.
                    if(item.getActivateState()==1){
                        item2.setActivateState(1);
                    }
                }
            }
            if(isNew){
                list.add(item);
            }
        }
        return list;
    }
    /**
     * Returns familyPwdDevice items followed by familyQrCodeDevice items, with each source skipped
     * when its getter returns null. The result is never null.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getMyDeviceList(String openId){
        List<HardAuthKey.HardInfoFamilyQueryVo> list = new ArrayList<>();
        List<HardAuthKey.HardInfoFamilyQueryVo> familyQrCodeDeviceList = getFamilyQrCodeDeviceList(openId);
        List<HardAuthKey.HardInfoFamilyQueryVo> familyPwdDeviceList = getFamilyPwdDeviceList(openId);
        if(familyPwdDeviceList!=null){
            list.addAll(familyPwdDeviceList);
        }
        if(familyQrCodeDeviceList!=null){
            list.addAll(familyQrCodeDeviceList);
        }
        return list;
    }

    /**
     * Writes the qrCodeLockList file. compareDeviceList never touches this file; it changes only
     * through this method and clearMyQrCodeLockListCache, and null or empty input leaves it as it
     * was.
     */
    public void saveMyQrCodeLockList(List<HardAuthKey.HardInfoFamilyQueryVo> list,String openId){
        ObjectOutputStream oos = null;
        try {
            String path = FilePathUtils.getSaveDatePath();
            File rootpathfiles = new File(path);
            if (!rootpathfiles.exists()) {
                rootpathfiles.mkdirs();
            }
            if (list != null && list.size() != 0) {
                path += "kmCache_qrCodeLockList_" + openId + ".dat";
                File file = new File(path);
                oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(list);
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Returns the stored QR-code lock list, or null when the file is missing or cannot be
     * deserialized.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getQrCodeLockListCache(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> authKeyList = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            String keyPath = FilePathUtils.getSaveDatePath();
            File authKeyFile = new File(keyPath + "kmCache_qrCodeLockList_" + openId + ".dat");
            if (!authKeyFile.exists()) {
                return null;
            }

            fis = new FileInputStream(authKeyFile);
            ois = new ObjectInputStream(fis);
            authKeyList = (List<HardAuthKey.HardInfoFamilyQueryVo>) ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (ois != null) {
                try {
                    ois.close();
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
        return authKeyList;
    }
    /**
     * Writes the pwdLockList file, which is kept apart from the familyPwdDevice file filled by
     * compareDeviceList. Only non-empty lists are stored.
     */
    public void saveMyPwdLockList(List<HardAuthKey.HardInfoFamilyQueryVo> list,String openId){
        ObjectOutputStream oos = null;
        try {
            String path = FilePathUtils.getSaveDatePath();
            File rootpathfiles = new File(path);
            if (!rootpathfiles.exists()) {
                rootpathfiles.mkdirs();
            }
            if (list != null && list.size() != 0) {
                path += "kmCache_pwdLockList_" + openId + ".dat";
                File file = new File(path);
                oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(list);
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Returns the stored password lock list, or null when there is no file or the read fails.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getPwdLockListCache(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> authKeyList = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            String keyPath = FilePathUtils.getSaveDatePath();
            File authKeyFile = new File(keyPath + "kmCache_pwdLockList_" + openId + ".dat");
            if (!authKeyFile.exists()) {
                return null;
            }

            fis = new FileInputStream(authKeyFile);
            ois = new ObjectInputStream(fis);
            authKeyList = (List<HardAuthKey.HardInfoFamilyQueryVo>) ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (ois != null) {
                try {
                    ois.close();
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
        return authKeyList;
    }
    /**
     * Writes the publicLockList file. This cache is independent of the door, publicOn and
     * publicOff files that getPublicLock combines.
     */
    public void saveMyPublicLockList(List<HardAuthKey.HardInfoFamilyQueryVo> list,String openId){
        ObjectOutputStream oos = null;
        try {
            String path = FilePathUtils.getSaveDatePath();
            File rootpathfiles = new File(path);
            if (!rootpathfiles.exists()) {
                rootpathfiles.mkdirs();
            }
            if (list != null && list.size() != 0) {
                path += "kmCache_publicLockList_" + openId + ".dat";
                File file = new File(path);
                oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(list);
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Returns the stored public lock list, or null if it is absent or unreadable.
     */
    public List<HardAuthKey.HardInfoFamilyQueryVo> getPublicLockListCache(String openId) {
        List<HardAuthKey.HardInfoFamilyQueryVo> authKeyList = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            String keyPath = FilePathUtils.getSaveDatePath();
            File authKeyFile = new File(keyPath + "kmCache_publicLockList_" + openId + ".dat");
            if (!authKeyFile.exists()) {
                return null;
            }

            fis = new FileInputStream(authKeyFile);
            ois = new ObjectInputStream(fis);
            authKeyList = (List<HardAuthKey.HardInfoFamilyQueryVo>) ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (ois != null) {
                try {
                    ois.close();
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
        return authKeyList;
    }

    /**
     * Deletes the qrCodeLockList file. This is the only way to empty that cache, because saving an
     * empty list does nothing.
     */
    public void clearMyQrCodeLockListCache(String openId) {
        try {
            String keyPath = FilePathUtils.getSaveDatePath();
            File file = new File(keyPath + "kmCache_qrCodeLockList_" + openId + ".dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the pwdLockList file for openId, after which getPwdLockListCache returns null.
     */
    public void clearMyPwdLockListCache(String openId) {
        try {
            String keyPath = FilePathUtils.getSaveDatePath();
            File file = new File(keyPath + "kmCache_pwdLockList_" + openId + ".dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the publicLockList file for openId, after which getPublicLockListCache returns null.
     */
    public void clearMyPublicLockListCache(String openId) {
        try {
            String keyPath = FilePathUtils.getSaveDatePath();
            File file = new File(keyPath + "kmCache_publicLockList_" + openId + ".dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
