/*
 * Shared base for new-business forms. A subclass supplies its view through getContentView and its
 * JSON body through getReqParams, and calls sendRequest once its own input checks pass.
 * sendRequest shows a confirm dialog, and confirming posts the body to the groupapply endpoint
 * behind a blocking progress bar. The network callback turns the reply into a handler message: 0
 * for success, 1 for failure, 10006 for an unparseable reply. obtainMsg then shows a toast or
 * opens the result screen, and closes the progress bar in each of those three cases.
 */
package com.elsavel.cm.busihall.ui.service.newbusi;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.HandlerInterface;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.bean.BusinessCode;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;
import com.elsavel.cm.busihall.ui.custom.CustomProgressBar;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessResult;
import com.elsavel.cm.busihall.util.RightUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewBusinessBaseView implements HandlerInterface{
	protected LayoutInflater layoutInflater;
	protected RIHandlerManager.RIHandler rHandler;
	private CustomProgressBar progressBar;
	private Context context;
	private BusinessCode businessCode;
	protected ElsaVelApplication application;
	
	private CustomDialog dialog;
	
	

	public NewBusinessBaseView(Context context){
		layoutInflater=LayoutInflater.from(context);
		this.context=context;
		progressBar=new CustomProgressBar(context);
		// Registers this object with the handler manager, so messages sent through rHandler arrive
		// at obtainMsg.
		rHandler=RIHandlerManager.getHandlerManager().getHandler(this);
		application=(ElsaVelApplication)context.getApplicationContext();
	}
	
	//子类重写，返回BaseView的根布局
	public View getContentView(){
		return null;
	}
	
	//设置当前业务对应的业务Code
	public void setBusinessCode(BusinessCode businessCode){
		this.businessCode=businessCode;
	}
	
	//获取当前业务的businessCode
	public BusinessCode getBusinessCode(){
		return this.businessCode;
	}
	
	//发送请求
	private void sendDeputyRequest(){
				show();
				RequestHelper helper = RequestHelper.getHelperInstance();
				helper.setContext(context);
				helper.setPost(true);
				// A network exception closes the progress bar and shows its toast directly,
				// without going through the handler.
				helper.setHandleNet(new NetConnectionExcptionCallBack() {
					@Override
					public void handleNetException() {
						dismiss();
						RiToast.showToast(context, context.getString(R.string.exception_data_is_null), 2);
					}
				});
				helper.clientSendRequest(context.getResources().getString(
						R.string.groupapply), getReqParams(), new LoadCallback() {

					@Override
					public void callback(Result result) {
						// A non-zero transport code posts what=1 with no obj, which obtainMsg
						// shows as the default failure text.
						if (result.resultCode == 0) {
							JSONObject root;
							try {
								root = new JSONObject(result.data.toString());
								// When chechRight returns true, no message is posted for this
								// reply.
								if(!chechRight(context, root)){
									JSONObject statusJSON = root.optJSONObject("status");
									Message msg=rHandler.obtainMessage();
									// Status code 0 passes the whole raw reply string on as the
									// success payload. Any other code makes the server's status
									// msg the toast text.
									if(statusJSON.optInt("code") == 0){
										msg.what=0;
										msg.obj= result.data.toString();
									}else{
										msg.obj=statusJSON.optString("msg");
										msg.what=1;
									}
									rHandler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								rHandler.sendEmptyMessage(10006);
							}
						} else {
							rHandler.sendEmptyMessage(1);
						}
					}

					@Override
					public boolean chechRight(Context context, JSONObject jsonObject) {
						RightUtil rightUtil = new RightUtil(context);
						return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
					}
				});
	}
	//需要在子类重写，构建json参数
	protected String getReqParams(){
		return null;
	}
	public void show(){
		// Non-cancelable, so the back key cannot hide it while a request runs; only dismiss closes
		// it.
		progressBar.setCancelable(false);
		progressBar.show();
	}
	
	public void dismiss(){
		if (progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}

	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		case 0:{
			success(msg.obj.toString());
			dismiss();
			break;
		}
		case 1:
			RiToast.showToast(context, msg.obj==null?"办理失败": msg.obj.toString(), 2);
			dismiss();
			break;
		case 10006:
			RiToast.showToast(context, "参数异常", 2);
			dismiss();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Passes the raw reply to the result screen under the key returnData, using the MainFrame
	 * stored in the session under mainActivity.
	 */
	protected void success(String returnData){
		dismiss();
		Map<String, String> data = new HashMap<String, String>();
		data.put("returnData", returnData);
		MainFrame mainFrame = (MainFrame)application.getSession().get("mainActivity");
        
		mainFrame.startActivityById(ServiceBusinessResult.THIS_KEY,data);
	}
	
	public void createDialog(String titleText,String contentText,String[] btnNames,android.view.View.OnClickListener ...onClickListener){
		// Each call replaces the dialog field, so disMissDialog only reaches the dialog created
		// last.
		dialog=new CustomDialog(context, titleText, contentText, btnNames, onClickListener);
		dialog.setCancelable(false);
		dialog.show();
	}
	public void disMissDialog(){
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	//加入定义Dialog
	public void sendRequest(){
		createDialog("温馨提示", "您确定办理业务", new String[]{"确定","取消"},new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The request starts before the dialog closes; both happen on the same confirm
				// click.
				sendDeputyRequest();
				disMissDialog();
			}
		},new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disMissDialog();
				
			}
		});
	}
}
