/*
 * Plain business web page: it inflates the business_web layout at construction and, on message
 * 101, attaches that layout and renders the url string as HTML.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.sh.cm.busihall.R;

public class BusinessWebPage extends BusinessWebBase {

	private Context context;
	private View rootView;
	private String url;

	public BusinessWebPage(Context context, String url) {
		super(context);
		this.context = context;
		this.url = url;
		rootView = layoutInflater.inflate(R.layout.business_web, null);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 101:
			attachView(rootView);
			loadHtml(url);
			break;
		// Every other what value is ignored here, and BusinessWebBase.onMessage is not called.
		default:
			break;
		}
	}

	@Override
	public View createView() {
		return rootView;
	}

}
