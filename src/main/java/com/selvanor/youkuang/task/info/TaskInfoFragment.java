/*
 * Shows one reward task and drives the user's work on it: loading it, signing up, uploading step
 * images, submitting results, giving up, switching to a random task, and toggling a collection
 * mark. initArgs starts a task query, and setTaskInfo fills a header adapter and a step adapter
 * that share one RecyclerView. When the task carries an order id, getOrderInfo fetches the order,
 * picks which bottom buttons show and may start a countdown to the finish deadline. The shared
 * fields taskOrderId, querTaskInfo and orderListState gate actions: image picking needs an order
 * id, and states 20, 30, 90 and 99 block picking and removing images. A picked image goes through
 * onActivityResult to uploadFile, which writes the server path into the step row recorded by the
 * step click listener.
 */
package com.selvanor.youkuang.task.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IConstant;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.entity.FilePathListBean;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.JoinTaskInBean;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.model.bo.TaskInfo;
import com.selvanor.youkuang.model.bo.TaskOrderDetailInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.UserMiniDataVO;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.ImageViewInfo;
import com.selvanor.youkuang.model.vo.RelationVO;
import com.selvanor.youkuang.task.adapter.AdapterItemOnClickListener;
import com.selvanor.youkuang.task.adapter.TaskInfoStepPreviewAdapter;
import com.selvanor.youkuang.ui.fragment.task.list.ContrastPriceFragment;
import com.selvanor.youkuang.utils.CheckTokenUtil;
import com.selvanor.youkuang.utils.ShareUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.callback.impl.IProgressResponseCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements View.OnClickListener, so one switch in onClick serves the bottom buttons, the header
 * views and the first-run tip dialog.
 */
