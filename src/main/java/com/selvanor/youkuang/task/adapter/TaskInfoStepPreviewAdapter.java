/*
 * Renders the steps of a task as delegate-adapter rows, with a layout and a binding branch chosen
 * by each step's type code from 1 to 9. Clicks that need the host go to one
 * AdapterItemOnClickListener, together with the view, position and step. Gated buttons first check
 * status and otherwise show msg as an error toast. orderListState is set from outside and locks
 * image upload and removal through checkTaskStatus. Slide-image steps share slideImagePath and
 * slideImageStepInfo with onRemove, which writes the remaining paths back into the step as a
 * comma-joined result.
 */
package com.selvanor.youkuang.task.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.adapter.BaseDelegateAdapter;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.ui.fragment.task.zql.QrCodeDecodeAsyncTask;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务信息步骤 adapter 预览
 */
public class TaskInfoStepPreviewAdapter extends BaseDelegateAdapter<QuerTaskInfo.TaskStepListBean> implements TaskInfoSlideImageAdapter.ISlideImageClick {

    /**
     * Returned unchanged from onCreateLayoutHelper, so the caller decides how these rows are laid
     * out.
     */
    private LayoutHelper mLayoutHelper;
    /**
     * Raw-typed listener that receives every click the adapter forwards. showMaxImage also calls
     * it, passing position -1.
     */
    private AdapterItemOnClickListener listener;
    /**
     * Enables the gated buttons: copy, open URL and the QR actions. It is false until
     * setStatus(true) is called.
     */
    private boolean status;
    private Context mContext;
    /**
     * Read only by checkTaskStatus. The default of 0 matches none of its codes, so nothing is
     * locked until this is set.
     */
    private int orderListState;//接单状态
    /**
     * Shown as an error toast when a gated button is tapped while status is false.
     */
    private String msg = "请先报名，再执行该操作";

    /**
     * Holds the thumbnail adapter built by the most recent slide-image bind.
     */
    private TaskInfoSlideImageAdapter slideImageAdapter;

    /**
     * The step onRemove writes to. Each bind of a type 9 row sets it, and so does each thumbnail
     * close tap.
     */
    private QuerTaskInfo.TaskStepListBean slideImageStepInfo;

    /**
     * Paths of the target slide step. onRemove edits this list in place before storing it on the
     * step.
     */
    private List<String> slideImagePath = new ArrayList<>();

    public TaskInfoStepPreviewAdapter(LayoutHelper mLayoutHelper, AdapterItemOnClickListener listener, Context mContext) {
        this.mLayoutHelper = mLayoutHelper;
        this.listener = listener;
        this.mContext = mContext;
    }

    /**
     * Click handlers read this field when tapped, so rows already bound see the new value without
     * being rebound.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Rows read this at bind time to set visibility. Some handlers also read it again when tapped.
     */
    public void setOrderListState(int orderListState) {
        this.orderListState = orderListState;
    }

