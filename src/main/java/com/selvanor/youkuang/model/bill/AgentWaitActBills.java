/*
 * Builds form-encoded requests to a remote service for activity listings, lock and password
 * management, rooms, family members, face records and device upgrades, and also keeps a small
 * image cache. Each request method follows the same path: it gets base parameters from
 * getBaseApiParams, adds its own form fields, names a Gson response type, calls a callApi variant,
 * and translates the ApiResponse into onSuccess or onFailure on the caller's listener. A code of 0
 * means success; any other code goes to onFailure with the server's code and message. The
 * image-cache methods share the widget picture cache, a static link queue and a once-only flag.
 */
package com.selvanor.youkuang.model.bill;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.AgentWaitActs;
import com.selvanor.youkuang.model.bo.Community;
import com.selvanor.youkuang.model.bo.DevicePwdHistoryInfo;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.bo.RedPackageInfo;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.selvanor.youkuang.model.cache.KeyCache;
import com.selvanor.youkuang.model.cache.WidgetPicCache;
import com.selvanor.youkuang.model.call.AgentWaitActCalls;
import com.selvanor.youkuang.model.call.ApiCall;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.selvanor.youkuang.utils.GlideCacheUtil;
import com.selvanor.youkuang.utils.ImageUtils;
import com.selvanor.youkuang.utils.Md5Utils;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ThreadPoolUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AgentWaitActBills extends BaseBill{

	/**
	 * Picture cache used by savePicCache and getPicList; every call goes through the "banner" key
	 * plus a position.
	 */
	private WidgetPicCache widgetPicCache = new WidgetPicCache();

	/**
	 * Only queryCommunityList uses this caller. It sends requests without a Gson type.
	 */
	private AgentWaitActCalls agentWaitActCalls = new AgentWaitActCalls();

	/**
	 * Used by queryLink and sign, which pass a response field name instead of a Gson type.
	 */
	private ApiCall apiCall = new ApiCall();

	//上门锁
	private KeyCache keyCache = new KeyCache();

	/**
	 * Static, so every instance of this class shares the same queue of image links. Links are
	 * deduplicated by contains before offer, so one URL is queued at most once.
	 */
	private static Queue<String> queue = new LinkedList<String>();
	/**
	 * Set to true on the first saveSavePicCache call and never cleared here, so the caching body
	 * runs only once per instance.
	 */
	boolean isCallPic = false;

	/**
	 * Requests one page of activity entries, with start and limit as paging values and type as a
	 * filter, and reports an AgentWaitActs result.
	 */
	public void queryList(Context context,int start, int limit, int type, ActionCallbackListener<AgentWaitActs> actionCallbackListener) {
		// Passes false to getBaseApiParams, as queryCommunityList and queryLink do, while most
		// other requests here pass true.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, false);
		tmpData.addFormData("start", start);
		tmpData.addFormData("limit", limit);
		tmpData.addFormData("type", type);

		// The anonymous TypeToken subclass keeps the generic argument at runtime, so the parser
		// can build ApiResponse<AgentWaitActs> instead of a raw ApiResponse.
		Type type2 = new TypeToken<ApiResponse<AgentWaitActs>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/advMobileMainInfo/query_list", type2, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				// The cast runs before the code check, so it also applies to error responses; a
				// null result casts without error.
				AgentWaitActs result = (AgentWaitActs) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * Marks the entry with this id as read. The callback is empty, so the caller gets no success
	 * or failure signal.
	 */
	public void read(Context context,String id) {
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("id", id);

		Type type = new TypeToken<ApiResponse<Void>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/advMobileMainInfo/read", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {

			}
		});
	}

	/**
	 * Fetches the community list for a session id from a different host than the other requests,
	 * and reports a Community result.
	 */
	public void queryCommunityList(Context context,String sessionId,ActionCallbackListener<Community> actionCallbackListener) {
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, false);
		tmpData.addFormData("sessionId", sessionId);

		// Goes through agentWaitActCalls with no TypeToken, so the result's type is decided inside
		// that caller before the cast to Community.
		agentWaitActCalls.callApi("https://community.example/action/manage.ashx?fn=GetPList", tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				Community result = (Community) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 读取推荐连接
	 * @param context
	 * @param actionCallbackListener
	 */
	public void queryLink(Context context,ActionCallbackListener<String> actionCallbackListener) {
		// Sends only the base parameters, built with the false flag.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, false);

		// The field name "url" is passed to apiCall, and the callback treats the result as a
		// String.
		apiCall.callApi("https://api.example:9443/service-api/api//proxy/agentWaitActLeft/query_link", "url", tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				String result = (String) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 参与抽奖
	 * @param context
	 * @param id
	 * @param actionCallbackListener
	 */
	public void sign(Context context,String id,ActionCallbackListener<String> actionCallbackListener) {
		// Joins a draw for the activity with this id. The result is handled as a String taken from
		// the "money" field.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("id", id);

		apiCall.callApi("https://api.example:9443/service-api/api/proxy/agentWaitActInfo/sign", "money", tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				String result = (String) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * Synchronized on this instance, so a save and a getPicList on the same object do not run at
	 * the same time. Entries are keyed by "banner" and pos.
	 */
	public synchronized void savePicCache(int pos,List<AgentWaitActs.AgentwaitactBo> piclist){
		widgetPicCache.savePicCache("banner", pos, piclist);
	}
	/**
	 * Returns whatever the cache holds for "banner" at pos, under the same lock as savePicCache.
	 */
	public synchronized List<AgentWaitActs.AgentwaitactBo> getPicList(int pos){
		return widgetPicCache.getPiclist("banner", pos);
	}

	/**
	 * 缓存图片
	 * @param piclist
	 * @param start
	 */
	public void saveSavePicCache(final Activity context, final List<AgentWaitActs.AgentwaitactBo> piclist, int start, int limit){
		// Only the first call on an instance gets past this check. Later calls return at once,
		// even with a different list.
		if (!isCallPic) {
			isCallPic = true;

			GlideCacheUtil.showPics("saveSavePicCache0:", piclist);
			// A null or empty list skips queuing, but the cache reset below still runs.
			if (piclist != null && piclist.size() > 0) {
				String link = null;
				for (int i = 0; i < piclist.size(); i++) {
					// The link comes from the item's images through ImageUtils.getImageUrl. Items
					// whose link is empty are skipped.
					link = ImageUtils.getImageUrl(piclist.get(i).getImages());
					// For example, if the list holds three items with links A, B and A, and the
					// queue already holds B, then only A is offered, once.
					if (!StringUtils.isEmpty(link)
							&& !queue.contains(link)) {
						queue.offer(link);
						System.out.println("saveSavePicCache1:" + link);
					}
				}
			}
			// Stores an empty list under position 1. This replaces whatever getPicList(1) would
			// have returned before.
			savePicCache(1, new ArrayList<AgentWaitActs.AgentwaitactBo>());

			ThreadPoolUtils.submit(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * 查询公共锁列表
	 * @param context
	 */
	public void queryPublicKeyList(Context context,ActionCallbackListener<HardAuthKey> actionCallbackListener) {
		// Lists the public locks available to the user. The only field sent is the base set built
		// with the true flag.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);

		Type type = new TypeToken<ApiResponse<HardAuthKey>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardInfo/public/query_list", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				HardAuthKey result = (HardAuthKey) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * queryType	Integer	查询类型
	 * 空：全部
	 * 0：WARNING
	 * 1：VALIDITY
	 * 2：HARD_PASS_TIME
	 * 3：HARD_PASS_TIMES
	 * 4：TEMP_PASS_TIME
	 * 5：TEMP_PASS_TIMES
	 * 6：TEMP_PASS_CYCLE_TIME
	 * 7：TEMP_PASS_CYCLE_TIMES
	 * 8：USED
	 * 9：ERROR
	 * @param context
	 * @param queryType
	 * @param actionCallbackListener
	 */
	public void queryMyLockList(Context context,int queryType,ActionCallbackListener<HardAuthKey> actionCallbackListener) {
		// The queryType values follow the table above. The response is parsed as HardAuthKey.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("queryType", queryType);

		Type type = new TypeToken<ApiResponse<HardAuthKey>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardInfo/familylock/query_list", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				HardAuthKey result = (HardAuthKey) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 获取开锁密码
	 * @param context
	 * @param hardEquId
	 * @param actionCallbackListener
	 */
	public void getLockPassword(Context context,int tlNo,String hardEquId,ActionCallbackListener<HardAuthKey> actionCallbackListener) {

		// This overload takes an int tlNo and calls the wave endpoint. The overload taking minutes
		// and remark calls the hardPassAuth endpoint instead.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("tlNo", tlNo);
		tmpData.addFormData("hardEquId", hardEquId);

		Type type = new TypeToken<ApiResponse<HardAuthKey>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/wave/create_door_password", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				HardAuthKey result = (HardAuthKey) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 获取开锁密码
	 * @param context
	 * @param actionCallbackListener
	 */
	public void getLockPassword(Context context,long minutes,String hardEquId,String remark,ActionCallbackListener<HardAuthKey> actionCallbackListener) {

		// minutes is sent as a long and remark is sent as given. The result is parsed as
		// HardAuthKey, as in the other overload.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("minutes", minutes);
		tmpData.addFormData("hardEquId", hardEquId);
		tmpData.addFormData("remark", remark);

		Type type = new TypeToken<ApiResponse<HardAuthKey>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardPassAuth/create_door_password", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				HardAuthKey result = (HardAuthKey) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 获取管理密码
	 * @param context
	 * @param actionCallbackListener
	 */
	public void getManagePassword(Context context,long minutes,String hardEquId,String remark,ActionCallbackListener<HardAuthKey> actionCallbackListener) {
		// Same fields and response type as the minutes-based getLockPassword, but it posts to
		// create_manage_password.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("minutes", minutes);
		tmpData.addFormData("hardEquId", hardEquId);
		tmpData.addFormData("remark", remark);

		Type type = new TypeToken<ApiResponse<HardAuthKey>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardPassAuth/create_manage_password", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				HardAuthKey result = (HardAuthKey) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 我的房间号列表
	 * @param context
	 * @param actionCallbackListener
	 */
	public void queryRoomList(Context context,String communityId,ActionCallbackListener<RoomBean> actionCallbackListener) {
		// Lists the user's rooms in one community, parsed as RoomBean.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("communityId", communityId);

		Type type = new TypeToken<ApiResponse<RoomBean>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/communityHouse/query_my_list", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				RoomBean result = (RoomBean) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 获取钥匙缓存列表
	 * @return
	 */
	public List<HardAuthKey.HardInfoFamilyQueryVo> getKeyCacheList(){
		// Reads the public-lock cache scoped to the current user id, so it needs cacheManager to
		// hold user info. It sends no request.
		return keyCache.getPublicLockListCache(cacheManager.getUserInfo().getUserId());
	}
	/**
	 * Same user scoping as getKeyCacheList, but it reads the QR-code lock cache.
	 */
	public List<HardAuthKey.HardInfoFamilyQueryVo> getKeyCacheListSingle(){
		return keyCache.getQrCodeLockListCache(cacheManager.getUserInfo().getUserId());
	}

	/**
	 * 添加家人及副锁
	 * @param communityId
	 * @param userName
	 * @param userMobile
	 * @param houseIds
	 * @param actionCallbackListener
	 */
	public void addFamily(Context context,String communityId,
						  String userName,String userMobile,String houseIds,ActionCallbackListener<Void> actionCallbackListener) {
		// houseIds is sent as one string, so several houses must already be joined by the caller
		// in the form the server expects.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("userName", userName);
		tmpData.addFormData("userMobile", userMobile);
		tmpData.addFormData("houseIds", houseIds);
		tmpData.addFormData("communityId", communityId);

		Type type = new TypeToken<ApiResponse<Void>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/community/communityUserFamily/add_family", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				if (response.getCode() == 0){
					// The type is Void, so success carries null and callers should read nothing
					// from the value.
					actionCallbackListener.onSuccess(null);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 查询家庭列表
	 * @param context
	 * @param communityId
	 * @param actionCallbackListener
	 */
	public void queryMyFamilyList(Context context,String communityId,ActionCallbackListener<HardAuthKey> actionCallbackListener) {
		// Lists family members for a community. The response is parsed as HardAuthKey, the same
		// type the lock lists use.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("communityId", communityId);

		Type type = new TypeToken<ApiResponse<HardAuthKey>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/community/communityUserFamily/query_list", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				HardAuthKey result = (HardAuthKey) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 查询设备红包
	 * @param context
	 * @param actionCallbackListener
	 */
	public void querySingleKeyRedPackage(Context context,String hardEquiId,ActionCallbackListener<RedPackageInfo> actionCallbackListener) {
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		// The key is sent as "hardEquiId", spelled differently from the "hardEquId" used by the
		// lock methods.
		tmpData.addFormData("hardEquiId", hardEquiId);

		Type type = new TypeToken<ApiResponse<RedPackageInfo>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/advFamilyLockInfo/sign", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				RedPackageInfo result = (RedPackageInfo) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 * 检测时间戳
	 * @param context
	 * @param actionCallbackListener
	 */
	public void checkTime(Context context,ActionCallbackListener<Long> actionCallbackListener) {
		// Returns the server's clock value, not a parsed body. The value comes from
		// response.getServerTime().
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);

		// The body type is given as RedPackageInfo, but the callback reads only the server time
		// and the code.
		Type type = new TypeToken<ApiResponse<RedPackageInfo>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/equip/familylock/query_hard_list", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				// The time is read before the code check; on a nonzero code it is not delivered,
				// and onFailure gets the code and message.
				long resultL = response.getServerTime();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(resultL);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}

	/**
	 *
	 * @param context
	 * @param types	Integer	类型
	0=随机密码
	1=长期密码,
	1000=普通钥匙,
	2000=钥匙卡,
	3000=临时钥匙,
	4000=扫码开锁,
	5000=共享密码,
	6000=临时密码
	3=快递,
	4=外卖,
	5=包裹,
	6=文件,
	7=其他,
	-6=系统清除访客密码
	 * @param start	Integer	开始
	 * @param limit	Integer	每页显示数
	 * @param actionCallbackListener
	 */
	public void queryMyAllDevicesList(Context context,int types,int start,int limit,ActionCallbackListener<HardAuthKey> actionCallbackListener) {
		// types takes the codes listed above, and start and limit page the results.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("types", types);
		tmpData.addFormData("start", start);
		tmpData.addFormData("limit", limit);

		Type type = new TypeToken<ApiResponse<HardAuthKey>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardInfo/query_all_list", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {

				HardAuthKey result = (HardAuthKey) response.getResult();
				// Starting with this method, the callback checks for a null listener, so passing
				// null sends the request and drops the outcome. Methods without this check need a
				// listener.
				if (actionCallbackListener != null) {
					if (response.getCode() == 0) {
						actionCallbackListener.onSuccess(result);
					} else {
						actionCallbackListener.onFailure(response.getCode(), response.getMessage());
					}

				}
			}
		});
	}

//	hardEquId	String	设备ID
//	参数2	start	Integer	开始
//	参数3	limit	Integer	每页显示数
	public void queryPwdHistoryList(Context context,String hardEquId,int start,int limit,ActionCallbackListener<DevicePwdHistoryInfo> actionCallbackListener) {
		// Pages the password history of one device, with start and limit sent as given, and
		// reports a DevicePwdHistoryInfo result.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("hardEquId", hardEquId);
		tmpData.addFormData("start", start);
		tmpData.addFormData("limit", limit);

		Type type = new TypeToken<ApiResponse<DevicePwdHistoryInfo>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardPassAuth/query_pass_list", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {

				DevicePwdHistoryInfo result = (DevicePwdHistoryInfo) response.getResult();
				if (actionCallbackListener != null) {
					if (response.getCode() == 0) {
						actionCallbackListener.onSuccess(result);
					} else {
						actionCallbackListener.onFailure(response.getCode(), response.getMessage());
					}

				}
			}
		});
	}

	//	参数1	minutes	long	失效时间（毫秒时间戳）| 密码次数
	//	参数2	id	Long	ID
	//	参数3	remark	String	备注
	public void modifyDoorPassword(Context context,long minutes,String id,String remark,ActionCallbackListener<Void> actionCallbackListener) {
		// Following the notes above, minutes holds either an expiry timestamp in milliseconds or a
		// use count. The server reads it by the password's type, and this code sends it unchanged.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("minutes", minutes);
		tmpData.addFormData("id", id);
		tmpData.addFormData("remark", remark);

		Type type = new TypeToken<ApiResponse<Void>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardPassAuth/modify_door_password"	, type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {

				if (actionCallbackListener != null) {
					if (response.getCode() == 0) {
						actionCallbackListener.onSuccess(null);
					} else {
						actionCallbackListener.onFailure(response.getCode(), response.getMessage());
					}

				}
			}
		});
	}
	/**
	 * Clears the door password with this id through cleanup_door_password and reports only success
	 * or failure.
	 */
	public void deletePwd(Context context,String id,ActionCallbackListener<Void> actionCallbackListener) {
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);

		tmpData.addFormData("id", id);

		Type type = new TypeToken<ApiResponse<Void>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardPassAuth/cleanup_door_password", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {

				if (actionCallbackListener != null) {
					if (response.getCode() == 0) {
						actionCallbackListener.onSuccess(null);
					} else {
						actionCallbackListener.onFailure(response.getCode(), response.getMessage());
					}

				}
			}
		});
	}

//	id	Long	ID

	public void unbindDevice(Context context,String id,ActionCallbackListener<Void> actionCallbackListener) {
		// Unbinds the family lock with this id. Success carries null.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);

		tmpData.addFormData("id", id);

		Type type = new TypeToken<ApiResponse<Void>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardInfo/familylock/unbind_hard", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {

				if (actionCallbackListener != null) {
					if (response.getCode() == 0) {
						actionCallbackListener.onSuccess(null);
					} else {
						actionCallbackListener.onFailure(response.getCode(), response.getMessage());
					}

				}
			}
		});
	}

