/*
 * Click handler for the tariff title bar's HTML back button that closes the screen through its
 * WebViewClient's owning activity.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.view.View;

class HtmlBackClickListener implements View.OnClickListener{
	final InternationTariffDetailActivity.TariffWebViewClient webViewClient;
	HtmlBackClickListener(InternationTariffDetailActivity.TariffWebViewClient inOfCtor){webViewClient = inOfCtor;}
	@Override
	public void onClick(View v) {
		webViewClient.getActivity().finishWithRedirect();
	}
}
