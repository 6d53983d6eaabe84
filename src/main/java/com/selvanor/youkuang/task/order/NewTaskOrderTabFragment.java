/*
 * Hosts four NewTaskOrderFragment pages in a ViewPager, one per status tab, and lets the user
 * narrow the current page by task and by date range. The arguments supply a starting page and a
 * task id, and a background request fills the task list that the task-picker dialog shows.
 * Selecting a tab refreshes the matching page and records it in curTaskOrderListFragment, which is
 * the page every task or date query goes to. The date panel slides up over the pages, where a
 * DatePicker writes into the start and end fields in turn, as tracked by datePosition, and the
 * query button checks the range and forwards it.
 */
package com.selvanor.youkuang.task.order;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.OrderTaskVo;
import com.selvanor.youkuang.task.adapter.OrderTaskQueryAdapter;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.ObjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * @describe 任务数据页面
 *
 */
@Page(name = "推广任务数据")
public class NewTaskOrderTabFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The four status pages, created in initViews in tab order; the task dialog pushes a chosen
     * task id into all of them.
     */
    private NewTaskOrderFragment taskOrderListFragment;
    private NewTaskOrderFragment taskOrderListFragment1;
    private NewTaskOrderFragment taskOrderListFragment2;
    private NewTaskOrderFragment taskOrderListFragment3;

    @BindView(R.id.tabBox)
    TabLayout tabBox;
    @BindView(R.id.selectItem)
    LinearLayout selectItem;
    @BindView(R.id.selectTaskText)
    TextView selectTaskText;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.startDate)
    MaterialEditText startDate;
    @BindView(R.id.endDate)
    MaterialEditText endDate;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.selectDate)
    LinearLayout selectDate;
    @BindView(R.id.datePicker)
    DatePicker datePicker;
    @BindView(R.id.fragmentBox)
    LinearLayout fragmentBox;
    @BindView(R.id.bootomContentBox)
    LinearLayout bootomContentBox;
    @BindView(R.id.bottomBox)
    RelativeLayout bottomBox;
    @BindView(R.id.dateRemark)
    TextView dateRemark;

    /**
     * Field the next DatePicker change writes to: 0 for startDate, 1 for endDate. Field focus sets
     * it, and each pick toggles it.
     */
    private int datePosition;

    /**
     * Task id the dialog's confirm button re-queries with; it starts as the taskId argument and is
     * replaced by each task picked in the dialog.
     */
    private String queryTaskId;

    /**
     * Page that receives date and task queries; it follows the selected tab.
     */
    private NewTaskOrderFragment curTaskOrderListFragment;
    /**
     * ViewPager page shown first, from the pageIndex argument; 0 when absent.
     */
    private int pageIndex = 0;

    private String taskId;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_new_task_tab_order;
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {
        tabBox.addOnTabSelectedListener(this);
        selectItem.setOnClickListener(this);
        selectDate.setOnClickListener(this);
        query.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.bottomBoxBg).setOnClickListener(this);
        // Focusing a date field makes it the target of the next picker change and updates the
        // prompt to match.
        startDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePosition = 0;
                    dateRemark.setText("请选择开始时间");
                }
            }
        });
        // TYPE_NULL keeps the soft keyboard from opening, so the field's text comes only from the
        // picker.
        startDate.setInputType(InputType.TYPE_NULL);
        endDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePosition = 1;
                    dateRemark.setText("请选择结束时间");
                }
            }
        });
        endDate.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // The task list request starts before the arguments are read and completes asynchronously;
        // until its callback runs, taskInfoList stays null and the task dialog only shows a toast.
        queyTaskList();
        if (getArguments() != null) {
            // initViews passes taskId to each page, so these values must be set before the views
            // are built.
            pageIndex = getArguments().getInt("pageIndex", 0);
            taskId = getArguments().getString("taskId");
            queryTaskId = taskId;
        }
    }

    /**
     * titles and type are parallel: the page at index i shows titles[i] and is created with
     * type[i], so both arrays need the same length and order as the tabs.
     */
    private final String[] titles = {"全部", "审核中", "不合格", "已完成"};
    private final int[] type = {0,20,31,30};

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 to 3 map to the four pages, and each selection reloads that page and makes
        // it the query target. For example, choosing the third tab refreshes
        // taskOrderListFragment2, and later date queries go there.
        switch (tab.getPosition()) {
            case 0:
                taskOrderListFragment.refresh();
                curTaskOrderListFragment = taskOrderListFragment;
                break;
            case 1:
                taskOrderListFragment1.refresh();
                curTaskOrderListFragment = taskOrderListFragment1;
                break;
            case 2:
                taskOrderListFragment2.refresh();
                curTaskOrderListFragment = taskOrderListFragment2;
                break;
            case 3:
                taskOrderListFragment3.refresh();
                curTaskOrderListFragment = taskOrderListFragment3;
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // Each pass adds a tab and registers the page for the same index with the adapter, so the
        // adapter order matches titles.
        FragmentAdapter adapter = new FragmentAdapter<>(getChildFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            tabBox.addTab(tabBox.newTab().setText(titles[i]));
            switch (i) {
                case 0:
                    taskOrderListFragment = NewTaskOrderFragment.getInstance(type[i],taskId);
                    adapter.addFragment(taskOrderListFragment, titles[i]);
                    break;
                case 1:
                    taskOrderListFragment1 = NewTaskOrderFragment.getInstance(type[i],taskId);
                    adapter.addFragment(taskOrderListFragment1, titles[i]);
                    break;
                case 2:
                    taskOrderListFragment2 = NewTaskOrderFragment.getInstance(type[i],taskId);
                    adapter.addFragment(taskOrderListFragment2, titles[i]);
                    break;
                case 3:
                    taskOrderListFragment3 = NewTaskOrderFragment.getInstance(type[i],taskId);
                    adapter.addFragment(taskOrderListFragment3, titles[i]);
                    break;
            }
        }

        // Defaults the query target to the first page, since starting on page 0 may not raise
        // onTabSelected.
        curTaskOrderListFragment = taskOrderListFragment;

        mViewPager.setAdapter(adapter);
        // A limit of 3 with four pages keeps every page alive, so setTaskId and refresh on any
        // page act on an existing instance while another tab is showing.
        mViewPager.setOffscreenPageLimit(3);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and links tab
        // selection to paging, so onTabSelected fires as pages change.
        tabBox.setupWithViewPager(mViewPager);

        // Jumping to a non-zero pageIndex selects its tab, which runs onTabSelected and moves the
        // query target to that page.
        mViewPager.setCurrentItem(pageIndex);
    }

    @OnClick({R.id.tabBox, R.id.view_pager})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectItem:
                showTaskDialog();
                break;
            case R.id.cancel:
                hideDateView();
                break;
            case R.id.selectDate:
                // The container is made visible before its content slides in; hideDateView
                // reverses this only after its animation ends.
                bottomBox.setVisibility(View.VISIBLE);
                showDateSelect();
                break;
            case R.id.query:
                String dateStart = startDate.getText().toString();
                String dateEnd = endDate.getText().toString();
                // Builds the summary label. With both fields empty it resets to the default text.
                // Otherwise substring(5) drops the year and dash, so a value of the form yyyy-M-d
                // becomes M月d日, and start and end are joined by a dash when both are set.
                if (ObjectUtils.isEmpty(dateStart)&&ObjectUtils.isEmpty((dateEnd))) {
                    selectDateText.setText("选择时间");
                }else {
                    String dateStr = "";
                    if (!ObjectUtils.isEmpty(dateStart)) {
                        dateStr = dateStart.substring(5).replace("-","月")+"日";
                    }
                    if (!ObjectUtils.isEmpty(dateEnd)) {
                        if (!ObjectUtils.isEmpty(dateStr)) {
                            dateStr += "-";
                        }
                        dateStr += dateEnd.substring(5).replace("-","月")+"日";
                    }
                    selectDateText.setText(dateStr);
                }

                // start and end stay 0 when a field is empty or fails to parse, which skips the
                // order check below.
                long start = 0;
                long end = 0;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                if (!ObjectUtils.isEmpty(dateStart)) {
                    try {
                        start = simpleDateFormat.parse(dateStart).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The time suffixes are appended after parsing, so the range sent covers the
                    // whole start day through the last second of the end day.
                    dateStart = dateStart+" 00:00:00";
                }
                if (!ObjectUtils.isEmpty(dateEnd)) {
                    try {
                        end = simpleDateFormat.parse(dateEnd).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dateEnd = dateEnd+" 23:59:59";
                }

                // The range is rejected only when both dates parsed and start is later; the panel
                // stays open so the user can correct it.
                if (start>0&&end>0&&start>end) {
                    XToastUtils.info("查询的开始时间不能大于结束时间");
                    return;
                }

                // Only the page of the selected tab receives the range; the other pages are not
                // refreshed here.
                curTaskOrderListFragment.refresh(dateStart,dateEnd);

                hideDateView();
                break;

            case R.id.bottomBoxBg:
                hideDateView();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏时间选择框
     */
    private void hideDateView() {
        // Slides the panel content down; bottomBox is hidden only in onAnimationEnd, so the
        // content stays visible while it moves.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_up_to_down_hide);
        bootomContentBox.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomBox.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**************任务数据查询*************/

    @BindView(R.id.selectDateText)
    TextView selectDateText;

    /**
     * Set by queyTaskList's success callback only when the response and its list are non-null;
     * otherwise it keeps its previous value, which is null at first.
     */
    private List<OrderTaskVo.TaskInfo> taskInfoList;

    private void queyTaskList() {
        // Posts with the access token; on success the returned list is stored for the task dialog.
        PostRequest queryTaskPost = CustomPostRequest.post("https://server.example:9443/service-reward-task-api/"+"api/rewardTaskInfo/online/query_mini_list");
        queryTaskPost.accessToken(true).execute(new NoTipCallBack<OrderTaskVo>() {
            @Override
            public void onSuccess(OrderTaskVo orderTaskVo) throws Throwable {
                if (orderTaskVo != null && orderTaskVo.getList() != null) {
                    taskInfoList = orderTaskVo.getList();
                }
            }
        });


    }

    /**
     * 任务数据查询弹框
     */
    private Dialog queryDialog;

    private void showTaskDialog() {
        // With no tasks loaded, including before the request returns, a toast replaces the dialog.
        if (taskInfoList == null || taskInfoList.size() == 0) {
            XToastUtils.info("没有可查询的任务");
            return;
        }
        // A new Dialog is built on every open and replaces queryDialog; the item and confirm
        // handlers dismiss the one stored there.
        queryDialog = new Dialog(getContext(), R.style.MyDialog);
        queryDialog.setCanceledOnTouchOutside(true);
        Window win = queryDialog.getWindow();
        win.setContentView(R.layout.dialog_task_query);
        ListView listView = win.findViewById(R.id.listView);
        listView.setAdapter(new OrderTaskQueryAdapter(getContext(),taskInfoList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title label changes only for a non-empty title, but the id is applied
                // regardless.
                String taskTitle = taskInfoList.get(position).getTaskTitle();
                if (!ObjectUtils.isEmpty(taskTitle)) {
                    selectTaskText.setText(taskTitle);
                }

                String taskId = taskInfoList.get(position).getId();
                queryTaskId = taskId;

                // Every page gets the id, so switching tabs later refreshes with this task; only
                // the current page is reloaded now.
                taskOrderListFragment.setTaskId(taskId);
                taskOrderListFragment1.setTaskId(taskId);
                taskOrderListFragment2.setTaskId(taskId);
                taskOrderListFragment3.setTaskId(taskId);

                curTaskOrderListFragment.refresh(taskId);
                queryDialog.dismiss();
            }
        });

        win.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm re-queries the current page with the last chosen id, or with the taskId
                // argument if no task has been chosen yet.
                curTaskOrderListFragment.refresh(queryTaskId);
                queryDialog.dismiss();
            }
        });
        // Sizing the list before show makes the dialog open at its capped height.
        setListViewHeight(listView);

        queryDialog.show();
    }

    /**
     * 限制dialog的listView显示长度
     * @param listView
     */
    private void setListViewHeight(ListView listView) {
        // Height is one measured row times the item count, capped at six rows: with rows measuring
        // 120 px, 4 items give 480 and 9 items give 720. Row 0 is read unconditionally, so the
        // adapter must hold at least one item, which showTaskDialog ensures.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = null;
        View listItem = listAdapter.getView(0, null, listView);
        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();
        int count = listAdapter.getCount();
        if (count <= 6) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight * count);
        } else if (count > 6) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight * 6);
        }

        listView.setLayoutParams(layoutParams);
    }

    /**
     * 时间任务查询
     */

    private void showDateSelect() {
        // Each opening starts with the start field as the target.
        dateRemark.setText("请选择开始时间");
        datePosition = 0;

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_down_to_up_show);
        bootomContentBox.startAnimation(animation);

        // The picker opens on the device's current date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based; both branches of the conditional give monthOfYear+1, so
                // 0 becomes 1 and 11 becomes 12. Month and day are not zero-padded, and the
                // query's lenient yyyy-MM-dd parse still accepts them.
                String dateStr = year+"-"+((monthOfYear==11?12:monthOfYear+1))+"-"+dayOfMonth;

                // After a start pick the target moves to the end field, and after an end pick it
                // moves back to the start field, so successive picks alternate.
                if (datePosition == 0) {//handle start
                    dateRemark.setText("请选择结束时间");
                    startDate.setText(dateStr);
                    datePosition = 1;
                }else {
                    dateRemark.setText("请选择开始时间");
                    datePosition = 0;
                    endDate.setText(dateStr);
                }
            }
        });

        // Hides the first child of the picker's first child view; the null checks end this quietly
        // on layouts without that structure.
        ViewGroup viewGroup = (ViewGroup) datePicker.getChildAt(0);
        if (viewGroup == null) {
            return;
        }

        View childAt = viewGroup.getChildAt(0);
        if (childAt == null) {
            return;
        }

        childAt.setVisibility(View.GONE);
    }
}