//	参数1	code	String	开门验证码

	public void waveOpenDoor(Context context,String code,ActionCallbackListener<Void> actionCallbackListener) {
		// Sends a door-opening verification code to the wave endpoint. The result is only success
		// or failure.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);

		tmpData.addFormData("code", code);

		Type type = new TypeToken<ApiResponse<Void>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/wave/open_door", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				if (actionCallbackListener != null) {
					if (response.getCode() == 0) {
						actionCallbackListener.onSuccess(null);
					} else {
						actionCallbackListener.onFailure(response.getCode(), response.getMessage());
					}

				}
			}
		});
	}
	/**
	 * The arguments are ordered start, queryType, limit, while the form is built as start, limit,
	 * queryType. Callers must match the signature order, not the field order.
	 */
	public void queryDevicePersonList(Context context,String communityId,int start,int queryType,int limit,int showHeadState,ActionCallbackListener<Face> actionCallbackListener) {
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("communityId", communityId);
		tmpData.addFormData("start", start);
		tmpData.addFormData("limit", limit);
		tmpData.addFormData("queryType", queryType);
		tmpData.addFormData("showHeadState", showHeadState);

		Type type = new TypeToken<ApiResponse<Face>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/communityMember/query_list", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				Face result = (Face) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}
	/**
	 * headIds is sent as one string, so several ids must be joined by the caller. The result is
	 * parsed as Face.
	 */
	public void queryDeviceHeadState(Context context,String headIds,ActionCallbackListener<Face> actionCallbackListener) {
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("headIds", headIds);

		Type type = new TypeToken<ApiResponse<Face>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/communityMember/query_head_register_list", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				Face result = (Face) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}
//	id 主键ID Long or 房间号 String
	public void queryMyFamilyDeviceDetail(Context context,String id,ActionCallbackListener<HardAuthKey.HardInfoFamilyQueryVo> actionCallbackListener) {
		// id may be a numeric primary key or a room-number string, as noted above. Either way it
		// is sent as text.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);
		tmpData.addFormData("id", id);

		Type type = new TypeToken<ApiResponse<HardAuthKey.HardInfoFamilyQueryVo>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardInfo/familylock/query", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				HardAuthKey.HardInfoFamilyQueryVo result = (HardAuthKey.HardInfoFamilyQueryVo) response.getResult();
				if (response.getCode() == 0){
					actionCallbackListener.onSuccess(result);
				}else {
					actionCallbackListener.onFailure(response.getCode(), response.getMessage());
				}
			}
		});
	}
