/*
 * Builds a product share screen from the goods item and URL passed in the intent extras.
 * initShareView fills a share card (linShare) with prices, first coupon, cover image, a QR code of
 * the URL and the name split over two lines. initView sets the text rows and, after a fixed 3000
 * ms delay, renders that card into a bitmap shown in imgShare. For source type 2 an asynchronous
 * request later fills the Taobao command row. The share button renders the card again, saves it as
 * a JPEG and opens the share sheet, while the copy buttons put text on the clipboard.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.CimUtils;
import com.selvanor.youkuang.utils.QRCodeUtil;
import com.selvanor.youkuang.utils.ShareUtils;
import com.selvanor.youkuang.utils.Utils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StringUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*商品分享*/
public class MallShareAct extends BaseActivity implements View.OnClickListener {
    private GoodsBill goodsBill;
    private CacheManager cacheManager;
    private GoodsBean.GoodsInfo data;
    /**
     * The QR image and the share image are both written under this folder; the QR file is written
     * first and then decoded back from the same path.
     */
    private String filePath = CimUtils.file_path + "mall/";
    private String fileName = "mallShareQrCode.jpg";
    /**
     * The share image uses one fixed name, so each share overwrites the previous file.
     */
    private static String fileNameTemp = "mallShareImage.jpg";

    private ImageView imgShare;
    private TextView tvName, tvPrice, tvPrice2, tvUrl;
    private TextView textName1, textName2;
    private String url;
    private TextView tvShareImage;
    private LinearLayout linShare;
    private TextView tvCopyAll, tvCopyUrl;
    private TextView tvIcon,tvTaobao;
    private ProgressDialog progressDialog;
    private TextView tvShareText;

    /**
     * Created with the activity on the main thread, so posted runnables can touch views; onDestroy
     * clears its pending delayed capture.
     */
    Handler handler = new Handler();

    @Override
    protected int loadLayResId() {
        return R.layout.act_mall_share;
    }

