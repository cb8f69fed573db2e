/*
 * Connects VlcResultActivity's view fields to the views in its layout and clears them again. Each
 * lookup fails with an exception if the id is missing or the view has a different type. unbind()
 * nulls every field and refuses to run twice.
 */
package com.calvitia.ecar.module.vlc.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class VlcResultActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity being bound. It is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private VlcResultActivity target;

  public VlcResultActivity_ViewBinding(VlcResultActivity target) {
    // Looks the views up inside the window's decor view, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public VlcResultActivity_ViewBinding(VlcResultActivity target, View source) {
    this.target = target;

    // Each lookup carries a field description that is used in the error text if the view cannot be
    // found.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.editText_CarNum = Utils.findRequiredViewAsType(source, R.id.editText_CarNum, "field 'editText_CarNum'", EditText.class);
    target.editText_Owner = Utils.findRequiredViewAsType(source, R.id.editText_Owner, "field 'editText_Owner'", EditText.class);
    target.editText_Model = Utils.findRequiredViewAsType(source, R.id.editText_Model, "field 'editText_Model'", EditText.class);
    target.editText_Vin = Utils.findRequiredViewAsType(source, R.id.editText_Vin, "field 'editText_Vin'", EditText.class);
    target.editText_EngineNo = Utils.findRequiredViewAsType(source, R.id.editText_EngineNo, "field 'editText_EngineNo'", EditText.class);
    target.textView_Registe = Utils.findRequiredViewAsType(source, R.id.textView_Registe, "field 'textView_Registe'", TextView.class);
    target.imageView_VLCpic = Utils.findRequiredViewAsType(source, R.id.imageView_VLCpic, "field 'imageView_VLCpic'", ImageView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  public void unbind() {
    VlcResultActivity target = this.target;
    // A second call would find target null, so the double unbind is reported instead of being
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.editText_CarNum = null;
    target.editText_Owner = null;
    target.editText_Model = null;
    target.editText_Vin = null;
    target.editText_EngineNo = null;
    target.textView_Registe = null;
    target.imageView_VLCpic = null;
    target.btn_ok = null;
  }
}
