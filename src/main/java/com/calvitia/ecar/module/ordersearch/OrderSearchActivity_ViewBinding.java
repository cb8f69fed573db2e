/*
 * Connects OrderSearchActivity to its layout. The constructor looks up the search field and the
 * list by id, stores them in the activity's fields and wires the cancel text to onClick, and
 * unbind undoes each of these steps. The single-argument constructor searches the window's decor
 * view, so the content view must already be set.
 */
package com.calvitia.ecar.module.ordersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.ClearEdittext;

public class OrderSearchActivity_ViewBinding implements Unbinder {
    private OrderSearchActivity target;

    private View view2131165281;

    @UiThread
    public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", ClearEdittext.class);
        target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
        // The cancel view is kept in a field only so unbind can remove its listener, and the
        // debouncing listener drops rapid repeated clicks.
        view = Utils.findRequiredView(source, R.id.cancel_text, "method 'onClick'");
        view2131165281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSearchActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEdit = null;
        target.mOrderRecycler = null;

        view2131165281.setOnClickListener(null);
        view2131165281 = null;
    }
}
