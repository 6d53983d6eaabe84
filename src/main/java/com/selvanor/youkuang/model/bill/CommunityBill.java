/*
 * Wraps the community service's HTTP endpoints for the app's model layer. Each public method
 * starts from the base form built by the inherited getBaseApiParams, adds its own fields and posts
 * them to one fixed endpoint. The reply comes back as an ApiResponse carrying a numeric code, a
 * message and a result object. In nearly every method the callback turns code 0 into onSuccess,
 * with the result cast to the listener's type, and any other code into onFailure with the code and
 * message. Most calls give the inherited callApi a Gson TypeToken type so the reply is parsed into
 * a model class; checkSuportABCPay instead uses its own ApiCall and reads raw JSON. Apart from the
 * apiCall field the class holds no state, so its methods can be called in any order, and paging
 * methods take start and limit from the caller.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.ButtonBo;
import com.selvanor.youkuang.model.bo.CommunityBean;
import com.selvanor.youkuang.model.bo.CommunityHouseCost;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.CostBillsBo;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.model.bo.FaceCostInfo;
import com.selvanor.youkuang.model.bo.HardWare;
import com.selvanor.youkuang.model.bo.Notice;
import com.selvanor.youkuang.model.bo.PayCommunityInfo;
import com.selvanor.youkuang.model.bo.PropertyCostBean;
import com.selvanor.youkuang.model.bo.PropertyPayInfo;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.selvanor.youkuang.model.bo.RoundService;
import com.selvanor.youkuang.model.call.ApiCall;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.selvanor.youkuang.utils.Md5Utils;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.utils.JSONUtils;
import com.misavan.sdk.utils.StringUtils;

import org.json.JSONObject;

/**
 * Extends BaseBill, which supplies getBaseApiParams, callApi and getSignTime. These give the base
 * form fields, the typed request dispatch, and the time value mixed into the wallet password hash
 * in faceCostPayByWallet.
 */
public class CommunityBill extends BaseBill {

    /**
     * Only checkSuportABCPay posts through this instance; every other method goes through the
     * inherited callApi. Because it is created per CommunityBill, each bill object carries its own
     * ApiCall.
     */
    private ApiCall apiCall = new ApiCall();

