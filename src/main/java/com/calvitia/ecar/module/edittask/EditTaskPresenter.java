/*
 * Drives the edit-task view from the current user's orders in the repository. The repositories are
 * fetched in onStart, so the other methods need onStart to have run first. Opening an order is
 * allowed only when its shot plan and loan type still exist for the user.
 */
package com.calvitia.ecar.module.edittask;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.database.LoantypeDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;

import java.util.List;

public class EditTaskPresenter extends EditTaskContract.Presenter {

	private CarOrderRepository carOrderRepository;
	private ShotPlanDatabase shotPlanRepository;
	private LoantypeDatabase loantypeRepository;

	@Override
	protected void onStart() {
		carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
		shotPlanRepository = Injector.provideRepository(ShotPlanDatabase.class);
		loantypeRepository = Injector.provideRepository(LoantypeDatabase.class);
	}


	@Override
	public void refresh() {
		List<CarOrder> datas = carOrderRepository.getEditCarOrderByUser(AccountManager.getUserId());
		// The count comes from getValidOrderSize over the same list, so it can differ from the
		// number of rows shown.
		mView.setEditCount(carOrderRepository.getValidOrderSize(datas));
		mView.setAdataData(datas);
	}

	@Override
	public void deleteCarOrder(CarOrder carOrder) {
		// 删除本地记录
		mView.deleteCarOrder(carOrder.getGid());

		// 删除数据库记录
		carOrderRepository.deleteCarOrder(carOrder);
		// For an expired order the count is left unchanged; otherwise the list is queried again to
		// recompute it.
		if (!carOrder.isOverTime()) {
			List<CarOrder> datas = carOrderRepository.getEditCarOrderByUser(AccountManager.getUserId());
			mView.setEditCount(carOrderRepository.getValidOrderSize(datas));
		}
	}

	@Override
	public void intoCarInfo(CarOrder carOrder) {
		ShotPlan shotpl = shotPlanRepository.getShotPlansById(AccountManager.getUserId(), carOrder.getPlanid());
		Loantype l = loantypeRepository.getLoanTypeById(AccountManager.getUserId(),carOrder.getLoantypeId().intValue());
		String tip = "";
		// If either lookup returns null, opening is blocked and a prompt asks the user to delete
		// and recreate the task.
		if(shotpl==null || l==null){
			tip = "此任务的拍摄方案或贷款产品不存在，请删除后重新新建。";
			mView.showEmptyDialog(tip);
		}else{
			mView.intoOrderDetail(carOrder.getGid(), carOrder.getTradeType());
		}
	}

}