//	参数1	id	Long	ID
//	参数2	payPass	String	支付密码
	public void deviceUpdateByWallet(Context context,String id,String payPassword, ActionCallbackListener<Void> actionCallbackListener) {
		// Pays for a device upgrade from the wallet; the plain payment password is never sent as
		// entered.
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);

		tmpData.addFormData("id", id);

		// The value is MD5 of the password, uppercased, with getSignTime() appended as a decimal
		// string; that whole string is hashed again with MD5 and uppercased. For a password P and
		// sign time 1234, it is upper(MD5(upper(MD5(P)) + "1234"))). The same sign time must
		// presumably be used by the server for the check.
		tmpData.addFormData("payPass",
				Md5Utils.toMD5(
						Md5Utils.toMD5(payPassword).toUpperCase() + String.valueOf(getSignTime()))
						.toUpperCase());

		Type type = new TypeToken<ApiResponse<Void>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardInfo/familylock/upgrade_hard_bywallet", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				if (actionCallbackListener != null) {
					if (response.getCode() == 0) {
						actionCallbackListener.onSuccess(null);
					} else {
						actionCallbackListener.onFailure(response.getCode(), response.getMessage());
					}

				}
			}
		});
	}
	/**
	 * Recycles the shared password with this id and reports only success or failure.
	 */
	public void unUseSharePassword(Context context,String id,ActionCallbackListener<Void> actionCallbackListener) {
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);

		tmpData.addFormData("id", id);

		Type type = new TypeToken<ApiResponse<Void>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardPassAuth/recycle_door_password", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				if (actionCallbackListener != null) {
					if (response.getCode() == 0) {
						actionCallbackListener.onSuccess(null);
					} else {
						actionCallbackListener.onFailure(response.getCode(), response.getMessage());
					}
				}
			}
		});
	}
	/**
	 * operType is sent unchanged next to the id. Its values are decided by the server, which picks
	 * the pause action.
	 */
	public void pauseDoorPassword(Context context,String id,int operType,ActionCallbackListener<Void> actionCallbackListener) {
		AsyncHttpPostFormData tmpData = getBaseApiParams(context, true);

		tmpData.addFormData("id", id);
		tmpData.addFormData("operType", operType);

		Type type = new TypeToken<ApiResponse<Void>>() {}.getType();
		callApi("https://api.example:9443/service-api/api/hardPassAuth/pause_door_password", type, tmpData, new ApiCallbackListener<ApiResponse>() {
			@Override
			public void onCallback(ApiResponse response) {
				if (actionCallbackListener != null) {
					if (response.getCode() == 0) {
						actionCallbackListener.onSuccess(null);
					} else {
						actionCallbackListener.onFailure(response.getCode(), response.getMessage());
					}
				}
			}
		});
	}
}
