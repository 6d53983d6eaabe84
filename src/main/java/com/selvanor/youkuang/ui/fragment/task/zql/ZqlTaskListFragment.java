/*
 * Shows a paged, filterable task list inside a drop-down menu that has a category grid and a sort
 * list. The category list comes from the cache or a bundled asset in initArgs. initViews reads
 * typeList and mPopupViews, which initArgs creates, so it relies on initArgs running first. Both
 * popups write into the shared zqlSearchVo map and trigger autoRefresh, whose listener resets the
 * page and calls getTaskList. Responses are mapped to QuerTaskInfo items and passed to
 * refreshList, which either replaces or appends the adapter's rows.
 */
package com.selvanor.youkuang.ui.fragment.task.zql;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.model.bo.QuserTaskList;
import com.selvanor.youkuang.model.bo.TaskTypeInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.UserMiniDataVO;
import com.selvanor.youkuang.model.bo.ZqlTaskListInfoBo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.fragment.task.list.trending.ConstellationAdapter;
import com.selvanor.youkuang.ui.fragment.task.list.trending.ListDropDownAdapter;
import com.selvanor.youkuang.ui.fragment.task.zql.data.ZqlTypeBo;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.spinner.DropDownMenu;
import com.xuexiang.xutil.data.ACache;
import com.xuexiang.xutil.net.JSONUtils;
import com.misavan.sdk.utils.ImageViewUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@Page(anim = CoreAnim.none)
public class ZqlTaskListFragment extends BaseFragment implements View.OnClickListener {
	@BindView(R.id.ddm_content)
	DropDownMenu mDropDownMenu;

	/**
	 * Tab titles: index 0 is the category tab and index 1 is the sort tab, matching the order in
	 * which initViews adds the popups; they also serve as fallback tab text.
	 */
	private String[] mHeaders = {"请选择类别", "综合"};
	/**
	 * The tapped position in this array is sent unchanged as "orderBy", and 0 is the default put
	 * in initArgs.
	 */
	private String[] orderArr = {"综合", "价格", "最新", "人气"};
	private List<View> mPopupViews;
	private ListDropDownAdapter mOrderAdapter;

	private ConstellationAdapter mConstellationAdapter;
	private final String TAG = "TrendingFra:";
	@BindView(R.id.hallHeadPrice)
	TextView hallHeadPrice;
	@BindView(R.id.hallHeadTitle)
	TextView hallHeadTitle;
	@BindView(R.id.hallRemarks)
	TextView hallRemarks;
	private List<TaskTypeInfo.TaskType> typeList;
	SmartRefreshLayout smartRefreshLayout;
	private SimpleDelegateAdapter<QuerTaskInfo> simpleDelegateAdapter;
	private CacheManager cacheManager = new CacheManager();
	MaterialDialog signupErrorDialog;
	private UserInfo userInfo;
	private boolean isLoading;
	/**
	 * Set to true after a filter or sort change, so refreshList replaces rows instead of appending
	 * them; only the load-more listener sets it back to false.
	 */
	private boolean isRefresh;
	/**
	 * Row offset sent as "start"; it steps by 100 to match "limit", giving 0, 100, 200 on
	 * successive loads.
	 */
	private int page = 0;
	private IProgressLoader mIProgressLoader;
	/**
	 * Request parameters shared by every filter handler and getTaskList; entries persist between
	 * requests, so a filter stays applied until it is overwritten.
	 */
	private Map<String, Object> zqlSearchVo = new HashMap<>();
	/**
	 * 布局的资源id
	 *
	 * @return
	 */
	@Override
	protected int loadLayResId() {
		return R.layout.fragment_trending;
	}


