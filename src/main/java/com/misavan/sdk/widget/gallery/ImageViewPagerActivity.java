/*
 * Shows a swipeable gallery of images whose URLs, optional captions and starting position arrive
 * as intent extras. Creation inflates a layout, binds its views, then reads the extras and
 * attaches a pager adapter that inflates one zoomable page per URL and loads the image into it. A
 * page-change listener keeps the position counter and the caption in step with the visible page.
 * The adapter and listener both read the shared URL and caption arrays, so those arrays are filled
 * before the adapter is attached.
 */
package com.misavan.sdk.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.misavan.sdk.R;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.widget.gallery.lib.HackyViewPager;
import com.misavan.sdk.widget.gallery.lib.PhotoView;

/**
 * 图片浏览
 */
public class ImageViewPagerActivity extends Activity {

    private HackyViewPager mViewPager;
    private int currentIndex;

    private String[] images = new String[0];
    private String[] descs = new String[0];

    private ProgressBar mProgressBar;
    private TextView picture_iv_index;
    private TextView picture_iv_length;
    private TextView picture_iv_des;
    private ImageView imageView;
    private Context mContext;

    /**
     * Alternate creation path that lets a subclass supply its own layout; that layout must contain
     * every id looked up in initView, because the casts and the click binding expect each view to
     * exist.
     */
    protected void onMyCreate(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(layoutId);
        mContext = this;
        // Views are bound first because initParams writes text into them straight away.
        initView();
        initParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_image_view_pager);
        mContext = this;
        initView();
        initParams();
    }

    /**
     * 初始化参数
     */
    private void initParams() {

        images = getIntent().getStringArrayExtra("imageUrlArray");
        descs = getIntent().getStringArrayExtra("desArray");
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        // The counter is one-based, so a currentIndex of 2 shows "3".
        picture_iv_index.setText(String.valueOf(currentIndex + 1));
        picture_iv_length.setText(String.valueOf(images.length));
        if (descs != null && descs.length > 0) {
            // The caption starts from the first entry, whatever the starting index is.
            picture_iv_des.setText(String.valueOf(descs[0]));
        }

        mViewPager.setAdapter(new ViewPagerAdapter());
        mViewPager.setOnPageChangeListener(new ViewPagerChangeListener());
        // The adapter must already be set here, because the pager ignores a current-item request
        // when it has no adapter.
        mViewPager.setCurrentItem(currentIndex);

    }

    /**
     * 初始化View
     */
    private void initView() {
        mViewPager = (HackyViewPager) findViewById(R.id.photo_vp);
        picture_iv_index = (TextView) findViewById(R.id.picture_iv_index);
        picture_iv_length = (TextView) findViewById(R.id.picture_iv_length);
        picture_iv_des = (TextView) findViewById(R.id.picture_iv_des);
        imageView = (ImageView) findViewById(R.id.picture_iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * ViewPager的适配器
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows the URL array alone; the caption array may be shorter or
            // missing.
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page is inflated without a parent and added to the container below; the returned
            // view is the key that destroyItem and isViewFromObject later receive back.
            View inflate = getLayoutInflater().inflate(R.layout.image_picture_item, null);
            PhotoView imageView = (PhotoView) inflate.findViewById(R.id.picture_iv_item);

            ImageViewUtil.loadImage(mContext, images[position], imageView);
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops a page the pager no longer keeps around the current one, undoing the addView
            // from instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return (view == object);
        }
    }

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     */
    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Shows the newly selected page one-based, so pageIndex 0 becomes "1".
            picture_iv_index.setText(String.valueOf(pageIndex + 1));
            if (images != null && pageIndex <= images.length) {
                picture_iv_length.setText(String.valueOf(images.length));
            }
            // The caption changes only while an entry exists for the page; with three images and
            // one caption, pages two and three keep the first caption's text.
            if (descs != null && pageIndex < descs.length) {
                picture_iv_des.setText(String.valueOf(descs[pageIndex]));
            }
        }
    }
}
