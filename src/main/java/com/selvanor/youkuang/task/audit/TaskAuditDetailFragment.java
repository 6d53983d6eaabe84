/*
 * Shows one task order for review and lets the reviewer pass it, reject it with a remark and up to
 * three uploaded images, give it up, open its task info, appeal, or jump to the next pending
 * order. The order arrives as the "data" argument; setListData sorts its steps into an image list
 * and a text list, which buildConvertView binds to a two-column image grid followed by a text
 * section, and the order state 20 or 31 decides which buttons show. Rejection images flow from
 * ImageSelector through onActivityResult and uploadFile into addImageList, which the shared
 * simpleAdapter displays. Every request goes through CustomPostRequest with the one progress
 * loader, and the next-order path chains queryNextAuditData into queryDetail, which replaces data
 * and rebuilds the step lists.
 */
package com.selvanor.youkuang.task.audit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IConstant;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.entity.FilePathListBean;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.AuditResultVo;
import com.selvanor.youkuang.model.bo.JoinTaskInBean;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.model.bo.TaskAuditInfo;
import com.selvanor.youkuang.model.bo.TaskInfo;
import com.selvanor.youkuang.model.bo.TaskOrderDetailInfo;
import com.selvanor.youkuang.model.bo.TaskOrderDetailVO;
import com.selvanor.youkuang.model.bo.TaskOrderNewListInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.ImageViewInfo;
import com.selvanor.youkuang.task.info.SimpleTaskInfoFragment;
import com.selvanor.youkuang.task.info.TaskInfoFragment;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.callback.impl.IProgressResponseCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Page for a single task order under review; its state lives in the fields below, is filled from
 * the fragment arguments in buildConvertView, and is partly replaced when the next pending order
 * is loaded.
 */
