package com.elsavel.cm.busihall.ui.custom;

import android.os.Bundle;

import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;

/**
 * The web page that a search result opens by its class name: HTMLActivity's page, titled by the
 * "mainTitle" extra that SearchResultActivity gives it.
 */
public class FloorWebView extends HTMLActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", getIntent().getStringExtra("mainTitle"));
		super.onCreate(savedInstanceState);
	}
}