	/**
	 * Stores the int under "difficulty", which initArgs reads back and sends as "groupCode".
	 */
	public static ZqlTaskListFragment getInstance(int title) {
		Bundle bundle = new Bundle();
		bundle.putInt("difficulty", title);
		ZqlTaskListFragment fragment = new ZqlTaskListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 初始化组件
	 *
	 * @param view
	 * @param savedInstanceState
	 */
	@Override
	protected void buildConvertView(View view, Bundle savedInstanceState) {

	}

	/**
	 * 初始化脚本
	 */
	@Override
	protected void buildConvertData() {

	}

	/**
	 * 初始化控件监听
	 */
	@Override
	protected void buildListeners() {

	}

	@Override
	protected TitleBar initTitle() {
		return null;
	}

	@Override
	protected void initArgs() {
		mPopupViews = new ArrayList<>();
		typeList = new ArrayList<>();
		// Expects the arguments Bundle set by getInstance.
		int difficulty = getArguments().getInt("difficulty");
		zqlSearchVo.put("groupCode", difficulty);
		zqlSearchVo.put("orderBy", 0);
		userInfo = cacheManager.getUserInfo();
		mIProgressLoader = ProgressLoader.create(getContext());
		// Parsed without a type token, so each element is a Map, and each must hold "id" and
		// "name" keys for the loop below.
		List list = new Gson().fromJson(ACache.get().getString("zqlTaskList", ""), List.class);
		// Nothing usable was cached, so the categories are read from the bundled asset instead.
		if (list == null) {
			getTaskType();
		} else {
			for (Map map : (List<Map>) list) {
				TaskTypeInfo.TaskType taskType = new TaskTypeInfo.TaskType();
				taskType.setId(map.get("id").toString());
				taskType.setName(map.get("name").toString());
				typeList.add(taskType);
			}
		}
	}

	/**
	 * Reads the whole asset into a string, takes its "data" array, and appends each entry's id and
	 * name to typeList as a TaskType.
	 */
	private void getTaskType() {
		String json = "";
		InputStream is = null;
		try {
			is = getResources().getAssets().open("zql_type.json");
			// available() is taken as the full asset length, and the asset is read in a single
			// call.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			json = new String(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		JSONArray jsonArray = JSONUtils.getJSONArray(json, "data", null);
		Gson gson = new Gson();
		Type listType = new TypeToken<ArrayList<ZqlTypeBo>>() {
		}.getType();
		List<ZqlTypeBo> taskTypeBos = gson.fromJson(jsonArray.toString(), listType);
		for (ZqlTypeBo taskTypeBo : taskTypeBos) {
			TaskTypeInfo.TaskType taskType = new TaskTypeInfo.TaskType();
			taskType.setId(taskTypeBo.getId());
			taskType.setName(taskTypeBo.getName());
			typeList.add(taskType);
		}
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void initViews() {
		// Builds the two popup views and the list content view, then hands all three to the
		// drop-down menu.
		ListView orderView = new ListView(getContext());
		orderView.setDividerHeight(0);
		mOrderAdapter = new ListDropDownAdapter(getContext(), orderArr);
		orderView.setAdapter(mOrderAdapter);

		View constellationView = getLayoutInflater().inflate(R.layout.layout_drop_down_custom, null);
		GridView constellation = (GridView) constellationView.findViewById(R.id.constellation);
		mConstellationAdapter = new ConstellationAdapter(getContext(), typeList);
		constellation.setAdapter(mConstellationAdapter);
		constellationView.findViewById(R.id.btn_ok).setOnClickListener(this);
		constellationView.findViewById(R.id.btn_reset).setOnClickListener(this);
		// The add order must match mHeaders, so the category grid comes first and the sort list
		// second.
		mPopupViews.add(constellationView);
		mPopupViews.add(orderView);

		orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i(TAG, "onItemClick:" + position);
				mOrderAdapter.setSelectPosition(position);
				// Position 0 restores the default tab title from mHeaders, while other positions
				// show the chosen sort name.
				mDropDownMenu.setTabMenuText(position == 0 ? mHeaders[1] : orderArr[position]);
				mDropDownMenu.closeMenu();
				zqlSearchVo.put("orderBy", position);
				// Forces replacement in refreshList even if rows from later pages are loaded.
				isRefresh = true;
				smartRefreshLayout.autoRefresh();
			}
		});

		// Grid taps only mark a selection; nothing is requested until btn_ok is pressed.
		constellation.setOnItemClickListener((parent, view, position, id) -> mConstellationAdapter.setSelectPosition(position));

		View contentView = getLayoutInflater().inflate(R.layout.ct_list, null);

		smartRefreshLayout = contentView.findViewById(R.id.refreshLayout);

		RecyclerView mRecyclerView = contentView.findViewById(R.id.recyclerView);


		final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
		mRecyclerView.setLayoutManager(layoutManager);
		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		mRecyclerView.setRecycledViewPool(viewPool);
		// Caps the pool at 10 recycled views of view type 0.
		viewPool.setMaxRecycledViews(0, 10);
		simpleDelegateAdapter = new SimpleDelegateAdapter<QuerTaskInfo>(R.layout.adapter_task_list_item, new LinearLayoutHelper()) {
			@Override
			protected void bindData(RecyclerViewHolder holder, int position, QuerTaskInfo item) {
				setListViewData(item, holder);
				holder.click(R.id.lin_item_task_list, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goTaskInfo(item);
					}
				});
			}
		};
		DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

		delegateAdapter.addAdapter(simpleDelegateAdapter);

		mRecyclerView.setAdapter(delegateAdapter);

		// A pull-to-refresh starts again from offset 0, clears the no-more-data state and the
		// existing rows, then fetches.
		smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
			page = 0;
			smartRefreshLayout.resetNoMoreData();
			simpleDelegateAdapter.clear();
			getTaskList();
		});
		smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
			// Advances to the next 100-row block, so the second load sends start 100 with limit
			// 100.
			page += 100;
			isRefresh = false;
			getTaskList();
		});
		// Triggers the first load through the refresh listener above.
		smartRefreshLayout.autoRefresh();

		// Places the list content view below the two tabs.
		mDropDownMenu.setDropDownMenu(mHeaders, mPopupViews, contentView);
	}

	/**
	 * Builds the detail page address from the user id joined with a fixed suffix, the sign
	 * computed from that key, and the task id, then opens it in ZqlTaskInfoFragment under the web
	 * view URL key.
	 */
	private void goTaskInfo(QuerTaskInfo info) {
		String userId = userInfo.getUserId();
		String key = userId + "_2083";
		String sign = Utils.getZQLSign(key);
		String taskId = info.getId();
		openNewPage(ZqlTaskInfoFragment.class, "base.webview.key_url", "https://tasks.example/task/api/detail?saleId=YOUR_SALE_ID&pid=" + key + "&sign=" + sign + "&id=" + taskId);
	}

	/**
	 * Ends both loading indicators and turns off load-more when the server reports no next page.
	 */
	private void refreshList(QuserTaskList TaskListNew) {
		smartRefreshLayout.finishRefresh();
		smartRefreshLayout.finishLoadMore();
		if (!TaskListNew.isHasNextPage()) {
			smartRefreshLayout.finishLoadMoreWithNoMoreData();
		}
		List<QuerTaskInfo> list = TaskListNew.getList();
		// A null list shows the empty view and also stops further loading.
		if (list == null) {
			simpleDelegateAdapter.showEmpty();
			smartRefreshLayout.finishLoadMoreWithNoMoreData();
		} else {
			// Page 0 or a filter change replaces the rows; any other load appends them.
			if (page == 0 || isRefresh) {
				//下拉刷新需要清空
				simpleDelegateAdapter.refresh(list);
			} else {
				simpleDelegateAdapter.add(list);
				simpleDelegateAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Writes the paging values into the shared map and posts every current filter with them.
	 */
	private void getTaskList() {
		zqlSearchVo.put("start", page);
		zqlSearchVo.put("limit", 100);
		CustomPostRequest.post("https://api.tasks.example:9443/service-reward-task-api//api/rewardZqlGroupTask/zql_task_list")
				.params(zqlSearchVo)
				.execute(new NoTipCallBack<ZqlTaskListInfoBo>() {

					@Override
					public void onSuccess(ZqlTaskListInfoBo data) throws Throwable {
						// Converts each server row into the QuerTaskInfo shape that the shared
						// list item layout binds.
						QuserTaskList taskList = new QuserTaskList();
						taskList.setHasNextPage(data.isHasNextPage());
						List<ZqlTaskListInfoBo.ListBean.TaskListBean> taskListBean = data.getList().getTaskList();
						List<QuerTaskInfo> list = new ArrayList<>();
						for (ZqlTaskListInfoBo.ListBean.TaskListBean listBean : taskListBean) {
							QuerTaskInfo querTaskInfo = new QuerTaskInfo();
							querTaskInfo.setId(String.valueOf(listBean.getId()));
							querTaskInfo.setTaskTitle(listBean.getTitle());
							querTaskInfo.setRemainNum(listBean.getRemainderCount());
							querTaskInfo.setEachCommission(Double.valueOf(listBean.getAmount() / 100));
							querTaskInfo.setProjectName(listBean.getTagName());
							querTaskInfo.setCompleteNum(listBean.getCompleteCount());
							// Only the type name is filled in, because the row shows only the
							// name.
							TaskTypeInfo.TaskType taskType = new TaskTypeInfo.TaskType();
							taskType.setName(listBean.getTypeName());
							querTaskInfo.setTaskType(taskType);
							UserMiniDataVO userMiniDataVO = new UserMiniDataVO();
							userMiniDataVO.setPhoto(listBean.getUserIco());
							querTaskInfo.setPublishUser(userMiniDataVO);
							list.add(querTaskInfo);

						}

						taskList.setList(list);
						refreshList(taskList);


					}

				});

	}


	/**
	 * Fills one list row from a task and toggles its badge views.
	 */
	private void setListViewData(QuerTaskInfo item, RecyclerViewHolder holder) {
		holder.text(R.id.title, item.getTaskTitle());
		holder.text(R.id.money, item.getEachCommission() + "元");
		holder.text(R.id.moneyTv1, item.getCompleteNumStr());
		holder.text(R.id.moneyTv2, item.getRemainNumStr());
		holder.text(R.id.productName, item.getProjectName(1));
		if (item.getTaskType() != null) {
			holder.text(R.id.taskName, item.getTaskType().getName(1));
		}
		// The top badge is always hidden in this list.
		holder.findViewById(R.id.typeTop).setVisibility(View.GONE);
		if (item.getRecommendTag() == 1) {
			holder.findViewById(R.id.typePush).setVisibility(View.VISIBLE);
		} else {
			holder.findViewById(R.id.typePush).setVisibility(View.GONE);
		}
		if (item.getUserMiniDataVO() != null && item.getUserMiniDataVO().getMarginTag() == 1) {
			holder.findViewById(R.id.marginTag).setVisibility(View.VISIBLE);
		} else {
			holder.findViewById(R.id.marginTag).setVisibility(View.GONE);
		}
		UserMiniDataVO userMiniDataVO1 = item.getUserMiniDataVO();
		ImageView taskLogo = holder.findViewById(R.id.taskLogo);
		// Dereferences the user data without a null check, so every bound item must carry it.
		ImageViewUtil.loadCircleImage(getContext(), userMiniDataVO1.getPhoto(), R.drawable.img_default_head_round, taskLogo);

		if (userMiniDataVO1.getVipTag() == 1) {
			holder.findViewById(R.id.vipTag).setVisibility(View.VISIBLE);
		} else {
			holder.findViewById(R.id.vipTag).setVisibility(View.GONE);
		}
	}

	/**
	 * btn_ok applies the grid selection as a type filter and reloads; btn_reset clears the
	 * selection and filter and reloads.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				TaskTypeInfo.TaskType cs = mConstellationAdapter.getSelectItem();
				// Without a selected item, the menu stays open and no request is made.
				if (cs == null) {
					XToastUtils.info("请选择类型");
					return;
				}
				mDropDownMenu.setTabMenuText(mConstellationAdapter.getSelectPosition() < 0 ? mHeaders[0] : cs.getName(1));
				mDropDownMenu.closeMenu();
				// "typeIds" is only written for a non-negative position; otherwise the previous
				// value stays in the map.
				if (mConstellationAdapter.getSelectPosition() >= 0) {
					TaskTypeInfo.TaskType taskType = typeList.get(mConstellationAdapter.getSelectPosition());
					zqlSearchVo.put("typeIds", taskType.getId());
				}
				isRefresh = true;
				smartRefreshLayout.autoRefresh();
				break;
			case R.id.btn_reset:
				// Moves the selection to a position beyond the category list so that no grid item
				// is marked.
				mConstellationAdapter.setSelectPosition(10000);
				mConstellationAdapter.notifyDataSetChanged();
				mDropDownMenu.setTabMenuText("请选择类别");
				smartRefreshLayout.resetNoMoreData();
				simpleDelegateAdapter.clear();
				mDropDownMenu.closeMenu();
				// An empty value replaces any earlier type filter in the shared parameters.
				zqlSearchVo.put("typeIds", "");
				isRefresh = true;
				smartRefreshLayout.autoRefresh();
				break;
			default:
				break;
		}

	}
}
