package com.selvanor.youkuang.model.bill;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.bo.IntegralBean;
import com.selvanor.youkuang.model.bo.LockInfo;
import com.selvanor.youkuang.model.bo.MallRechargeBean;
import com.selvanor.youkuang.model.bo.MallUserBean;
import com.selvanor.youkuang.model.bo.MallUserTokenBean;
import com.selvanor.youkuang.model.bo.MessageInfo;
import com.selvanor.youkuang.model.bo.PageInfo;
import com.selvanor.youkuang.model.bo.QrFamilyInfo;
import com.selvanor.youkuang.model.bo.SecretKeyInfo;
import com.selvanor.youkuang.model.bo.SystemOptionInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.WalletInfo;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.selvanor.youkuang.model.file.DatabaseHelper;
import com.selvanor.youkuang.utils.Md5Utils;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ThreadPoolUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户业务：注册、找回密码、短信验证码、支付密码、钱包、用户资料、门锁成员、商城用户与系统消息。
 * <p>
 * Every request method follows the other bills: the shared base form parameters (with the token
 * when the user must be logged in), the fields of the method on top, then callApi with the
 * ApiResponse type of the result. Code 0 hands the result ("data") to onSuccess; any other code
 * goes to onFailure with the server's code and message. Pay passwords never leave the app as typed:
 * a new one is sent as UPPER(MD5(password)).
 */
public class UserBill extends BaseBill {