@Page(name = "任务详情")
public class TaskInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments. Sent with every task query and sign-up, but with the random-task
     * query only when it is above 0.
     */
    private int groupType;
    /**
     * Order state handed in by the caller. setTaskInfo treats 20, 30 and 99 as finished, and
     * checkTaskStatus also adds 90. Sign-up and switching reset it to 0 so the page becomes
     * editable again.
     */
    private int orderListState;
    /**
     * Text shown in completeText whenever orderListState marks the order as finished.
     */
    private String orderListStateText;
    /**
     * Holder from the last titleAdapter bind. It stays null until the header is first bound, which
     * is why onResume and switchTask check it before redrawing.
     */
    private RecyclerViewHolder taskTopHolder;
    private TaskInfoStepPreviewAdapter taskInfoStepPreviewAdapter;
    private SimpleDelegateAdapter<QuerTaskInfo> titleAdapter;
    /**
     * The task shown on screen. Each query response and each header bind replace it. Uploads and
     * removals change its step results in place, and submitAudit sends those same step objects.
     */
    private QuerTaskInfo querTaskInfo = new QuerTaskInfo();
    /**
     * Looked up during header binding. getOrderInfo later writes the order's commission into it,
     * so that write relies on the header having been bound first.
     */
    private TextView taskPrice;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_task_share)
    ImageView mTaskShare;
    @BindView(R.id.switchTask)
    ButtonView switchTask;
    @BindView(R.id.applyTask)
    ButtonView applyTask;
    @BindView(R.id.orderState)
    ButtonView orderState;
    @BindView(R.id.subAuto)
    ButtonView subAuto;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.giveUp)
    TextView giveUp;
    @BindView(R.id.finishEndTime)
    TextView finishEndTime;
    @BindView(R.id.completeText)
    TextView completeText;
    @BindView(R.id.contrastPrice)
    ImageView contrastPrice;
    private TextView follow;
    /**
     * Id of the user's order for this task. Null or empty means the user has not signed up, and
     * that blocks image picking and any click on the first step row.
     */
    private String taskOrderId;
    /**
     * Last order detail received from the order query or from a submission.
     */
    private TaskOrderDetailInfo taskOrderDetailInfo;
    /**
     * The collection icon currently on the title bar. addCollectionImg removes it before adding a
     * new one, so only the latest icon remains.
     */
    private TitleBar.ImageAction imageAction;
    private UserInfo mUserInfo;
    private TitleBar.ImageAction shareImageAction;
    private TitleBar titleBar;

    private CacheManager cacheManager = new CacheManager();

    private Context mContext;
    /**
     * Server path of the last upload. Every step click clears it, and so does each append to a
     * type 9 step. A later upload that returns no path therefore leaves it empty.
     */
    private String filePath = "";
    /**
     * Step row bean recorded on each step click. It is read by the copy action.
     */
    private QuerTaskInfo.TaskStepListBean tempItemData;
    private final String TAG = "TaskInfoFra:";
    /**
     * Created only when the tip has not been turned off. The tvNewUser and tvStart handlers use
     * tipCheckBox, which is set only on that same path.
     */
    MaterialDialog tipDialog;
    MaterialDialog signupErrorDialog;
    CheckBox tipCheckBox;
    /**
     * One loader shared by every request. Each action sets its own message before its request
     * starts.
     */
    private IProgressLoader mIProgressLoader;
    /**
     * Value 1, which editTaskCollectionStatus maps to the add call. After success the icon
     * switches to COLLECTION_STATUS_2, whose click sends 2 and so takes the cancel branch.
     */
    private final int COLLECTION_STATUS_1 = 0x001;
    private final int COLLECTION_STATUS_2 = 0x002;
    private final int FOLLOW_STATUS_1 = 0;
    private final int FOLLOW_STATUS_2 = 1;
    /**
     * Request code handed to the image picker and matched in onActivityResult.
     */
    private final int REQUEST_CODE = 100;
    private final String ERROR_MSG = "请先报名，再执行该操作";
    /**
     * Read from shared preferences. It becomes true once the user closes or leaves the tip dialog
     * with its box ticked.
     */
    private boolean tipStatus;
    private String taskCouponId;
    private RelationVO relationVO;
    /**
     * Held so cancelCountDownTimer can stop it on destroy, after a submission and after giving up.
     */
    private CountDownTimer countDownTimer;
    /**
     * Defaults to true. It is overwritten from the arguments only when the caller passes a full
     * task instead of jsTaskId.
     */
    private boolean isContrastPrice = true;
    /**
     * This holds the index of the step row clicked last. An upload captures this index when it
     * starts, and its callback writes into that row.
     */
    private int tempPosition = 0;

    /**
     * Adds a share action to the default title bar. The bar is kept in a field so addCollectionImg
     * can add and remove actions later.
     */
    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        shareImageAction = new TitleBar.ImageAction(R.drawable.img_share) {
            @Override
            public void performAction(View view) {
                taskShare();
            }
        };
        titleBar.addAction(shareImageAction);
        return titleBar;
    }

    /**
     * Reads the caller's arguments and starts the task query. mContext is set first because user
     * info is loaded through it.
     */
    @Override
    protected void initArgs() {
        mContext = getActivity();
        mUserInfo = cacheManager.getUserInfo(mContext);
        super.initArgs();
        tipStatus = SPUtils.getSharedPreferences("youKuang.sharedPreferences").getBoolean("tipStatus", false);
        mIProgressLoader = ProgressLoader.create(getContext());
        Bundle args = this.getArguments();
        String jsTaskId = args.getString("jsTaskId");
        groupType = args.getInt("groupType");
        Log.i(TAG, "groupType:" + groupType);
        orderListState = args.getInt("orderListState", 0);
        orderListStateText = args.getString("orderListStateText", "");
        // With jsTaskId the task is queried by that id, and an empty QuerTaskInfo fills the field
        // until the response arrives. Otherwise the "taskInfo" argument must hold a QuerTaskInfo,
        // since its id drives the query.
        if (!ObjectUtils.isEmpty(jsTaskId)) {
            querTaskInfo = new QuerTaskInfo();
            this.getTaskInfo(jsTaskId);
        } else {
            querTaskInfo = (QuerTaskInfo) args.getSerializable("taskInfo");
            taskCouponId = args.getString("taskCouponId");
            isContrastPrice = args.getBoolean("isContrastPrice");
            this.getTaskInfo(querTaskInfo.getId());
        }
    }

    /**
     * Reloads the cached user, so sharing uses the current serial number after returning from
     * another page. The header is redrawn only if it has been bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUserInfo = cacheManager.getUserInfo(mContext);
        if (taskTopHolder != null) {
            initTaskTopData();
        }
    }

    @Override
    protected void buildConvertData() {
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void buildListeners() {
    }

    /**
     * Builds a single RecyclerView through VirtualLayoutManager: one header row from titleAdapter,
     * followed by the step rows from taskInfoStepPreviewAdapter, joined in a DelegateAdapter.
     */
    @Override
    protected void initViews() {
        // 使用的VirtualLayoutManager：重点！
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // 设置回收复用池大小，（如果一屏内相同类型的 View 个数比较多，需要设置一个合适的大小，防止来回滚动时重新创建View）
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        titleAdapter = new SimpleDelegateAdapter<QuerTaskInfo>(R.layout.adapter_task_info_top_type_1,
                new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, QuerTaskInfo querTaskInfo) {
                // Binding records the holder and writes the bound item back into the field, so the
                // header and the field always show the same task object.
                taskTopHolder = holder;
                TaskInfoFragment.this.querTaskInfo = querTaskInfo;
                initTaskTopData();
            }
        };
        // The adapter reports step view clicks to adapterItemOnClickListener. It starts with the
        // caller's order state, which getOrderInfo replaces later.
        taskInfoStepPreviewAdapter = new TaskInfoStepPreviewAdapter(new LinearLayoutHelper(),
                adapterItemOnClickListener, getActivity());
        taskInfoStepPreviewAdapter.setOrderListState(orderListState);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(titleAdapter);
        delegateAdapter.addAdapter(taskInfoStepPreviewAdapter);
        recyclerView.setAdapter(delegateAdapter);

        // The first-run tip dialog appears until the user ticks the box and presses one of its
        // buttons.
        if (!tipStatus) {
            //新人提醒
            View tipView = getLayoutInflater().inflate(R.layout.dialog_taskinfo_new_user_tip, null);
            tipCheckBox = tipView.findViewById(R.id.tipCheckBox);
            tipView.findViewById(R.id.tvNewUser).setOnClickListener(this);
            tipView.findViewById(R.id.tvStart).setOnClickListener(this);
            tipView.findViewById(R.id.seeVideo).setOnClickListener(this);
            tipDialog = new MaterialDialog.Builder(getContext())
                    .customView(tipView, true)
                    .show();
            View dialogView = tipDialog.getView();
            // Removes the dialog's default padding so the custom layout fills it.
            dialogView.setPadding(0, 0, 0, 0);
        }

    }

    /**
     * Wires the bottom buttons to onClick. Header views are wired separately each time
     * initTaskTopData runs.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        this.findViewById(R.id.switchTask).setOnClickListener(this);
        mTaskShare.setOnClickListener(this);
        applyTask.setOnClickListener(this);
        subAuto.setOnClickListener(this);
        contact.setOnClickListener(this);
        giveUp.setOnClickListener(this);
        contrastPrice.setOnClickListener(this);
    }

    /**
     * The picker runs in single mode and returns its paths under "select_result", so only the
     * first path is read. Results without data, such as a cancelled pick, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && null != data) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            String s = stringArrayListExtra.get(0);
            uploadFile(s);
        }
    }

    /**
     * Re-encodes the picked image as a JPEG under the app's image directory, then uploads it as
     * multipart field "file". On success it stores the returned path in the step result.
     */
    private void uploadFile(String imageUrl) {
        final int stepPosition = tempPosition;
        Bitmap loacalBitmap = Utils.getLoacalBitmap(imageUrl);
        // Takes the text after the last dot as the suffix. For example, "/sdcard/a/img.png" gives
        // "png", and the file is named "<current millis>.png".
        String fileType = imageUrl.substring(imageUrl.lastIndexOf(".") + 1);
        String filePathPrefix = IConstant.FILE_PATH + "image/";
        String fileName = System.currentTimeMillis() + "." + fileType;
        String path = filePathPrefix + fileName;
        boolean save = ImageUtils.save(loacalBitmap, path, Bitmap.CompressFormat.JPEG);
        // If the local save fails, the method stops before any network request is made.
        if (!save) {
            XToastUtils.toast("上传图失败请重试");
            return;
        }
        mIProgressLoader.updateMessage("正在上传");
        File file = new File(path);


        PostRequest request = CustomPostRequest.post("https://files.taskhub.example/file-release/upload")
                .uploadFile("file", file, new IProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                        //上传进度回调
                    }
                });

        request.execute(new TipProgressLoadingCallBack<FilePathListBean>(mIProgressLoader) {
            @Override
            public void onSuccess(FilePathListBean filePathListBeans) throws Throwable {
                mIProgressLoader.dismissLoading();
                List<String> path = filePathListBeans.getPath();
                // Only the first returned path is used. An empty list leaves filePath as it was.
                if (path.size() > 0) {
                    filePath = path.get(0);
                }
                // Type 9 steps collect several images. The new path goes to the front of the
                // comma-joined result and of the slide list. For example, result "a.jpg" plus
                // upload "b.jpg" gives "b.jpg,a.jpg".
                if (querTaskInfo.getTaskStepList().get(stepPosition).getType() == 9) {
                    String result = querTaskInfo.getTaskStepList().get(stepPosition).getResult();
                    if (ObjectUtils.isEmpty(result)) {
                        result = filePath;
                    } else {
                        result = filePath + "," + result;
                    }
                    querTaskInfo.getTaskStepList().get(stepPosition).setResult(result);
                    querTaskInfo.getTaskStepList().get(stepPosition).getSlideImagePath().add(0, filePath);
                    filePath = "";
                } else {
                    // Every other step type holds one image, so the new path replaces the old
                    // result.
                    querTaskInfo.getTaskStepList().get(stepPosition).setResult(filePath);
                }
                // The whole step list is re-sent to the adapter so the changed row redraws.
                taskInfoStepPreviewAdapter.refresh(querTaskInfo.getTaskStepList());
            }

            @Override
            public void onError(ApiException e) {
                mIProgressLoader.dismissLoading();
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    /**
     * 初始化头布局
     */
    private void initTaskTopData() {
        final RecyclerViewHolder taskTopHolder = this.taskTopHolder;
        if (querTaskInfo == null) {
            return;
        }
        follow = (TextView) taskTopHolder.findViewById(R.id.follow);
        follow.setOnClickListener(this);
        final UserMiniDataVO userMiniDataVO = querTaskInfo.getUserMiniDataVO();
        if (userMiniDataVO != null) {
            taskTopHolder.text(R.id.userName, userMiniDataVO.getName());
            if (!ObjectUtils.isEmpty(userMiniDataVO.getPhoto())) {
                taskTopHolder.image(R.id.head, userMiniDataVO.getPhoto());
            } else {
                taskTopHolder.image(R.id.head, R.mipmap.ic_launcher);
            }

        }
        taskTopHolder.text(R.id.taskTitle, querTaskInfo.getTaskTitle());
        taskPrice = (TextView) taskTopHolder.findViewById(R.id.price);
        // Shows the task's per-item commission, for example 1.5 becomes "+1.5元". getOrderInfo
        // overwrites this with the order's commission.
        taskPrice.setText("+" + querTaskInfo.getEachCommission() + "元");
        taskTopHolder.text(R.id.taskId, "任务编号:" + querTaskInfo.getSerialNo());
        taskTopHolder.click(R.id.copyTaskId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copy(querTaskInfo.getSerialNo(), getActivity());
            }
        });
        taskTopHolder.text(R.id.remainNum, querTaskInfo.getRemainNum() + "");
        taskTopHolder.text(R.id.completeNum, querTaskInfo.getCompleteNum() + "");
        taskTopHolder.text(R.id.finishInHours, querTaskInfo.getFinishInHoursStr());
        taskTopHolder.text(R.id.auditInHours, querTaskInfo.getAuditInHoursStr());
        taskTopHolder.text(R.id.productName, querTaskInfo.getProjectName(1));
        // The checks use substring matching on the device codes. "1" adds Android and "2" adds
        // Apple, so "1,2" gives "支持设备: 安卓 苹果".
        String supportDevices = "支持设备:";
        if (querTaskInfo.getSupportDevices().contains("1")) {
            supportDevices = supportDevices + " 安卓";
        }
        if (querTaskInfo.getSupportDevices().contains("2")) {
            supportDevices = supportDevices + " 苹果";
        }
        taskTopHolder.text(R.id.supportDevice, supportDevices);
        taskTopHolder.text(R.id.remarks1, querTaskInfo.getTaskIntroduce());
        // These header clicks go to onClick, where lin_player opens the video. Ids without a case
        // fall through to default.
        taskTopHolder.click(R.id.follow, this);
        taskTopHolder.click(R.id.contact, this);
        taskTopHolder.click(R.id.head, this);
        taskTopHolder.click(R.id.lin_player, this);
        taskTopHolder.click(R.id.lin_up_vip_user, this);
    }


    /**
     * 根据id查询任务
     *
     * @param id
     */
    private void getTaskInfo(String id) {
        finishEndTime.setVisibility(View.GONE);
        giveUp.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("groupType", groupType);
        params.put("id", id);
        String url = "https://server.taskhub.example:9443/service-reward-task-api/api/rewardTaskInfo/online/query";
        PostRequest request = CustomPostRequest.post(url)
                .params(params)
                .accessToken(true);

        request.execute(new NoTipCallBack<QuerTaskInfo>() {
            @Override
            public void onSuccess(QuerTaskInfo data) throws Throwable {
                setTaskInfo(data, url + "?id=" + id + "&token=" + TokenManager.getInstance().getTokenInfo().getToken());
            }


            @Override
            public void onError(ApiException e) {
                // On failure the order id is cleared and the step adapter is locked, so image
                // actions stay blocked.
                super.onError(e);
                taskOrderId = "";
                taskInfoStepPreviewAdapter.setStatus(false);
            }
        });
    }

    /**
     * Stops the countdown so its ticks no longer run against this fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
    }

    /**
     * Replaces both adapters' data with the response and then picks the bottom controls. If an
     * order exists it unlocks the steps and fetches the order. Otherwise it either shows the
     * caller's finished text or keeps the steps locked.
     */
    private void setTaskInfo(QuerTaskInfo data, String url) {
        this.taskOrderId = data.getTaskOrderId();
        List<QuerTaskInfo> querTaskInfos = new ArrayList<>();
        querTaskInfos.add(data);
        // The header adapter takes a one-element list, and its bind sets querTaskInfo to the same
        // object again.
        titleAdapter.refresh(querTaskInfos);
        querTaskInfo = data;
        List<QuerTaskInfo.TaskStepListBean> taskStepList = data.getTaskStepList();
        taskInfoStepPreviewAdapter.refresh(taskStepList);

        if (!ObjectUtils.isEmpty(this.taskOrderId)) {
            subAuto.setVisibility(View.VISIBLE);
            applyTask.setVisibility(View.GONE);
            this.taskInfoStepPreviewAdapter.setStatus(true);
            getOrderInfo(taskOrderId);
        } else {
            // Finished states from the caller replace the apply button with the caller's status
            // text.
            if (orderListState == 20 || orderListState == 30 || orderListState == 99) {
                applyTask.setVisibility(View.GONE);
                completeText.setVisibility(View.VISIBLE);
                completeText.setText(orderListStateText);
            } else {
                this.taskInfoStepPreviewAdapter.setStatus(false);
                // When canJoin is 0, both the apply button and the status text are hidden.
                if (this.querTaskInfo.getCanJoin() == 0) {
                    applyTask.setVisibility(View.GONE);
                    completeText.setVisibility(View.GONE);
                }
                // Task state 30 shows completeText with whatever text it already holds.
                if (data.getState() == 30) {
                    completeText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches the user's order. Its state, commission and step results override what the task
     * query showed. The switch button stays hidden until the response chooses the layout.
     */
    private void getOrderInfo(String orderId) {
        switchTask.setVisibility(View.GONE);
        Map<String, Object> params = new TreeMap<>();
        params.put("id", orderId);
        PostRequest request = CustomPostRequest.post("https://server.taskhub.example:9443/service-reward-task-api/api/rewardTaskOrder/user/query")
                .params(params)
                .accessToken(true);

        request.execute(new NoTipCallBack<TaskOrderDetailInfo>() {
            @Override
            public void onSuccess(TaskOrderDetailInfo taskOrderDetailInfo) throws Throwable {
                TaskInfoFragment.this.taskOrderDetailInfo = taskOrderDetailInfo;
                // A finished caller state wins over the order's own state. The caller's text is
                // shown, and switching is offered instead of submitting.
                if (checkTaskStatus()) {
                    completeText.setText(orderListStateText);
                    completeText.setVisibility(View.VISIBLE);
                    subAuto.setVisibility(View.GONE);
                    switchTask.setVisibility(View.VISIBLE);
                } else {

                    // finishEndTime arrives as a millisecond timestamp string. The countdown
                    // starts only while that deadline is still ahead.
                    if (taskOrderDetailInfo.getState() == 10) {
                        subAuto.setVisibility(View.VISIBLE);
                        long finishEndTime = Long.parseLong(taskOrderDetailInfo.getFinishEndTime());
                        if (System.currentTimeMillis() < finishEndTime) {
                            startCountDown(finishEndTime);
                        }
                    } else if (taskOrderDetailInfo.getState() == 20) {
                        orderState.setVisibility(View.VISIBLE);
                        subAuto.setVisibility(View.GONE);
                        switchTask.setVisibility(View.GONE);
                    } else if (taskOrderDetailInfo.getState() == 31) {
                        subAuto.setVisibility(View.VISIBLE);
                        switchTask.setVisibility(View.GONE);
                    }
                    // For unfinished orders the adapter takes the server's state, and the label
                    // shows the order's own state text.
                    taskInfoStepPreviewAdapter.setOrderListState(taskOrderDetailInfo.getState());
                    String orderState = taskOrderDetailInfo.getOrderStateStr(1);
                    TaskInfoFragment.this.orderState.setText(orderState);
                    completeText.setText("");
                    completeText.setVisibility(View.GONE);
                }
                taskPrice.setText("+" + taskOrderDetailInfo.getTaskCommission() + "元");
                applyTask.setVisibility(View.GONE);
                // Rebuilds the task's steps from the order's steps, so results submitted earlier
                // reappear in the rows.
                TaskInfoFragment.this.querTaskInfo.setStepListByOrderInfo(taskOrderDetailInfo.getTaskStepList());
                taskInfoStepPreviewAdapter.refresh(TaskInfoFragment.this.querTaskInfo.getTaskStepList());
            }
        });
    }

    /**
     * True for orders the caller marked 20, 30, 90 or 99. Image picking and removal return early
     * when it holds.
     */
    private boolean checkTaskStatus() {
        return orderListState == 20 || orderListState == 30 || orderListState == 90 || orderListState == 99;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_player:
            case R.id.seeVideo:
                Utils.openVideo();
                break;
            // Opens the price comparison page, using the task's project name as the search key.
            case R.id.contrastPrice:
                Bundle bundle = new Bundle();
                bundle.putString("searchKey", querTaskInfo.getProjectName());
                openNewPage(ContrastPriceFragment.class, bundle);
                break;
            case R.id.applyTask:
                applyTask(querTaskInfo.getId());
                break;
            case R.id.switchTask:
                switchTask();
                break;
            case R.id.iv_task_share:
                taskShare();
                break;
            case R.id.subAuto:
                submitAudit();
                break;
            case R.id.giveUp:
                // Uses the order id stored on the task, which applyTask also sets after a sign-up.
                onGiveUp(querTaskInfo.getTaskOrderId());
                break;
            // Opens the newcomer web page with the current token appended. The tip is stored as
            // off only when the box is ticked, and the dialog stays open.
            case R.id.tvNewUser:
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                        "https://reward.taskhub.example:7443/#/extra/newcomer?token=" + token + "&app=YOUR_APP_ID");
                if (tipCheckBox.isChecked()) {
                    // commit writes the flag synchronously, so the next initArgs reads the new
                    // value.
                    SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().putBoolean("tipStatus", true).commit();
                }
                break;
            case R.id.tvStart:
                if (tipCheckBox.isChecked()) {
                    SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().putBoolean("tipStatus", true).commit();
                }
                tipDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation, then posts the order id in TaskInfo's id field to cancel the order.
     * Error handling is left to TipProgressLoadingCallBack.
     */
    private void onGiveUp(String taskOrderId) {

        new MaterialDialog.Builder(getContext())
                .title("温馨提示")
                .content("是否放弃该任务?")
                .positiveText(R.string.lab_yes)
                .negativeText(R.string.lab_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        TaskInfo taskInfo = new TaskInfo();
                        taskInfo.setId(taskOrderId);
                        mIProgressLoader.updateMessage("正在放弃");
                        PostRequest request = CustomPostRequest.post("https://server.taskhub.example:9443/service-reward-task-api//api/rewardTaskOrder/user/cancel_task")
                                .accessToken(true)
                                .upJson(new Gson().toJson(taskInfo));
                        request.execute(new TipProgressLoadingCallBack<TaskOrderDetailInfo>(mIProgressLoader) {
                            @Override
                            public void onSuccess(TaskOrderDetailInfo taskOrderDetailInfo) throws Throwable {
                                XToastUtils.success("操作成功");
                                //刷新数据
                                getTaskInfo(taskOrderDetailInfo.getTaskId());
                                subAuto.setVisibility(View.GONE);
                                switchTask.setVisibility(View.VISIBLE);
                                applyTask.setVisibility(View.VISIBLE);
                                cancelCountDownTimer();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 是否登录
     *
     * @return
     */
    private boolean isUserStatus() {
        return CheckTokenUtil.tokenIsEffective(TokenManager.getInstance().getTokenInfo());
    }

    /**
     * Signs the user up for the task, posting its id and groupType as JSON. On success the page
     * switches to order mode and fetches the new order.
     */
    private void applyTask(String itemId) {
        mIProgressLoader.updateMessage("正在报名，请稍候");
        Gson gson = new Gson();
        JoinTaskInBean joinTaskInBean = new JoinTaskInBean(itemId);
        joinTaskInBean.setGroupType(groupType);
        String json = gson.toJson(joinTaskInBean);
        PostRequest request = CustomPostRequest.post("https://server.taskhub.example:9443/service-reward-task-api//api/rewardTaskOrder/user/join_task")
                .upJson(json)
                .accessToken(true);

        request.execute(new TipProgressLoadingCallBack<TaskInfo>(mIProgressLoader) {
            @Override
            public void onSuccess(TaskInfo taskInfo) throws Throwable {
                // A coupon id passed in by the caller is dropped once the sign-up succeeds.
                if (!ObjectUtils.isEmpty(taskCouponId)) {
                    taskCouponId = null;

                }
                XToastUtils.success("报名成功");
                // The new id goes both into the field and onto the task, because giving up reads
                // it from the task.
                taskOrderId = taskInfo.getId();
                querTaskInfo.setTaskOrderId(taskOrderId);
                subAuto.setVisibility(View.VISIBLE);
                applyTask.setVisibility(View.GONE);
                taskInfoStepPreviewAdapter.setStatus(true);
                // Clears any finished state the caller passed, so the new order is shown as
                // editable.
                orderListState = 0;
                orderListStateText = "";
                taskInfoStepPreviewAdapter.setOrderListState(0);
                getOrderInfo(taskOrderId);
            }

            @Override
            public void onError(ApiException e) {
                mIProgressLoader.dismissLoading();
                // Code 500 shows only a generic message and skips the base handler. Other errors
                // run the base handler and then show the raw exception message.
                if (e.getCode() == 500) {
                    XToastUtils.error("系统错误");
                    return;
                }
                super.onError(e);
                XToastUtils.error(e.getMessage());
            }
        });
    }

    /**
     * Handles clicks on views inside step rows. Each click first records the row and its index and
     * clears filePath, then dispatches on the clicked view's id.
     */
    private AdapterItemOnClickListener adapterItemOnClickListener = new AdapterItemOnClickListener<QuerTaskInfo.TaskStepListBean>() {
        @Override
        public void onClick(View view, int position, QuerTaskInfo.TaskStepListBean taskStepListBean) {
            // Without an order, any click on the first row is refused before anything is recorded.
            if (ObjectUtils.isEmpty(taskOrderId) && position == 0) {
                XToastUtils.error("请报名后再执行该操作");
                return;
            }
            tempItemData = taskStepListBean;
            tempPosition = position;
            filePath = "";
            switch (view.getId()) {
                case R.id.bt_copy:
                case R.id.bt_copy_right:
                    Utils.copy(tempItemData.getContent(), getActivity());
                    break;
                case R.id.bt_open_url:
                    Utils.openBrowser(taskStepListBean.getContent());
                    break;
                case R.id.addSlideImage:
                case R.id.iv_task_add:
                case R.id.iv_task_image:
                    // Image views on every row need an order, and they are ignored when the order
                    // is marked finished.
                    if (ObjectUtils.isEmpty(taskOrderId)) {
                        XToastUtils.info("请先报名，再执行该操作..");
                        return;
                    }

                    if (checkTaskStatus()) {
                        return;
                    }
                    // The single-image picker with camera returns through onActivityResult under
                    // REQUEST_CODE.
                    ImageSelector.builder()
                            .useCamera(true)
                            .setSingle(true)
                            .canPreview(true)
                            .start(TaskInfoFragment.this, REQUEST_CODE);
                    break;
                case R.id.iv_task_show_image:
                    // Previews the step's image with a resize query appended. The second setType
                    // call replaces the first, so the indicator is numeric.
                    PreviewBuilder.from(getActivity())
                            .setImg(new ImageViewInfo(taskStepListBean.getContent() + "?process=image/resize,width_640"))
                            .setSingleFling(false)
                            .setType(PreviewBuilder.IndicatorType.Dot)
                            .setCurrentIndex(0)
                            .setType(PreviewBuilder.IndicatorType.Number)
                            .start();
                    break;
                case R.id.saveQrCodeIv:
                    Utils.saveImage(getActivity(), taskStepListBean.getContent());
                    break;
                // After confirmation the QR image is saved, and Utils.openWeixinQRCode runs 1000
                // ms later through a Handler on the calling thread's looper.
                case R.id.btv_weixin_qrcode:
                    new MaterialDialog.Builder(mContext)
                            .content("二维码已保存到相册，请点击确定打开微信扫一扫，手动选择相册里二维码即可。")
                            .negativeText("取消")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Utils.saveImage(getActivity(), taskStepListBean.getContent());
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            Utils.openWeixinQRCode(getContext());
                                        }
                                    }, 1000);
                                }
                            })
                            .show();
                    break;
                // Clears the clicked row's result. Rows of finished orders are left unchanged.
                case R.id.remove:
                    if (checkTaskStatus()) {
                        return;
                    }
                    querTaskInfo.getTaskStepList().get(tempPosition).setResult("");
                    taskInfoStepPreviewAdapter.refresh(querTaskInfo.getTaskStepList());
                    break;
            }
        }
    };
    /**
     * Drops the current order state before the request, so the page shows the apply button. It
     * then loads a random task for this groupType.
     */
    private void switchTask() {
        applyTask.setVisibility(View.VISIBLE);
        completeText.setVisibility(View.GONE);
        taskOrderId = "";
        mIProgressLoader.updateMessage("切换任务");
        orderListState = 0;
        orderListStateText = "";
        taskInfoStepPreviewAdapter.setOrderListState(0);
        Map<String, Object> params = new TreeMap<>();
        if (groupType > 0) {
            params.put("groupType", groupType);
        }

        String url = "https://server.taskhub.example:9443/service-reward-task-api/api/rewardTaskInfo/online/query_random_task";
        PostRequest request = CustomPostRequest.post(url)
                .params(params)
                .accessToken(true);

        request.execute(new TipProgressLoadingCallBack<QuerTaskInfo>(mIProgressLoader) {
            @Override
            public void onSuccess(QuerTaskInfo data) throws Throwable {
                querTaskInfo = data;
                // The header is redrawn directly when taskTopHolder holds a bound row.
                if (taskTopHolder != null) {
                    initTaskTopData();
                }
                // setTaskInfo then redraws the steps and bottom controls from the new task.
                setTaskInfo(data, url + "?token=" + TokenManager.getInstance().getTokenInfo().getToken());
            }
        });
    }

    /**
     * Checks required steps in order and stops at the first empty one. Types 5, 6, 8 and 9 need a
     * result, and the message uses the 1-based step number, so index 2 reads "第3步". Only when
     * every check passes does it post the order id with all steps.
     */
    private void submitAudit() {
        List<QuerTaskInfo.TaskStepListBean> taskStepList = querTaskInfo.getTaskStepList();
        String dialogContent = "";
        for (int i = 0; i < taskStepList.size(); i++) {
            QuerTaskInfo.TaskStepListBean taskStepListBean = taskStepList.get(i);
            if (taskStepListBean.getType() == 5 && ObjectUtils.isEmpty(taskStepListBean.getResult())) {
                dialogContent = "第" + (i + 1) + "步需要提交验证图，请上传验证图";
                break;
            }
            if (taskStepListBean.getType() == 6 && ObjectUtils.isEmpty(taskStepListBean.getResult())) {
                dialogContent = "第" + (i + 1) + "步需要填写信息，请输入信息";
                break;
            }
            if (taskStepListBean.getType() == 8 && ObjectUtils.isEmpty(taskStepListBean.getResult())) {
                dialogContent = "请填写第" + (i + 1) + "步信息";
                break;
            }
            if (taskStepListBean.getType() == 9 && ObjectUtils.isEmpty(taskStepListBean.getResult())) {
                // A type 9 step with no result also has its slide image list set to null.
                taskStepList.get(i).setSlideImagePath(null);
                dialogContent = "第" + (i + 1) + "步需要上传图片";
                break;
            }
        }
        if (!ObjectUtils.isEmpty(dialogContent)) {
            XToastUtils.error(dialogContent);
            return;
        }
        mIProgressLoader.updateMessage("正在提交.");
        // Builds a new QuerTaskInfo so the body carries only the order id, placed in its id field,
        // and the step list.
        QuerTaskInfo querTaskInfo1 = new QuerTaskInfo();
        querTaskInfo1.setId(querTaskInfo.getTaskOrderId());
        querTaskInfo1.setTaskStepList(querTaskInfo.getTaskStepList());
        String submitJsonData = new Gson().toJson(querTaskInfo1);
        Log.i(TAG, submitJsonData);
        PostRequest request = CustomPostRequest.post("https://server.taskhub.example:9443/service-reward-task-api//api/rewardTaskOrder/user/submit_result")
                .upJson(submitJsonData)
                .accessToken(true);

        request.execute(new TipProgressLoadingCallBack<TaskOrderDetailInfo>(mIProgressLoader) {
            @Override
            public void onSuccess(TaskOrderDetailInfo taskOrderDetailInfo) throws Throwable {
                // After a successful submission the deadline and give-up controls are removed and
                // the timer stops. The order is reloaded, and the label shows "审核中" until that
                // reload answers.
                finishEndTime.setVisibility(View.GONE);
                cancelCountDownTimer();
                setRecyclerViewBottomMargin(46);
                giveUp.setVisibility(View.GONE);
                TaskInfoFragment.this.taskOrderDetailInfo = taskOrderDetailInfo;
                XToastUtils.success("提交成功");
                getOrderInfo(taskOrderDetailInfo.getId());
                orderState.setText("审核中");
                orderState.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ApiException e) {
                // The base handler runs first, then code 500 gets a generic toast and other codes
                // get the display message.
                super.onError(e);
                if (e.getCode() == 500) {
                    XToastUtils.error("系统错误.");
                    return;
                }
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    /**
     * Status 1 picks the add path and any other value picks the cancel path. The path is joined to
     * the service base, and the task id is sent as JSON.
     */
    private void editTaskCollectionStatus(int status, String taskId) {
        String url = "";
        if (status == 1) {
            url = "/api/appUserCollection/add_task_collection";
        } else {
            url = "/api/appUserCollection/cancel_task_collection";
        }
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTaskId(taskId);

        mIProgressLoader.updateMessage("正在操作，请稍候");
        PostRequest request = CustomPostRequest.post("https://server.taskhub.example:9443/service-reward-task-api/" + url)
                .accessToken(true)
                .upJson(new Gson().toJson(taskInfo));

        request.execute(new TipProgressLoadingCallBack<Void>(mIProgressLoader) {
            @Override
            public void onSuccess(Void aVoid) throws Throwable {
                XToastUtils.success("操作成功");
                // On success the icon flips to the opposite status: 1 leads to icon state 2, and
                // any other value leads to 1.
                int temp = status == 1 ? COLLECTION_STATUS_2 : COLLECTION_STATUS_1;
                addCollectionImg(temp, taskId);
            }


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    /**
     * Swaps the title bar's collection icon. Status 1 shows the plain icon, whose click adds the
     * mark. Any other status shows the selected icon, whose click cancels it.
     */
    private void addCollectionImg(int status, String taskId) {
        if (null != imageAction) {
            titleBar.removeAction(imageAction);
        }
        if (COLLECTION_STATUS_1 == status) {
            imageAction = new TitleBar.ImageAction(R.drawable.img_collection) {
                @Override
                public void performAction(View view) {
                    editTaskCollectionStatus(COLLECTION_STATUS_1, taskId);

                }
            };
        } else {
            imageAction = new TitleBar.ImageAction(R.drawable.img_collection_select) {
                @Override
                public void performAction(View view) {
                    editTaskCollectionStatus(COLLECTION_STATUS_2, taskId);
                }
            };
        }
        titleBar.addAction(imageAction);
    }


    /**
     * 倒计时
     *
     * @param finishEndTime 时间戳
     */
    private void startCountDown(long finishEndTime) {
        setRecyclerViewBottomMargin(75);
        giveUp.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(finishEndTime - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long time) {
                FragmentActivity activity = getActivity();
                // Ticks that arrive after the fragment has left its activity are skipped.
                if (activity == null) {
                    return;
                }
                TaskInfoFragment.this.finishEndTime.setVisibility(View.VISIBLE);
                // Splits the remaining milliseconds into days, hours, minutes and seconds. For
                // example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as
                // "剩余:1天1小时01分钟01秒". Minutes and seconds are zero-padded to two digits, but hours
                // are not.
                long day = time / (1000 * 60 * 60 * 24);
                long hour = (time - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long min = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
                long seconds = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60)) / 1000;
                String s = seconds > 9 ? "" + seconds : "0" + seconds;
                String m = min > 9 ? "" + min : "0" + min;
                if (TaskInfoFragment.this.finishEndTime != null) {
                    // The day part is left out when less than a day remains.
                    if (day == 0) {
                        TaskInfoFragment.this.finishEndTime.setText("剩余:" + hour + "小时" + m + "分钟" + s + "秒 可提交任务");
                    } else {
                        TaskInfoFragment.this.finishEndTime.setText("剩余:" + day + "天" + hour + "小时" + m + "分钟" + s + "秒 可提交任务");
                    }
                }
            }

            @Override
            public void onFinish() {
                setRecyclerViewBottomMargin(46);
                TaskInfoFragment.this.finishEndTime.setText("");
                TaskInfoFragment.this.finishEndTime.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }


    /**
     * 取消倒计时
     */
    private void cancelCountDownTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Builds a share link from the cached user's serial number and the task id, and a title with
     * the task name and per-item commission. mUserInfo must already be loaded.
     */
    private void taskShare() {
        ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();

        String url = "https://reward.taskhub.example:7443/#/extra/taskDetail?invite_code=" + mUserInfo.getSerialNo()
                + "&invite_type=2&appId=YOUR_APP_ID&taskId=" + querTaskInfo.getId();
        String title = "邀请您做【" + querTaskInfo.getTaskTitle() + "】任务+" + querTaskInfo.getEachCommission() + "元";

        shareItem.setWebpageUrl(url);
        shareItem.setTitle(title);
        shareItem.setDescription("快来跟我一起赚钱啦，0.3元就可提现，秒到账！");

        ShareUtils.showShareBottomSheetGrid(getActivity(), shareItem);
    }

    private void setRecyclerViewBottomMargin(float bottomMargin) {
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_task_info;
    }
}
