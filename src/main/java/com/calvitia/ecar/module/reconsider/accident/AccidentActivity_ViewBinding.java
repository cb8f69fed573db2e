/*
 * ButterKnife-style binder that finds the list, the title bar, the refresh layout and the header
 * text in the activity's view tree and assigns them to its fields. unbind clears them again.
 */
package com.calvitia.ecar.module.reconsider.accident;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccidentActivity_ViewBinding implements Unbinder {
  private AccidentActivity target;

  public AccidentActivity_ViewBinding(AccidentActivity target) {
    // Searches from the decor view, so the activity's content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public AccidentActivity_ViewBinding(AccidentActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so every one of
    // these four views must exist in the layout.
    target.recyclerView_Accident = Utils.findRequiredViewAsType(source, R.id.recyclerView_Accident, "field 'recyclerView_Accident'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.smartReflash_Accident = Utils.findRequiredViewAsType(source, R.id.smartReflash_Accident, "field 'smartReflash_Accident'", SmartRefreshLayout.class);
    target.textView_Accident = Utils.findRequiredViewAsType(source, R.id.textView_Accident, "field 'textView_Accident'", TextView.class);
  }

  @Override
  public void unbind() {
    AccidentActivity target = this.target;
    // Calling unbind twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding is
    // released.
    target.recyclerView_Accident = null;
    target.title_bar = null;
    target.smartReflash_Accident = null;
    target.textView_Accident = null;
  }
}