    /**
     * 注册
     *
     * @param context  上下文环境
     * @param mobile   手机号
     * @param password 登录密码
     * @param smsCode  短信验证码（sysSms/send_validate_sms，type 1）
     * @param lng      经度
     * @param lat      纬度
     * @param cityName 城市
     * @param areaName 区县
     * @param listener 回调
     */
    public void register(Context context, String mobile, String password, String smsCode, double lng, double lat,
                         String cityName, String areaName, final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, false);
        apiParams.addFormData("mobile", mobile);
        apiParams.addFormData("password", password);
        apiParams.addFormData("smsCode", smsCode);
        // The location given by the screen replaces the one the base parameters took from the
        // location cache.
        apiParams.addFormData("lng", lng);
        apiParams.addFormData("lat", lat);
        apiParams.addFormData("cityName", cityName);
        apiParams.addFormData("areaName", areaName);
        String apiUrl = "https://server.example:9443/service-api/api/user/regist";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 找回登录密码
     *
     * @param context  上下文环境
     * @param mobile   手机号
     * @param password 新密码
     * @param smsCode  短信验证码（type 2）
     * @param listener 回调
     */
    public void findPassword(Context context, String mobile, String password, String smsCode,
                             final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, false);
        apiParams.addFormData("mobile", mobile);
        apiParams.addFormData("password", password);
        apiParams.addFormData("smsCode", smsCode);
        String apiUrl = "https://server.example:9443/service-api/api/user/find_password";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 获取短信签名密钥
     *
     * @param context  上下文环境
     * @param listener 回调
     */
    public void getSecretKey(Context context, final ActionCallbackListener<SecretKeyInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, false);
        String apiUrl = "https://server.example:9443/service-api/api/sysSms/query_sys_secretkey";
        Type type = new TypeToken<ApiResponse<SecretKeyInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((SecretKeyInfo) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 发送短信验证码
     *
     * @param context  上下文环境
     * @param mobile   手机号
     * @param type     用途：1 注册，2 找回登录密码，3 找回支付密码
     * @param time     签名时间（毫秒）
     * @param smsSign  签名：MD5(mobile + key.substring(14,24) + "ZS" + key.substring(7,23) + time)
     * @param sendType 0 短信，1 语音
     * @param listener 回调
     */
    public void getCodeMessage(Context context, String mobile, int type, long time, String smsSign, int sendType,
                               final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, false);
        apiParams.addFormData("mobile", mobile);
        apiParams.addFormData("type", type);
        apiParams.addFormData("time", time);
        apiParams.addFormData("smsSign", smsSign);
        apiParams.addFormData("sendType", sendType);
        String apiUrl = "https://server.example:9443/service-api/api/sysSms/send_validate_sms";
        Type resultType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, voidCallback(listener));
    }

    /**
     * 设置支付密码
     *
     * @param context     上下文环境
     * @param payPassword 支付密码（六位数字）
     * @param listener    回调
     */
    public void setPayPass(Context context, String payPassword, final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("payPass", Md5Utils.toMD5(payPassword).toUpperCase());
        String apiUrl = "https://server.example:9443/service-api/api/sysUser/set_pay_pass";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 找回（重设）支付密码
     *
     * @param context     上下文环境
     * @param mobile      手机号
     * @param payPassword 新支付密码
     * @param smsCode     短信验证码（type 3）
     * @param listener    回调
     */
    public void findPayPass(Context context, String mobile, String payPassword, String smsCode,
                            final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("mobile", mobile);
        apiParams.addFormData("payPass", Md5Utils.toMD5(payPassword).toUpperCase());
        apiParams.addFormData("smsCode", smsCode);
        String apiUrl = "https://server.example:9443/service-api/api/sysUser/find_pay_pass";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 查询钱包余额和是否已设置支付密码（结果为用户信息中的 balance、hasPayPass）
     *
     * @param context  上下文环境
     * @param listener 回调
     */
    public void queryPurse(Context context, final ActionCallbackListener<UserInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        String apiUrl = "https://server.example:9443/service-api/api/sysUser/query_purse";
        Type type = new TypeToken<ApiResponse<UserInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((UserInfo) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 查询钱包统计：余额、累计收入、今日收入
     *
     * @param context  上下文环境
     * @param listener 回调
     */
    public void queryUserTotal(Context context, final ActionCallbackListener<WalletInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        String apiUrl = "https://server.example:9443/service-api/api/sysUser/query_total";
        Type type = new TypeToken<ApiResponse<WalletInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((WalletInfo) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 修改用户资料：only the non-empty values are sent, so "" leaves that value unchanged.
     *
     * @param context  上下文环境
     * @param name     昵称
     * @param photo    头像地址
     * @param listener 回调
     */
    public void updateUserInfo(Context context, String name, String photo, final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        if (!StringUtils.isEmpty(name)) {
            apiParams.addFormData("name", name);
        }
        if (!StringUtils.isEmpty(photo)) {
            apiParams.addFormData("photo", photo);
        }
        String apiUrl = "https://server.example:9443/service-api/api/sysUser/update_user";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 查询系统配置（最大人脸数等）
     *
     * @param context  上下文环境
     * @param listener 回调
     */
    public void querySystemOption(Context context, final ActionCallbackListener<SystemOptionInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        String apiUrl = "https://server.example:9443/service-api/api/systemOption/query";
        // The payload is the option itself ({maxFaceNum, maxMemberNum, cityAreaVersion}); the
        // listener gets it wrapped in SystemOptionInfo.
        Type type = new TypeToken<ApiResponse<SystemOptionInfo.SystemOption>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    SystemOptionInfo optionInfo = new SystemOptionInfo();
                    optionInfo.setData((SystemOptionInfo.SystemOption) info.getResult());
                    listener.onSuccess(optionInfo);
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 查询扫码加入的家庭
     *
     * @param context  上下文环境
     * @param id       二维码中的家庭ID
     * @param listener 回调
     */
    public void queryQrFamilyDetails(Context context, String id, final ActionCallbackListener<QrFamilyInfo.QrFamilyInfoBo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", id);
        String apiUrl = "https://server.example:9443/service-api/api/community/communityQrFamily/query";
        Type type = new TypeToken<ApiResponse<QrFamilyInfo.QrFamilyInfoBo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((QrFamilyInfo.QrFamilyInfoBo) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 查询系统消息：the system messages (type 10) of the logged-in user kept in the local table
     * system_message_history, newest first. The table is read on a background thread and the
     * listener runs on the activity's UI thread.
     *
     * @param activity 当前界面
     * @param start    从第几条开始（0 起）
     * @param limit    查询条数
     * @param listener 回调
     */
    public void queryMessage(final Activity activity, final int start, final int limit,
                             final ActionCallbackListener<MessageInfo> listener) {
        final Context context = activity.getApplicationContext();
        final UserInfo userInfo = cacheManager.getUserInfo(context);
        if (userInfo == null || StringUtils.isEmpty(userInfo.getUserId())) {
            listener.onFailure(-1, "请先登录");
            return;
        }
        ThreadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                final List<MessageInfo.MessageInfoBo> list = new ArrayList<>();
                String error = null;
                try {
                    int pageSize = limit > 0 ? limit : PageInfo.PAGE_COUNT;
                    String sql = "select id,time,content from system_message_history where userId=? and type=? order by time desc";
                    PageInfo pageInfo = DatabaseHelper.getInstance(context).getListPage(sql,
                            new String[]{userInfo.getUserId(), "10"}, new PageInfo(Math.max(start, 0) / pageSize + 1, pageSize));
                    Cursor cursor = pageInfo.getResult();
                    Gson gson = new Gson();
                    try {
                        while (cursor.moveToNext()) {
                            // Each row holds the message as JSON text, as pushed or as saved again
                            // after it was read.
                            MessageInfo.MessageInfoBo messageInfoBo = gson.fromJson(
                                    cursor.getString(cursor.getColumnIndex("content")), MessageInfo.MessageInfoBo.class);
                            if (messageInfoBo != null) {
                                list.add(messageInfoBo);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    error = "读取消息失败";
                }
                final String failure = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onFailure(-1, failure);
                        } else {
                            MessageInfo messageInfo = new MessageInfo();
                            messageInfo.setList(list);
                            listener.onSuccess(messageInfo);
                        }
                    }
                });
            }
        });
    }

    /**
     * 绑定门锁
     *
     * @param context  上下文环境
     * @param hardSign 设备序列号
     * @param name     设备名称
     * @param syncNum  授权码（首次绑定为空；服务器返回 888 时需要输入授权码）
     * @param listener 回调
     */
    public void addSingleLock(Context context, String hardSign, String name, String syncNum,
                              final ActionCallbackListener<HardAuthKey.HardInfoFamilyQueryVo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("hardSign", hardSign);
        apiParams.addFormData("name", name);
        apiParams.addFormData("syncNum", syncNum);
        String apiUrl = "https://server.example:9443/service-api/api/hardInfo/familylock/add_hard";
        Type type = new TypeToken<ApiResponse<HardAuthKey.HardInfoFamilyQueryVo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((HardAuthKey.HardInfoFamilyQueryVo) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 修改门锁信息
     *
     * @param context  上下文环境
     * @param id       门锁ID
     * @param name     设备名称
     * @param welcome  欢迎语
     * @param address  小区地址
     * @param localmg  本地管理：1 启用，0 禁用，-1 未设置
     * @param listener 回调
     */
    public void editSingleLock(Context context, String id, String name, String welcome, String address, int localmg,
                               final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", id);
        apiParams.addFormData("name", name);
        apiParams.addFormData("welcome", welcome);
        apiParams.addFormData("address", address);
        apiParams.addFormData("localmg", localmg);
        String apiUrl = "https://server.example:9443/service-api/api/hardInfo/familylock/update_hard";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 删除门锁
     *
     * @param context  上下文环境
     * @param id       门锁ID
     * @param listener 回调
     */
    public void deleteLock(Context context, String id, final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", id);
        String apiUrl = "https://server.example:9443/service-api/api/hardInfo/familylock/delete_hard";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 查询门锁成员
     *
     * @param context  上下文环境
     * @param start    从第几条开始
     * @param limit    查询条数
     * @param hardId   门锁ID
     * @param listener 回调
     */
    public void queryLockUser(Context context, int start, int limit, String hardId,
                              final ActionCallbackListener<LockInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("start", start);
        apiParams.addFormData("limit", limit);
        apiParams.addFormData("hardId", hardId);
        String apiUrl = "https://server.example:9443/service-api/api/hardInfoUser/query_list";
        Type type = new TypeToken<ApiResponse<LockInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((LockInfo) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 添加门锁成员
     *
     * @param context  上下文环境
     * @param hardId   门锁ID
     * @param mobile   成员手机号
     * @param owner    1 设为锁主，0 普通成员
     * @param listener 回调
     */
    public void addLockUser(Context context, String hardId, String mobile, int owner,
                            final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("hardId", hardId);
        apiParams.addFormData("mobile", mobile);
        apiParams.addFormData("owner", owner);
        String apiUrl = "https://server.example:9443/service-api/api/hardInfoUser/add_user";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 删除门锁成员
     *
     * @param context  上下文环境
     * @param id       成员记录ID
     * @param listener 回调
     */
    public void deleteLockUser(Context context, String id, final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", id);
        String apiUrl = "https://server.example:9443/service-api/api/hardInfoUser/delete_user";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 获取（刷新）商城用户令牌
     *
     * @param context     上下文环境
     * @param mallUserId  商城用户ID
     * @param mallUserPwd 商城用户密码
     * @param listener    回调
     */
    public void queryMallUserToken(Context context, String mallUserId, String mallUserPwd,
                                   final ActionCallbackListener<MallUserTokenBean> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("userId", mallUserId);
        apiParams.addFormData("password", mallUserPwd);
        String apiUrl = "https://server.example:9443/service-promotion-weixin/api/mallUser/create_token";
        Type type = new TypeToken<ApiResponse<MallUserTokenBean>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((MallUserTokenBean) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 查询商城用户信息（淘宝渠道授权）
     *
     * @param context  上下文环境
     * @param source   商品来源，3 淘宝
     * @param userId   用户ID
     * @param listener 回调
     */
    public void queryMallUserInfo(Context context, int source, String userId,
                                  final ActionCallbackListener<MallUserBean> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("source", source);
        apiParams.addFormData("userId", userId);
        String apiUrl = "https://server.example:9443/service-promotion-weixin/api/mallUser/query";
        Type type = new TypeToken<ApiResponse<MallUserBean>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, mallUserCallback(listener));
    }

    /**
     * 查询商城用户的抵扣余额
     *
     * @param context  上下文环境
     * @param source   商品来源，3 淘宝
     * @param userId   用户ID
     * @param listener 回调
     */
    public void queryYkjUserInfo(Context context, int source, String userId,
                                 final ActionCallbackListener<MallUserBean> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("source", source);
        apiParams.addFormData("userId", userId);
        String apiUrl = "https://server.example:9443/service-promotion-weixin/api/mallUser/query_ykj_user";
        Type type = new TypeToken<ApiResponse<MallUserBean>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, mallUserCallback(listener));
    }

    /**
     * 查询已使用的优惠券（商品）记录
     *
     * @param context   上下文环境
     * @param mallToken 商城用户令牌
     * @param type      记录类型，1 已使用
     * @param start     从第几条开始
     * @param limit     查询条数
     * @param listener  回调
     */
    public void queryCouponsHisList(Context context, String mallToken, int type, int start, int limit,
                                    final ActionCallbackListener<GoodsBean> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("mallToken", mallToken);
        apiParams.addFormData("type", type);
        apiParams.addFormData("start", start);
        apiParams.addFormData("limit", limit);
        String apiUrl = "https://server.example:9443/service-promotion-weixin/api/goodsCouponLog/query_list";
        Type resultType = new TypeToken<ApiResponse<GoodsBean>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((GoodsBean) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 商城兑换码充值
     *
     * @param context   上下文环境
     * @param mallToken 商城用户令牌
     * @param cardCode  兑换码
     * @param listener  回调
     */
    public void mallRecharge(Context context, String mallToken, String cardCode, final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("mallToken", mallToken);
        apiParams.addFormData("cardCode", cardCode);
        String apiUrl = "https://server.example:9443/service-promotion-weixin/api/mallRecharge/recharge";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, voidCallback(listener));
    }

    /**
     * 查询商城充值记录
     *
     * @param context   上下文环境
     * @param mallToken 商城用户令牌
     * @param type      充值类型，空为全部
     * @param start     从第几条开始
     * @param limit     查询条数
     * @param listener  回调
     */
    public void queryMallRechargeList(Context context, String mallToken, String type, int start, int limit,
                                      final ActionCallbackListener<MallRechargeBean> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("mallToken", mallToken);
        if (!StringUtils.isEmpty(type)) {
            apiParams.addFormData("type", type);
        }
        apiParams.addFormData("start", start);
        apiParams.addFormData("limit", limit);
        String apiUrl = "https://server.example:9443/service-promotion-weixin/api/mallRecharge/query_list";
        Type resultType = new TypeToken<ApiResponse<MallRechargeBean>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((MallRechargeBean) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 查询我的积分流水
     *
     * @param context   上下文环境
     * @param mallToken 商城用户令牌
     * @param start     从第几条开始
     * @param limit     查询条数
     * @param listener  回调
     */
    public void queryMyIntegralHisList(Context context, String mallToken, int start, int limit,
                                       final ActionCallbackListener<IntegralBean> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("mallToken", mallToken);
        apiParams.addFormData("start", start);
        apiParams.addFormData("limit", limit);
        String apiUrl = "https://server.example:9443/service-promotion-weixin/api/integralLog/query_list";
        Type type = new TypeToken<ApiResponse<IntegralBean>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((IntegralBean) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * Answer of a call without payload: code 0 reports success with null.
     */
    private ApiCallbackListener<ApiResponse> voidCallback(final ActionCallbackListener<Void> listener) {
        return new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess(null);
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        };
    }

    private ApiCallbackListener<ApiResponse> mallUserCallback(final ActionCallbackListener<MallUserBean> listener) {
        return new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((MallUserBean) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        };
    }
}