@Page(name = "审核任务")
public class TaskAuditDetailFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.adopt)
    TextView adopt;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.auditResult)
    TextView auditResult;
    @BindView(R.id.auditUnpassImagesLin)
    LinearLayout auditUnpassImagesLin;
    @BindView(R.id.auditUnpassImagesList)
    RecyclerView auditUnpassImagesList;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.report)
    TextView report;
    @BindView(R.id.giveUp)
    TextView giveUp;
    @BindView(R.id.appeal)
    TextView appeal;
    @BindView(R.id.nextAuditTask)
    TextView nextAuditTask;
    @BindView(R.id.nextRefuseLine)
    TextView nextRefuseLine;
    @BindView(R.id.nameAndId)
    TextView nameAndId;
    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;

    /**
     * Holds the adapter from the latest setAddImageView call. That call runs for the read-only
     * rejection images during setup and again for the editable list each time the refuse dialog
     * opens, so onRemoveImage and uploadFile redraw whichever list was bound last.
     */
    private SimpleAdapter<TaskAuditInfo> simpleAdapter;
    private RecyclerView addImageRecyclerView;
    /**
     * Images for the rejection being written: recreated with the add placeholder by
     * showRefuseDialog, grown at index 0 by uploadFile and shrunk by onRemoveImage.
     */
    private List<TaskAuditInfo> addImageList;
    private SimpleDelegateAdapter<TaskOrderDetailVO.TaskStepListBean> imageAdpter;
    private SimpleDelegateAdapter<TaskOrderDetailVO.TaskStepListBean> textAdpter;
    /**
     * Both lists are filled by setListData from the current order's steps; they are cleared before
     * the next order's detail is parsed, because setListData only appends.
     */
    private List<TaskOrderDetailVO.TaskStepListBean> textStepList;
    private List<TaskOrderDetailVO.TaskStepListBean> imageStepList;
    /**
     * Order being shown; read from the arguments and replaced by queryDetail.
     */
    private TaskOrderDetailVO data;

    /**
     * Argument "source"; the value 4 makes the task info action open SimpleTaskInfoFragment
     * instead of TaskInfoFragment.
     */
    private int source;
    /**
     * Images already attached to an earlier rejection, parsed from the comma-separated
     * auditUnpassImages of data and shown read-only.
     */
    private List<TaskAuditInfo> auditUnpassImagesListData;
    private UserInfo userInfo;
    /**
     * One loader shared by every request; each request sets its message before running.
     */
    private IProgressLoader mIProgressLoader;
    private CacheManager cacheManager = new CacheManager();
    /**
     * Argument "taskId" of the parent task, sent by the next-order query.
     */
    private String taskId;
    /**
     * Argument "type"; with value 1 a rejected order (state 31) also shows the lin2 row.
     */
    private int type = 0;
    /**
     * Argument "position", sent as the start of the next-order query; it advances by one while the
     * server reports more pages and falls back to 0 at the end. A value of 0 at setup hides the
     * next-order button.
     */
    private int taskListPosition;

    /**
     * Creates the list up front so buildConvertView can append parsed rejection images to it.
     */
    public TaskAuditDetailFragment() {
        auditUnpassImagesListData = new ArrayList<>();
    }

    /**
     * 布局的资源id
     */
    @Override
    protected int loadLayResId() {
        return R.layout.fragment_task_audit_detail;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        mIProgressLoader = ProgressLoader.create(getContext());
        // Read before the null check on the arguments below, so this page needs arguments carrying
        // a "data" order; every later step reads from data.
        data = (TaskOrderDetailVO) getArguments().getSerializable("data");

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            taskListPosition = bundle.getInt("position");
            source = bundle.getInt("source");
        }
        //默认第一页
        if(taskListPosition == 0){
            nextAuditTask.setVisibility( View.GONE );
            nextRefuseLine.setVisibility( View.GONE );
        }
        taskId = getArguments().getString("taskId");
        textStepList = new ArrayList<>();
        imageStepList = new ArrayList<>();
        //审核不通过附带的图片
        String auditUnpassImages = data.getAuditUnpassImages();
        // Splitting "a,,b" yields an empty middle entry, which the inner check drops; each kept
        // URL gets image type 2 so the image row loads it from its path instead of treating it as
        // the add button.
        if (!ObjectUtils.isEmpty(auditUnpassImages) && auditUnpassImages.length() > 0) {
            String temp[] = auditUnpassImages.split(",");
            for (String url : temp) {
                if(!ObjectUtils.isEmpty(url)) {
                    TaskAuditInfo info = new TaskAuditInfo();
                    info.setImgType(2);
                    info.setPath(url);
                    auditUnpassImagesListData.add(info);
                }
            }
        }
        // Must run after the two step lists exist and before the adapters below are refreshed with
        // them.
        setListData();

        userInfo = cacheManager.getUserInfo(getActivity());
        nameAndId.setText(data.getNameAndId());

        // Join and finish times are millisecond strings; a parse failure is only printed, and
        // since time2 is set after time1 inside one try, a bad join time leaves both labels
        // untouched.
        try {
            time1.setText("任务创建时间:" + Utils.convertDateByLong(Long.parseLong(data.getJoinTime())));
            if(!ObjectUtils.isEmpty(data.getFinishTime())) {
                time2.setText("任务提交时间:" + Utils.convertDateByLong(Long.parseLong(data.getFinishTime())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // A private pool lets view type 0 keep up to 10 recycled views for this list.
        recyclerView.setRecycledViewPool(viewPool);
        //设置图片最大的缓存数量
        viewPool.setMaxRecycledViews(0, 10);

        // Both action rows start hidden; state 20 shows lin1, while state 31 shows the remark,
        // task info and give-up buttons, hides pass and refuse, and shows lin2 only for type 1.
        findViewById(R.id.lin1).setVisibility(View.GONE);
        findViewById(R.id.lin2).setVisibility(View.GONE);
        if (data.getState() == 20) {
            //待审核
            findViewById(R.id.lin1).setVisibility(View.VISIBLE);
        }
        if (data.getState() == 31) {
            auditResult.setText("备注:" + data.getAuditUnpassContent());
            auditResult.setVisibility(View.VISIBLE);
            giveUp.setVisibility(View.VISIBLE);
            report.setVisibility(View.VISIBLE);
            //审核不通过
            refuse.setVisibility(View.GONE);
            adopt.setVisibility(View.GONE);
            if (type == 1) {
                findViewById(R.id.lin2).setVisibility(View.VISIBLE);
            }

        }

        // Header row above the text answers; it is added to the list only when there are text
        // steps.
        SingleDelegateAdapter editTextAdapter = new SingleDelegateAdapter(R.layout.adapter_text) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                TextView textView = holder.findViewById(R.id.text);
                textView.setTextSize(18);
                holder.text(R.id.text, "文字验证");
            }
        };

        // Two columns with no padding or gaps, so image steps tile edge to edge.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setPadding(0, 0, 0, 0);
        gridLayoutHelper.setVGap(0);
        gridLayoutHelper.setHGap(0);
        // Each grid cell loads its step result as an image URL and opens a single-image preview of
        // it on tap.
        imageAdpter = new SimpleDelegateAdapter<TaskOrderDetailVO.TaskStepListBean>(R.layout.adapter_task_audit_image, gridLayoutHelper) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, final TaskOrderDetailVO.TaskStepListBean item) {

                ImageView ivImage = (ImageView) holder.findViewById(R.id.iv_image);
                ImageLoader.get().loadImage(ivImage, item.getResult(),
                        ResUtils.getDrawable(R.drawable.img_empty),
                        DiskCacheStrategyEnum.AUTOMATIC);
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreviewBuilder.from(TaskAuditDetailFragment.this.getActivity())
                                .setImg(new ImageViewInfo(item.getResult()))
                                .setSingleFling(false)
                                .setType(PreviewBuilder.IndicatorType.Dot)
                                .setCurrentIndex(0)
                                .setType(PreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
            }
        };
        LayoutHelper layoutHelper = new LinearLayoutHelper();
        // Text steps (types 6 and 8) show their result one per row in a vertical list.
        textAdpter = new SimpleDelegateAdapter<TaskOrderDetailVO.TaskStepListBean>(R.layout.adapter_text, layoutHelper) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, final TaskOrderDetailVO.TaskStepListBean bean) {
                holder.text(R.id.text, bean.getResult());
            }
        };
        // Sub-adapters appear in the order they are added: the image grid first, then the header
        // and the text list.
        DelegateAdapter adapter = new DelegateAdapter(virtualLayoutManager);

        adapter.addAdapter(imageAdpter);
        if (textStepList.size() > 0) {
            adapter.addAdapter(editTextAdapter);
            adapter.addAdapter(textAdpter);
        }
        recyclerView.setAdapter(adapter);
        // Refresh hands each adapter the list that setListData filled above.
        imageAdpter.refresh(imageStepList);
        textAdpter.refresh(textStepList);


        // The read-only rejection images are bound in mode 2, so they preview on tap and show no
        // close button; this also points simpleAdapter at this list until the refuse dialog opens.
        if (auditUnpassImagesListData != null && auditUnpassImagesListData.size() > 0) {
            auditUnpassImagesLin.setVisibility(View.VISIBLE);
            setAddImageView(auditUnpassImagesList, 2, auditUnpassImagesListData);
        }

    }

    @Override
    protected void buildListeners() {
        // Every action button routes to onClick below, which dispatches on the view id.
        adopt.setOnClickListener(this);
        refuse.setOnClickListener(this);
        report.setOnClickListener(this);
        giveUp.setOnClickListener(this);
        appeal.setOnClickListener(this);
        nextAuditTask.setOnClickListener( this );
    }

    /**
     * No work here; all setup happens in buildConvertView.
     */
    @Override
    protected void buildConvertData() {

    }


    /**
     * Sorts the steps of data by type into the two lists, skipping steps with an empty result:
     * type 5 is one image, types 6 and 8 are text, and type 9 holds comma-separated image URLs
     * that each become a new bean copying the parent's describe. Example: a type 9 result "u1,u2"
     * adds two image beans. Other types are ignored. It appends, so reloads clear the lists first.
     */
    private void setListData() {
        List<TaskOrderDetailVO.TaskStepListBean> taskStepList = data.getTaskStepList();
        // An order without steps leaves both lists empty, so the grid and text section stay blank.
        if(taskStepList == null){
            return;
        }
        for (TaskOrderDetailVO.TaskStepListBean bean : taskStepList) {
            if (bean.getType() == 5 && !ObjectUtils.isEmpty(bean.getResult())) {
                imageStepList.add(bean);
            } else if ((bean.getType() == 6) || bean.getType() == 8) {
                if (!ObjectUtils.isEmpty(bean.getResult())) {
                    textStepList.add(bean);
                }
            } else if (bean.getType() == 9) {
                //以逗号分隔的多张图片
                if (!ObjectUtils.isEmpty(bean.getResult())) {
                    String result = bean.getResult();
                    String[] images = result.split(",");
                    for (String image : images) {
                        TaskOrderDetailVO.TaskStepListBean temp = new TaskOrderDetailVO.TaskStepListBean();
                        temp.setDescribe(bean.getDescribe());
                        temp.setResult(image);
                        imageStepList.add(temp);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Pass asks for confirmation, then submits state 30 for this order id through audit.
            case R.id.adopt:
                new MaterialDialog.Builder(getContext())
                        .iconRes(R.drawable.icon_tip)
                        .title("提示")
                        .content("确定通过该任务?")
                        .positiveText(R.string.lab_yes)
                        .negativeText(R.string.lab_no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                AuditResultVo vo = new AuditResultVo();
                                vo.setId(data.getId());
                                vo.setState(30);
                                audit(vo);
                            }
                        }).show();

                break;
            case R.id.refuse:
                showRefuseDialog();
                break;
            // Opens the task info page for the parent task id, marked with state 31.
            case R.id.report:
                //举报
                QuerTaskInfo info = new QuerTaskInfo();
                info.setId(data.getTaskId());
                goTaskInfo(info);
                break;
            case R.id.giveUp:
                new MaterialDialog.Builder(getContext())
                        .iconRes(R.drawable.icon_tip)
                        .title("提示")
                        .content("是否放弃该任务?")
                        .positiveText(R.string.lab_yes)
                        .negativeText(R.string.lab_no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                giveUp(data.getId());
                            }
                        }).show();
                break;
            // Opens a web page carrying the current token and this order id as query parameters.
            case R.id.appeal:
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                String orderId = data.getId();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://reward.appserver.example:7443/#/extra/appealRejection?token=" + token+"&orderId="+orderId);
                break;

            case R.id.nextAuditTask:

                queryNextAuditData();

                break;
        }
    }


    /**
     * Builds the rejection dialog: a remark box and an editable image row that starts with only
     * the add placeholder. Submitting needs a non-empty remark and sends state 31 with the remark
     * and any uploaded image URLs.
     */
    private void showRefuseDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_task_audit, null);
        EditText content = (EditText) view.findViewById(R.id.content);
        addImageRecyclerView = (RecyclerView) view.findViewById(R.id.addImageRecyclerView);
        // A fresh list per dialog, so images from an earlier dialog are not carried over; the
        // placeholder sets only a resource id, and the adapter shows entries of image type 0 as
        // the add button.
        addImageList = new ArrayList<>();
        TaskAuditInfo info = new TaskAuditInfo();
        info.setImgSourceId(R.drawable.img_add);
        addImageList.add(info);
        setAddImageView(addImageRecyclerView, 1, addImageList);

        new MaterialDialog.Builder(getContext())
                .customView(view, true)
                .positiveText(R.string.lab_submit)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Hides the keyboard opened by the remark box whenever the dialog closes.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
                    }
                })
                .negativeText(R.string.lab_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String remark = content.getText().toString();
                        // An empty remark shows an error and sends nothing.
                        if (ObjectUtils.isEmpty(remark)) {
                            XToastUtils.error(R.string.task_audit_remark);
                            return;
                        }
                        AuditResultVo vo = new AuditResultVo();
                        vo.setId(data.getId());
                        vo.setState(31);
                        vo.setAuditUnpassContent(remark);
                        // Only uploaded entries (image type 2) are joined, so the placeholder is
                        // left out; for uploads a and b the loop builds "a,b," and the substring
                        // drops the last comma to give "a,b". With no uploads the images field is
                        // not set.
                        if(addImageList != null && addImageList.size() > 0) {
                            String images = "";
                            for (TaskAuditInfo imageInfo : addImageList) {
                                if(imageInfo.getImgType() == 2) {
                                    images += imageInfo.getPath() + ",";
                                }
                            }
                            if(images.length() > 0) {
                                vo.setAuditUnpassImages(images.substring(0, images.length() - 1));
                            }
                        }

                        audit(vo);
                    }
                }).show();
    }




    /**
     * Binds a horizontal image row to the given list and stores its adapter in simpleAdapter. Mode
     * 1 is editable: uploaded images show a close button that removes them by bound position, and
     * tapping the image does nothing. Any other mode previews the image on tap and hides the close
     * button. Entries of image type 0 show their resource as an add button in either mode.
     */
    private void setAddImageView(RecyclerView addImageRecyclerView, int type, List<TaskAuditInfo> addImageList) {
        VirtualLayoutManager layoutManager1 = new VirtualLayoutManager(getContext());
        layoutManager1.setOrientation(VirtualLayoutManager.HORIZONTAL);
        addImageRecyclerView.setLayoutManager(layoutManager1);
        RecyclerView.RecycledViewPool viewPool1 = new RecyclerView.RecycledViewPool();
        addImageRecyclerView.setRecycledViewPool(viewPool1);
        //设置图片最大的缓存数量
        viewPool1.setMaxRecycledViews(0, 10);


        simpleAdapter = new SimpleAdapter<TaskAuditInfo>(R.layout.adapter_taskaudit_image) {


            @Override
            protected void bindData(RecyclerViewHolder holder, final int position, final TaskAuditInfo taskAuditInfo) {
                if (taskAuditInfo.getImgType() == 0) {
                    holder.image(R.id.img, taskAuditInfo.getImgSourceId());
                    holder.findViewById(R.id.imgClose).setVisibility(View.GONE);
                    holder.click(R.id.img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list includes the placeholder, so uploads stop at three: sizes
                            // 1, 2 and 3 allow another pick, size 4 does not.
                            if (addImageList.size() < 4) {
                                upload();
                            }
                        }
                    });
                } else {
                    holder.findViewById(R.id.imgClose).setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) holder.findViewById(R.id.img);
                    ImageLoader.get().loadImage(imageView, taskAuditInfo.getPath(),
                            ResUtils.getDrawable(R.drawable.img_empty),
                            DiskCacheStrategyEnum.AUTOMATIC);
                    if (type == 1) {

                        holder.click(R.id.imgClose, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the position captured when this row was bound, as an index
                                // into addImageList, the list this adapter shows in mode 1.
                                TaskAuditDetailFragment.this.onRemoveImage(position);
                            }
                        });
                        // Sets a null listener on the image, so a recycled view keeps no preview
                        // handler from an earlier binding.
                        holder.click(R.id.img, null);
                    } else {
                        holder.findViewById(R.id.imgClose).setVisibility(View.GONE);
                        holder.click(R.id.img, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreviewBuilder.from(TaskAuditDetailFragment.this.getActivity())
                                        .setImg(new ImageViewInfo(taskAuditInfo.getPath()))
                                        .setSingleFling(false)
                                        .setType(PreviewBuilder.IndicatorType.Dot)
                                        .setCurrentIndex(0)
                                        .setType(PreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        });
                    }

                }

            }
        };
        addImageRecyclerView.setAdapter(simpleAdapter);
        simpleAdapter.refresh(addImageList);
    }

    /**
     * Removes the entry at index from addImageList and redraws the row through simpleAdapter.
     */
    public void onRemoveImage(int index) {
        addImageList.remove(index);
        simpleAdapter.refresh(addImageList);
        simpleAdapter.notifyDataSetChanged();
    }

    /**
     * Request code shared by upload and onActivityResult to recognise the picker's result.
     */
    private final int REQUEST_CODE = 100;

    /**
     * Opens the image picker for a single picture with camera and preview enabled; the choice
     * comes back in onActivityResult.
     */
    public void upload() {

        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .canPreview(true) //是否可以预览图片
                .start(this, REQUEST_CODE); // 打开相册

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its choices under "select_result"; only the first is used, matching
        // the single-pick mode set in upload. A result without an intent does nothing.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            uploadFile(images.get(0));


        }


    }

    /**
     * Re-encodes the picked file as JPEG under the app file path with a millisecond timestamp
     * name, then uploads it as the multipart field "file". The extension is taken after the last
     * dot, so "/x/pic.png" is saved with a ".png" name holding JPEG bytes. If saving fails, a
     * toast asks to retry and nothing is sent.
     */
    private void uploadFile(String cropUrl) {
        Bitmap bitmap = Utils.getLoacalBitmap(cropUrl);
        String extName = cropUrl.substring(cropUrl.lastIndexOf(".") + 1); //获取文件扩展名
        String fileName = IConstant.FILE_PATH + "image/" + System.currentTimeMillis() + "." + extName;
        boolean ok = ImageUtils.save(bitmap, fileName, Bitmap.CompressFormat.JPEG);
        if (!ok) {
            XToastUtils.toast("上传图失败请重试");
            return;
        }
        File temp = new File(fileName);
        mIProgressLoader.updateMessage("正在上传");
        PostRequest request = CustomPostRequest.post("https://files.appserver.example/file-release/upload");
        // Upload progress callbacks are ignored.
        request.uploadFile("file", temp, new IProgressResponseCallBack() {
            @Override
            public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

            }
        }).execute(new NoTipCallBack<FilePathListBean>() {
            @Override
            public void onSuccess(FilePathListBean bean) throws Throwable {
                mIProgressLoader.dismissLoading();
                List<String> path = bean.getPath();
                // Only the first returned path is used; it is inserted at index 0 so the add
                // placeholder stays at the end of the row.
                if (path.size() > 0) {
                    String url = path.get(0);
                    TaskAuditInfo info = new TaskAuditInfo();
                    info.setImgType(2);
                    info.setPath(url);
                    addImageList.add(0, info);

                    simpleAdapter.refresh(addImageList);
                    simpleAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(ApiException e) {
                // On failure the loader closes and the server message shows; the list is
                // unchanged.
                mIProgressLoader.dismissLoading();
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }


    /**
     * Sends a pass (30) or reject (31) result as JSON with the access token and logs the body; on
     * success it shows a toast and leaves the page.
     */
    private void audit(final AuditResultVo reqVo) {
        String json2 = new Gson().toJson(reqVo);
        Logger.i("params:" + json2);
        mIProgressLoader.updateMessage("正在提交审核结果");
        PostRequest postRequest = CustomPostRequest.post("https://api.appserver.example:9443/service-reward-task-api/api/rewardTaskOrder/manage/audit_result");
        postRequest.upJson(json2).accessToken(true)
                .execute(new TipProgressLoadingCallBack<TaskOrderDetailInfo>(mIProgressLoader) {
                    @Override
                    public void onSuccess(TaskOrderDetailInfo bean) throws Throwable {
                        XToastUtils.success("操作成功");
                        TaskAuditDetailFragment.this.popToBack();

                    }
                });
    }

    /**
     * Cancels this order for the current user; on success the lin2 row is hidden.
     */
    private void giveUp(String taskOrderId) {
        mIProgressLoader.updateMessage("正在提交，请稍候");
        String json = new Gson().toJson(new JoinTaskInBean(taskOrderId));
        PostRequest postRequest = CustomPostRequest.post("https://api.appserver.example:9443/service-reward-task-api//api/rewardTaskOrder/user/cancel_task");
        postRequest.upJson(json)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<TaskInfo>(mIProgressLoader) {
                    @Override
                    public void onSuccess(TaskInfo bean) throws Throwable {
                        XToastUtils.success("操作成功");
                        findViewById(R.id.lin2).setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The callback's default error handling runs first; then a code of 500
                        // shows a generic system error and any other code shows the exception
                        // message.
                        super.onError(e);
                        if (e.getCode() == 500) {
                            XToastUtils.error("系统错误");
                        } else {
                            XToastUtils.error(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Opens task info for the given task with order state 31 and its label. For source 4 it opens
     * the simpler page and also passes the same query as "data" and this order id as
     * "taskOrderId".
     */
    private void goTaskInfo(QuerTaskInfo queryTaskInfo) {
        Bundle args = new Bundle();
        args.putSerializable("taskInfo", queryTaskInfo);
        args.putInt("orderListState", 31);
        args.putString("orderListStateText", "不合格");
        if (source == 4) {
            args.putSerializable("data", queryTaskInfo);
            args.putString("taskOrderId", data.getId());
            openNewPage(SimpleTaskInfoFragment.class, args);
        } else {
            openNewPage(TaskInfoFragment.class, args);
        }
    }

    //查询下一条可审核的记录
    private void queryNextAuditData(){
        // Asks for one pending (state 20) order of this task starting at taskListPosition. A hit
        // clears both step lists and loads its detail; no hit shows a message and hides the
        // next-order button. Either way the position then moves: from 2 with more pages it becomes
        // 3, otherwise it returns to 0 so the next tap starts over.
        Map<String, Object> parmas = new TreeMap<>();
        parmas.put("taskId", taskId);
        parmas.put("state", 20);
        parmas.put("start", taskListPosition);
        parmas.put("limit", 1);
        mIProgressLoader.updateMessage("正在查询.");
        PostRequest req = CustomPostRequest.post("https://api.appserver.example:9443/service-reward-task-api//api/rewardTaskOrder/manage/query_list");
        req.accessToken(true).params(parmas)
                .execute(new TipProgressLoadingCallBack<TaskOrderNewListInfo>(mIProgressLoader) {
                    @Override
                    public void onSuccess(TaskOrderNewListInfo bean) throws Throwable {
                        List<TaskOrderDetailVO> list = bean.getList();
                        if(list != null && list.size() > 0){
                            // This local shadows the data field; the field changes only when the
                            // detail arrives in queryDetail.
                            TaskOrderDetailVO data = list.get(0);
                            // setListData only appends, so the old order's steps must go before
                            // the new detail is parsed.
                            imageStepList.clear();
                            textStepList.clear();
                            queryDetail(data);
                        }else{
                            XToastUtils.info("没有可审核的数据");
                            nextAuditTask.setVisibility(View.GONE);
                        }

                        if(bean.isHasNextPage()){
                            ++taskListPosition;
                        }else{
                            taskListPosition = 0;
                        }

                    }
                });
    }

    //任务详情
    private void queryDetail(TaskOrderDetailVO data){
        // Loads the full detail of the given order by id, makes it the current data, sorts its
        // steps into the cleared lists and then calls initViews.
        Map<String, Object> parmas = new TreeMap<>();
        parmas.put("id", data.getId());
        mIProgressLoader.updateMessage("正在查询.");
        PostRequest req = CustomPostRequest.post("https://api.appserver.example:9443/service-reward-task-api//api/rewardTaskOrder/manage/query");
        req.accessToken(true).params(parmas)
                .execute(new TipProgressLoadingCallBack<TaskOrderDetailVO>(mIProgressLoader) {
                    @Override
                    public void onSuccess(TaskOrderDetailVO bean) throws Throwable {
                        // Qualified because the parameter named data shadows the field.
                        TaskAuditDetailFragment.this.data = bean;
                        setListData();
                        initViews();
                    }
                });
    }
}
