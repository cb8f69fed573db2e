/*
 * Concrete presenter for the web view contract, implementing its start hook and Intent-based URL
 * loading.
 */
package com.calvitia.ecar.module.webnew;

import android.content.Intent;

public class WebViewPresenter extends WebViewContract.Presenter {
    @Override
    protected void onStart() {

    }

    @Override
    public void loadUrl(Intent intent) {

    }
}
