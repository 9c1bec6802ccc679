/*
 * Supplies a page built from the same layout as the pay page. getView inflates it, stores it as
 * root, runs initView and then setListener, and returns it. Both of those hooks and start have
 * empty bodies, so the stored handler and list field are never set or used here.
 */
package com.elsavel.cm.busihall.ui.activities.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.BaseService;
import com.sh.cm.busihall.R;

/**
 * 充值优惠
 * 
 */
public class RechargeDiscount implements BaseService {
	
	private View root;
	private BaseActivity activity;

	private ListView listView;
	private RIHandlerManager.RIHandler rHandler;
	
	public RechargeDiscount(BaseActivity context, RIHandlerManager.RIHandler rHandler){
		activity = context;
		this.rHandler = rHandler;
	}
	
	@Override
	public View getView() {
		// Any lookups added to initView need root assigned first, which is why initView runs after
		// inflation.
		root = LayoutInflater.from(activity).inflate(
				R.layout.activity_activities_list_c, null);
		initView();
		setListener();
		return root;
	}

	private void setListener() {
		
	}

	private void initView() {
	}

	@Override
	public void start() {
		
	}
	
	
	
}
