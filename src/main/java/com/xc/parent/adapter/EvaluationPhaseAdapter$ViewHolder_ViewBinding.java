/*
 * Connects an EvaluationPhaseAdapter.ViewHolder to the four views of one phase row, and later
 * removes those links. The constructor looks up each id in the given row view and stores the view
 * in the matching holder field. A missing id, or a view of the wrong type, makes construction
 * fail. unbind clears all four fields and may run only once.
 */
package com.xc.parent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class EvaluationPhaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluationPhaseAdapter.ViewHolder target;

  public EvaluationPhaseAdapter$ViewHolder_ViewBinding(EvaluationPhaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.pointView = Utils.findRequiredViewAsType(source, R.id.item_phase_point, "field 'pointView'", ImageView.class);
    target.stageView = Utils.findRequiredViewAsType(source, R.id.item_phase_stage, "field 'stageView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.item_phase_time, "field 'timeView'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.item_phase_state, "field 'stateView'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluationPhaseAdapter.ViewHolder target = this.target;
    // The first unbind already set target to null, so a second call throws here instead of
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointView = null;
    target.stageView = null;
    target.timeView = null;
    target.stateView = null;
  }
}
