/*
 * Hosts the favourites screen: sets the title, needs no listeners or data of its own, and puts a
 * new MyGoodsCollectionFragment into the base layout's content container.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.fragment.MyGoodsCollectionFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

/* 我的收藏*/
public class MyGoodsCollectionAct extends BaseFragmentActivity {

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("我的收藏", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in R.id.content before adding the new one.
        transaction.replace(R.id.content, new MyGoodsCollectionFragment());
        transaction.commit();
    }
}
