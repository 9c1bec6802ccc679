/*
 * Builds a compound view from the result_rating layout, holding a rating bar and a submit button.
 * Both are wired to listener objects that receive this view. The view also holds a ScoreData
 * params object and the MainFrame looked up from the application's activity map under
 * "mainActivity".
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.sh.cm.busihall.R;

public class ResultRatingBar extends LinearLayout {
	
	private RatingBar ratingBar;
	private Button submitButton;
	
	public SendScoreRequest.ScoreData getParams() {
		return params;
	}

	public void setParams(SendScoreRequest.ScoreData params) {
		this.params = params;
	}

	private SendScoreRequest.ScoreData params;
	boolean enabled = true;
	Context context;

	/**
	 * 初始化数据并且绑定监听
	 * @param context
	 * @param attrs
	 */
	public ResultRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		//加载已经响应好的业务产生子view
		LayoutInflater.from(context).inflate(R.layout.result_rating, this,
				true);
		this.context = context;
		// Casts the application context to ElsaVelApplication, so any other application class
		// throws ClassCastException.
		mainFrame = (MainFrame)((ElsaVelApplication)this.context.getApplicationContext()).getActivityMap().get("mainActivity");
		//绑定控件使其及其响应生效。
		findViews();
		// findViews must run after the inflate and before bindListeners, because the listeners are
		// attached to the views it looks up.
		bindListeners();
		
	}
	
	/**
	 * Each listener gets this view rather than the widget, so it can reach params and the other
	 * members through it.
	 */
	private void bindListeners(){
		//设置ratingbar上作监听
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		//按钮上作监听
		submitButton.setOnClickListener(new SatisfactionClickListener(this));
	}

	private void findViews() {
		ratingBar = (RatingBar) findViewById(R.id.result_rating_bar);
		submitButton = (Button) findViewById(R.id.result_rating_btn);
		
	}
	
    private MainFrame mainFrame;
    
    public interface OnRatingChangeListener{
    	public void onRatingChanged(float ratingValue);
    }
    
    public OnRatingChangeListener ratingListener;
    
}
