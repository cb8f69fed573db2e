/*
 * Contract between a web page view and its presenter: the presenter loads a page from an Intent,
 * and the view shows a URL, a title or an error page.
 */
package com.calvitia.ecar.module.web;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface WebContract {

	abstract class Presenter extends BasePresenter<View> {

		public abstract void loadPage(Intent intent);

		public abstract void checkDownBtn();
	}


	interface View extends BaseView {

	    void showErrorPage();

		void loadUrl(String url);

		void initVisiable();

		void setTitle(String title);
	}


}