    /**
     * The step's type code is used as the view type, so each type gets holders inflated from its
     * own layout in getItemLayoutId.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Sets the step description first, then branches on the type. Each branch finds its views by
     * id in the layout that getItemLayoutId chose for the same type.
     */
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, QuerTaskInfo.TaskStepListBean stepInfo) {
        if (holder != null) {
            holder.text(R.id.tv_avatar, stepInfo.getDescribe());
            // A long press copies the description. Returning false leaves the event unconsumed.
            holder.findViewById(R.id.tv_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Utils.copy(stepInfo.getDescribe(), mContext);
                    return false;
                }
            });
            switch (getItem(position).getType()) {
                case 1://展示文本（可打开URL）

                    // The result fills the data text and editBox is hidden. The copy and open-URL
                    // buttons share the gated handler.
                    holder.text(R.id.tv_task_data, stepInfo.getResult());
                    holder.findViewById(R.id.editBox).setVisibility(View.GONE);
                    ButtonView btCopy1 = holder.findViewById(R.id.bt_copy);
                    btCopy1.setText("复制数据");
                    addType0Or2Listener(holder, position, stepInfo, btCopy1);
                    break;
                case 2://展示二维码
                    ImageView qrCodeIv = holder.findViewById(R.id.iv_qrcode);
                    ImageViewUtil.loadImage(mContext, stepInfo.getContent(), R.drawable.img_empty, qrCodeIv);
                    holder.findViewById(R.id.discernQrCodeIv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status) {
                                QrCodeDecodeAsyncTask qrCodeDecodeAsyncTask = new QrCodeDecodeAsyncTask(new QrCodeDecodeAsyncTask.OnQrCodeCallBack() {

                                    @Override
                                    public void onDecodeResult(String result) {
                                        if (result == null) {
                                            XToastUtils.toast("保存二维码用微信或其他工具扫描");
                                        } else {
                                            if (result.startsWith("http://") || result.startsWith("https://")) {
                                                Utils.openBrowser(result);
                                            } else {
                                                XToastUtils.toast("保存二维码用微信或其他工具扫描");
                                            }
                                        }
                                    }
                                });
                                qrCodeDecodeAsyncTask.execute(stepInfo.getContent());
                            } else {
                                XToastUtils.error(msg);
                            }
                        }
                    });
                    //微信图片识别
                    holder.findViewById(R.id.btv_weixin_qrcode).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status) {
                                listener.onClick(v, position, stepInfo);
                            } else {
                                XToastUtils.error(msg);
                            }
                        }
                    });
                    // Recognise and save both go to the listener with their own view, and both are
                    // gated by status.
                    holder.findViewById(R.id.saveQrCodeIv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status) {
                                listener.onClick(v, position, stepInfo);
                            } else {
                                XToastUtils.error(msg);
                            }
                        }
                    });
                    break;
                case 3://备注（可复制）
                    // Shows editBox and the data text with the step content. Both upper buttons
                    // are hidden and the right-hand copy button is wired instead.
                    holder.findViewById(R.id.editBox).setVisibility(View.VISIBLE);
                    holder.findViewById(R.id.tv_task_data).setVisibility(View.VISIBLE);
                    holder.text(R.id.tv_task_data, stepInfo.getContent());
                    holder.findViewById(R.id.bt_open_url).setVisibility(View.GONE);
                    holder.findViewById(R.id.bt_copy).setVisibility(View.GONE);

                    ButtonView btCopy3 = holder.findViewById(R.id.bt_copy_right);

                    addType0Or2Listener(holder, position, stepInfo, btCopy3);
                    break;
                case 4://展示图片
                    ImageView showImage = holder.findViewById(R.id.iv_task_show_image);
                    // Empty content hides both the image and its tip. Otherwise the image loads
                    // with a resize query appended, so content u becomes
                    // u?process=image/resize,width_400.
                    if (ObjectUtils.isEmpty(stepInfo.getContent())) {
                        showImage.setVisibility(View.GONE);
                        holder.findViewById(R.id.imgTip).setVisibility(View.GONE);
                    } else {
                        showImage.setVisibility(View.VISIBLE);
                        ImageViewUtil.loadImage(mContext, stepInfo.getContent() + "?process=image/resize,width_400", R.drawable.img_empty, showImage);
                        holder.findViewById(R.id.imgTip).setVisibility(View.VISIBLE);
                        holder.text(R.id.imgTip, "图文说明");
                    }
                    // Display-only image steps never show the add control. A tap on the image goes
                    // to the listener.
                    holder.itemView.findViewById(R.id.iv_task_add).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.iv_task_show_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v, position, stepInfo);
                        }
                    });
                    break;
                case 5://写入 上传图片
                    // The example image comes from content, and the uploaded image, if there is
                    // one, comes from result.
                    holder.text(R.id.imgTip, "验证图");
                    showImage = holder.findViewById(R.id.iv_task_show_image);
                    ImageViewUtil.loadImage(mContext, stepInfo.getContent() + "?process=image/resize,width_400", R.drawable.img_empty, showImage);

                    // With a result, the uploaded-image box is shown and the add control is
                    // hidden. Remove is hidden when checkTaskStatus is true.
                    if (!ObjectUtils.isEmpty(stepInfo.getResult())) {
                        showImage = holder.findViewById(R.id.iv_task_image);
                        ImageViewUtil.loadImage(mContext, stepInfo.getResult() + "?process=image/resize,width_400", R.drawable.img_task_add, showImage);
                        holder.findViewById(R.id.iv_task_image).setVisibility(View.VISIBLE);
                        holder.findViewById(R.id.iv_task_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        holder.findViewById(R.id.iv_task_imageBox).setVisibility(View.VISIBLE);
                        holder.findViewById(R.id.iv_task_add).setVisibility(View.GONE);
                        if (checkTaskStatus()) {
                            holder.findViewById(R.id.remove).setVisibility(View.GONE);
                        }
                        holder.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onClick(v, position, stepInfo);
                            }
                        });
                    } else {
                        // Without a result, the add control appears only when checkTaskStatus is
                        // false.
                        holder.findViewById(R.id.iv_task_imageBox).setVisibility(View.GONE);
                        if (!checkTaskStatus()) {
                            holder.findViewById(R.id.iv_task_add).setVisibility(View.VISIBLE);
                            holder.findViewById(R.id.iv_task_add).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onClick(v, position, stepInfo);
                                }
                            });
                        } else {
                            holder.findViewById(R.id.iv_task_add).setVisibility(View.GONE);
                        }
                    }
                    holder.itemView.findViewById(R.id.iv_task_show_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v, position, stepInfo);
                        }
                    });
                    // This listener replaces the empty one set above. A tap on the uploaded image
                    // reaches the listener only while checkTaskStatus is false.
                    holder.itemView.findViewById(R.id.iv_task_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!checkTaskStatus()) {
                                listener.onClick(v, position, stepInfo);
                            }
                        }
                    });
                    break;
                case 6://粘贴
                case 8://输入

                    // Types 6 and 8 set the tag before the text, so any watcher already on this
                    // field writes to this row's position. They then fall through into type 7.
                    holder.itemView.findViewById(R.id.edt_task_description).setTag(position);
                    holder.text(R.id.edt_task_description, stepInfo.getResult());
                // Type 7 binds no stored text. All three types attach a TextSwitcher that writes
                // edits into the step at the position tagged on the field.
                case 7://自定义字段

                    ((EditText) holder.itemView.findViewById(R.id.edt_task_description)).addTextChangedListener(new TextSwitcher(holder));
                    holder.itemView.findViewById(R.id.edt_task_description).setTag(position);
                    break;
                case 9://滑动图片
                    // Type 9 delegates to showSlideImage, which also points the shared slide
                    // fields at this step.
                    showSlideImage(holder, position, stepInfo);
                    break;
            }
        }
    }

    /**
     * 添加类型0和2的监听器
     *
     * @param holder
     * @param position
     * @param stepInfo
     * @param btCopy   复制按钮
     */
    private void addType0Or2Listener(RecyclerViewHolder holder, int position, QuerTaskInfo.TaskStepListBean stepInfo, ButtonView btCopy) {
        // Both buttons forward to the listener with their own view when status is true, and show
        // msg otherwise. Types 1 and 3 use this.
        btCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status) {
                    listener.onClick(v, position, stepInfo);
                } else {
                    XToastUtils.error(msg);
                }
            }
        });

        holder.findViewById(R.id.bt_open_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status) {
                    listener.onClick(v, position, stepInfo);
                } else {
                    XToastUtils.error(msg);
                }
            }
        });
    }

    /**
     * 有些步骤按接单状态控制：返回 true 时不可操作
     */
    private boolean checkTaskStatus() {
        // Any other value, including the default 0, returns false. A true result hides the add,
        // remove and thumbnail close controls and blocks taps on the uploaded image.
        return orderListState == 20 || orderListState == 30 || orderListState == 90 || orderListState == 99;
    }

    /**
     * Parses the step result into image paths, then binds the thumbnail strip and the add button
     * for one type 9 row.
     */
    private void showSlideImage(RecyclerViewHolder holder, int position, QuerTaskInfo.TaskStepListBean stepInfo) {
        // Points the shared fields at this step. A new list is made, so strips bound earlier keep
        // their own lists.
        slideImageStepInfo = stepInfo;
        slideImagePath = new ArrayList<>();
        // Captured so this row's close callback can put its own list back into slideImagePath
        // before removing.
        final List<String> stepImagePath = slideImagePath;
        String result = stepInfo.getResult();
        if (!ObjectUtils.isEmpty(result)) {
            // Splitting on commas and skipping empty pieces reads back what onRemove writes. For
            // example, "a,c," gives a and c.
            String[] split = result.split(",");
            for (String s : split) {
                if (!ObjectUtils.isEmpty(s)) {
                    slideImagePath.add(s);
                }
            }
        }
        // The add button hands this step to the listener.
        holder.click(R.id.addSlideImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, position, stepInfo);
            }
        });
        holder.text(R.id.tv_avatar, stepInfo.getDescribe());
        RecyclerView imageRecyclerView = holder.findViewById(R.id.imageRecyclerView);
        // A non-empty list gets a horizontal strip. An empty or missing result hides the strip and
        // shows the add button.
        if (slideImagePath != null && slideImagePath.size() > 0) {
            imageRecyclerView.setVisibility(View.VISIBLE);
            imageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The thumbnail adapter's status is the lock state, so thumbnail close buttons are
            // hidden on locked orders.
            // Each strip removes from its own step, whichever step was bound last.
            slideImageAdapter = new TaskInfoSlideImageAdapter(slideImagePath, mContext, new TaskInfoSlideImageAdapter.ISlideImageClick() {
                @Override
                public void onRemove(int position) {
                    slideImagePath = stepImagePath;
                    slideImageStepInfo = stepInfo;
                    TaskInfoStepPreviewAdapter.this.onRemove(position);
                }

                @Override
                public void showMaxImage(String path, ImageView imageView) {
                    TaskInfoStepPreviewAdapter.this.showMaxImage(path, imageView);
                }
            }, checkTaskStatus());
            slideImageAdapter.setSlideImagePath(slideImagePath);
            //设置ViewHolder显示到recyclerView
            imageRecyclerView.setAdapter(slideImageAdapter);
            // With five or more paths the add button is hidden. With fewer it is shown.
            if (slideImagePath.size() >= 5) {
                holder.findViewById(R.id.addSlideImage).setVisibility(View.GONE);
            } else {
                holder.findViewById(R.id.addSlideImage).setVisibility(View.VISIBLE);
            }
        } else {
            imageRecyclerView.setVisibility(View.GONE);
            holder.findViewById(R.id.addSlideImage).setVisibility(View.VISIBLE);
        }

        // A locked order hides the add button whatever the count, overriding the choices above.
        if (checkTaskStatus()) {
            holder.findViewById(R.id.addSlideImage).setVisibility(View.GONE);
        }
    }

    /**
     * Removes from the step whose strip was tapped: its strip sets slideImagePath and
     * slideImageStepInfo first.
     */
    @Override
    public void onRemove(int position) {
        // Removes by index from the shared list. For example, [a, b, c] with position 1 leaves [a,
        // c], which is then stored on the step.
        slideImagePath.remove(position);
        slideImageStepInfo.setSlideImagePath(slideImagePath);
        // Rebuilds the result with a comma after each path, so [a, c] becomes "a,c," and an empty
        // list becomes an empty string.
        String realResult = "";
        for (String s : slideImagePath) {
            realResult = realResult + s + ",";
        }

        slideImageStepInfo.setResult(realResult);
        //暂时先刷新所有视图
        this.notifyDataSetChanged();
    }

    @Override
    public void showMaxImage(String path, ImageView imageView) {
        // Wraps the path as the content of a new step and sends it with position -1, which is not
        // a row index.
        QuerTaskInfo.TaskStepListBean taskStepListBean = new QuerTaskInfo.TaskStepListBean();
        taskStepListBean.setContent(path);
        listener.onClick(imageView, -1, taskStepListBean);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Types 1 and 3 share a layout, as do 4 and 5, and 6 to 8. Types 2 and 9 each have their
        // own layout. Any other code returns 0.
        int layoutId = 0;
        switch (viewType) {
            case 1:
                //展示文字
            case 3:
                //备注
                layoutId = R.layout.adapter_task_info_setp_type_0_2;
                break;
            case 2:
                //二维码
                layoutId = R.layout.adapter_task_info_setp_type_1;
                break;
            case 4:
                //图片
            case 5:
                //验证图片
                layoutId = R.layout.adapter_task_info_setp_type_3_4;
                break;
            case 6:
                //粘贴
            case 7:
                //自定义字段
            case 8:
                //输入
                layoutId = R.layout.adapter_task_info_setp_type_5_6;
                break;
            case 9:
                //滑动图片
                layoutId = R.layout.adapter_task_info_setp_type_7;
                break;
            default:
                break;
        }
        return layoutId;
    }


    /**
     * Bound to one holder. It looks the row up on each edit instead of keeping a step, so a
     * rebound holder writes to its current step.
     */
    class TextSwitcher implements TextWatcher {
        private RecyclerViewHolder mHolder;

        public TextSwitcher(RecyclerViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The position comes from the tag bindData put on the field. It is stored as an
            // Integer and parsed back from its string.
            int position = Integer.parseInt(mHolder.itemView.findViewById(R.id.edt_task_description).getTag().toString());
            QuerTaskInfo.TaskStepListBean item = getItem(position);
            // A missing step is ignored. Otherwise the full text replaces the step's result.
            if (item == null) return;
            if (s != null) {
                item.setResult(s.toString());
            }
        }
    }
}
