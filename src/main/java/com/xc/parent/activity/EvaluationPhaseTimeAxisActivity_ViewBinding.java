/*
 * Binds the recycleView view into the activity's mRecycleView and clears it in unbind, while the
 * base class handles the shared views.
 */
package com.xc.parent.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class EvaluationPhaseTimeAxisActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EvaluationPhaseTimeAxisActivity target;

  public EvaluationPhaseTimeAxisActivity_ViewBinding(EvaluationPhaseTimeAxisActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    EvaluationPhaseTimeAxisActivity target = this.target;
    // A second unbind call throws instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;

    super.unbind();
  }
}
