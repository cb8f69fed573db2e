/*
 * Pairs the car-time presenter and view: the presenter loads years, reacts to year and month taps
 * by position, and drives the view's two lists and its final result string.
 */
package com.calvitia.ecar.module.cartime;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface CardTimeContract {
	abstract class Presenter extends BasePresenter<View>{

		public abstract void getData(String cityId);

		public abstract void firstItemOnclick(int position);

		public abstract void secondItemOnclick(int position);
	}

	interface View extends BaseView{
		void initFirstAdapter(List<String> yearList);

		void initSecondAdapter(ArrayList<String> monthlist);

		void setReusult(String data);
	}
}
