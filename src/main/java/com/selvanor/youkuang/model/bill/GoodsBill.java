/*
 * Wraps the mall's goods endpoints as asynchronous calls that report results only through a
 * caller-supplied ActionCallbackListener, never as return values. Most methods follow the same
 * path: take the base form from BaseBill.getBaseApiParams, add their own fields, and pass the
 * endpoint, a Gson response type and the form to callApi. createCommand instead calls
 * apiCall.callApi without a type and reads one raw JSON field from the result. In every method,
 * the inner listener sends code 0 to onSuccess and any other code to onFailure with the server's
 * code and message. The class keeps no state, so its methods can be called in any order.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.CategoryBean;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.model.bo.GoodsBo;
import com.selvanor.youkuang.model.bo.MallAdvBean;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.utils.JSONUtils;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述：商品业务
 */
public class GoodsBill extends BaseBill {

    /**
     * 描述：查询商品列表
     * @param acty
     * @param start
     * @param limit
     * @param searchVal
     * @param callback
     */
    public void queryList(final Context acty, final int start, final int limit, final String searchVal, final ActionCallbackListener<GoodsBo> callback) {
        // Starts from the shared base parameters with the flag set to true. Every field added
        // below goes into this same form, so the base fields and the query fields travel in one
        // request.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);
        // start and limit are turned into strings explicitly here, while later methods pass ints
        // straight to addFormData. For example, start 0 and limit 10 become the values "0" and
        // "10".
        formData.addFormData("start", String.valueOf(start));
        formData.addFormData("limit", String.valueOf(limit));

        // When searchVal is null or empty, the form gets no searchVal field at all, rather than a
        // blank one.
        if (!StringUtils.isEmpty(searchVal)) {
            formData.addFormData("searchVal", searchVal);
        }
        // The anonymous TypeToken subclass keeps the full generic type ApiResponse<GoodsBo> at
        // runtime, which Gson needs to build the result as a GoodsBo. A plain class literal would
        // lose the type argument.
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBo>>() {
        };
        // queryList returns nothing. The outcome reaches the caller only through the listener
        // passed here.
        super.callApi(
                "https://api.shop.example:9443/service-api/api/mall/sellerProduct/query_list",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        // This cast relies on the type token above having made Gson produce a
                        // GoodsBo. It runs before the code check, so it also runs on the failure
                        // path.
                        GoodsBo backInfo = (GoodsBo) response.getResult();
                        // Code 0 is the only success value. Any other code, positive or negative,
                        // goes to onFailure.
                        if (response.getCode() == 0) {// 提交成功

                            callback.onSuccess(backInfo);
                        } else {
                            // The server's code and message are forwarded unchanged, so callers
                            // can branch on the server's own codes.
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询商品详情
     * @param context
     * @param id 商品id
     * @param callback
     */
    public void queryGoodsDetails(final Context context, final String id, final ActionCallbackListener<GoodsBo> callback) {
        // Same base form with the flag true as queryList, but only one extra field is added.
        AsyncHttpPostFormData formData = super.getBaseApiParams(context, true);
        // id is added without an emptiness check, unlike the optional fields in the list queries.
        formData.addFormData("id", id);
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBo>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-api/api/mall/mallProduct/query",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        // Here the result is cast only after success is confirmed, so a failed
                        // response is never cast.
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBo backInfo = (GoodsBo) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：首页商品分类
     * @param acty
     * @param callback
     */
    public void queryGoodsCategoryList(final Context acty, final int source, final int isHot, final String grades, final ActionCallbackListener<List<CategoryBean.CategoryInfo>> callback) {
        // The base form is built with the flag false, unlike queryList and queryGoodsDetails.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, false);
        // source, isHot and grades are sent on every call, and grades is not checked for
        // emptiness.
        formData.addFormData("source", source);
        formData.addFormData("isHot", isHot);
        formData.addFormData("grades", grades);
        // The type token declares a list, so Gson yields a List of CategoryInfo rather than a
        // single object. The unchecked cast in the success branch depends on this.
        TypeToken typeRequest = new TypeToken<ApiResponse<List<CategoryBean.CategoryInfo>>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goodsCategory/list",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            List<CategoryBean.CategoryInfo> backInfo = (List<CategoryBean.CategoryInfo>) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：商城首页商品列表
     * @param acty
     * @param channelId     渠道ID 选填
     * @param catId         类目ID 选填
     * @param keyword       关键词  选填
     * @param priceTo       最高价 选填
     * @param priceFrom     最低价 选填
     * @param isCoupon      是否优惠券商品  选填
     * @param sortType      排序方式  选填
     * @param sort          asc升序，desc降序 选填
     * @param pageIndex     pageIndex=1&pageSize=20 分页参数 必填
     * @param pageSize      pageIndex=1&pageSize=20 分页参数 必填
     * @param callback
     */
    public void queryMallGoodsList(final Context acty, final String channelId, final String catId, final String keyword, final String priceTo, final String priceFrom, final String isCoupon, final String sortType, final String sort, final int pageIndex, final int pageSize, final ActionCallbackListener<GoodsBean> callback) {
        // The base form uses the flag true, the same as the other paged mall lists.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);

        // Each of the eight optional filters is added only when it is non-null and non-empty. For
        // example, catId "12" with every other filter empty sends just catId, the two paging
        // fields and the base fields.
        if (!StringUtils.isEmpty(channelId)) {
            formData.addFormData("channelId", channelId);
        }
        if (!StringUtils.isEmpty(catId)) {
            formData.addFormData("catId", catId);
        }
        if (!StringUtils.isEmpty(keyword)) {
            formData.addFormData("keyword", keyword);
        }
        // The price bounds travel as the caller's strings. Nothing here parses or orders them, so
        // a priceFrom above priceTo reaches the server as given.
        if (!StringUtils.isEmpty(priceTo)) {
            formData.addFormData("priceTo", priceTo);
        }
        if (!StringUtils.isEmpty(priceFrom)) {
            formData.addFormData("priceFrom", priceFrom);
        }
        if (!StringUtils.isEmpty(isCoupon)) {
            formData.addFormData("isCoupon", isCoupon);
        }
        // sortType and sort are independent. Either can be sent without the other, for example
        // sort "desc" alone.
        if (!StringUtils.isEmpty(sortType)) {
            formData.addFormData("sortType", sortType);
        }
        if (!StringUtils.isEmpty(sort)) {
            formData.addFormData("sort", sort);
        }
        // The paging fields are always sent, after the filters. For example, pageIndex 2 with
        // pageSize 20 adds those two values regardless of which filters were present.
        formData.addFormData("pageSize", pageSize);
        formData.addFormData("pageIndex", pageIndex);
        // The response is a GoodsBean wrapper, not the GoodsBo that queryList uses.
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goods/list",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean backInfo = (GoodsBean) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：首页商品列表(聚推品)
     * @param acty
     * @param groupId   Y   商品组I
     * @param source    商品来源 1:淘宝 2：京东
     * @param callback
     */
    public void queryRecommendGoods(final Context acty, final String groupId, final String source, final ActionCallbackListener<GoodsBean> callback) {
        // The base form uses the flag false, like the category and channel queries.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, false);

        // Both groupId and source are strings here and are sent unchecked, whereas most other
        // methods send source as an int.
        formData.addFormData("groupId", groupId);
        formData.addFormData("source", source);
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api//XMallJtpGroupProduct/list_zy",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        // As in queryList, the cast happens before the code is checked.
                        GoodsBean backInfo = (GoodsBean) response.getResult();
                        if (response.getCode() == 0) {// 提交成功

                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询淘宝客列表（大家都在抢-淘宝客）
     * @param acty
     * @param imei      imei //channel=1时不必传
     * @param channel   渠道：1：社交电商，2:频道页/分类页，3：分类页
     * @param channelId channel=1时不必传，channel=2时传type类型，channel=3时传catId类型
     * @param catId     channel=1时不必传
     * @param keyword   关键词  //选填
     * @param priceTo   最高价
     * @param priceFrom 最低价
     * @param isCoupon  是否优惠券商品
     * @param sortType  排序方式
     * @param sort      asc升序，desc降序
     * @param pageIndex pageIndex=1&pageSize=20 分页参数
     * @param pageSize  pageIndex=1&pageSize=20 分页参数
     * @param callback
     */
    public void queryMallTaobaoList(final Context acty,final String imei, final int channel,final String channelId,final String catId,final String keyword,final String priceTo,final String priceFrom,final String isCoupon,
                                    final String sortType,final  String sort, final int pageIndex, final int pageSize, final ActionCallbackListener<GoodsBean> callback) {
        // This builds the same kind of filter form as queryMallGoodsList, plus channel, imei and a
        // timestamp.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);

        // channel is always sent. Per the parameter docs, channel 2 expects a type value in
        // channelId and channel 3 a catId, and with channel 1 imei, channelId and catId may be
        // left empty.
        formData.addFormData("channel", channel);

        // imei follows the same rule as the other optional fields: null or empty leaves the key
        // out.
        if (!StringUtils.isEmpty(imei)) {
            formData.addFormData("imei", imei);
        }

        if (!StringUtils.isEmpty(channelId)) {
            formData.addFormData("channelId", channelId);
        }
        if (!StringUtils.isEmpty(catId)) {
            formData.addFormData("catId", catId);
        }
        if (!StringUtils.isEmpty(keyword)) {
            formData.addFormData("keyword", keyword);
        }
        if (!StringUtils.isEmpty(priceTo)) {
            formData.addFormData("priceTo", priceTo);
        }
        if (!StringUtils.isEmpty(priceFrom)) {
            formData.addFormData("priceFrom", priceFrom);
        }
        if (!StringUtils.isEmpty(isCoupon)) {
            formData.addFormData("isCoupon", isCoupon);
        }
        if (!StringUtils.isEmpty(sortType)) {
            formData.addFormData("sortType", sortType);
        }
        if (!StringUtils.isEmpty(sort)) {
            formData.addFormData("sort", sort);
        }
        // Paging is appended after all filters, just as in queryMallGoodsList.
        formData.addFormData("pageSize", pageSize);
        formData.addFormData("pageIndex", pageIndex);
        // Adds the current time in epoch milliseconds, so repeated calls with identical arguments
        // still send different forms unless they fall in the same millisecond.
        formData.addFormData("time", System.currentTimeMillis());
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goods/list_tb",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean backInfo = (GoodsBean) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询淘宝客商品接口(ids)
     * @param acty
     * @param ids
     * @param callback
     */
    public void queryMallTaobaoListIds(final Context acty, final String ids, final ActionCallbackListener<GoodsBean> callback) {
        // The base form uses the flag false, unlike the paged list this method complements.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, false);

        // ids is one string sent as given. Any separator between several ids is up to the caller
        // and is not inspected here.
        formData.addFormData("ids", ids);

        // Parses into the same GoodsBean wrapper as the filtered lists, so callers can reuse their
        // list handling.
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goods/list_tb_ids",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean backInfo = (GoodsBean) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询拼多多商品列表(选品库)
     * @param acty
     * @param channelId     渠道ID 选填
     * @param catId         类目ID 选填
     * @param keyword       关键词  选填
     * @param priceTo       最高价 选填
     * @param priceFrom     最低价 选填
     * @param isCoupon      是否优惠券商品  选填
     * @param sortType      排序方式  选填
     * @param sort          asc升序，desc降序 选填
     * @param pageIndex     pageIndex=1&pageSize=20 分页参数 必填
     * @param pageSize      pageIndex=1&pageSize=20 分页参数 必填
     * @param callback
     */
    public void queryMallPddList(final Context acty, final String channelId, final String catId, final String keyword, final String priceTo, final String priceFrom, final String isCoupon, final String sortType, final String sort, final int pageIndex, final int pageSize, final ActionCallbackListener<GoodsBean> callback) {
        // Same optional-filter and paging handling as queryMallGoodsList, field for field; only
        // the endpoint differs.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);

        // The optional filters follow the same rule: a null or empty value adds no key.
        if (!StringUtils.isEmpty(channelId)) {
            formData.addFormData("channelId", channelId);
        }
        if (!StringUtils.isEmpty(catId)) {
            formData.addFormData("catId", catId);
        }
        if (!StringUtils.isEmpty(keyword)) {
            formData.addFormData("keyword", keyword);
        }
        if (!StringUtils.isEmpty(priceTo)) {
            formData.addFormData("priceTo", priceTo);
        }
        if (!StringUtils.isEmpty(priceFrom)) {
            formData.addFormData("priceFrom", priceFrom);
        }
        if (!StringUtils.isEmpty(isCoupon)) {
            formData.addFormData("isCoupon", isCoupon);
        }
        if (!StringUtils.isEmpty(sortType)) {
            formData.addFormData("sortType", sortType);
        }
        if (!StringUtils.isEmpty(sort)) {
            formData.addFormData("sort", sort);
        }
        // pageSize and pageIndex are sent unconditionally, as ints.
        formData.addFormData("pageSize", pageSize);
        formData.addFormData("pageIndex", pageIndex);
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goods/list_pdd",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean backInfo = (GoodsBean) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：商品详情（选品库）
     * @param acty
     * @param source    1:淘宝，2:京东，3：拼多多
     * @param gId       商品ID
     * @param callback
     */
    public void queryMallGoodsDetail(final Context acty, final int source, final String gId, final ActionCallbackListener<GoodsBean.GoodsInfo> callback) {
        // The base form uses the flag true.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);

        // Per the parameter docs, source selects the platform as 1, 2 or 3. It is sent as an int,
        // and gId is sent without a check.
        formData.addFormData("source", source);
        formData.addFormData("gId", gId);
        // The result type is a single GoodsInfo entry, the inner type of GoodsBean, not the list
        // wrapper.
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean.GoodsInfo>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goods/desc",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean.GoodsInfo backInfo = (GoodsBean.GoodsInfo) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：创建查询链接
     * @param acty
     * @param appName   作为 token 提交
     * @param source
     * @param officeId  公众号Id
     * @param gId       商品ID
     * @param channel   渠道：1：社交电商，2:频道页/分类页，3：分类页
     * @param callback
     */
    public void createCouponsURL(final Context acty,final String appName,final int source,final String officeId,final String gId,final int channel,final int type,final ActionCallbackListener<GoodsBean.GoodsInfo> callback) {
        // The base form uses the flag false, so any login-related base fields come only from
        // BaseBill's handling of that flag.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, false);
        // appName is sent under the key token, not under a name of its own.
        formData.addFormData("token", appName);
        formData.addFormData("source", source);
        // officeId and gId are optional here and are left out when empty. In queryMallGoodsDetail,
        // by contrast, gId is always sent.
        if (!StringUtils.isEmpty(officeId)) {
            formData.addFormData("officeId", officeId);
        }
        if (!StringUtils.isEmpty(gId)) {
            formData.addFormData("gId", gId);
        }
        // channel is always sent, using the same 1, 2 or 3 values documented for
        // queryMallTaobaoList.
        formData.addFormData("channel", channel);
        // The reply is parsed as a GoodsInfo, the same type as the detail queries.
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean.GoodsInfo>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goodsCoupon/securities_new",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean.GoodsInfo backInfo = (GoodsBean.GoodsInfo) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }    /**
     * 描述：创建查询链接(契约)
     * @param acty
     * @param appName   作为 token 提交
     * @param gId       商品ID
     * @param callback
     */
    public void createCommand(final Context acty,final String appName,final String gId,final ActionCallbackListener<String> callback) {
        // The base form uses the flag false. token and an optional gId are the only additions.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, false);
        // appName again travels under the key token, as in createCouponsURL.
        formData.addFormData("token", appName);
        if (!StringUtils.isEmpty(gId)) {
            formData.addFormData("gId", gId);
        }
        new TypeToken<ApiResponse<GoodsBean.GoodsInfo>>() {
        }.getType();
        // This uses apiCall.callApi, which takes no response type, so the result is read below as
        // a JSONObject instead of being mapped by Gson.
        apiCall.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goodsCoupon/command",
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            // Pulls the "data" field from the JSONObject result, with an empty
                            // string given as the default. The caller receives only that string,
                            // not the whole result.
                            String data = JSONUtils.getString((JSONObject) response.getResult(), "data", "");
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：获取商品频道列表
     * @param acty
     * @param source 1:淘宝  2:京东
     * @param isHot 0:否  1:是
     * @param callback
     */
    public void queryGoodsChannel(final Context acty, final int source, final int isHot, final ActionCallbackListener<List<CategoryBean.CategoryInfo>> callback) {
        // The base form uses the flag false.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, false);

        // Per the parameter docs, source is 1 or 2 and isHot is 0 or 1. Both are sent as ints
        // without range checks.
        formData.addFormData("source", source);
        formData.addFormData("isHot", isHot);
        // Uses the same list type as queryGoodsCategoryList, but without grades and against a
        // different endpoint.
        TypeToken typeRequest = new TypeToken<ApiResponse<List<CategoryBean.CategoryInfo>>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goodsTheme/list",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            List<CategoryBean.CategoryInfo> backInfo = (List<CategoryBean.CategoryInfo>) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询京东商品详情
     * @param acty
     * @param goodsId   商品ID
     * @param callback
     */
    public void queryJDGoodsDetail(final Context acty, final String goodsId, final ActionCallbackListener<GoodsBean.GoodsInfo> callback) {
        // The detail form uses the flag true and the key goodsId, whereas queryMallGoodsDetail
        // sends gId plus source.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);
        formData.addFormData("goodsId", goodsId);

        // The reply is parsed as a single GoodsInfo.
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean.GoodsInfo>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goods/get_jd",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean.GoodsInfo backInfo = (GoodsBean.GoodsInfo) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询淘宝客商品详情
     * @param acty
     * @param goodsId   商品ID
     * @param callback
     */
    public void queryTaobaoGoodsDetail(final Context acty, final String goodsId, final ActionCallbackListener<GoodsBean.GoodsInfo> callback) {
        // Same form and response handling as queryJDGoodsDetail; only the endpoint differs.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);
        formData.addFormData("goodsId", goodsId);

        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean.GoodsInfo>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goods/get_tb",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean.GoodsInfo backInfo = (GoodsBean.GoodsInfo) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询拼多多商品详情
     * @param acty
     * @param goodsId   商品ID
     * @param callback
     */
    public void queryPddGoodsDetail(final Context acty, final String goodsId, final ActionCallbackListener<GoodsBean.GoodsInfo> callback) {
        // Same form and response handling as queryJDGoodsDetail and queryTaobaoGoodsDetail; only
        // the endpoint differs.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);
        formData.addFormData("goodsId", goodsId);
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean.GoodsInfo>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goods/get_pdd",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean.GoodsInfo backInfo = (GoodsBean.GoodsInfo) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询商城首页配置接口
     * @param acty
     * @param callback
     */
    public void queryMallHomeList(final Context acty, final ActionCallbackListener<MallAdvBean> callback) {
        // The base form uses the flag true, and the method takes no parameters besides the
        // context.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);
        TypeToken typeRequest = new TypeToken<ApiResponse<MallAdvBean>>() {
        };
        // appOfficeId is a fixed literal here, so every call asks for the same configuration.
        // HomeLayoutConfigBill.queryLayoutConfig takes it from the caller instead. It is added
        // after the type token is created, but the order does not matter because the token does
        // not read the form.
        formData.addFormData("appOfficeId", "863436862147760128");

        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/MallIndexAdv/combo_data",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            // The cast relies on the MallAdvBean type token above.
                            MallAdvBean backInfo = (MallAdvBean) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询首页轮播图跳转链接接口
     * @param acty
     * @param id
     * @param token
     * @param type
     * @param callback
     */
    public void queryMallThemeUrl(final Context acty, final String id, final String token, final int type, final ActionCallbackListener<MallAdvBean.MallThemeInfo> callback) {
        // The base form uses the flag false.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, false);

        // id, token and type are all sent unchecked. type is an int, and token is a plain string
        // supplied by the caller.
        formData.addFormData("id", id);
        formData.addFormData("token", token);
        formData.addFormData("type", type);
        // The reply is parsed as the inner MallThemeInfo type rather than the whole MallAdvBean.
        TypeToken typeRequest = new TypeToken<ApiResponse<MallAdvBean.MallThemeInfo>>() {
        };

        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/index/get_url",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            MallAdvBean.MallThemeInfo backInfo = (MallAdvBean.MallThemeInfo) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }


    /**
     * 描述：查询商品是否收藏
     * @param acty
     * @param gId   商品ID
     * @param source    1:淘宝，2:京东，3：拼多多
     * @param callback
     */
    public void queryMallGoodsCollection(final Context acty, final String gId, final int source, final ActionCallbackListener<GoodsBean.GoodsInfo> callback) {
        // The base form uses the flag true.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);

        // This check and collectionGoods send the same two fields, gId and source, to different
        // endpoints, and both expect a GoodsInfo back.
        formData.addFormData("gId", gId);
        formData.addFormData("source", source);
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean.GoodsInfo>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goodsCollectionLog/collection_is",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean.GoodsInfo backInfo = (GoodsBean.GoodsInfo) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：收藏商品
     * @param acty
     * @param gId   商品ID
     * @param source    1:淘宝，2:京东，3：拼多多
     * @param callback
     */
    public void collectionGoods(final Context acty, final String gId, final int source, final ActionCallbackListener<GoodsBean.GoodsInfo> callback) {
        // The form is identical to queryMallGoodsCollection; only the endpoint differs.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);

        formData.addFormData("gId", gId);
        formData.addFormData("source", source);
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean.GoodsInfo>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goodsCollectionLog/collection",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean.GoodsInfo backInfo = (GoodsBean.GoodsInfo) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 描述：查询我的收藏列表
     * @param acty
     * @param mId   用户ID
     * @param start     请求参数:start=0&limit=10 分页参数
     * @param limit     请求参数:start=0&limit=10 分页参数
     * @param callback
     */
    public void queryMyCollection(final Context acty, final String mId, final int start, final int limit, final ActionCallbackListener<GoodsBean> callback) {
        // Paging here uses start and limit, not the pageIndex and pageSize fields of the mall
        // lists.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);
        // start and limit are passed as ints, whereas queryList converts the same keys to strings
        // first.
        formData.addFormData("start", start);
        formData.addFormData("limit", limit);
        // The reply uses the GoodsBean list wrapper, the same as the other goods lists.
        TypeToken typeRequest = new TypeToken<ApiResponse<GoodsBean>>() {
        };
        super.callApi(
                "https://api.shop.example:9443/service-promotion-weixin/api/goodsCollectionLog/list",
                typeRequest.getType(),
                formData,
                new ApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onCallback(ApiResponse response) {
                        if (response.getCode() == 0) {// 提交成功
                            GoodsBean backInfo = (GoodsBean) response.getResult();
                            callback.onSuccess(backInfo);
                        } else {
                            callback.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                });
    }
}
