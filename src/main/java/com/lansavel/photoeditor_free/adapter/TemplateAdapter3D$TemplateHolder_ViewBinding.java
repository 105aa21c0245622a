/*
 * ButterKnife binding for a 3D template row: it finds iv_template_3d and stores it in ivTemplate,
 * throwing if it is missing or not an ImageView; unbind() does nothing.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class TemplateAdapter3D$TemplateHolder_ViewBinding implements Unbinder
{
  public TemplateAdapter3D$TemplateHolder_ViewBinding(TemplateAdapter3D.TemplateHolder templateHolder, View view)
  {
    templateHolder.ivTemplate = Utils.findRequiredViewAsType(view, R.id.iv_template_3d, "field 'ivTemplate'", ImageView.class);
  }

  @Override // butterknife.Unbinder
  public void unbind()
  {
  }
}
