/*
 * Pairs the web view screen's view with an abstract presenter whose subclasses must implement
 * loading a URL from an Intent.
 */
package com.calvitia.ecar.module.webnew;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface WebViewContract {
    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadUrl(Intent intent);
    }
}
