/*
 * Shows a business category page: onCreate reads the FloorItemBean passed in the intent, builds
 * the title bar and the handling fragment, then onRefresh asks the server for share-and-more data.
 * Replies and other events reach onMessage as Message objects, and the loading indicator is closed
 * before each one is handled. Code 16386 binds the title bar's right-hand items, and 8208 opens a
 * tip dialog that its listeners later dismiss through tipDialog. Code 1 or 20010 shows a toast and
 * 135169 finishes the page. Without a FloorItemBean no request is sent.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.businesshandling;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.business.BusinessHanding20170214Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

/***
 * 业务办理分类页面
 */
public class BusinessHandlingActivity extends BaseActivity {
	public static final String className = BusinessHandlingActivity.class.getName();
	public static final String ACTIVITY_KEY = className;
	/**
	 * Static, so each new instance replaces it with its own handler; requests are given it as
	 * their reply target.
	 */
	public static HandlerManager.CallbackHandler handlerCallback;
	/**
	 * Static and overwritten by any non-empty floor title in onInitPage, so that title carries
	 * over to later instances.
	 */
	public static String defaultTitle = "业务大全";

	private TitleBar titleBar;// 标题栏
	private ElsaVelApplication app;
	private String numLabel,hotBusinessLabel = "热门业务";
	private RequestHelper rh;
	
	private FloorItemBean floorItem; // 传递过来的组件对象

	/**
	 * Package-private so the tip listeners can dismiss it; null until a what 8208 message arrives.
	 */
	MessageDialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_service_handle);
		rh = RequestHelper.getInstance();
		handlerCallback = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) this.getApplication();
		numLabel = (String) app.getParamMap().get("currentLoginNumber");
		floorItem = (FloorItemBean) getIntent().getSerializableExtra("floorItemBean");
		// init ui
		onInitPage();
		onRefresh();
	}

	private BusinessHanding20170214Fragment handlingFragment;

	/**
	 * 初始化界面布局
	 */
	@SuppressLint("Recycle")
	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.activity_handle_titlebar);

		View fragment = findViewById(R.id.activity_handle_fragment121);
		// The fragment is added only if the layout has this container, and its initial code is set
		// before the transaction.
		if (fragment != null) {
			handlingFragment = new BusinessHanding20170214Fragment();
			if (floorItem != null) {
				String category = extractFragmentId(floorItem);
				handlingFragment.setInitialCode(category);
			}
			getSupportFragmentManager().beginTransaction().add(R.id.activity_handle_fragment121, handlingFragment)
					.commit();
		}

		if (floorItem != null && !TextUtils.isEmpty(floorItem.getTitle())) {
			defaultTitle = floorItem.getTitle();
		}

		titleBar.setOnBackClickListener(new BackClickListener(this));
		titleBar.setTitle(defaultTitle);
		titleBar.setBackVisible(View.INVISIBLE);// 隐藏返回按钮
	}

	/**
	 * 响应信息处理
	 *
	 * @param message
	 *            消息
	 */
	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		dismissLoading(); // 关闭进度条
		switch (message.what) {
			case 1: // data为空
				MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), Toast.LENGTH_LONG);
				break;
			case 8208:
				// The first button, 取消, runs TipConfirmListener (close and finish); the second,
				// 确定, runs TipCancelListener (go to login). message.obj is used as the dialog
				// text.
				tipDialog = new MessageDialog(true, this, "温馨提示", (String) message.obj, new String[] {
						"取消", "确定" }, new View.OnClickListener[] { new TipConfirmListener(this), new TipCancelListener(this) });
				tipDialog.show();
				break;
			case 16386: {
				JSONObject response = (JSONObject) message.obj;
				// Right-hand items need the floor item's codes and ids, so without a floor item
				// the response is ignored; the last two arguments are always empty.
				if (floorItem != null) {
					titleBar.bindRightItems(response, floorItem.getSurfaceCode(), floorItem.getItemsId(), floorItem.getId() + "",
							floorItem.getCategory(), "", "");
				}
				break;
			}
			case 20010: // JSON解析异常
				MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), Toast.LENGTH_LONG);
				break;
			case 135169:
				if (this != null && !isFinishing()) {
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 从category中提取fragment的identity。例如category是201702002_20170214_01_01，则identity是20170214_01_01
	 */
	private String extractFragmentId(FloorItemBean item) {
		// Returns an empty string for a null item or empty category; replace removes every
		// occurrence of the prefix, and a category without it comes back unchanged.
		String id = "";
		if (item != null) {
			String s = item.getCategory();
			if (!TextUtils.isEmpty(s)) {
				id = s.replace("201702002_", "");
			}
		}
		return id;
	}

	private void onRefresh() {
		if (floorItem != null) {
			// The body carries the floor item's controller, the fixed value "1", its id as text
			// and its category; the reply returns as what 16386.
			String params = CommonRequester.getInstance().buildSimpleRequestBody(floorItem.getController(),
					"1", floorItem.getId() + "", floorItem.getCategory());
			CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), params,
					16386, this, handlerCallback);
		}
	}
}
