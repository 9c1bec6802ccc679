/*
 * Shows the text of a scanned QR code, read from the "qr_result_data" intent extra. A title-bar
 * back button closes the page, and a second button opens a URI through OpenUriClickListener.
 */
package com.elsavel.cm.busihall.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

public class QRCodeResult extends Activity {
	TextView resultText;
	private Button codeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_result);
		// Views are bound first, because showResult and setupButton use resultText and codeButton.
		bindViews();
		setupTitleBar();
		showResult();
		setupButton();
	}

	private void setupTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new CloseClickListener(this));//设置自定义标题栏中的返回按钮
	}

	private void setupButton() {
		codeButton.setOnClickListener(new OpenUriClickListener(this));
	}

	private void showResult() {
		Bundle bundle = getIntent().getExtras();//扫描完二维码成功后，保存的bundle
		
		// If the key is missing or its value is null, the text view keeps its layout text.
		if(bundle.containsKey("qr_result_data")){
			String result = bundle.getString("qr_result_data");
			
			if (result != null) {
				resultText.setText(result);
				bundle.remove("qr_result_data");
			}
		}
	}
	

	private void bindViews() {
		resultText = (TextView) findViewById(R.id.qr_result_text);
		codeButton = (Button) findViewById(R.id.qr_code_btn);
	}
}
