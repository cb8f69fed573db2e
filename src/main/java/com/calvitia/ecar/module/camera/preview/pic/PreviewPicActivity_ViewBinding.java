/*
 * Binds the PreviewPicActivity's six view fields to the layout views with the same ids and clears
 * them on unbind. findRequiredViewAsType throws, naming the quoted field, when a view is missing
 * or has the wrong type.
 */
package com.calvitia.ecar.module.camera.preview.pic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class PreviewPicActivity_ViewBinding implements Unbinder {
  private PreviewPicActivity target;

  public PreviewPicActivity_ViewBinding(PreviewPicActivity target) {
    // Searches from the window's decor view, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewPicActivity_ViewBinding(PreviewPicActivity target, View source) {
    this.target = target;

    target.textView_SaveNext = Utils.findRequiredViewAsType(source, R.id.textView_SaveNext, "field 'textView_SaveNext'", TextView.class);
    target.textView_Retake = Utils.findRequiredViewAsType(source, R.id.textView_Retake, "field 'textView_Retake'", TextView.class);
    target.imageView_Save = Utils.findRequiredViewAsType(source, R.id.imageView_Save, "field 'imageView_Save'", ImageView.class);
    target.textView_Title = Utils.findRequiredViewAsType(source, R.id.textView_Title, "field 'textView_Title'", TextView.class);
    target.imageView_Back = Utils.findRequiredViewAsType(source, R.id.imageView_Back, "field 'imageView_Back'", ImageView.class);
    target.imageView_Picture = Utils.findRequiredViewAsType(source, R.id.imageView_Picture, "field 'imageView_Picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviewPicActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_SaveNext = null;
    target.textView_Retake = null;
    target.imageView_Save = null;
    target.textView_Title = null;
    target.imageView_Back = null;
    target.imageView_Picture = null;
  }
}
