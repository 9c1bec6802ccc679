/*
 * Shows a full-screen page listing the floor items that CowryBeaconService parsed into a wheel
 * view. While the page is open it sets CowryBeaconService.activityOpen, which stops the service
 * from starting new scans. The close image, the back key and onDestroy each clear the flag again.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.sh.cm.busihall.R;

import java.util.List;

public class CowryBeacon20170412Activity extends BaseActivity implements
		View.OnClickListener {

	WheelBeaconView wheelView;

    private ImageView closeImage;

    List<FloorItemBean> floorItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cowrybeacon20170412);
		CowryBeaconService.activityOpen=true;
		// onRefresh binds wheelView first; onInitPage dereferences it and would fail if the order
		// were swapped.
		onRefresh();
		onInitPage();
	}

	private void onInitPage() {
		Bundle bundle = getIntent().getExtras();
		// This is the same static list the service fills in parseServerResponse, and it stays null
		// until a server response has been parsed.
		floorItems= CowryBeaconService.floorItems;
		FloorItemAdapter adapter = new FloorItemAdapter(this, floorItems);
		wheelView.setWheelAdapter(adapter);
		wheelView.setOnItemClickListener(new CowryBeaconItemClickListener(this));
	}

	private void onRefresh() {
		wheelView = (WheelBeaconView) findViewById(R.id.activity_cowrybeacon20170412_wbv);
        closeImage = (ImageView) findViewById(R.id.activity_cowrybeacon20170412_img);
        closeImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This case finishes without clearing the flag here; onDestroy clears it.
		case R.id.activity_cowrybean_ll_ll:
			finish();
			break;
        case R.id.activity_cowrybeacon20170412_img:
            CowryBeaconService.activityOpen=false;
            finish();
            break;
		default:
			break;
		}
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CowryBeaconService.activityOpen=false;
    }

    @Override
    protected void onDestroy() {
        CowryBeaconService.activityOpen=false;
        super.onDestroy();
    }
}
