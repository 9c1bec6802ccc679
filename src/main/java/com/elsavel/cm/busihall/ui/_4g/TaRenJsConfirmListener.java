package com.elsavel.cm.busihall.ui._4g;

import android.view.View;
import android.webkit.JsResult;

/**
 * Closes the app-side alert that TaRenChromeClient shows in place of a page alert.
 */
class TaRenJsConfirmListener implements android.view.View.OnClickListener {
  final TaRenFor4G.TaRenChromeClient chromeClient;
  private final JsResult result;

  /**
   * Instantiates a new JS confirm listener.
   * 
   * @param chromeClient the chrome client
   * @param result the js result
   */
  TaRenJsConfirmListener(TaRenFor4G.TaRenChromeClient chromeClient, JsResult result) {
    this.chromeClient = chromeClient;
    this.result = result;
  }

  @Override
  public void onClick(View v) {
    // The page script stays blocked on the alert until confirm is called, so this must run on
    // every click.
    result.confirm();
    chromeClient.getActivity().dismissDialog();
  }
}
