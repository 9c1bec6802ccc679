/*
 * Featured services page: it requests the service list, parses it into three lists, and shows
 * special ads in a grid and special offers in a list. Message 101 runs init, which gets the
 * request helper, the application and this page's handler and finds the views; 500 ms later
 * message 10002 starts the request. rh and application stay null until init runs, so init must
 * come first. List results arrive as SERVICE_SUCCESS or SERVICE_FAIL on this page's handler and
 * also go to the motherHandler given by the caller. Message 436 fetches one service's detail by
 * code, and a good reply arrives as 437 and opens ServiceBusinessDetail with the raw JSON.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.adapter.ServiceChoicenessBusiGridViewAdapter;
import com.elsavel.cm.busihall.ui.adapter.ServiceChoicenessBusiListViewAdapter;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.util.JsonParseUtils;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.RightUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAllBusiness_Choiceness extends BaseServiceView{
	
	private final View currentView;
	/**
	 * Static, and reassigned by each init call; the network callbacks post through this field, so
	 * they reach the instance that ran init most recently. It hides the inherited riHandler, while
	 * getHandler still returns the handler made in the base constructor.
	 */
	public static RIHandlerManager.RIHandler riHandler;
	private GridView gridView;
	private ListView listView;
	/**
	 * Filled by parseJson: specialAdsData backs the grid and specialOffersData backs the list
	 * shown on SERVICE_SUCCESS.
	 */
	private List<HashMap<String,String>> specialAdsData=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>> specialOffersData=new ArrayList<HashMap<String,String>>();
	/**
	 * Handler of the hosting page; it gets SERVICE_SUCCESS or SERVICE_FAIL from the list request
	 * but nothing from detail requests.
	 */
	private final RIHandlerManager.RIHandler motherHandler;
	
	private RequestHelper rh;
	private String url = "/servicedeal/list";
	private String detailUrl="/servicedeal/detail";
	private ElsaVelApplication application ;
	private BaseActivity context;
	
	/**
	 * Package-private and static so ServiceAllBusiness_All can read the offers parsed here;
	 * parseJson clears and refills it each time it gets past its format check.
	 */
	static List<HashMap<String,String>> offersData=new ArrayList<HashMap<String,String>>();
	
	/**
	 * 0x1B1 is 433 and 0x1B3 is 435, so they interleave with the literal codes 434, 436 and 437
	 * handled in obtainMsg.
	 */
	public static final int SERVICE_SUCCESS = 0x1B1;
	public static final int SERVICE_FAIL = 0x1B3;  
    private MainFrame mf;
	/**
	 * 
	 * 构造函数
	 *
	 */
	public ServiceAllBusiness_Choiceness(BaseActivity context,RIHandlerManager.RIHandler motherHandler) {
		super(context);
		this.context = context;
		currentView = LayoutInflater.from(context).inflate(R.layout.service_all_business_choiceness, null);
		this.motherHandler = motherHandler;
		// The main frame is read once here and used later by the grid click handler.
		this.mf = context.getActivityGroup();
	}
	
	@Override
	public void prohibitEvent() {
		
		
	}

	@Override
	public View getServiceView() {
		return currentView;
	}
	
	/**
	 * 页面绑定数据
	 */
	private void initData() {
		// rh is null until init has run, so this must follow message 101.
		show();
		rh.setContext(context);
		rh.setPost(true);
		rh.setHandleNet(new NetConnectionExcptionCallBack() {
			@Override
			public void handleNetException() {
				// A network failure is reported only to motherHandler, not to this page's handler,
				// and the progress bar is hidden directly.
				motherHandler.sendEmptyMessage(SERVICE_FAIL);
				dismiss();
			}
		});
		rh.clientSendRequest(url, setParams(), new LoadCallback() {
			@Override
			public void callback(Result result) {
				// resultCode 0 means the transport succeeded; the body still carries its own
				// status code, which parseJson checks.
				if (result.resultCode == 0) {
					Object data = result.data;
					try {
						// If the rights check sends the user to login, the callback stops here and
						// posts no message; a body that org.json cannot parse only prints the
						// stack trace and still reaches parseJson.
						if (chechRight(context, new JSONObject(result.data.toString()))) {
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String str = parseJson(data.toString());
					// An empty string from parseJson means success; any other text becomes the
					// toast shown by SERVICE_FAIL.
					if (str.equals("")) {
						Message message = Message.obtain();
						message.what = SERVICE_SUCCESS;
						ServiceAllBusiness_Choiceness.riHandler.sendMessage(message);
						motherHandler.sendEmptyMessage(SERVICE_SUCCESS);
					} else {
						Message message = Message.obtain();
						message.what = SERVICE_FAIL;
						message.obj = str;
						ServiceAllBusiness_Choiceness.riHandler.sendMessage(message);
						motherHandler.sendEmptyMessage(SERVICE_FAIL);
					}
				} else {
					// On transport failure the page shows 网络不给力 and the mother page is told
					// SERVICE_FAIL.
					Message message = Message.obtain();
					message.what = SERVICE_FAIL;
					message.obj = "网络不给力";
					ServiceAllBusiness_Choiceness.riHandler.sendMessage(message);
					motherHandler.sendEmptyMessage(SERVICE_FAIL);
				}

			}

			@Override
			public boolean chechRight(Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}
	
	/**
	 * 解析返回的json数据
	 */
	private String parseJson(String str) {
		// Returns "" on success and otherwise a message for a toast. Example:
		// {"status":{"code":"0"},"data":{...}} fills the lists and returns "", while
		// {"status":{"code":"9","msg":"x"}} returns "x". With no status key, or a null parse
		// result, responseStr stays "", so the caller treats it as success with all three lists
		// empty.
		String responseStr = "";
		boolean isAble = JsonParseUtils.isAbleToParse(str);
		if (!isAble) {
			return "数据格式错误";
		}
		// The lists are cleared only after the format check, so a string that fails it leaves the
		// previous data in place.
		offersData.clear();
		specialAdsData.clear();
		specialOffersData.clear();
		com.alibaba.fastjson.JSONObject object;
		try {
			object = JSON.parseObject(str);
		} catch (Exception e) {
			return "数据格式发生错误";
		}
		if (object != null) {//判断是否为正确的json数据
			if (object.containsKey("status")) {
				com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject) object.get("status");
				responseStr = status.get("code").toString();
				if (responseStr.equals("0")) {
					com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) object.get("data");
					com.alibaba.fastjson.JSONObject jb;
					// offers, specialAds and specialOffers must each be present as arrays; a
					// missing key gives null from get, and size() then throws.
					JSONArray offers=(JSONArray) jsonObject.get("offers");
					for (int i = 0; i < offers.size(); i++) {
						jb = (com.alibaba.fastjson.JSONObject) offers.get(i);
						HashMap<String, String> h = new HashMap<String, String>();
						// Only the listed fields are copied into each string map, and iosLink is
						// stored under the key link.
						h.put("ID", jb.getString("ID"));
						h.put("code", jb.getString("code"));
						h.put("icon", jb.getString("icon"));
						h.put("link", jb.getString("iosLink"));
						h.put("icon", jb.getString("icon"));
						h.put("status", jb.getString("status"));
						h.put("title", jb.getString("title"));
						offersData.add(h);
					}
					JSONArray specialAds=(JSONArray) jsonObject.get("specialAds");
					
					for (int i = 0; i < specialAds.size(); i++) {
						jb = (com.alibaba.fastjson.JSONObject) specialAds.get(i);
						HashMap<String, String> h = new HashMap<String, String>();
						h.put("adCode", jb.getString("adCode"));
						// For ads, the grid click parses this link value with Integer.parseInt to
						// choose the target page.
						h.put("link", jb.getString("iosLink"));
						h.put("categoryCode", jb.getString("categoryCode"));
						h.put("code", jb.getString("code"));
						h.put("icon", jb.getString("icon"));
						h.put("status", jb.getString("status"));
						specialAdsData.add(h);
					}
					JSONArray specialOffers=(JSONArray) jsonObject.get("specialOffers");
					
					for (int i = 0; i < specialOffers.size(); i++) {
						jb = (com.alibaba.fastjson.JSONObject) specialOffers.get(i);
						HashMap<String, String> h = new HashMap<String, String>();
						h.put("adCode", jb.getString("adCode"));
						h.put("categoryCode", jb.getString("categoryCode"));
						h.put("code", jb.getString("code"));
						h.put("link", jb.getString("iosLink"));
						h.put("status", jb.getString("status"));
						h.put("text", jb.getString("text"));
						h.put("title", jb.getString("title"));
						h.put("subTitle", jb.getString("subTitle"));
						specialOffersData.add(h);
					}
					// Success is signalled by "" even when all three arrays are empty.
					return "";
				} else
					responseStr = status.get("msg").toString();
			}
		}
		return responseStr;
	}
	
	/**
	 * 解析详情数据：成功返回空串，失败返回提示信息，没有status时返回null
	 */
	private String parseDetailJson(Object object) {
		String responseStr = null;
		// Text that fastjson cannot parse makes this call throw, and this method does not catch
		// it.
		com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(object.toString());
		if (jsonObject.containsKey("status")) {
			com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject) jsonObject.get("status");
			responseStr = status.get("code").toString();
			if (responseStr.equals("0")) {
				return "";
			} else
				responseStr = status.get("msg").toString();
		}
		return responseStr;
	}


	/**
	 * The list request sends no fields, so this always yields {"body":{}}.
	 */
	private String setParams() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		/* 把参数列表转换成json格式 */
		Object jsObject = JSON.toJSON(paramsMap);
		/* 外层包装body */
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("body", jsObject);
		Object js = JSON.toJSON(body);
		return js.toString();
	}
	
	/**
	 * Example: with login number N in the session and code A1, the result is
	 * {"body":{"mobileNo":"N","serviceId":"A1"}}. application is null until init runs.
	 */
	private String setDetailParams(String code) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// mobileNo is sent only when the session holds a login number. serviceId is the
		// selected item's code.
		if (application.getSession().containsKey("currentLoginNumber")) {
			String number = application.getSession().get("currentLoginNumber").toString();
			paramsMap.put("mobileNo", number);
		}
		paramsMap.put("serviceId",code);
		/* 把参数列表转换成json格式 */
		Object jsObject = JSON.toJSON(paramsMap);
		/* 外层包装body */
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("body", jsObject);
		Object js = JSON.toJSON(body);
		return js.toString();
	}
	
	private void init(){
		rh = RequestHelper.getHelperInstance();
		application = (ElsaVelApplication) getApplication();
		// Replaces the static handler with one for this instance before the views are looked up.
		riHandler = RIHandlerManager.getHandlerManager().getHandler(ServiceAllBusiness_Choiceness.this);
		gridView=(GridView) currentView.findViewById(R.id.service_choiceness_business_gridview);
		listView=(ListView) currentView.findViewById(R.id.service_choiceness_business_listview);
	}
	
	
	/**
	 * 获取详情
	 */
	private void getDetailData(String json) {
		rh.setContext(context);
		rh.setPost(true);
		// The parameter holds the service code, which setDetailParams sends as serviceId.
		rh.clientSendRequest(detailUrl, setDetailParams(json), new LoadCallback() {
			@Override
			public void callback(Result result) {
				if (result.resultCode == 0) {
					Object data = result.data;
					try {
						if (chechRight(context, new JSONObject(result.data.toString()))) {
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String str = parseDetailJson(data.toString());
					// Three outcomes: "" posts 437 with the raw reply, null (no status key) posts
					// SERVICE_FAIL with a format error, and any other text posts SERVICE_FAIL with
					// that text.
					if ("".equals(str)) {
						Message message = Message.obtain();
						message.what = 437;
						message.obj = result.data;
						ServiceAllBusiness_Choiceness.riHandler.sendMessage(message);
					} else if(str == null) {
						Message message = Message.obtain();
						message.what = SERVICE_FAIL;
						message.obj = "数据格式发生错误";
						ServiceAllBusiness_Choiceness.riHandler.sendMessage(message);
					}else{
						Message message = Message.obtain();
						message.what = SERVICE_FAIL;
						message.obj = str;
						ServiceAllBusiness_Choiceness.riHandler.sendMessage(message);
					}
				} else {
					Message message = Message.obtain();
					message.what = SERVICE_FAIL;
					message.obj = "网络不给力";
					ServiceAllBusiness_Choiceness.riHandler.sendMessage(message);
				}

			}

			@Override
			public boolean chechRight(Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}
	
	

	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		case 101:
			init();
			// The 500 ms delayed 10002 is posted through the handler init has just set, so
			// initData runs only after init.
			riHandler.sendEmptyMessageDelayed(10002, 500L);
			break;
		case 10002:
			initData();
			break;
		case SERVICE_SUCCESS:
			// The grid adapter gets this page's handler; case 436 below takes a message whose obj
			// is a service code.
			ServiceChoicenessBusiGridViewAdapter gAdapter=new ServiceChoicenessBusiGridViewAdapter(context,specialAdsData,gridView,riHandler);
			gridView.setAdapter(gAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Map<String, String> infoMap = new HashMap<String, String>();
					// code and title use the position, but link uses the id. These match
					// only if the adapter's item id equals the position. A null or non-numeric
					// link throws NumberFormatException.
					infoMap.put("serviceId",specialAdsData.get(position).get("code"));
					infoMap.put("pkgCode", specialAdsData.get(position).get("code"));
					infoMap.put("title", specialAdsData.get(position).get("title"));
					mf.startActivityById(ElsaVelUtil.getClassPath(Integer.parseInt(specialAdsData.get((int)id).get("link"))), infoMap);
				}
				
			});
			ServiceChoicenessBusiListViewAdapter listAdapter=new ServiceChoicenessBusiListViewAdapter(context,specialOffersData, listView,1);
			listView.setAdapter(listAdapter);
			// The list height is computed from its children, so this must follow setAdapter.
			ElsaVelUtil.setListViewHeightBasedOnChildren(listView);
			dismiss();
			break;
		case SERVICE_FAIL:
			dismiss();
			// The toast is wrapped so a message with a null obj cannot crash the handler; such a
			// message shows no toast.
			try {
				RiToast.showToast(context, msg.obj.toString(),2);
			} catch (Exception e) {
			}
			break;
			
		case 434:
			dismiss();
			break;
		// Shows the progress bar before the detail request; SERVICE_FAIL or 434 hides it, but 437
		// does not.
		case 436:
			show();
			getDetailData(msg.obj.toString());
			break;
			
		case 437:
			Map<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("json", msg.obj.toString());
			// The raw detail reply is passed to ServiceBusinessDetail as the json entry.
			getActivityGroup().startActivityById(ServiceBusinessDetail.CLASS_NAME, infoMap);
			break;
		}
	}

	
	
}
