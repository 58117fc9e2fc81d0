/*
 * Binds the recycler_title RecyclerView from the inflated layout into the fragment's mRecyclerView
 * after the base class binds its own views. unbind clears that field before delegating to the base
 * class, and a second call to unbind throws IllegalStateException.
 */
package com.valvivio.video.fragment.version_new;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ccvideo.R;

public class VodHighDefinitionFragment_ViewBinding extends AbstractBaseRvFragment_ViewBinding {
  private VodHighDefinitionFragment target;

  @UiThread
  public VodHighDefinitionFragment_ViewBinding(VodHighDefinitionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_title, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VodHighDefinitionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
