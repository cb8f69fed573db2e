/*
 * Pairs the edit-task screen with its presenter: the view shows the order list, the count and
 * dialogs and handles navigation and row removal, while the presenter loads, checks and deletes
 * orders.
 */
package com.calvitia.ecar.module.edittask;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarOrder;

import java.util.List;

public interface EditTaskContract {

	interface View extends BaseView {

		void setAdataData(List<CarOrder> datas);

		void setEditCount(int count);

		void showEmptyDialog(String carMalfunction);

		void intoOrderDetail(String gid, int tradeType);

		void intoFileList(String gid);

		void deleteCarOrder(String gid);
	}

	abstract class Presenter extends BasePresenter<View> {

		public abstract void refresh();

		public abstract void intoCarInfo(CarOrder carOrder);

		public abstract void deleteCarOrder(CarOrder carOrder);
	}
}
