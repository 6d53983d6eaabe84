/*
 * Builds the mall home screen as one vertically scrolling list made of stacked sections: an advert
 * banner, a category strip, a horizontal featured-goods row, a points entry tile and a two-column
 * grid of recommended goods. Loading starts with one advert request; its reply fills the shared
 * lists and builds the section adapters once, and the first binding of each section starts that
 * section's own data load. Pull-to-refresh repeats the advert request and reloads every section,
 * while load-more pages through recommended goods with an offset that grows by ten. The cart badge
 * is refreshed on every resume, and most taps open web pages whose address carries the current
 * access token and a timestamp.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomGetRequest;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.OldPageWebViewFragment;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.AgentGoods;
import com.selvanor.youkuang.model.bo.MallAdvBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.mall.adapter.ColumnAdater;
import com.selvanor.youkuang.ui.activitys.mall.decotation.ItemRecyclerGridDecoration;
import com.selvanor.youkuang.ui.activitys.mall.localMall.FragmentLocalGoodsList;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.GetRequest;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.misavan.sdk.utils.BannerGlideImageLoader;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen registered with the page framework with no transition animation; it has no title bar, and
 * all content lives in the refresh layout and its recycler view.
 */
@Page(anim = CoreAnim.none)
public class HomeMallFragment extends BaseFragment {
    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.iv_shopping_cart)
    ImageView iv_shopping_cart;
    /**
     * Banner view inside the first section; it is assigned when that section binds, and initBanner
     * needs that to have happened first.
     */
    private Banner bannerHome;
    private SingleDelegateAdapter singleDelegateAdapterBanner;
    private SingleDelegateAdapter singleDelegateAdapterTop;
    private SingleDelegateAdapter singleDelegateAdapterColumns;
    private SingleDelegateAdapter jifenAdapter;
    /**
     * Advert lists filled by initData from the advert reply; the section adapters read these
     * fields whenever they bind, so they must be set before initView builds the sections.
     */
    private List<MallAdvBean.MallAdvInfo> indexAdvList;
    private List<MallAdvBean.MallAdvInfo> columnList;
    private List<MallAdvBean.MallAdvInfo> freeformList;
    /**
     * Created on the first bind of the category section; a null value is what marks that section
     * as not yet set up.
     */
    private ColumnAdater columnAdater;
    private SimpleDelegateAdapter recommendAdapter;
    private SimpleDelegateAdapter localShopAdapter;
    private SingleDelegateAdapter localShopTopAdapter;
    private DelegateAdapter delegateAdapter;
    VirtualLayoutManager virtualLayoutManager;
    /**
     * Adapter for the horizontal featured row; it stays null until the featured section first
     * binds, and getXMallJtpGroupProduct writes into it.
     */
    private SimpleAdapter featuredAdapter;
    CacheManager cacheManager = new CacheManager();
    /**
     * Set by pull-to-refresh so that initData, besides building the views, also reloads the
     * banner, the categories, the featured row and the products.
     */
    private boolean isRefresh;
    /**
     * Largest horizontal scroll range seen so far by the category strip's listener; it is kept on
     * the fragment, so it survives rebinding of that section.
     */
    private int range = 0;
    /**
     * Item offset sent as pageIndex for recommended goods, not a page number: 0, 10, 20 and so on,
     * matching a page size of ten.
     */
    private int pageIndex = 0;
    private int start = 0;
    /**
     * Loader shown by the advert request while it runs.
     */
    IProgressLoader progressLoader;
    UserInfo userInfo;
    /**
     * Featured entries; only the first one is used, and its jump key names the product group to
     * load.
     */
    private List<MallAdvBean.MallAdvInfo> featuredRecommendList;
    /**
     * Badge on the cart icon showing the cart count last fetched by initCartNum.
     */
    Badge mBadge;
    int cartNum;
    @Override
    protected void initArgs() {
        super.initArgs();
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.frgmant_home_mall;
    }

    /**
     * Runs before any data arrives: it reads the cached user, which jumpType later needs for the
     * mobile number, and installs the layout manager that the delegate adapter is built on.
     */
    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        userInfo = cacheManager.getUserInfo();
        progressLoader = getProgressLoader();
        // The delegate adapter created in initView must be given this same layout manager, so the
        // sections can lay themselves out inside one recycler view.
        virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        // One shared pool keeps views of view type 0 for reuse, up to fifteen of them, instead of
        // the default limit.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 15);
        // The badge sits at the top-end corner of the cart icon on a small orange round
        // background, with 9sp text.
        mBadge = new BadgeView(getContext()).bindTarget(iv_shopping_cart).setBadgeGravity(Gravity.END | Gravity.TOP).setBadgeBackground(getContext().getDrawable(R.drawable.shape_orange_round)).setBadgeTextSize(9f,true);
    }

    /**
     * Creates each section adapter only if it is still null, so later calls, for example after a
     * refresh, reuse the existing sections; it ends by requesting the first page of recommended
     * goods.
     */
    private void initView() {
        // Banner section: each bind sets the banner up again and restarts it with the current
        // indexAdvList.
        if (singleDelegateAdapterBanner == null) {
            singleDelegateAdapterBanner = new SingleDelegateAdapter(R.layout.adapter_mall_banner) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                        bannerHome = (Banner) holder.findViewById(R.id.bannerHome);
                        bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                        //设置图片加载器
                        BannerGlideImageLoader bannerGlideImageLoader = new BannerGlideImageLoader();
                        // Images are drawn with rounded corners of radius 5, as set on the loader.
                        bannerGlideImageLoader.setRadis(5);
                        bannerHome.setImageLoader(bannerGlideImageLoader);
                        //设置轮播效果
                        bannerHome.setBannerAnimation(Transformer.Default);
                        //设置指示器位置
                        bannerHome.setIndicatorGravity(BannerConfig.CENTER);
                        // The listener's position starts at 1, so subtracting one maps a tap onto
                        // the zero-based indexAdvList entry that jumpType handles.
                        bannerHome.setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                MallAdvBean.MallAdvInfo advInfo = indexAdvList.get(position - 1);
                                jumpType(advInfo);

                            }
                        });

                        // Must come after the loader and style are set, because initBanner starts
                        // playback.
                        initBanner();
                }
            };
        }

        // Featured section: the inner list is built once, on the first bind while featuredAdapter
        // is null, and later binds leave it as it is.
        if (this.singleDelegateAdapterTop == null) {
            this.singleDelegateAdapterTop = new SingleDelegateAdapter(R.layout.adapter_mall_top) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    // The scrollbar starts hidden; the data observer below shows it once more than
                    // three goods are present.
                    if (featuredAdapter == null) {
                        RecyclerView rv = (RecyclerView) holder.findViewById(R.id.recyclerView_new_goods);
                        RelativeLayout relColumnScrollbar = (RelativeLayout) holder.findViewById(R.id.rel_column_scrollbar);
                        relColumnScrollbar.setVisibility(View.GONE);
                        View slideIndicatorPoint = holder.findViewById(R.id.slide_indicator_point);
                        // A horizontal grid with one span gives a single sideways-scrolling row.
                        rv.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
                        ItemRecyclerGridDecoration rvGridDecoration = new ItemRecyclerGridDecoration(getContext(), 5, 5);
                        rv.addItemDecoration(rvGridDecoration);
                        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            // This listener keeps its own maximum range, separate from the
                            // fragment's range field that the category strip uses.
                            private int range = 0;

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Only the largest range seen is kept, so a range that shrinks
                                // while items are laid out does not make the indicator jump.
                                int r = recyclerView.computeHorizontalScrollRange();
                                if (r > range) {
                                    range = r;
                                }
                                // Move the indicator by the scrolled fraction of the list
                                int offsetVertical = recyclerView.computeHorizontalScrollOffset();
                                int extent = recyclerView.computeHorizontalScrollExtent();
                                // When all content fits in the visible width there is nothing to
                                // scroll, and the early return also keeps the division below from
                                // using a zero or negative denominator.
                                if (range <= extent) {
                                    return;
                                }
                                // Example: range 1000, extent 400 and offset 300 give 300/600 =
                                // 0.5; with a 100px track and a 20px dot, the dot moves 80 × 0.5 =
                                // 40px.
                                float percent = (float) (1.0 * offsetVertical / (range - extent));
                                float pro = (relColumnScrollbar.getWidth() - slideIndicatorPoint.getWidth());
                                slideIndicatorPoint.setTranslationX(pro * percent);
                            }

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }
                        });
                        // Each cell shows the first species' sale price and its old price struck
                        // through; goods with no species show empty price fields.
                        featuredAdapter = new SimpleAdapter<AgentGoods.Goods>(R.layout.adapter_mall_goods_grid) {
                            @Override
                            protected void bindData(@NonNull RecyclerViewHolder holder, int position, AgentGoods.Goods bean) {
                                ImageView iv_goods = holder.findViewById(R.id.iv_goods);
                                ImageViewUtil.loadRoundImage(getContext(), bean.getCoverImage(), R.drawable.img_default_head, iv_goods, 10, false);
                                holder.text(R.id.tv_goods_name, bean.getName());
                                // Price and sales text are cleared first so that a recycled cell
                                // does not keep the previous item's values when this item has no
                                // species.
                                holder.text(R.id.tv_goods_price, "");
                                holder.text(R.id.tv_goods_sales, "");
                                if (bean.getSpeciesList() != null && bean.getSpeciesList().size() > 0) {
                                    AgentGoods.Goods.SpeciesList speciesListBean = bean.getSpeciesList().get(0);
                                    if (speciesListBean != null) {
                                        holder.text(R.id.tv_goods_price, NumberUtil.passSalePricePor(String.valueOf(speciesListBean.getSalePrice())));
                                        TextView tvOldSale = (TextView) holder.findViewById(R.id.tv_goods_sales);
                                        tvOldSale.setText("￥"+speciesListBean.getOldPrice());
                                        // Setting the flags replaces the paint's flags with
                                        // strikethrough plus anti-aliasing, which draws a line
                                        // through the old price.
                                        tvOldSale.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    }
                                }
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The goods page address carries the item id, the current
                                        // access token and the current time in milliseconds, and
                                        // it opens in the web view page.
                                        String string = "https://mall.example:7450/goods/info" +
                                                "?id=" + bean.getId() +
                                                "&token=" + TokenManager.getInstance().getTokenInfo().getToken() +
                                                "&time=" + System.currentTimeMillis();
                                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", string);
                                    }
                                });
                            }
                        };
                        rv.setAdapter(featuredAdapter);
                        // Any reset, insert or remove updates the scrollbar, which is shown only
                        // when more than three goods are present, for example four or more.
                        featuredAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                            @Override
                            public void onChanged() {
                                relColumnScrollbar.setVisibility(featuredAdapter.getItemCount() <= 3 ? View.GONE : View.VISIBLE);
                            }

                            @Override
                            public void onItemRangeInserted(int positionStart, int itemCount) {
                                onChanged();
                            }

                            @Override
                            public void onItemRangeRemoved(int positionStart, int itemCount) {
                                onChanged();
                            }
                        });
                         // The featured goods are requested only after featuredAdapter exists,
                         // because the reply is written into it.
                         getXMallJtpGroupProduct();
                    }
                }
            };
        }
        // Category section: built once on its first bind, which needs columnList to be non-null at
        // that point.
        if (this.singleDelegateAdapterColumns == null) {
            this.singleDelegateAdapterColumns = new SingleDelegateAdapter(R.layout.adapter_mall_columns_goods) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    if (columnAdater == null) {
                        RecyclerView rv = (RecyclerView) holder.findViewById(R.id.recyclerView_columns);
                        RelativeLayout relColumnScrollbar = (RelativeLayout) holder.findViewById(R.id.rel_column_scrollbar);
                        // Eight or more categories use two rows; fewer use one.
                        int spanCount = 1;
                        if (columnList.size() >= 8) {
                            spanCount = 2;
                        }
                        // The scrollbar is hidden when every category fits: up to four in one row,
                        // or up to eight in two. For example, 6 categories give one row and keep
                        // the bar; 8 give two rows and hide it.
                        if (spanCount == 1) {
                            if (columnList.size() <= 4) {
                                relColumnScrollbar.setVisibility(View.GONE);
                            }
                        } else {
                            if (columnList.size() <= 8) {
                                relColumnScrollbar.setVisibility(View.GONE);
                            }
                        }
                        View slideIndicatorPoint = holder.findViewById(R.id.slide_indicator_point);
                        rv.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));
                        ItemRecyclerGridDecoration rvGridDecoration = new ItemRecyclerGridDecoration(getContext(), 4, 5);
                        rv.addItemDecoration(rvGridDecoration);
                        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                int r = recyclerView.computeHorizontalScrollRange();
                                // Uses the fragment-level range field, so the largest range seen
                                // persists across rebinds of this section.
                                if (r > range) {
                                    range = r;
                                }
                                int offsetVertical = recyclerView.computeHorizontalScrollOffset();
                                int extent = recyclerView.computeHorizontalScrollExtent();
                                // The same fraction rule as the featured row, but without its
                                // check on range against extent.
                                float percent = (float) (1.0 * offsetVertical / (range - extent));
                                float pro = (relColumnScrollbar.getWidth() - slideIndicatorPoint.getWidth());
                                slideIndicatorPoint.setTranslationX(pro * percent);
                            }

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }
                        });
                        // A tap on a category opens the local goods list with that category's jump
                        // key as its id and its name as its title.
                        columnAdater = new ColumnAdater(getContext());
                        rv.setAdapter(columnAdater);
                        columnAdater.setOnItemClickListener(new ColumnAdater.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                Bundle bundle = new Bundle();
                                // The position is looked up in columnList as it is when the tap
                                // happens, so it must stay in step with the adapter data set by
                                // initMenu.
                                bundle.putString("CategoryId",columnList.get(position).getJumpKey());
                                bundle.putString("CategoryName",columnList.get(position).getName());
                                openNewPage(FragmentLocalGoodsList.class, bundle);
                            }
                        });
                        rv.setAdapter(columnAdater);
                        // Fills the new adapter with the categories; on a refresh, initData calls
                        // this again to load the new list.
                        initMenu();
                    }
                }
            };
        }
        // Recommended section: a two-column grid with 5dp gaps between cells and a 10dp margin on
        // all sides; it does not stretch a short last row.
        if (this.recommendAdapter == null) {
            GridLayoutHelper helper = new GridLayoutHelper(2);
            helper.setAutoExpand(false);
            helper.setHGap(DensityUtils.dp2px(5f));
            helper.setVGap(DensityUtils.dp2px(5f));
            helper.setMargin(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), DensityUtils.dp2px(10f));
            this.recommendAdapter = new SimpleDelegateAdapter<AgentGoods.Goods>(R.layout.adapter_mall_goods_item, helper) {
                @Override
                protected void bindData(@NonNull RecyclerViewHolder holder, int position, AgentGoods.Goods bean) {
                    ImageView iv_goods = (ImageView) holder.findViewById(R.id.iv_goods);
                    ImageViewUtil.loadRoundImage(getContext(), bean.getCoverImage(), R.drawable.img_default_head, iv_goods, 10, false);
                    holder.text(R.id.tv_goods_name, bean.getName());
                    // Cleared before the species check for the same reason as the featured cells:
                    // recycled views must not show stale text.
                    holder.text(R.id.tv_goods_price, "");
                    holder.text(R.id.tv_goods_sales, "");
                    if (bean.getSpeciesList() != null && bean.getSpeciesList().size() > 0) {
                        AgentGoods.Goods.SpeciesList speciesListBean = bean.getSpeciesList().get(0);
                        if (speciesListBean != null) {
                            holder.text(R.id.tv_goods_price, NumberUtil.passSalePricePor(String.valueOf(speciesListBean.getSalePrice())));
                            // The second text shows the first species' sold count after the label
                            // "销量".
                            holder.text(R.id.tv_goods_sales, "销量" + String.valueOf(speciesListBean.getSoldCount()));
                        }
                    }
                    // Opens the same goods detail page as the featured row, built from the id, the
                    // token and the time.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String string = "https://mall.example:7450/goods/info" +
                                        "?id=" + bean.getId() +
                                        "&token=" + TokenManager.getInstance().getTokenInfo().getToken() +
                                        "&time=" + System.currentTimeMillis();
                                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", string);
                            }
                        });
                }
            };
        }

        // Points tile: shows a fixed local image, and a tap calls openXlY to fetch the address it
        // should open.
        if (this.jifenAdapter == null) {
            this.jifenAdapter = new SingleDelegateAdapter(R.layout.adapter_mall_jifen) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    ImageView iv_icon = (ImageView) holder.findViewById(R.id.iv_icon);
                    // The icon is a bundled drawable, not a remote image.
                    ImageViewUtil.loadImage(getContext(), R.drawable.img_zxg_jf, iv_icon);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openXlY();
                        }
                    });
                }
            };
        }

        // The order in which sections are added sets the on-screen order: banner, categories,
        // featured row, points tile, recommended grid.
        if (this.delegateAdapter == null) {
            this.delegateAdapter = new DelegateAdapter(virtualLayoutManager);
            this.delegateAdapter.addAdapter(this.singleDelegateAdapterBanner);
            this.delegateAdapter.addAdapter(this.singleDelegateAdapterColumns);
            this.delegateAdapter.addAdapter(this.singleDelegateAdapterTop);
            this.delegateAdapter.addAdapter(this.jifenAdapter);
            this.delegateAdapter.addAdapter(this.recommendAdapter);
            this.recyclerView.setAdapter(delegateAdapter);
        }
        // Runs on every initView call, using whatever pageIndex holds at that moment.
        getXMallProduct();
    }

    /**
     * Handles only jump type 1, which opens a web page; other types do nothing, and so does a
     * blank jump key.
     */
    private void jumpType(MallAdvBean.MallAdvInfo advInfo) {
        if (advInfo.getJumpType() == 1) {
            String string = advInfo.getJumpKey();
            if (StringUtils.isBlank(string)) {
                return;
            }
            // The "{userId}" placeholder in the key is replaced with the cached user's mobile
            // number, so userInfo must have been loaded.
            string = string.replace("{userId}", userInfo.getMobile());
            String token = TokenManager.getInstance().getTokenInfo().getToken();
            long now = System.currentTimeMillis();
            // The token and time are appended with "&", so the jump key is expected to already
            // contain a query string.
            string += "&token=" + token + "&time=" + now;
            openNewPage(XPageWebViewFragment.class, "base.webview.key_url", string);
        }
    }

    /**
     * First data load: the advert request drives everything else through initData and initView.
     */
    @Override
    protected void buildConvertData() {
        getMallIndexAdv();
    }

    /**
     * The cart count is fetched again on every resume, so the badge reflects changes made in the
     * cart web page.
     */
    @Override
    public void onResume() {
        super.onResume();
        initCartNum();
    }

    /**
     * Refresh restarts paging at zero before reloading the adverts; load-more moves the offset
     * forward by one page of ten before asking for products.
     */
    @Override
    protected void buildListeners() {
        // pageIndex has to be zero before the reply reaches initData, so that getXMallProduct
        // clears the grid instead of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            pageIndex=0;
            getMallIndexAdv();
            start = 0;
        });
        // Example: after two load-mores pageIndex is 20, and the request asks for items from
        // offset 20; a failed request steps back to 10.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex +=10;
            getXMallProduct();
            start += 10;
        });
    }

    /**
     * The single-click guard keeps rapid repeated taps on the cart or the order link from opening
     * several pages.
     */
    @OnClick({R.id.iv_shopping_cart, R.id.tv_all_order})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shopping_cart:
                lodCart();
                break;
            case R.id.tv_all_order:
                lodOrder();
                break;
        }
    }

    /**
     * Opens the order list web page, passing the current access token and time.
     */
    private void lodOrder() {
        String token = TokenManager.getInstance().getTokenInfo().getToken();
        long now = System.currentTimeMillis();
        String string = "https://mall.example:7450/order/list?token=" + token + "&time=" + now;
        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", string);

    }

    /**
     * Opens the shopping cart web page, built the same way as the order list address.
     */
    private void lodCart() {
        String token = TokenManager.getInstance().getTokenInfo().getToken();
        long now = System.currentTimeMillis();
        String string = "https://mall.example:7450/goods/cart?token=" + token + "&time=" + now;
        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", string);

    }

    /**
     * Asks for the cart item count; errors fall through to the no-tip callback and leave the badge
     * as it was.
     */
    private void initCartNum() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "YOUR_APP_OFFICE_ID");
        PostRequest request = CustomPostRequest.post("https://mall.example:9443/service-promotion-weixin/api/XMallShoppingCart/list_count").accessToken(true).params(params);
        request.execute(new NoTipCallBack<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> cartNum) throws Throwable {
                // The reply's "count" value is parsed into an int and shown on the badge.
                HomeMallFragment.this.cartNum = NumberUtil.parseInt(cartNum.get("count"));
                mBadge.setBadgeNumber(HomeMallFragment.this.cartNum);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });

    }

    /**
     * Needs bannerHome to exist, so it is called from the banner section's bind; an empty or null
     * advert list leaves the banner unstarted.
     */
    private void initBanner() {
        if (indexAdvList != null && indexAdvList.size() > 0) {
            List<String> images = new ArrayList<>();
            for (MallAdvBean.MallAdvInfo advInfo : indexAdvList) {
                images.add(advInfo.getImage());
            }
            //设置轮播时间
            bannerHome.setDelayTime(5000);
            //设置图片集合
            bannerHome.setImages(images);
            // Starts playback with a five-second interval over the advert images, in list order.
            bannerHome.start();
        }
    }

    /**
     * Must run only after columnAdater has been created; it swaps in the current columnList and
     * redraws the whole strip.
     */
    private void initMenu() {
        columnAdater.setData(columnList);
        columnAdater.notifyDataSetChanged();
    }

    /**
     * Requests all home adverts in one call; both success and failure end the pull-to-refresh
     * animation, and a failure also shows the error text.
     */
    public void getMallIndexAdv() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "YOUR_APP_OFFICE_ID");
        PostRequest request = CustomPostRequest.post("https://mall.example:9443/service-promotion-weixin/api/MallIndexAdv/combo_data").accessToken(true).params(params);
        // The fragment's progress loader is shown while this request is running.
        request.execute(new ProgressLoadingCallBack<MallAdvBean>(progressLoader) {

            @Override
            public void onSuccess(MallAdvBean data) throws Throwable {
                refreshLayout.finishRefresh();
                initData(data);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.finishRefresh();
                XToastUtils.error(e.getDisplayMessage());
            }
        });

    }

    private void openXlY() {
        IProgressLoader mProgressLoader = ProgressLoader.create(getContext());
        mProgressLoader.updateMessage("正在获取...");
        GetRequest request = CustomGetRequest.get("https://mall.example:9443/service-reward-task-api/api/user/xly_ykj_user_url").accessToken(true);
        request.execute(new TipProgressLoadingCallBack<Map<String, String>>(mProgressLoader) {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) throws Throwable {
                mProgressLoader.dismissLoading();
                String s = stringStringMap.get("url");
                openNewPage(OldPageWebViewFragment.class, "base.webview.key_url", s);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mProgressLoader.dismissLoading();
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    /**
     * Stores the three advert lists before initView, because the section adapters read them as
     * they bind.
     */
    private void initData(MallAdvBean data) {
        indexAdvList = data.getIndexAdvList();
        columnList = data.getColumnList();
        featuredRecommendList = data.getFeaturedList();
        initView();
        // On a refresh the sections already exist and their one-time setup does not run again, so
        // each is reloaded here.
        if (isRefresh) {
            singleDelegateAdapterBanner.notifyDataSetChanged();
            initMenu();
            getXMallJtpGroupProduct();
            getXMallProduct();
        }
    }
    /**
     * Loads the goods of the product group named by the first featured entry; does nothing when
     * there are no featured entries.
     */
    public void getXMallJtpGroupProduct() {
        if (featuredRecommendList == null || featuredRecommendList.isEmpty()) {
            return;
        }
        // The jump key is a JSON object, and its "id" value is sent as productGroupId.
        String productGroupId = featuredRecommendList.get(0).getJumpKey();
        Gson gson = new Gson();
        // Gson parses into a generic Map, so the id is sent as whatever type Gson produced, such
        // as a Double for a number.
        Map<String, Object> map = gson.fromJson(productGroupId, Map.class);
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("productGroupId", map.get("id"));
        params.put("appOfficeId", "YOUR_APP_OFFICE_ID");
        PostRequest request = CustomPostRequest.post("https://mall.example:9443/service-promotion-weixin/api/XMallProduct/list").accessToken(true).params(params);
        request.execute(new NoTipCallBack<AgentGoods>() {
            @Override
            public void onSuccess(AgentGoods data) throws Throwable {
                // An empty or null list keeps the goods already shown; only a non-empty reply
                // replaces them.
                if (data.getList() != null && data.getList().size() > 0) {
                    featuredAdapter.clear();
                    featuredAdapter.add(data.getList());
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Requests one page of ten recommended goods starting at offset pageIndex.
     */
    private void getXMallProduct() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "YOUR_APP_OFFICE_ID");
        params.put("recommend", "1");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        PostRequest request = CustomPostRequest.post("https://mall.example:9443/service-promotion-weixin/api/XMallProduct/list").accessToken(true).params(params);
        request.execute(new NoTipCallBack<AgentGoods>() {
            @Override
            public void onSuccess(AgentGoods data) throws Throwable {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                List<AgentGoods.Goods> goodsList = data.getList();
                // A page with no goods changes nothing, not even on the first page.
                if (goodsList != null && goodsList.size() > 0) {
                    // Offset zero means a fresh first page, so earlier goods are removed before
                    // the new ones are added.
                    if (pageIndex == 0) {
                        recommendAdapter.clear();
                    }
                    recommendAdapter.add(goodsList);
                }
                // When the server reports no next page, load-more is switched into its
                // no-more-data state.
                if (!data.isHasNextPage()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            // A failed page steps the offset back by ten so the next load-more asks for the same
            // page again; at offset zero it stays at zero.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (pageIndex > 0) {
                    pageIndex -= 10;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

}
