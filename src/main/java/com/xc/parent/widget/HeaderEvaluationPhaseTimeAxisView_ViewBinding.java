/*
 * Butter Knife view binding for HeaderEvaluationPhaseTimeAxisView. The constructor finds the
 * header container, content container and title text in the given root and assigns them to the
 * target. unbind nulls them and may run only once.
 */
package com.xc.parent.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class HeaderEvaluationPhaseTimeAxisView_ViewBinding implements Unbinder {
  private HeaderEvaluationPhaseTimeAxisView target;

  public HeaderEvaluationPhaseTimeAxisView_ViewBinding(HeaderEvaluationPhaseTimeAxisView target,
      View view) {
    this.target = target;

    target.headerContainer = Utils.findRequiredViewAsType(view, R.id.header_container, "field 'headerContainer'", LinearLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(view, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(view, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderEvaluationPhaseTimeAxisView target = this.target;
    // The target is nulled on the first call, so a repeated unbind fails fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContainer = null;
    target.contentContainer = null;
    target.titleView = null;
  }
}
