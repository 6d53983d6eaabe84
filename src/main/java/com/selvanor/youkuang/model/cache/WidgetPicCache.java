/*
 * Stores and reloads lists of AgentwaitactBo objects as Java-serialized files in the directory
 * returned by FilePathUtils.getSaveDatePath(), with one file for each key and type pair.
 * savePicCache creates that directory if needed and writes the list. getPiclist rebuilds the same
 * file name and reads it back, so both methods must build the name the same way. Errors in either
 * direction are printed and swallowed rather than thrown.
 */
package com.selvanor.youkuang.model.cache;

import com.selvanor.youkuang.model.bo.AgentWaitActs;
import com.selvanor.youkuang.utils.FilePathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**** 
 * 小部件图片列表缓存
 */
public class WidgetPicCache {
	
	
	/***
	 * 读取缓存的图片列表，缓存文件不存在或读取失败时返回null
	 * @param key
	 * @param type
	 * @return
	 */
	public List<AgentWaitActs.AgentwaitactBo> getPiclist(String key,int type) {
		ObjectInputStream oii = null;
		FileInputStream fis = null;
		List<AgentWaitActs.AgentwaitactBo> list = null;
		try {
			String picPath = FilePathUtils.getSaveDatePath();
			// The name is picPath + key + "_piclist_" + type + "_widget_cache.dat", so key "a" and
			// type 2 give "a_piclist_2_widget_cache.dat". No separator is added, so picPath must
			// end with one for the file to sit inside that directory.
			File objFile = new File(picPath+key+"_piclist_"+type+"_widget_cache.dat");
			if (objFile.exists()) {
				fis = new FileInputStream(objFile);
				oii = new ObjectInputStream(fis);
				// If the stored object is not a List, the cast throws and the catch returns null;
				// the element types are not checked here.
				list = (List<AgentWaitActs.AgentwaitactBo>) oii.readObject();
			}
		} catch (Exception e) {

			e.printStackTrace();
			list = null;
		} finally {
			// Closing the ObjectInputStream also closes the FileInputStream under it, so fis is
			// closed on its own only when the object stream was never built.
			if (oii != null) {
				try {
					oii.close();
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
	
	/***
	 * 保存图片列表缓存
	 * @param key
	 * @param type
	 * @param piclist
	 */
	public void savePicCache(String key,int type,List<AgentWaitActs.AgentwaitactBo> piclist) {
		ObjectOutputStream oos = null;
		try {
			//判断缓存文件夹是否存在，若不是则创建
			String picPath = FilePathUtils.getSaveDatePath();
			File pathFile = new File(picPath);
			if(!pathFile.exists()){
				pathFile.mkdirs();
			}
			
			// A null list writes nothing and leaves any earlier cache file for this key and type
			// in place.
			if (piclist!= null) {
				File objFile = new File(picPath+key+"_piclist_"+type+"_widget_cache.dat");
				oos = new ObjectOutputStream(new FileOutputStream(objFile));
				oos.writeObject(piclist);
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
}