    @Override
    protected void buildConvertView() {
        setTitle("分享", R.drawable.img_title_back, R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvPrice2 = (TextView) findViewById(R.id.tvPrice2);
        tvUrl = (TextView) findViewById(R.id.tvUrl);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        tvShareImage = (TextView) findViewById(R.id.tvShareImage);
        linShare = (LinearLayout) findViewById(R.id.linSharePic);
        tvCopyAll = (TextView) findViewById(R.id.tvCopyAll);
        tvCopyUrl = (TextView) findViewById(R.id.tvCopyUrl);
        tvIcon = (TextView) findViewById(R.id.tvIcon);
        tvTaobao = (TextView) findViewById(R.id.tvTaobao);
        tvShareText = (TextView) findViewById(R.id.tvShareText);
    }

    @Override
    protected void buildListeners() {
        tvShareImage.setOnClickListener(this);
        tvCopyAll.setOnClickListener(this);
        tvCopyUrl.setOnClickListener(this);
        tvShareText.setOnClickListener(this);
    }

    @Override
    protected void buildData() {
        goodsBill = new GoodsBill();
        cacheManager = new CacheManager(getApplicationContext());
        // Without extras, data stays null and none of the views below are filled.
        if (getIntent().getExtras() != null) {
            data = (GoodsBean.GoodsInfo) getIntent().getExtras().get("data");
            url = getIntent().getExtras().getString("url", "");
        }
        // initShareView runs before initView so the card already holds its content when initView
        // schedules the delayed capture.
        if (data != null) {
            initShareView();
            initView();

            // 创建淘宝口令
            if (data.getSourceType() == 2) {
                goodsBill.createCommand(getApplicationContext(), cacheManager.getUserInfo().getMallUserToken(), data.getgId(), new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String tpwd) {
                        if (!StringUtils.isEmpty(tpwd)) {
                            tvTaobao.setVisibility(View.VISIBLE);
                            tvTaobao.setText("复制这条信息，" + tpwd + "，到【手机淘宝】即可查看");
                        } else {
                            tvTaobao.setVisibility(View.GONE);
                            tvTaobao.setText("");
                        }
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        tvTaobao.setVisibility(View.GONE);
                        tvTaobao.setText("");
                    }
                });
            }
        }
    }

    private void initView() {
        tvName.setText(data.getName());
        // Only source types 1, 2 and 3 are handled; any other value leaves tvPrice, tvIcon and
        // tvTaobao as the layout defines them.
        switch (data.getSourceType()) {
            case 1:
                tvTaobao.setVisibility(View.GONE);
                tvTaobao.setText("");
                tvPrice.setText("【京东价】¥ " + subZeroAndDot(String.valueOf(data.getPrice())));
                tvIcon.setText("京东");
                break;
            case 2:
                tvTaobao.setVisibility(View.VISIBLE);
                // Within source type 2, type 201 gets the Tmall labels; every other type gets the
                // Taobao labels.
                if (data.getType() == 201) {
                    tvPrice.setText("【天猫价】¥ " + subZeroAndDot(String.valueOf(data.getPrice())));
                    tvIcon.setText("天猫");
                    tvTaobao.setText("【喵口令】");
                } else {
                    tvTaobao.setText("【淘口令】");
                    tvPrice.setText("【淘宝价】¥ " + subZeroAndDot(String.valueOf(data.getPrice())));
                    tvIcon.setText("淘宝");
                }
                break;
            case 3:
                tvTaobao.setVisibility(View.GONE);
                tvTaobao.setText("");
                tvPrice.setText("【拼多多价】¥ " + subZeroAndDot(String.valueOf(data.getPrice())));
                tvIcon.setText("拼多多");
                break;
        }

        // Prices go through subZeroAndDot, e.g. an after-coupon price of 20.0 shows as "20" and
        // 19.90 as "19.9".
        tvPrice2.setText("【券后价】¥ " + subZeroAndDot(String.valueOf(data.getAfterPrice())));
        tvUrl.setText("【领券抢购】" + url);
        // The capture runs after a fixed 3000 ms whether or not the cover image has finished
        // loading, and it is a snapshot, so later changes to the card show only when shareImage
        // renders again.
        showProgressDialog();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmapFromView(linShare);
                imgShare.setImageBitmap(bitmap);
                dismissProgressDialog();
            }
        }, 3000);

    }

    private void initShareView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        //价格
        TextView tvSharePrice = (TextView) findViewById(R.id.shareTvPrice);
        TextView tvSharePrice2 = (TextView) findViewById(R.id.shareTvPrice2);
        //价格--券
        tvSharePrice.setText(subZeroAndDot(String.valueOf(data.getAfterPrice())));
        tvSharePrice2.setText("¥ " + subZeroAndDot(String.valueOf(data.getPrice())));
        // The strike-through flag is ORed into the existing paint flags so other flags are kept,
        // marking the original price as crossed out.
        tvSharePrice2.getPaint().setFlags(tvSharePrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //券
        TextView tvCoupons = (TextView) findViewById(R.id.tvCoupons);
        // Only the first coupon's discount is shown; a null or empty list shows "¥0".
        if (data.getGoodsCouponList() != null && data.getGoodsCouponList().size() > 0) {
            tvCoupons.setText("¥" + subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount())));
        } else {
            tvCoupons.setText("¥0");
        }

        // 图片
        ImageView imgPic = (ImageView) findViewById(R.id.imgPic);
        ViewGroup.LayoutParams imageLp = imgPic.getLayoutParams();
        // The cover is a square of screen width minus 20dp, e.g. a 1080px screen at density 3
        // gives a 1020px square.
        imageLp.width = screenWidth - AppSdkUtils.dip2px(getApplicationContext(), 20);
        imageLp.height = screenWidth - AppSdkUtils.dip2px(getApplicationContext(), 20);
        imgPic.setLayoutParams(imageLp);
        ImageViewUtil.loadImage(getApplicationContext(), data.getCoverImage(), R.drawable.img_default_head, imgPic);

        // 二维码
        ImageView imgQrCode = (ImageView) findViewById(R.id.imgQrCode);
        // The QR code is 120dp square and written to filePath + fileName; if writing fails or the
        // file can't be decoded, the QR view keeps its layout drawable.
        boolean flag = QRCodeUtil.createQRImage(url, AppSdkUtils.dip2px(getApplicationContext(), 120), AppSdkUtils.dip2px(getApplicationContext(), 120), null, filePath, fileName);
        if (flag) {
            Bitmap bmp = BitmapFactory.decodeFile(filePath + fileName);
            if (bmp != null) {
                imgQrCode.setImageBitmap(bmp);
            }
        }

        // 商品名拆分两行
        textName1 = (TextView) findViewById(R.id.textName1);
        textName2 = (TextView) findViewById(R.id.textName2);
        // Posting defers the split until after layout, when the measured width is known; before
        // layout it would be 0.
        textName1.post(new Runnable() {
            @Override
            public void run() {
                int textViewWidth = textName1.getMeasuredWidth();
                String goodsName = data.getName() == null ? "" : data.getName();
                int index = getLineMaxNumber(goodsName, textName1.getPaint(), textViewWidth);
                // textName1 gets as many characters as fit on one line and textName2 gets the
                // rest, e.g. a 20-character name with 12 fitting gives 12 and 8.
                textName1.setText(goodsName.substring(0, index));
                textName2.setText(goodsName.substring(index));
            }
        });
    }

    private Bitmap loadBitmapFromView(View v) {
        // This must run after the view has been laid out: Bitmap.createBitmap throws on a zero
        // width or height.
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /*** 获取一行可显示多少字---默认从行首开始截取*/
    private int getLineMaxNumber(String str, TextPaint textPaint, int width) {
        // Null or empty text returns 0, so the first line gets nothing and the second gets the
        // whole (empty) name.
        if (str == null || "".equals(str)) {
            return 0;
        }
        // StaticLayout wraps the text as a TextView of this width would; getLineEnd(0) is the
        // offset just past the first wrapped line.
        StaticLayout layout = new StaticLayout(str, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        return layout.getLineEnd(0);
    }

    /*分享图片*/
    private void shareImage() {
        // The card is rendered again at click time rather than reusing the bitmap already shown in
        // imgShare.
        Bitmap bitmap = loadBitmapFromView(linShare);
        if (bitmap != null) {
            try {
                Utils.CreateDir(filePath);
                // The stream is closed in the finally block even if compress throws; any
                // IOException is only logged and no share sheet appears.
                FileOutputStream out = new FileOutputStream(filePath + fileNameTemp);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
                shareItem.setImagePath(filePath + fileNameTemp);
                ShareUtils.showShareBottomSheetGrid(this, shareItem);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShareImage:
                shareImage();
                break;
            case R.id.tvCopyAll:
            case R.id.tvShareText:
                // The copy text is built from the labels initView and the command callback set, so
                // it matches what the screen shows; the command line is added only when non-empty.
                String copyAll = data.getName() + "\n" + tvPrice.getText().toString() + "\n" + tvPrice2.getText().toString() + "\n【领券抢购】" + url + "\n";
                if (!StringUtils.isEmpty(tvTaobao.getText().toString())) {
                    copyAll = copyAll + tvTaobao.getText().toString();
                }
                copy(copyAll);
                break;
            case R.id.tvCopyUrl:
                copy(url);
                break;
        }
    }
    // 复制
    public void copy(String copyText) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is only descriptive metadata; the pasted content is copyText.
        cm.setPrimaryClip(ClipData.newPlainText("newPlainTextLabel", copyText));
        StringUtils.toast(MallShareAct.this, "复制成功");
    }

    private void showProgressDialog() {
        // Only constructs the dialog; dismissProgressDialog acts only when it is showing and then
        // drops the reference.
        progressDialog = new ProgressDialog(MallShareAct.this, "正在生成分享图片");
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending capture stops it from touching views and the dialog after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Trims trailing zeros only when a dot appears after the first character: "12.50" becomes
     * "12.5", "12.0" becomes "12", while "100" stays unchanged because it has no dot.
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
