/*
 * Shows one product, taken from the serialized goodsInfo argument, as a two-section list: a header
 * and an HTML description. The header has an image banner, the title, the first species' prices
 * and sold count, and a link to a notice dialog; the description is rendered in a WebView. The buy
 * button opens a bottom sheet where the user picks a species and a quantity. Confirming the sheet
 * checks stock and opens the order page with goodsInfo and a JSON list holding one product entry.
 * showMallCart sets the fields mAdapter, cartNumber and tvCartNumber that openOrderFragment reads,
 * so an order can only be started from that sheet.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.FlexboxLayoutAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.AgentGoods;
import com.selvanor.youkuang.ui.activitys.mall.localMall.order.FragmentCreateOrderInfo;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.misavan.sdk.utils.BannerGlideImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 商品详情
 */
@Page(name = "商品详情")
public class FragmentGoodsDetails extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;
    @BindView(R.id.tv_mall_home)
    TextView mTVMallHome;
    @BindView(R.id.bt_mall_buy)
    Button mBtMallBuy;

    /**
     * Product shown on this page; the code reads element 0 of its species list, so that list must
     * not be empty.
     */
    AgentGoods.Goods goodsInfo;

    /**
     * Views inside the bottom sheet, looked up again each time the sheet is built.
     */
    private TextView tvSalePrice, oldPrice, tvCartNumber;//弹窗部分TextView
    private FlexboxLayoutAdapter mAdapter;
    Banner bannerHome;
    /**
     * Quantity in the sheet; it is reset to 1 each time the sheet opens and the minus button never
     * lowers it below 1.
     */
    private int cartNumber = 1;//商品购买数量

    private ImageView iv_goods_image;
    /**
     * Rebuilt from scratch on each order attempt, so it holds only the current selection.
     */
    private List<Map<String, Object>> productDataList;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_goods_details;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        StatusBarUtils.initStatusBarStyle(getActivity(), true, Color.WHITE);
        // The argument must be an AgentGoods.Goods, or the cast fails.
        goodsInfo = (AgentGoods.Goods) getArguments().getSerializable("goodsInfo");
    }

    @Override
    protected TitleBar initTitle() {
        // No title bar is made; the header row's imgBack button handles going back.
        return null;
    }

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {
        // Both sections are fixed, so loading more is turned off.
        refreshLayout.setEnableLoadMore(false);
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Up to 15 views of view type 0 are kept in this pool for reuse.
        viewPool.setMaxRecycledViews(0, 15);
        // Each bind of the header sets up the banner again and restarts it through initBanner.
        SingleDelegateAdapter top = new SingleDelegateAdapter(R.layout.fragment_goods_details_top) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popToBack();
                    }
                });
                bannerHome = holder.findViewById(R.id.bannerHome);
                bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                bannerHome.setBannerAnimation(Transformer.Default);
                bannerHome.setIndicatorGravity(BannerConfig.RIGHT);
                BannerGlideImageLoader loader = new BannerGlideImageLoader();
                loader.setRadis(0);
                bannerHome.setImageLoader(loader);
                initBanner();
                holder.text(R.id.goodsTitle, goodsInfo.getName());
                // All header prices and the sold count come from the first species, the same one
                // the sheet selects by default.
                holder.text(R.id.tvSalePrice, NumberUtil.passSalePricePor(String.valueOf(goodsInfo.getSpeciesList().get(0).getSalePrice())));
                holder.text(R.id.oldPrice, "￥" + goodsInfo.getSpeciesList().get(0).getOldPrice());
                ((TextView) holder.findViewById(R.id.oldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.text(R.id.goodsRemarks, "销量" + goodsInfo.getSpeciesList().get(0).getSoldCount());
                holder.click(R.id.lin_order_top_sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOrderTopSub();
                    }
                });
            }
        };

        SingleDelegateAdapter content = new SingleDelegateAdapter(R.layout.fragment_goods_details_content) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                WebView webView = (WebView) holder.findViewById(R.id.webView);
                // The product HTML is wrapped in a page with a device-width viewport and images
                // stretched to full width, so wide images fit the screen.
                String content = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{width: 100%;}</style></head><body>" + goodsInfo.getContent() + "</body></html>";
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
        };
        // The delegate adapter shows the header first and then the description, in the order they
        // are added.
        DelegateAdapter localAdapter = new DelegateAdapter(virtualLayoutManager);
        localAdapter.addAdapter(top);
        localAdapter.addAdapter(content);
        recyclerView.setAdapter(localAdapter);
    }

    //商品大小图
    private void initBanner() {
        // showImages is a comma-separated list; for example "a.jpg,b.jpg" gives two banner pages.
        bannerHome.setImages(Arrays.asList(goodsInfo.getShowImages().split(",")));
        // Pages change every 5000 ms.
        bannerHome.setDelayTime(5000);
        bannerHome.start();
    }

    /**
     * 展示
     */
    private void showOrderTopSub() {
        // Touching outside does not close the dialog; only its order button and its close icon do,
        // and both just dismiss it.
        Dialog tipDialog = new Dialog(getContext(), R.style.MyDialog);
        tipDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = tipDialog.getWindow();
        dialogWindow.setContentView(R.layout.dialog_mall_order_top_sub);
        Button btOutLogin = dialogWindow.findViewById(R.id.bt_mall_order);
        btOutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        dialogWindow.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }


    /**
     * 展示商品规格选择
     */
    private void showMallCart() {
        // Species names go into the chip list in the same order, so a chip's position indexes
        // speciesList directly.
        final List<AgentGoods.Goods.SpeciesList> speciesList = goodsInfo.getSpeciesList();
        List<String> list = new ArrayList<>();
        for (AgentGoods.Goods.SpeciesList speciesList1 : speciesList) {
            list.add(speciesList1.getName());
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_mall_cart, null);

        tvSalePrice = view.findViewById(R.id.tvSalePrice);
        oldPrice = view.findViewById(R.id.oldPrice);
        iv_goods_image = view.findViewById(R.id.iv_goods_image);
        ImageLoader.get().loadImage(iv_goods_image, goodsInfo.getSpeciesList().get(0).getCoverImage());
        tvSalePrice.setText(NumberUtil.passSalePricePor(String.valueOf(goodsInfo.getSpeciesList().get(0).getSalePrice())));
        oldPrice.setText("￥" + goodsInfo.getSpeciesList().get(0).getOldPrice());
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        final BottomSheet bottomSheet = new BottomSheet(getActivity());

        bottomSheet.setContentView(view);

        RecyclerView recyclerViewCart = view.findViewById(R.id.recyclerView);
        recyclerViewCart.setLayoutManager(Utils.getFlexboxLayoutManager(getContext()));
        recyclerViewCart.setAdapter(mAdapter = new FlexboxLayoutAdapter(list));
        // Position 0 is preselected to match the first-species image and prices shown above.
        mAdapter.setSelectPosition(0);
        mAdapter.setOnItemClickListener((itemView, item, position) -> {
            // The image and prices switch to the clicked species only when select reports true.
            if (mAdapter.select(position)) {
                ImageLoader.get().loadImage(iv_goods_image, speciesList.get(position).getCoverImage());
                tvSalePrice.setText(NumberUtil.passSalePricePor(String.valueOf(speciesList.get(position).getSalePrice())));
                oldPrice.setText("￥" + speciesList.get(position).getOldPrice());
            }
        });

        //关闭dialog
        view.findViewById(R.id.iv_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheet.dismiss();//点击指定消失弹窗
                    }
                });

        view.findViewById(R.id.bt_mall_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the order page is opened, so if the stock check fails
                // the user returns to the product page.
                bottomSheet.dismiss();
                openOrderFragment();
            }
        });

        tvCartNumber = view.findViewById(R.id.tv_cart_number);
        // The quantity starts again at 1 every time the sheet is shown.
        cartNumber = 1;
        tvCartNumber.setText(cartNumber + "");

        view.findViewById(R.id.tv_cart_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartNumber == 1) {
                    XToastUtils.toast("至少购买一件哦");
                } else {
                    cartNumber--;
                    tvCartNumber.setText(cartNumber + "");
                }
            }
        });

        view.findViewById(R.id.tv_cart_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit is set here; stock is checked only when an order is placed.
                cartNumber++;
                tvCartNumber.setText(cartNumber + "");
            }
        });

        bottomSheet.show();
    }

    private void openOrderFragment() {
        productDataList = new ArrayList<>();
        int selectPosition = mAdapter.getSelectPosition();
        // Stock check for the selected species: with remainCount 3 and cartNumber 4, a toast is
        // shown and no page is opened.
        if (goodsInfo.getSpeciesList().get(selectPosition).getRemainCount() < cartNumber) {
            XToastUtils.toast("库存不足啦");
            return;
        }

        String id = goodsInfo.getSpeciesList().get(selectPosition).getId();
        String productId = goodsInfo.getId();
        // The count is parsed from the shown quantity text, which always mirrors cartNumber.
        int count = NumberUtil.parseInt(tvCartNumber.getText().toString());
        // A TreeMap sorts its keys, so Gson writes them as productCount, productId,
        // productSpeciesId, e.g. [{"productCount":2,"productId":…,"productSpeciesId":…}].
        Map<String, Object> params = new TreeMap<>();
        params.put("productId", productId);
        params.put("productSpeciesId", id);
        params.put("productCount", count);
        productDataList.add(params);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsInfo", goodsInfo);
        bundle.putString("productDataList", new Gson().toJson(productDataList));
        openNewPage(FragmentCreateOrderInfo.class, bundle);
    }

    @Override
    protected void buildConvertData() {
    }

    @Override
    protected void buildListeners() {
    }

    @OnClick({R.id.bt_mall_buy, R.id.tv_mall_home})
    @SingleClick
    public void onViewClicked(View view) {
        // The buy button opens species selection, and the home text leaves the page.
        switch (view.getId()) {
            case R.id.bt_mall_buy:
                //商品规格选择
                showMallCart();
                break;
            case R.id.tv_mall_home:
                popToBack();
                break;
            default:
                break;
        }
    }
}
