/*
 * Binds the CalendarActivity view fields to the layout views with the same ids and nulls them
 * again on unbind. Each lookup throws if the id is missing or the view has a different type, and
 * the quoted field name appears in that error.
 */
package com.calvitia.ecar.module.calender;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.KCalendar;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    target.kcalendar = Utils.findRequiredViewAsType(source, R.id.kcalendar, "field 'kcalendar'", KCalendar.class);
    target.nowday = Utils.findRequiredViewAsType(source, R.id.nowday, "field 'nowday'", TextView.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
    target.pg_time = Utils.findRequiredViewAsType(source, R.id.pg_time, "field 'pg_time'", TextView.class);
    target.zhiban_time = Utils.findRequiredViewAsType(source, R.id.zhiban_time, "field 'zhiban_time'", TextView.class);
    target.pg_time2 = Utils.findRequiredViewAsType(source, R.id.pg_time2, "field 'pg_time2'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kcalendar = null;
    target.nowday = null;
    target.nextTv = null;
    target.pg_time = null;
    target.zhiban_time = null;
    target.pg_time2 = null;
  }
}
