/*
 * Back-arrow handler for TaRenFor4G that finishes the screen through finishWithRedirect, then
 * records the back tap with WebtrendsUtil under code4GExpert.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class TaRenBackClickListener implements android.view.View.OnClickListener {
  final TaRenFor4G activity;

  TaRenBackClickListener(TaRenFor4G activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finishWithRedirect();

    WebtrendsUtil.logError(WebtrendsUtil.code4GExpert, "返回");
  }
}
