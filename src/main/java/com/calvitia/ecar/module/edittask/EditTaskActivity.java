/*
 * Lists the current user's editable car orders and lets the user open or delete them. On each
 * resume the presenter reloads the orders and sends back a count and the list. Tapping a row opens
 * the order through the presenter's checks, or offers only deletion if the order has expired; the
 * presenter then removes the row through deleteCarOrder(gid) and updates the count.
 */
package com.calvitia.ecar.module.edittask;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.EditTaskAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.List;

public class EditTaskActivity extends BaseActivity<EditTaskPresenter> implements EditTaskContract.View {

	@BindView(R.id.res_title)
	TitleBar titleBar;
	@BindView(R.id.recy_edittask)
	RecyclerView recyEdittask;
	@BindView(R.id.tv_edittask_count)
	TextView tvEdittaskCount;
	private EditTaskAdapter adapter;

	@Override
	protected void initPresenter() {
		mPresenter.setView(this);
	}

	@Override
	protected Integer getContentId() {
		return R.layout.activity_edittask;
	}

	@Override
	protected void initView() {
		// The list is vertical; its adapter is attached later in setAdataData, once the first data
		// arrive.
		recyEdittask.setLayoutManager(new LinearLayoutManager(this));

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		// The child-click listener comes from the BaseQuickAdapter library; its adapter parameter
		// is the one bound to this RecyclerView, so position indexes that adapter's current data.
		recyEdittask.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// 点击了第position条信息
				CarOrder carOrder = (CarOrder) adapter.getData().get(position);
				switch (view.getId()){
					case R.id.rl_linearout:
						// An expired order cannot be edited, so the dialog's only action besides
						// cancel is deleting it.
						if (carOrder.isOverTime()) {
							showDeleteDialog("该订单已失效，无法继续编辑", carOrder);
						} else {
							mPresenter.intoCarInfo(carOrder);
						}
						break;
					case R.id.tvDelete_edittask_item:
						mPresenter.deleteCarOrder(carOrder);
						break;
					default:
						break;
				}

			}
		});

	}

	/**
	 * The listeners are set in the same order as the button names: the first deletes the order and
	 * closes the dialog, the second only closes it.
	 */
	private void showDeleteDialog(String msg, CarOrder carOrder) {
		new EcarDialog(this).setBtnModel(EcarDialog.BTN_MODEL_TWO)
				.setBtnName(new String[]{"删除该单", "取消"})
				.setTextModel(EcarDialog.TEXT_MODEL_ONE)
				.setTextFirst(msg)
				.setBtnListener((dialog, view) -> {
					mPresenter.deleteCarOrder(carOrder);
					dialog.dismiss();
				})
				.setBtnListener((dialog, view) -> dialog.dismiss())
				.show();
	}

	@Override
	public void setAdataData(List<CarOrder> datas) {
		// The first call builds the adapter, its empty view and the binding; later calls, such as
		// each refresh from onResume, only swap the data.
		if (adapter == null) {
			adapter = new EditTaskAdapter(datas);
			adapter.setEmptyView(getEmptyView(R.mipmap.icon_edittask_empty, "当前没有可编辑订单"));
			adapter.bindToRecyclerView(recyEdittask);
		} else {
			adapter.setNewData(datas);
		}
	}

	@Override
	public void setEditCount(int count) {
		// For a count of 3 the text reads 共有 3 个可编辑的订单, with the number in colour.
		String content = "共有 <font color='#FE4835'>" + count + "</font> 个可编辑的订单";
		tvEdittaskCount.setText(Html.fromHtml(content));
		// A count of zero hides the line. A later count above zero makes it visible again.
		if (count == 0) {
			tvEdittaskCount.setVisibility(View.GONE);
		} else {
			tvEdittaskCount.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showEmptyDialog(String msg) {
		new EcarDialog(activity).setTextModel(EcarDialog.TEXT_MODEL_TWO)
				.setTextFirst("温馨提示")
				.setTextSecond(msg, "#505050")
				.setBtnModel(EcarDialog.BTN_MODEL_ONE)
				.setBtnListener((dialog, view) -> {
					dialog.dismiss();
				})
				.show();
	}

	@Override
	public void intoOrderDetail(String gid, int tradeType) {
		InputBaseInfoActivity.into(this, gid, tradeType, 1);
	}

	@Override
	public void intoFileList(String gid) {
		PicListActivity.into(this, gid, 1);
	}

	@Override
	public void deleteCarOrder(String gid) {
		// Guards against a delete arriving before any data has created the adapter.
		if (adapter != null) {
			adapter.deleteCarOrder(gid);
		}
	}

	/**
	 * Starts this screen with no extras; everything shown is loaded from the repository.
	 */
	public static void into(Activity activity) {
		Intent intent = new Intent(activity, EditTaskActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume keeps the list and count current after returning from the
		// order screens this activity opens.
		mPresenter.refresh();
	}
}
