/*
 * Shows one promotion task's details, lets the user share it or save its QR code, and collects and
 * submits the user's result for the task. buildConvertData reads the task from the arguments and
 * calls getTaskInfo, which fetches the full task; setTaskInfoView then renders the numbered steps,
 * notes whether a text step (type 8) or an image step (type 9) needs input, and draws the QR code.
 * The submit panel opens through showSubWindow. Each picked image goes through onActivityResult to
 * uploadFile, which appends the returned server path to both slideImagePath and the comma-joined
 * result on slideImageStepInfo; onRemove rebuilds both, and sub validates them and posts the whole
 * step list.
 */
package com.selvanor.youkuang.task.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IConstant;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.entity.FilePathListBean;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.model.bo.SimpleTaskSubVo;
import com.selvanor.youkuang.model.bo.TaskOrderDetailInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.task.adapter.TaskInfoSlideImageAdapter;
import com.selvanor.youkuang.task.order.NewTaskOrderTabFragment;
import com.selvanor.youkuang.utils.QRcodeUtils;
import com.selvanor.youkuang.utils.ShareUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.callback.impl.IProgressResponseCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.display.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as a page through the Page annotation; the class is both the click listener for its
 * own views and the slide image adapter's callback target.
 */
@Page(name = "推广任务详情")
public class SimpleTaskInfoFragment extends BaseFragment implements View.OnClickListener, TaskInfoSlideImageAdapter.ISlideImageClick {
    /**
     * Used only by the Log call in sub, which logs the submission JSON.
     */
    private final String TAG = "SimpleTaskInfo:";
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    @BindView(R.id.detail)
    TextView detail;
    private TitleBar titleBar;
    private TitleBar.ImageAction shareImageAction;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.sub)
    TextView sub;
    private Context context;
    /**
     * First holds the task passed in the arguments, then is replaced by the fuller copy from the
     * query response; sharing, rendering and submitting all read whichever object is current.
     */
    private QuerTaskInfo taskInfo;

    /**
     * The cached user is read in buildConvertData; its id goes into the share link, the QR link,
     * the detail page link and the submission.
     */
    private CacheManager cacheManager = new CacheManager();
    private UserInfo userInfo;
    @BindView(R.id.taskSetText)
    TextView taskSetText;
    @BindView(R.id.addSlideImage)
    ImageView addSlideImage;
    @BindView(R.id.subWindowClose)
    ImageView subWindowClose;
    @BindView(R.id.imageRecyclerView)
    RecyclerView imageRecyclerView;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.qrCodeBox)
    LinearLayout qrCodeBox;
    @BindView(R.id.btnLin)
    LinearLayout btnLin;
    @BindView(R.id.subTaskLin)
    LinearLayout subTaskLin;
    @BindView(R.id.editBox)
    LinearLayout editBox;
    @BindView(R.id.popupWindowViewLin)
    LinearLayout popupWindowViewLin;
    @BindView(R.id.subTaskRl)
    RelativeLayout subTaskRl;
    @BindView(R.id.save1)
    TextView save1;
    @BindView(R.id.getTextTitle)
    EditText getTextTitle;
    @BindView(R.id.windowTitle)
    TextView windowTitle;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.imageTitle)
    TextView imageTitle;
    /**
     * Created in buildConvertData and shared by the submit and upload callbacks, which show and
     * dismiss progress through it.
     */
    private IProgressLoader mIProgressLoader;
    /**
     * 子任务类型
     */
    List<QuerTaskInfo.TaskStepListBean> subTaskList = new ArrayList<>();
    /**
     * editStatus and imageStatus become true when setTaskInfoView meets a type 8 or type 9 step;
     * they decide which panel inputs are shown and which are required in sub. subStatus is set
     * after a successful submit.
     */
    private boolean editStatus;
    private boolean imageStatus;
    private boolean subStatus;
    @BindView(R.id.subTaskBg)
    TextView subTaskBg;
    @BindView(R.id.imageBox)
    RelativeLayout imageBox;

    /**
     * Ordered list of uploaded image paths shown in the recycler; kept in step with the
     * comma-joined result string on slideImageStepInfo.
     */
    private List<String> slideImagePath = new ArrayList<>();
    /**
     * Rebuilt each time showSubWindow runs, over the same slideImagePath list.
     */
    private TaskInfoSlideImageAdapter slideImageAdapter;
    /**
     * 上传图片的最大数量
     */
    private final int UPLOAD_IMAGE_SIZE = 5;
    /**
     * 选择图片请求码
     */
    private final int REQUEST_CODE = 100;
    /**
     * Starts as an empty placeholder so getResult and setResult work even when the task has no
     * image step; setTaskInfoView replaces it with the type 9 step object from the task's step
     * list.
     */
    private QuerTaskInfo.TaskStepListBean slideImageStepInfo = new QuerTaskInfo.TaskStepListBean();
    /**
     * 文件上传路径
     */
    private String filePath;
    /**
     * Describe text of the image step and the text step, shown above the matching panel inputs;
     * with several steps of one type, the last one read wins.
     */
    private String imageTitleStr;
    private String textTitleStr;
    /**
     * 任务订单id
     */
    private String taskOrderId;
    /**
     * Cached so that a repeated setTaskInfoView reuses the same bitmap; recycled in onDestroy.
     */
    private Bitmap qrCodeBitmap;

    /**
     * Adds a share button to the title bar built by the base class; tapping it calls taskShare.
     */
    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        shareImageAction = new TitleBar.ImageAction(R.drawable.img_share) {
            @Override
            public void performAction(View view) {
                taskShare();//分享点击

            }
        };
        titleBar.addAction(shareImageAction);
        return titleBar;
    }

    /**
     * Builds the share link from the user id and task id, adding taskOrderId only when it is
     * non-empty, and a title that embeds the task title and the per-item commission. Example: a
     * title A with commission 2 gives a share title containing A and 2.
     */
    private void taskShare() {
        ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
        String shareUrl = "https://share.example:7443/#/extra/offlineTaskDetail?userId=" + userInfo.getId() + "&appDevice=1" + "&taskId=" + taskInfo.getId() + "&appType=2";
        if (!ObjectUtils.isEmpty(taskOrderId)) {
            shareUrl = shareUrl + "&taskOrderId=" + taskOrderId;
        }
        String title = "邀请您做【" + taskInfo.getTaskTitle() + "】任务+" + taskInfo.getEachCommission() + "元";
        String desc = "快来跟我一起赚钱啦，0.3元就可提现，秒到账！";
        shareItem.setWebpageUrl(shareUrl);
        shareItem.setTitle(title);
        shareItem.setDescription(desc);
        ShareUtils.showShareBottomSheetGrid(getActivity(), shareItem);
    }






    /**
     * Sets the title only when taskInfo is already held; buildConvertData sets the same text once
     * it reads the arguments.
     */
    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        if (this.taskInfo != null) {
            taskTitle.setText(this.taskInfo.getTaskTitle());
        }

    }

    /**
     * Every listed view routes to onClick. popupWindowViewLin has no case there, so its clicks do
     * nothing in the switch.
     */
    @Override
    protected void buildListeners() {
        detail.setOnClickListener(this);
        query.setOnClickListener(this);
        sub.setOnClickListener(this);
        addSlideImage.setOnClickListener(this);
        confirm.setOnClickListener(this);
        findViewById(R.id.subWindowClose).setOnClickListener(this);
        findViewById(R.id.subTaskBg).setOnClickListener(this);
        findViewById(R.id.save1).setOnClickListener(this);
        popupWindowViewLin.setOnClickListener(this);
    }

    /**
     * 图片点击
     *
     * @param currentPath 当前图片
     * @param imgShow   显示图片的imageview控件
     */
    @Override
    public void showMaxImage(String currentPath, ImageView imgShow) {
    }

    /**
     * The user, context and loader are set up before the null check on the arguments, so they
     * exist even with no arguments. taskOrderId is assigned after the query is started;
     * setTaskInfoView adds it to the QR link only if this assignment has already happened when the
     * response arrives.
     */
    @Override
    protected void buildConvertData() {
        context = getActivity();
        Bundle args = getArguments();
        userInfo = this.cacheManager.getUserInfo(getContext());
        mIProgressLoader = ProgressLoader.create(getContext());

        if (args == null) {
            return;
        }
        taskInfo = (QuerTaskInfo) args.getSerializable("data");
        if (taskInfo != null) {
            taskTitle.setText(taskInfo.getTaskTitle());
            getTaskInfo();
        }
        taskOrderId = args.getString("taskOrderId");

    }

    /**
     * 查询任务
     */
    private void getTaskInfo() {
        // Sends the task id with an access token. On success the response replaces taskInfo and
        // the view is rendered; on failure only an error toast is shown, and the passed-in task
        // stays in place.
        Map<String, Object> param = new HashMap<>();
        param.put("id", this.taskInfo.getId());
        CustomPostRequest.post("https://api.example:9443/service-reward-task-api/api/rewardTaskInfo/online/query")
                .params(param).accessToken(true)
                .execute(new NoTipCallBack<QuerTaskInfo>() {
                    @Override
                    public void onSuccess(QuerTaskInfo info) throws Throwable {
                        taskInfo = info;
                        setTaskInfoView();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error("查询任务详情失败");
                    }
                });
    }

    /**
     * Splits the step list three ways: steps with type below 8 become numbered text, type 8 marks
     * a text input, and type 9 marks the image input.
     */
    private void setTaskInfoView() {
        List<QuerTaskInfo.TaskStepListBean> taskStepList = taskInfo.getTaskStepList();
        StringBuffer stringBuffer = new StringBuffer();
        // The counter moves only for displayed steps. Example: types [1, 8, 3, 9] give the entries
        // 1 and 2 for the first and third steps, each followed by two line breaks.
        int i = 1;
        for (int x =0;x < taskStepList.size();x++) {
            QuerTaskInfo.TaskStepListBean taskStepListBean = taskStepList.get(x);
            String content = taskStepListBean.getContent();
            String contentTxt = taskStepListBean.getDescribe();
            // The step's HTML line breaks are turned into CRLF so the TextView shows them as new
            // lines.
            if (taskStepListBean.getType() < 8) {
                contentTxt = contentTxt.replaceAll("<br/>", "\r\n");

                stringBuffer.append(i + "、");
                stringBuffer.append(contentTxt);
                stringBuffer.append("\r\n" + "\r\n");
                i++;
            }
            // A text step sets the panel's text title and makes text input required in sub.
            if (taskStepListBean.getType() == 8){
                textTitleStr = taskStepListBean.getDescribe();
                subTaskList.add(taskStepListBean);
                editStatus = true;
            }

            // Keeping the step object itself lets uploadFile and onRemove write the image result
            // straight into the step that sub later serializes.
            if (taskStepListBean.getType() == 9){
                imageTitleStr = taskStepListBean.getDescribe();
                subTaskList.add(taskStepListBean);
                slideImageStepInfo = taskStepListBean;
                imageStatus = true;
            }
        }

        //二维码
        String shareUrl = "https://share.example:7443/#/extra/offlineTaskDetail?userId=" + userInfo.getId() + "&appDevice=1" + "&taskId=" + taskInfo.getId() + "&appType=2";
        if (!ObjectUtils.isEmpty(taskOrderId)) {
            shareUrl = shareUrl + "&taskOrderId=" + taskOrderId;
        }
        // The QR code is generated only once per fragment instance at size 450; later calls reuse
        // the cached bitmap even if the link would differ.
        if(qrCodeBitmap == null){
            qrCodeBitmap = QRcodeUtils.createQRCode(shareUrl, 450, 1);
        }
        qrCode.setImageBitmap(qrCodeBitmap);
        remark.setText(taskInfo.getTaskIntroduce());
        taskSetText.setText(stringBuffer.toString());
    }

    @Override
    public void onClick(View v) {
        // The bundle is only filled and used by the query case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Opens the task's web page in the web view page, adding a detail flag to the same
            // kind of link used for sharing.
            case R.id.detail:
                String userId = userInfo.getId();
                String taskId = taskInfo.getId();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                        "https://share.example:7443/#/extra/offlineTaskDetail?userId=" + userId + "&appDevice=1" + "&taskId=" + taskId + "&appType=2" + "&isDetail=1");
                break;
            // Opens the order tabs for this task, passing its id.
            case R.id.query:
                bundle.putString("taskId", this.taskInfo.getId());
                openPage(NewTaskOrderTabFragment.class, bundle);
                break;
            case R.id.sub: //提交结果
                showSubWindow();
                break;
            // Starts the single-image picker with camera allowed; the result comes back to
            // onActivityResult under REQUEST_CODE.
            case R.id.addSlideImage:
                ImageSelector.builder().useCamera(true).setSingle(true).canPreview(true).start(this, REQUEST_CODE);
                break;
            case R.id.confirm: //确认提交
                sub();
                break;
            // Saves a snapshot of the QR code box, not of the QR bitmap alone.
            case R.id.save1: //保存
                saveImage(qrCodeBox);
                break;
            // Both close targets play the hide animation and hide the overlay only when the
            // animation ends, so the panel is visible while it slides out.
            case R.id.subWindowClose: //关闭窗口
            case R.id.subTaskBg: //关闭窗口
                Animation closeAction = AnimationUtils.loadAnimation(getContext(), R.anim.view_up_to_down_hide);
                popupWindowViewLin.startAnimation(closeAction);
                closeAction.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        subTaskRl.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
        }
    }

    /**
     * 提交任务
     */
    private void sub() {
        // Builds the submission from the user, the task and the device flag; the order id is set
        // only for an existing order.
        SimpleTaskSubVo simpleTaskSubVo = new SimpleTaskSubVo();
        simpleTaskSubVo.setUserId(this.userInfo.getId());
        simpleTaskSubVo.setTaskId(this.taskInfo.getId());
        simpleTaskSubVo.setAppDevice(1);
        if (!ObjectUtils.isEmpty(taskOrderId)) {
            simpleTaskSubVo.setId(taskOrderId);
        }
        //获取输入的text
        String text = getTextTitle.getText().toString();
        // Checks run in order, text first and then images, and stop at the first missing input
        // with a toast; each check applies only when that input type exists.
        if (editStatus && ObjectUtils.isEmpty(text)) {
            XToastUtils.error("请输入信息");
            return;
        }

        // An empty result means no image has been uploaded, since uploadFile and onRemove keep the
        // result in step with the list.
        if (imageStatus && ObjectUtils.isEmpty(slideImageStepInfo.getResult())) {
            XToastUtils.error("请上传图片");
            return;
        }

        List<QuerTaskInfo.TaskStepListBean> taskStepList = this.taskInfo.getTaskStepList();
        List<SimpleTaskSubVo.TaskStepListBean> taskStepListBeans = new ArrayList<>();
        // Writes the inputs into the task's own step objects, so taskInfo carries the last
        // submitted values, then wraps every step, input or not, into the submission bean.
        for (QuerTaskInfo.TaskStepListBean taskStepListBean : taskStepList) {
            if (taskStepListBean.getType() == 8) {
                taskStepListBean.setResult(text);
            }else if (taskStepListBean.getType() == 9) {
                taskStepListBean.setResult(slideImageStepInfo.getResult());
            }
            taskStepListBeans.add(new SimpleTaskSubVo.TaskStepListBean(taskStepListBean));
        }
        simpleTaskSubVo.setTaskStepList(taskStepListBeans);
        String json = new Gson().toJson(simpleTaskSubVo);
        Log.i(TAG,json);
        String url = "https://api.example:9443/service-reward-task-api/";
        // With no order id the call joins the task and submits in one request; otherwise it
        // submits results for the existing order.
        if (ObjectUtils.isEmpty(taskOrderId)){
            url = url + "api/rewardTaskOrder/user/join_submit_task";
        }else {
            url = url + "api/rewardTaskOrder/user/submit_result";
        }
        // On success the inputs are cleared and the overlay is hidden without the close animation;
        // on failure the server's message is shown and the inputs stay in place for a retry.
        CustomPostRequest.post(url)
                .accessToken(true).upJson(json).execute(new TipProgressLoadingCallBack<TaskOrderDetailInfo>(mIProgressLoader) {
            @Override
            public void onSuccess(TaskOrderDetailInfo info) throws Throwable {
                XToastUtils.success("提交成功");
                slideImagePath.clear();
                slideImageStepInfo.setResult("");
                getTextTitle.setText("");
                subStatus = true;
                subTaskRl.setVisibility(View.GONE);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    /**
     * Hides the input boxes the task does not use, resets the images and titles, then shows the
     * overlay with the slide-up animation.
     */
    private void showSubWindow() {
        if (!editStatus) {
            editBox.setVisibility(View.GONE);
        }

        if (!imageStatus) {
            imageBox.setVisibility(View.GONE);
        }
        windowTitle.setText("交单信息");
        // Each opening starts with no images: the path list and the comma-joined result are both
        // cleared, and the add button is shown again.
        slideImagePath.clear();
        slideImageStepInfo.setResult("");
        addSlideImage.setVisibility(View.VISIBLE);
        if (ObjectUtils.isEmpty(textTitleStr)) {
            textTitle.setVisibility(View.GONE);
        }else {
            textTitle.setText(textTitleStr);
        }
        if (ObjectUtils.isEmpty(imageTitleStr)) {
            imageTitle.setVisibility(View.GONE);
        }else {
            imageTitle.setText(imageTitleStr);
        }
        imageTitle.setText(imageTitleStr);
        subTaskRl.setVisibility(View.VISIBLE);
        subTaskLin.setVisibility(View.VISIBLE);
        Animation showAction = AnimationUtils.loadAnimation(getContext(), R.anim.view_down_to_up_show);
        popupWindowViewLin.startAnimation(showAction);
        if (slideImageStepInfo != null) {
            String image = slideImageStepInfo.getResult();
            if (!ObjectUtils.isEmpty(image)) {
                String[] split = image.split(",");
                for (String url : split) {
                    if (!ObjectUtils.isEmpty(url)) {
                        slideImagePath.add(url);
                    }
                }
            }
        }

        // A fresh adapter is bound to the shared path list; the recycler is hidden while the list
        // is empty, and uploadFile shows it when the first image arrives.
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        slideImageAdapter = new TaskInfoSlideImageAdapter(slideImagePath, getContext(), this, false);
        slideImageAdapter.setSlideImagePath(slideImagePath);
        imageRecyclerView.setAdapter(slideImageAdapter);
        int arraySize = slideImagePath.size();
        if (arraySize == 0) {
            imageRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemove(int r) {
        slideImagePath.remove(r);
        slideImageStepInfo.setSlideImagePath(slideImagePath);
        String images = "";
        for (String slideImage : slideImagePath) {
            images = images + slideImage + ",";
        }
        slideImageStepInfo.setResult(images);

        slideImageAdapter.notifyDataSetChanged();
        // Dropping below the maximum of 5 brings the add button back; an empty list hides the
        // recycler.
        if (slideImagePath.size() < UPLOAD_IMAGE_SIZE) {
            addSlideImage.setVisibility(View.VISIBLE);
        }
        if (slideImagePath.size() == 0) {
            imageRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra(
                    "select_result");
            this.uploadFile(images.get(0));
        }
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadFile(String path) {
        // The picked image is decoded and saved again as a JPEG under the app's file directory,
        // named with the current time and the original extension. The suffix is the text after the
        // last dot; for a path with no dot, index -1 plus 1 is 0, so the suffix is the whole path.
        Bitmap bitmap = Utils.getLoacalBitmap(path);
        int dot = path.lastIndexOf(".") + 1;
        String suffix = path.substring(dot);
        String filePath = IConstant.FILE_PATH + "image/" + System.currentTimeMillis() + "." + suffix;
        boolean result = ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);
        // If the local copy cannot be written, nothing is uploaded and the user is asked to retry.
        if (!result) {
            XToastUtils.toast("上传图失败请重试");
            return;
        }
        mIProgressLoader.updateMessage("正在上传");
        String path1 = "https://files.example/file-release/upload";
        File file = new File(filePath);
        // Uploads the saved copy as a multipart field named file; the progress callback is left
        // empty, so progress is only shown through the loader.
        PostRequest request = CustomPostRequest.post(path1).uploadFile("file", file, new IProgressResponseCallBack() {
            @Override
            public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

            }
        });
        // On success the first returned path is appended to the result, with a comma only after an
        // existing value (result "a" plus "b" gives "a,b"), and to the list, and the adapter is
        // refreshed. The recycler is shown at the first image, and the add button is hidden at 5.
        request.execute(new TipProgressLoadingCallBack<FilePathListBean>(mIProgressLoader) {
            @Override
            public void onSuccess(FilePathListBean info) throws Throwable {
                mIProgressLoader.dismissLoading();
                List<String> filePathInfo = info.getPath();
                if (filePathInfo.size() > 0) {
                    SimpleTaskInfoFragment.this.filePath = filePathInfo.get(0);
                }
                //重新设置路径
                String images = slideImageStepInfo.getResult();
                if (ObjectUtils.isEmpty(images)) {
                    images = SimpleTaskInfoFragment.this.filePath;
                } else {
                    images = images + "," + SimpleTaskInfoFragment.this.filePath;
                }
                slideImagePath.add(SimpleTaskInfoFragment.this.filePath);
                slideImageStepInfo.setResult(images);
                SimpleTaskInfoFragment.this.filePath = "";
                slideImageAdapter.setSlideImagePath(slideImagePath);
                slideImageAdapter.notifyDataSetChanged();

                if (slideImagePath.size() == 0) {
                    imageRecyclerView.setVisibility(View.GONE);
                }else if (slideImagePath.size() == 1) {
                    imageRecyclerView.setVisibility(View.VISIBLE);
                }
                if (slideImagePath.size() >= UPLOAD_IMAGE_SIZE) {
                    addSlideImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Dismisses the loader before showing the server's message, so the progress view
                // does not stay on screen.
                mIProgressLoader.dismissLoading();
                XToastUtils.error(e.getDisplayMessage());
            }
        });

    }

    @Override
    public void onDestroy() {
        // Recycles the QR bitmap once, guarded so that an already recycled bitmap is not recycled
        // again.
        super.onDestroy();
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
        }
    }
/**
     * 保存图片
     */
    private void saveImage(View v) {
        // Captures the view through its drawing cache and saves the bitmap. The finally block
        // turns the cache off and destroys it, so the next save captures the view afresh; a null
        // capture only shows a toast.
        Bitmap saveScreenshotFromView = saveScreenshotFromView(v);
        if (saveScreenshotFromView == null) {
            XToastUtils.error("保存的图片为空");
        } else {
            try {
                Utils.saveImage(getActivity(), saveScreenshotFromView);
            } catch (Exception e) {
                e.printStackTrace();
                XToastUtils.error("保存失败,请检查手机存储权限是否开启");
            } finally {
                v.setDrawingCacheEnabled(false);
                v.destroyDrawingCache();
            }
        }
    }


    /**
     * Turns on the view's drawing cache and returns its bitmap; the bitmap belongs to the view's
     * cache, so the caller must use it before calling destroyDrawingCache, as saveImage does.
     */
    public Bitmap saveScreenshotFromView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap drawingCache = view.getDrawingCache();
        return drawingCache;
    }




    /**
     * Layout inflated by the base fragment; the bound views above come from it.
     */
    @Override
    protected int loadLayResId() {
        return R.layout.fragment_simple_task_info;
    }
}
