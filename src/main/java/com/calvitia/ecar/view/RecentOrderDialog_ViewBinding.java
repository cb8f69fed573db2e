/*
 * Connects RecentOrderDialog's annotated fields and its collapse click handler to views found
 * under a source view. unbind releases them again. The connection is one-shot: once unbind has
 * cleared the target, a second unbind throws.
 */
package com.calvitia.ecar.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class RecentOrderDialog_ViewBinding implements Unbinder {
    private RecentOrderDialog target;

    private View view2131165320;

    @UiThread
    public RecentOrderDialog_ViewBinding(RecentOrderDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content must already be
        // set, or the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecentOrderDialog_ViewBinding(final RecentOrderDialog target, View source) {
        this.target = target;

        target.mRecentOrderHintTv = Utils.findRequiredViewAsType(source, R.id.recent_order_hint_tv, "field 'mRecentOrderHintTv'", TextView.class);
        target.mRecentOrderRecycler = Utils.findRequiredViewAsType(source, R.id.recent_order_recycler, "field 'mRecentOrderRecycler'", RecyclerView.class);
        // The view is kept in a field so that unbind can remove the click listener it is given
        // here.
        view2131165320 = Utils.findRequiredView(source, R.id.collapse_message_tv, "method 'collapseMessage'");
        // ButterKnife's debouncing listener drops further clicks that arrive in quick succession,
        // so collapseMessage is not run twice for one tap.
        view2131165320.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collapseMessage();
            }
        });
    }

    @Override
    public void unbind() {
        RecentOrderDialog target = this.target;
        // Clearing target first makes any later unbind call fail fast.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mRecentOrderHintTv = null;
        target.mRecentOrderRecycler = null;

        view2131165320.setOnClickListener(null);
        view2131165320 = null;
    }
}