    /**
     * 小区下拉列表数据
     *
     * @param context
     * @param cityId
     * @param areaId
     * @param listener
     */
    public void queryList(final Context context, String cityId, String areaId,
                          final ActionCallbackListener<CommunityInfo> listener) {
        // The second getBaseApiParams argument is false here. Nine methods in this class pass
        // false: this one, the surrounding-service, notice, button, pay community list, structure,
        // house list, house cost and cost image lookups. The other twenty-five pass true. What the
        // flag changes is decided in BaseBill.
        AsyncHttpPostFormData param = getBaseApiParams(context, false);
        param.addFormData("city", cityId);
        // The area filter is optional: an empty areaId leaves the field out entirely, so the
        // lookup is narrowed by city alone.
        if (!StringUtils.isEmpty(areaId)) {
            param.addFormData("area", areaId);
        }
        // Page size is fixed at 10 and no start offset is sent with it. pay_queryCommunityList
        // posts to the same endpoint without any limit.
        param.addFormData("limit", 10);
        // The anonymous TypeToken subclass keeps ApiResponse<CommunityInfo> as a full generic type
        // at runtime. Gson needs that to parse the nested result into CommunityInfo; a plain class
        // literal would lose the type argument. Every typed call in this class uses the same
        // pattern with its own model class.
        super.callApi("https://server.community.example:9443/service-api/api/communityInfo/query_all_list", new TypeToken<ApiResponse<CommunityInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        CommunityInfo info = (CommunityInfo)response.getResult();
                        // Code 0 is the only success value. Any other code is forwarded with the
                        // server message, so for each reply the listener gets exactly one of
                        // onSuccess or onFailure.
                        if (response.getCode() == 0) {
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 我的小区列表
     *
     * @param context
     */
    public void queryMyList(final Context context,
                            final ActionCallbackListener<CommunityInfo> listener) {
        // Needs the base form built with the flag set to true, unlike the city-wide lookup above.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        // querySource is fixed at 2. pay_queryMyCommunityList posts to the same endpoint without
        // this field and parses the reply into PayCommunityInfo instead of CommunityInfo.
        param.addFormData("querySource",2);
        super.callApi("https://server.community.example:9443/service-api/api/communityInfo/query_my_list", new TypeToken<ApiResponse<CommunityInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        CommunityInfo info = (CommunityInfo)response.getResult(); //解析成自己要的实体对象
                        if (response.getCode() == 0) {
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询某小区下所有人脸以及人脸关联的房子列表
     *
     * @param context
     * @param communityId
     */
    public void queryUserHeadList(final Context context, final String communityId,
                                  final ActionCallbackListener<Face> listener) {
        // This overload pins the window to start 0 and limit 999 and sends no queryType, so it
        // asks for one large first page. Use the overload below for real paging or for a queryType
        // filter.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        // communityId is optional; when it is empty the field is omitted rather than sent blank.
        if (!StringUtils.isEmpty(communityId)) {
            param.addFormData("communityId", communityId);
        }
        param.addFormData("start",0);
        param.addFormData("limit",999);
        super.callApi("https://server.community.example:9443/service-api/api/communityMember/query_list", new TypeToken<ApiResponse<Face>>() {
                          }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        Face info = (Face)response.getResult(); //解析成自己要的实体对象
                        if (response.getCode() == 0) {
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询某小区下所有人脸以及人脸关联的房子列表
     *
     * @param context
     * @param communityId
     */
    public void queryUserHeadList(final Context context, final String communityId,int start,
                                  int limit, int queryType, final ActionCallbackListener<Face> listener) {
        // Same endpoint and reply type as the overload above, but start, limit and queryType come
        // from the caller, and queryType is always sent. For example, start 20, limit 20 and
        // queryType 1 post those three values, plus communityId when it is non-empty.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        if (!StringUtils.isEmpty(communityId)) {
            param.addFormData("communityId", communityId);
        }
        param.addFormData("start",start);
        param.addFormData("queryType",queryType);
        param.addFormData("limit",limit);
        super.callApi("https://server.community.example:9443/service-api/api/communityMember/query_list", new TypeToken<ApiResponse<Face>>() {
                          }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        Face info = (Face)response.getResult(); //解析成自己要的实体对象
                        if (response.getCode() == 0) {
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }


    /**
     * 查询所有硬件列表
     *
     * @param context
     * @param communityId
     */
    public void queryHardList(final Context context, final String communityId,
                              final ActionCallbackListener<HardWare> listener) {
        // Only communityId, when non-empty, is added to the base fields. No start or limit is
        // sent, so the hardware list is requested in a single call.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        if (!StringUtils.isEmpty(communityId)) {
            param.addFormData("communityId", communityId);
        }
        // The reply is parsed as HardWare, and that object is what the listener receives on code
        // 0.
        super.callApi("https://server.community.example:9443/service-api/api/community/communityPostion/query_all_hard_list", new TypeToken<ApiResponse<HardWare>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        HardWare info = (HardWare)response.getResult(); //解析成自己要的实体对象
                        if (response.getCode() == 0) {
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 周边服务列表
     *
     * @param context
     * @param communityId
     */
    public void queryRroundServiceList(final Context context, final String communityId,
                                       final ActionCallbackListener<RoundService> listener) {
        // Limit is fixed at 100 with no start offset. communityId is again optional and dropped
        // when empty.
        AsyncHttpPostFormData param = getBaseApiParams(context, false);
        param.addFormData("limit", 100);
        if (!StringUtils.isEmpty(communityId)) {
            param.addFormData("communityId", communityId);
        }
        super.callApi("https://server.community.example:9443/service-api/api/advCommunityAround/query_list", new TypeToken<ApiResponse<RoundService>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        RoundService info = (RoundService)response.getResult(); //解析成自己要的实体对象
                        if (response.getCode() == 0) {
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 查询小区通告列表
     *
     * @param context
     * @param limit
     * @param communityId
     */
    public void queryNoticeList(final Context context, int start, final int limit, String communityId, final ActionCallbackListener<Notice> listener) {
        // All three fields are sent unconditionally, including communityId when it is empty. This
        // differs from the lookups above that skip an empty id.
        AsyncHttpPostFormData param = getBaseApiParams(context, false);
        param.addFormData("start", start);
        param.addFormData("limit", limit);
        param.addFormData("communityId", communityId);
        // The reply type is Notice. The caller's start and limit drive paging, so the next page is
        // fetched with start advanced by limit, e.g. 0, 10, 20 for limit 10.
        super.callApi("https://server.community.example:9443/service-api/api/communityNotice/query_list", new TypeToken<ApiResponse<Notice>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        Notice info = (Notice)response.getResult();
                        if (response.getCode() == 0) {
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 查询小区按钮列表
     *
     * @param context
     * @param start
     * @param limit
     */
    public void queryCommunityButtonList(final Context context, int start,
                                         int limit, final ActionCallbackListener<ButtonBo> listener) {
        // Not narrowed by community: only the paging window is added to the base fields.
        AsyncHttpPostFormData param = getBaseApiParams(context, false);
        param.addFormData("start", start);
        param.addFormData("limit", limit);
        super.callApi("https://server.community.example:9443/service-api/api/advMobileRightInfo/query_list", new TypeToken<ApiResponse<ButtonBo>>() {}.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        ButtonBo info = (ButtonBo)response.getResult();
                        if (response.getCode() == 0) {
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 签到
     *
     * @param context
     * @param id
     * @param listener
     */
    public void getButtonSign(final Context context, String id, final ActionCallbackListener<Void> listener) {
        // Sends only the button id on top of the base fields, and posts to a sign path under the
        // proxy section of the API.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("id", id);
        super.callApi("https://server.community.example:9443/service-api/api/proxy/agentWaitActRight/sign", new TypeToken<ApiResponse<Void>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        // 签到结果不回调给 listener
                        response.getCode();
                    }
                });
    }

    /**
     * 个人物业缴费列表
     *
     * @param context
     * @param start
     * @param limit
     * @param communityId
     * @param listener
     */
    public void queryCommunityHouseCostList(final Context context, int start,
                                            int limit, int hasGive, final String communityId, final ActionCallbackListener<CommunityHouseCost> listener) {
        // hasGive is passed through as an int flag, together with the paging window and
        // communityId. All four are sent even when communityId is empty.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("start", start);
        param.addFormData("limit", limit);
        param.addFormData("hasGive", hasGive);
        param.addFormData("communityId", communityId);
        // The reply is parsed as CommunityHouseCost and passed on as a whole; any list inside it
        // is read by the caller.
        super.callApi("https://server.community.example:9443/service-api/api/community/communityHouseCost/query_my_cost_list", new TypeToken<ApiResponse<CommunityHouseCost>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        CommunityHouseCost info = (CommunityHouseCost)response.getResult(); //解析成自己要的实体对象
                        if (response.getCode() == 0) {
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }


    /**
     * 添加用户
     *
     * @param context
     * @param source
     * @param communityId
     * @param type
     * @param subType
     * @param name
     * @param mobile
     * @param headImage
     * @param expireTime
     * @param listener
     */
    public void addFace(final Context context, int source,
                        final String communityId, int type, int subType, String name, String mobile,
                        String headImage, long expireTime, String houseIds, final ActionCallbackListener<Void> listener) {
        // Creates a member record. source, communityId, type, subType, name, image and expireTime
        // are always sent, while mobile and houseIds are added only when non-empty. houseIds
        // travels as one string, so several house ids must already be combined into that single
        // value by the caller.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("source", source);
        param.addFormData("communityId", communityId);
        param.addFormData("type", type);
        param.addFormData("subType", subType);
        param.addFormData("name", name);
        if (!StringUtils.isEmpty(mobile)) {
            param.addFormData("mobile", mobile);
        }
        // The image field is added even when headImage is empty. updateFace, by contrast, leaves
        // it out in that case.
        param.addFormData("image", headImage);
        param.addFormData("expireTime", expireTime);
        if (!StringUtils.isEmpty(houseIds)) {
            param.addFormData("houseIds", houseIds);
        }
        super.callApi("https://server.community.example:9443/service-api/api/communityMember/add_member", new TypeToken<ApiResponse<Void>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        // The reply type is ApiResponse<Void>, so nothing is parsed out. Success
                        // is reported as onSuccess(null), and callers should not read the
                        // argument.
                        if (response.getCode() == 0) {
                            listener.onSuccess(null);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 修改人脸信息
     *
     * @param context
     * @param id
     * @param type
     * @param subType
     * @param name
     * @param mobile
     * @param headImage
     * @param expireTime
     * @param houseIds
     */
    public void updateFace(final Context context, final String id, int type, int subType,
                           final String name, String mobile, String headImage, long expireTime, String houseIds,
                           final ActionCallbackListener<Void> listener) {
        // Addresses an existing record by id and does not send source or communityId. mobile,
        // image and houseIds are each omitted when empty, so an empty headImage sends no image
        // field at all. type, subType, name and expireTime are always sent.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("id", id);
        param.addFormData("type", type);
        param.addFormData("subType", subType);
        param.addFormData("name", name);
        if (!StringUtils.isEmpty(mobile)) {
            param.addFormData("mobile", mobile);
        }
        if (!StringUtils.isEmpty(headImage)) {
            param.addFormData("image", headImage);
        }
        param.addFormData("expireTime", expireTime);
        if (!StringUtils.isEmpty(houseIds)) {
            param.addFormData("houseIds", houseIds);
        }
        super.callApi("https://server.community.example:9443/service-api/api/communityMember/update_member", new TypeToken<ApiResponse<Void>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            listener.onSuccess(null);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 删除人脸信息
     *
     * @param context
     * @param id
     * @param listener
     */
    public void delHead(final Context context, final String id, final ActionCallbackListener<Void> listener) {
        // Deletion needs only the record id. The Void reply leads to onSuccess(null) on code 0.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("id", id);
        super.callApi("https://server.community.example:9443/service-api/api/communityMember/remove_member", new TypeToken<ApiResponse<Void>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            listener.onSuccess(null);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 获取小区详情
     * @param context
     * @param id
     * @param listener
     */

    public void queryCommunityDetails(final Context context, final String id, final ActionCallbackListener<CommunityInfo.CommunityInfoBo> listener) {
        // Three methods send a community id as "id" to a communityInfo/query path. This one parses
        // the reply into CommunityInfo.CommunityInfoBo. queryCommunityDetail posts to the same URL
        // but parses into CommunityBean, and queryCommunityById also uses CommunityBean. Choose
        // the method whose model the caller needs.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("id", id);
        super.callApi("https://server.community.example:9443/service-api/api/communityInfo/query", new TypeToken<ApiResponse<CommunityInfo.CommunityInfoBo>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            // The cast happens only inside the success branch, so on a failure
                            // reply the result object is never touched.
                            listener.onSuccess((CommunityInfo.CommunityInfoBo)response.getResult());
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 我的小区
     * @param context
     * @param id
     * @param listener
     */

    public void queryCommunityDetail(final Context context, final String id, final ActionCallbackListener<CommunityBean> listener) {
        // Same URL and id field as queryCommunityDetails. Only the TypeToken differs, giving a
        // CommunityBean instead of CommunityInfo.CommunityInfoBo.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("id", id);
        super.callApi("https://server.community.example:9443/service-api/api/communityInfo/query", new TypeToken<ApiResponse<CommunityBean>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            listener.onSuccess((CommunityBean) response.getResult());
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除家人
     * @param context
     * @param id
     * @param listener
     */

    public void deleteFamilyInfo(final Context context, final String id, final ActionCallbackListener<Void> listener) {
        // Removes one family entry by id through the communityUserFamily path. The Void reply
        // means only the code matters.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("id", id);
        super.callApi("https://server.community.example:9443/service-api/api/community/communityUserFamily/remove_family", new TypeToken<ApiResponse<Void>>() {
                }.getType(),
                param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            listener.onSuccess(null);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 缴费-我的小区列表
     *
     * @param context
     */
    public void pay_queryMyCommunityList(final Context context,
                                         final ActionCallbackListener<PayCommunityInfo> listener) {
        // Adds no fields to the base form. The reply is parsed into PayCommunityInfo and cast only
        // on code 0.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        super.callApi("https://server.community.example:9443/service-api/api/communityInfo/query_my_list", new TypeToken<ApiResponse<PayCommunityInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            PayCommunityInfo info = (PayCommunityInfo) response.getResult(); //解析成自己要的实体对象
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 缴费-小区下拉列表数据
     *
     * @param context
     * @param cityId
     * @param areaId
     * @param listener
     */
    public void pay_queryCommunityList(final Context context, String cityId, String areaId,
                                       final ActionCallbackListener<PayCommunityInfo> listener) {
        // Same endpoint and same optional-area rule as queryList, but with no limit field. The
        // result type is PayCommunityInfo, the model shared by the payment lookups below.
        AsyncHttpPostFormData param = getBaseApiParams(context, false);
        param.addFormData("city", cityId);
        if (!StringUtils.isEmpty(areaId)) {
            param.addFormData("area", areaId);
        }
        super.callApi("https://server.community.example:9443/service-api/api/communityInfo/query_all_list", new TypeToken<ApiResponse<PayCommunityInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            PayCommunityInfo info = (PayCommunityInfo) response.getResult(); //解析成自己要的实体对象
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 缴费-查询小区结构
     *
     * @param context
     * @param parentId
     * @param listener
     */
    public void queryListByParent(final Context context, String parentId,
                                  final ActionCallbackListener<PayCommunityInfo> listener) {
        AsyncHttpPostFormData param = getBaseApiParams(context, false);
        // parentId is sent unconditionally, even when empty. The reply reuses PayCommunityInfo, so
        // structure levels and community lists arrive in the same model.
        param.addFormData("parentId", parentId);
        super.callApi("https://server.community.example:9443/service-api/api/communityStructure/query_list_byparent", new TypeToken<ApiResponse<PayCommunityInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            PayCommunityInfo info = (PayCommunityInfo) response.getResult(); //解析成自己要的实体对象
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 缴费-查询房屋列表
     *
     * @param context
     * @param houseId
     * @param listener
     */
    public void queryHouseList(final Context context, String houseId, final ActionCallbackListener<PayCommunityInfo> listener) {
        // houseId is sent as given, and the house list is parsed into PayCommunityInfo like the
        // structure lookup above.
        AsyncHttpPostFormData param = getBaseApiParams(context, false);
        param.addFormData("houseId", houseId);
        super.callApi("https://server.community.example:9443/service-api/api/communityHouse/query_house_list", new TypeToken<ApiResponse<PayCommunityInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            PayCommunityInfo info = (PayCommunityInfo) response.getResult(); //解析成自己要的实体对象
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 缴费-查询房屋-物业费用列表
     *
     * @param context
     * @param houseId
     * @param listener
     */
    public void queryMoneyList(final Context context, String houseId, final ActionCallbackListener<PropertyPayInfo> listener) {
        // Looks up cost entries for one house through the communityHouseCost path, parsed into
        // PropertyPayInfo. This is a different model from the CommunityHouseCost list returned by
        // queryCommunityHouseCostList.
        AsyncHttpPostFormData param = getBaseApiParams(context, false);
        param.addFormData("houseId", houseId);
        super.callApi("https://server.community.example:9443/service-api/api/communityHouseCost/query_list_byhouse", new TypeToken<ApiResponse<PropertyPayInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            PropertyPayInfo info = (PropertyPayInfo) response.getResult(); //解析成自己要的实体对象
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询小区物业缴费图片信息
     * @param context
     * @param communityId
     * @param listener
     */
    public void queryPropertyCostImage(final Context context, String communityId, final ActionCallbackListener<CommunityInfo.CommunityInfoBo> listener) {
        // The image information comes back in the CommunityInfo.CommunityInfoBo model, the same
        // type queryCommunityDetails returns. Callers read the relevant fields from it.
        AsyncHttpPostFormData param = getBaseApiParams(context, false);
        param.addFormData("communityId", communityId);
        super.callApi("https://server.community.example:9443/service-api/api/communityHouseCost/query_cost_pay_image", new TypeToken<ApiResponse<CommunityInfo.CommunityInfoBo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            CommunityInfo.CommunityInfoBo info = (CommunityInfo.CommunityInfoBo) response.getResult();
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取小区人脸缴费列表
     *
     * @param context
     * @param communityId
     * @param listener
     */
    public void queryFaceCostList(final Context context, String communityId, final int start, int limit, final ActionCallbackListener<FaceCostInfo> listener) {
        // communityId is always sent, and the caller's start and limit page through the entries.
        // The reply is parsed as FaceCostInfo.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("communityId", communityId);
        param.addFormData("start",start);
        param.addFormData("limit",limit);
        super.callApi("https://server.community.example:9443/service-api/api/communityFaceCostCombo/query_list", new TypeToken<ApiResponse<FaceCostInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            FaceCostInfo info = (FaceCostInfo) response.getResult(); //解析成自己要的实体对象
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 获取人脸缴费历史记录
     *
     * @param context
     * @param listener
     */
    public void queryFaceCostHistory(final Context context, final int start, int limit, final ActionCallbackListener<FaceCostInfo> listener) {
        // Only the paging fields are added to the base form; no community id is sent. The reply
        // uses the same FaceCostInfo model as the list above.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("start",start);
        param.addFormData("limit",limit);
        super.callApi("https://server.community.example:9443/service-api/api/communityFaceCostLog/query_new_list", new TypeToken<ApiResponse<FaceCostInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            FaceCostInfo info = (FaceCostInfo) response.getResult(); //解析成自己要的实体对象
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 创建订单
     *
     * @param context
     * @param memberIds
     * @param listener
     */
    public void createFaceCostOrder(final Context context, String memberIds, final ActionCallbackListener<FaceCostInfo> listener) {
        // memberIds is a single string, so several member ids must already be joined by the
        // caller. The reply is parsed as FaceCostInfo and handed to onSuccess on code 0.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("memberIds", memberIds);
        super.callApi("https://server.community.example:9443/service-api/api/communityFaceCostLog/create_new_order", new TypeToken<ApiResponse<FaceCostInfo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            FaceCostInfo info = (FaceCostInfo) response.getResult(); //解析成自己要的实体对象
                            listener.onSuccess(info);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 人脸缴费
     *
     * @param context
     * @param id        订单ID
     * @param payPassword 支付密码（提交前与签名时间一起做MD5并转大写）
     * @param listener
     */
    public void faceCostPayByWallet(final Context context, String id, String payPassword,
                                    final ActionCallbackListener<Void> listener) {
        // Sends the order id and a derived payPass field. The plain payPassword is never put into
        // the form itself.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("id", id);
        // payPass is built in two rounds. First the MD5 output of payPassword is upper-cased. Then
        // getSignTime() is appended to it, that string is hashed again, and the result is
        // upper-cased. For a sign time T that gives UPPER(MD5(UPPER(MD5(password)) + T)). Changing
        // the case step or the concatenation order produces a different value.
        param.addFormData("payPass", Md5Utils.toMD5(Md5Utils.toMD5(payPassword).toUpperCase() + getSignTime()).toUpperCase());
        super.callApi("https://server.community.example:9443/service-api/api/communityFaceCostLog/pay_order_bywallet", new TypeToken<ApiResponse<Void>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            listener.onSuccess(null);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    //我的房屋
    public void queryMyRoomList(final Context context,String communityId,final ActionCallbackListener<RoomBean> listener){
        // communityId is sent even when empty. The reply is parsed into RoomBean and passed to
        // onSuccess on code 0.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("communityId",communityId);
        super.callApi("https://server.community.example:9443/service-api/api/communityHouse/query_my_list", new TypeToken<ApiResponse<RoomBean>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        RoomBean roomBean = (RoomBean)response.getResult();
                        if (response.getCode() == 0) {
                            listener.onSuccess(roomBean);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 设置物业告知电话
     * @param context
     * @param phone
     * @param id
     * @param listener
     */
    public void setRoomCallPhone(final Context context,String phone,String id,final ActionCallbackListener<Void> listener){
        // Both phone and id are sent unconditionally, and the Void reply leads to onSuccess(null)
        // on code 0.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("phone",phone);
        param.addFormData("id",id);
        super.callApi("https://server.community.example:9443/service-api/api/communityHouse/modify_call_phone", new TypeToken<ApiResponse<Void>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {
                            listener.onSuccess(null);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * Fetches one member by id and parses the reply into the nested Face.FaceBo type. The list
     * calls above use the outer Face type instead.
     */
    public void queryFaceDetail(final Context context, String id,final ActionCallbackListener<Face.FaceBo> listener){
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("id",id);
        super.callApi("https://server.community.example:9443/service-api/api/communityMember/query", new TypeToken<ApiResponse<Face.FaceBo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        Face.FaceBo face = (Face.FaceBo)response.getResult(); //解析成自己要的实体对象
                        if (response.getCode() == 0) {
                            listener.onSuccess(face);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询人脸在各设备上的注册状态
     * @param context
     * @param headId
     * @param listener
     */
    public void queryFaceDeviceStateList(final Context context, final String headId, final ActionCallbackListener<Face> listener) {
        // The member is identified by headId, not id. The per-device registration list comes back
        // inside a Face object.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("headId", headId);
        super.callApi("https://server.community.example:9443/service-api/api/communityMember/query_head_device_register_list", new TypeToken<ApiResponse<Face>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        Face face = (Face)response.getResult(); //解析成自己要的实体对象
                        if (response.getCode() == 0) {
                            listener.onSuccess(face);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 判断是否支持ABC银行
     * @param context
     * @param houseId
     * @param listener
     */
    public void checkSuportABCPay(final Context context, String houseId, final ActionCallbackListener<Boolean> listener){
        // Checks one house for support of this payment option and reports a plain Boolean. It
        // posts through the apiCall field without a reply type, so the result is read as a raw
        // JSONObject instead of a parsed model.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("houseId", houseId);
        new TypeToken<ApiResponse<Boolean>>() {
        }.getType();
        // ApiCall.callApi takes only the URL, the form and the callback. The callback still
        // follows the same rule: code 0 goes to success, anything else goes to onFailure.
        apiCall.callApi("https://server.community.example:9443/service-api/api/communityHouseCost/check_support_abcpay", param, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse response) {
                if (response.getCode() == 0) {
                    // The result is cast to JSONObject and its "data" object is read, with null
                    // given as the fallback. A reply of {"data":{"support":true}} yields true. A
                    // reply of {"data":{}} or one with no "data" object yields false.
                    JSONObject data = JSONUtils.getJSONObject((JSONObject) response.getResult(),"data", null);
                    // Defaults to false, so a missing data object or a missing support key reports
                    // no support rather than failing.
                    boolean suport = false;
                    if (data != null){
                        suport = JSONUtils.getBoolean(data, "support", false);
                    }
                    listener.onSuccess(suport);
                } else {
                    listener.onFailure(response.getCode(), response.getMessage());
                }
            }
        });
    }

    /**
     * 查询物业费接口
     * @param context
     * @param communityId
     * @param listener
     */
    public void queryPropertyCost(final Context context,String communityId,int state,int start,int limit,final ActionCallbackListener<PropertyCostBean> listener){
        // state, start and limit are all sent with communityId, so one endpoint serves each state
        // filter page by page. For example, state 0, start 0, limit 10 asks for the first ten
        // entries in that state.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("communityId",communityId);
        param.addFormData("state",state);
        param.addFormData("start",start);
        param.addFormData("limit",limit);
        super.callApi("https://server.community.example:9443/service-api/api/communityCostBills/query_list", new TypeToken<ApiResponse<PropertyCostBean>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        PropertyCostBean propertyCostBean = (PropertyCostBean)response.getResult();
                        if (response.getCode() == 0) {
                            listener.onSuccess(propertyCostBean);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 物业费下单
     * @param context
     * @param houseId
     * @param costType
     * @param costMoney
     * @param listener
     */
    public void addOrder(final Context context,String houseId,String costType,double costMoney,final ActionCallbackListener<CostBillsBo> listener){
        // houseId, costType and costMoney are all sent unconditionally. costMoney is a double, so
        // the amount goes out in the text form addFormData gives it. The reply is parsed as
        // CostBillsBo.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("houseId",houseId);
        param.addFormData("costType",costType);
        param.addFormData("costMoney",costMoney);
        super.callApi("https://server.community.example:9443/service-api/api/communityCostBills/add_order", new TypeToken<ApiResponse<CostBillsBo>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        CostBillsBo costBillsBo = (CostBillsBo)response.getResult();
                        if (response.getCode() == 0) {
                            listener.onSuccess(costBillsBo);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    //查询我的小区

    public void queryCommunityById(final Context context, String communityId, final ActionCallbackListener<CommunityBean> listener){
        // The community id travels under the key "id", as in the other communityInfo/query calls,
        // and the reply is parsed into CommunityBean.
        AsyncHttpPostFormData param = getBaseApiParams(context, true);
        param.addFormData("id",communityId);
        super.callApi("https://server.community.example:9443/service-api/api//communityInfo/query", new TypeToken<ApiResponse<CommunityBean>>() {
                }.getType()
                , param, new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        CommunityBean communityBean = (CommunityBean) response.getResult();
                        if (response.getCode() == 0) {
                            listener.onSuccess(communityBean);
                        } else {
                            listener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

}
