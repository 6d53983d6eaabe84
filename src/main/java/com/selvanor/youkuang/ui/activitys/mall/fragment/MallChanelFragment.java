/*
 * Paged goods list for one channel, built on BaseListFragment. The arguments supply channelId and
 * a source code, getListData picks one of four GoodsBill queries by that code, and each reply goes
 * to addList or failList. pageIndex starts at 0, clearParam resets it, and each success replaces
 * it with the server's startNext, so the next call asks for the following page. Item clicks open a
 * detail activity chosen by each item's own source type.
 */
package com.selvanor.youkuang.ui.activitys.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallGoodsAdapter;
import com.selvanor.youkuang.ui.activitys.mall.pdd.PddDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.TaobaoDetailAct;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 频道列表
 */
public class MallChanelFragment extends BaseListFragment {

    MallGoodsAdapter adapter;
    /**
     * Sent as the coupon filter, and only by the source 1 query.
     */
    String isCoupon ="0";
    int pageIndex=0;
    String channelId;
    /**
     * Stays 1 when there are no arguments or the key is absent.
     */
    int source =1;
    /**
     * sortType, sort and name are passed only to the source 1 query, and this class never changes
     * them.
     */
    String sortType = "";
    String sort = "";
    GoodsBill goodsBill;
    String name;

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
       super.buildConvertView(view, savedInstanceState);

    }

    @Override
    protected void buildConvertData() {
        // channelId falls back to an empty string and source to 1 when their keys are missing.
        // Both of them and goodsBill are set before the superclass step runs.
        if(getArguments()!=null){
            channelId=getArguments().getString("channelId","");
            source=getArguments().getInt("source",1);
        }
        goodsBill=new GoodsBill();

        super.buildConvertData();
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
    }

    @Override
    protected HolderAdapter registerAdapter() {
        adapter=new MallGoodsAdapter(getFragmentActivity());
        return adapter;
    }

    @Override
    protected void getOnItemClickListener(Object obj) {
        // Casts the clicked item and passes it under "data". Source types 1, 2 and 3 open
        // GoodsDetailAct, TaobaoDetailAct and PddDetailAct, and any other type opens nothing.
        GoodsBean.GoodsInfo goodsInfo= (GoodsBean.GoodsInfo) obj;
        Intent intent=new Intent();
        intent.putExtra("data",goodsInfo);

      switch (goodsInfo.getSourceType()){
          case 1:
              startActivity(GoodsDetailAct.class,intent);
              break;
          case 2:
              startActivity(TaobaoDetailAct.class,intent);
              break;
          case 3:
              startActivity(PddDetailAct.class,intent);
              break;
      }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_list_lay;
    }

    @Override
    protected void clearParam() {
        // Resets paging before the base class clears its own state, so the next getListData asks
        // for page 0.
        pageIndex=0;
        super.clearParam();
    }

    @Override
    protected void getListData() {
       // Codes 1, 3, 5 and 6 each have a query. Any other code, 2 included, only shows a
       // configuration-error toast and loads nothing.
       switch (source){
           case 1:
               getJdList();
               break;
           case 3:
               getPddList();
               break;
           case 5:
               getYsgjShopList();
               break;
           case 6:
               getGoodsGroup();
               break;
           default:
               XToastUtils.info("参数配置错误.");
               break;
       }

    }

    private void getJdList() {
        // Asks for 10 items starting at pageIndex. Only this query sends the name, coupon flag and
        // sort fields.
        goodsBill.queryMallGoodsList(getApplicationContext(), channelId, "", name, "", "", isCoupon, sortType, sort,
                pageIndex, 10, new ActionCallbackListener<GoodsBean>() {
                    @Override
                    public void onSuccess(GoodsBean data) {
                        List<GoodsBean.GoodsInfo> list=data.getList();
                        // pageIndex advances even when the page comes back empty. A null or empty
                        // list goes to failList instead of addList.
                        pageIndex=data.getStartNext();
                        if(list!=null&&list.size()>0){
                            addList((Serializable) list);
                        }else{
                            failList();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        failList();
                        StringUtils.toast(getApplicationContext(),message);
                    }
                });
    }

    private void getPddList() {
        // Sends only channelId and paging, with every other filter as an empty string.
        goodsBill.queryMallPddList(getApplicationContext(), channelId, "", "", "", "", "", "", "",
                pageIndex, 10, new ActionCallbackListener<GoodsBean>() {
                    @Override
                    public void onSuccess(GoodsBean data) {
                        List<GoodsBean.GoodsInfo> list=data.getList();
                        // Unlike getJdList, this hands the list to addList without an empty check
                        // and stores the next page index afterwards.
                        addList((Serializable) list);
                        pageIndex=data.getStartNext();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        StringUtils.toast(getApplicationContext(),message);
                        failList();
                    }
                });
    }

    private void getYsgjShopList() {
        // Sends only channelId, with no page index or page size.
        goodsBill.queryMallTaobaoListIds(getApplicationContext(),channelId,new ActionCallbackListener<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                List<GoodsBean.GoodsInfo> list=data.getList();
                addList((Serializable) list);
                pageIndex=data.getStartNext();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(),message);
                failList();
            }
        });
    }

    private void getGoodsGroup() {
        // Uses a fresh GoodsBill and the activity context instead of the shared goodsBill, and
        // passes the fixed string "1,2,3" along with channelId.
        new GoodsBill().queryRecommendGoods(getActivity(), channelId, "1,2,3", new ActionCallbackListener<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                List<GoodsBean.GoodsInfo> list=data.getList();
                addList((Serializable) list);
                pageIndex=data.getStartNext();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(),message);
                failList();
            }
        });
    }
}
