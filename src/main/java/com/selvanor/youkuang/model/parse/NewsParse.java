/*
 * Turns a news list response into NewsInfoVo objects. It reads data.result.list, and for each item
 * it copies scalar fields through JSONUtils with a default per field. It then builds three nested
 * lists: tags, photos and content photos. The nested objects and arrays are read with org.json
 * getters, which throw JSONException when missing. A single bad item therefore aborts the whole
 * parse and no partial list is returned.
 */
package com.selvanor.youkuang.model.parse;

import com.selvanor.youkuang.config.IErrorCode;
import com.selvanor.youkuang.model.bo.NewsInfoVo;
import com.misavan.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快资讯json数据与对象数据转换
 */
public class NewsParse implements IErrorCode {
	/**
	 *
	 * @param data 返回 json 数据
     * @return
     * @throws JSONException
     */
	public static List<NewsInfoVo> parseNewsList(JSONObject data) throws JSONException {
		// A missing or non-object "result" throws here before any item is read.
		JSONObject result = data.getJSONObject("result");
		JSONArray listJson = result.getJSONArray("list");
		List<NewsInfoVo> newList=new ArrayList<NewsInfoVo>();
		for (int j = 0; j < listJson.length(); j++) {
			JSONObject newListJsonObject = listJson.getJSONObject(j);
			NewsInfoVo newsInfo=new NewsInfoVo();
			// The JSON keys use the "newsIn" spelling while the setters use "NewIn", so key
			// strings must follow the server exactly. Fallbacks are 0 for ids, types and times.
			// The title and video url fall back to INIT_NODATA_NULL, while the intro and names
			// fall back to an empty string.
			newsInfo.setNewInId(JSONUtils.getLong(newListJsonObject, "newsInId", 0l));
			newsInfo.setNewInTitle(JSONUtils.getString(newListJsonObject, "newsInTitle", INIT_NODATA_NULL));
			newsInfo.setNewInFiPsId(JSONUtils.getLong(newListJsonObject, "newsInFiPsId", 0l));
			newsInfo.setNewInTypeId(JSONUtils.getInt(newListJsonObject, "newsInTypeId", 0));
			newsInfo.setNewsInStyleId(JSONUtils.getInt(newListJsonObject, "newsInStyleId", 0));
			newsInfo.setThematicType(JSONUtils.getInt(newListJsonObject, "thematicType", 0));
			newsInfo.setThematicId(JSONUtils.getLong(newListJsonObject, "thematicId", 0l));
			newsInfo.setNewInCreatetime(JSONUtils.getLong(newListJsonObject, "newsInCreatetime", 0l));
			newsInfo.setNewInIntrod(JSONUtils.getString(newListJsonObject, "newsInIntrod", ""));
			newsInfo.setAuthorNikeName(JSONUtils.getString(newListJsonObject, "authorNikeName", ""));
			newsInfo.setInUserInName(JSONUtils.getString(newListJsonObject, "inUserInName", ""));
			newsInfo.setAuthorAvaterId(JSONUtils.getLong(newListJsonObject, "authorAvaterId", 0l));
			newsInfo.setNewInVideoUrl(JSONUtils.getString(newListJsonObject, "newsInVideoUrl", INIT_NODATA_NULL));
			newsInfo.setNewsInDetailTypeId(JSONUtils.getInt(newListJsonObject, "newsInDetailTypeId", 0));
			newsInfo.setSignAuthorShowType(JSONUtils.getInt(newListJsonObject, "signAuthorShowType", 0));

			// Every item must contain a "tagList" array, even an empty one, or getJSONArray
			// throws.
			JSONArray tagListJSONArray= newListJsonObject.getJSONArray("tagList");	//标签集合
			List<String > tagList=new ArrayList<>();
			for (int k = 0; k < tagListJSONArray.length(); k++) {
				String sellEquiStateVo=tagListJSONArray.getString(k);
				tagList.add(sellEquiStateVo);
			}
			newsInfo.setTagList(tagList);

			// Each photo entry's "phoId" is stored through setNewsPsId, and its "newsDesc" falls
			// back to INIT_NODATA_NULL.
			JSONArray photoListJSONArray= newListJsonObject.getJSONArray("photoList");
			List<NewsInfoVo.NewsPhotoInfo> photoList=new ArrayList<>();
			for (int k = 0; k < photoListJSONArray.length(); k++) {
				JSONObject photoObject=photoListJSONArray.getJSONObject(k);
				NewsInfoVo.NewsPhotoInfo newsPhotoInfo=new NewsInfoVo.NewsPhotoInfo();
				newsPhotoInfo.setNewsDesc(JSONUtils.getString(photoObject,"newsDesc",INIT_NODATA_NULL));
				newsPhotoInfo.setNewsPsId(JSONUtils.getLong(photoObject,"phoId",0l));
				photoList.add(newsPhotoInfo);
			}
			newsInfo.setPhotoList(photoList);

			// Parsed exactly like photoList but kept in its own list on the item.
			JSONArray contentPhotoListJSONArray= newListJsonObject.getJSONArray("contentPhotoList");
			List<NewsInfoVo.NewsPhotoInfo> contentPhotoList=new ArrayList<>();
			for (int k = 0; k < contentPhotoListJSONArray.length(); k++) {
				JSONObject photoObject=contentPhotoListJSONArray.getJSONObject(k);
				NewsInfoVo.NewsPhotoInfo newsPhotoInfo=new NewsInfoVo.NewsPhotoInfo();
				newsPhotoInfo.setNewsDesc(JSONUtils.getString(photoObject,"newsDesc",INIT_NODATA_NULL));
				newsPhotoInfo.setNewsPsId(JSONUtils.getLong(photoObject,"phoId",0l));
				contentPhotoList.add(newsPhotoInfo);
			}
			newsInfo.setContentPhotoList(contentPhotoList);
			// An item is added only after all three arrays parse, so the result keeps server
			// order.
			newList.add(newsInfo);
		}
		// An empty "list" array yields an empty list, not null.
		return newList;
	}

}
