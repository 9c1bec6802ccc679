/*
 * Entry screen: the button opens LotteryTabfragment and passes the typed text as the "phoneNum"
 * extra, which its init reads.
 */
package com.draromex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draromex.R;

public class Main extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_betmainlayout_shake);
		final EditText text = (EditText)this.findViewById(R.id.the_phone);
		Button bt = (Button)this.findViewById(R.id.buu);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, LotteryTabfragment.class);
				// The text is passed even when empty; LotteryTabfragment only treats a null extra
				// as absent.
				intent.putExtra("phoneNum", text.getText().toString());
				startActivity(intent);
			}
		});
		
	}
	


}
