/*
 * Runs a search screen that shows hot keywords, up to ten past searches kept in a local table, and
 * the results of a keyword search. On creation it finds the views, requests hot keywords, loads
 * history and then binds listeners. Results come back through onMessage, keyed on msg.what, which
 * reads the response or hotKeywordResponse field, so the matching field must be filled before its
 * message is handled. A successful search saves the typed text to history and builds one inflated
 * block per floor, taken from "search", else "recommend", else the "mayLike" list. Each floor but
 * the last is cut to two or three items when its itemsType is "2" or "4", and a more link is
 * shown.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ImageListAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.MayLikeAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.SearchHistoryAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.SearchResultAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ClearEditText;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MyGridView;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class SearchActivity20170411 extends BaseActivity implements View.OnClickListener {
	private TextView cancelButton, moreText;
	ClearEditText searchInput;
	private MyGridView hotKeywordGrid;
	private LinearLayout resultContainer, historyLayout;
	private TextView clearHistoryButton;
	private ListView historyList;
	private LinearLayout mayLikeLayout, failLayout;
	private ListView mayLikeList;
	private TextView recommendText;
	private LinearLayout recommendLayout;
	private LinearLayout loadingLayout;
	LinearLayout hotKeywordLayout;
	MessageDialog dialog;
	// 数据 供搜索完整结果显示
	JSONObject response;
	// 数据 给热门关键词提供支持
	JSONObject hotKeywordResponse;
	private RequestHelper requestHelper;
	HandlerManager.CallbackHandler handler;
	/**
	 * Rebuilt for every floor in onMessage, so after the loop it holds only the last floor's
	 * items.
	 */
	private List<FloorItemBean> itemList;

	private ListView resultList;
	// 动态跟随搜索结果新增的TextView
	private TextView titleText;
	private SearchResultAdapter resultAdapter;
	private DatabaseHelper databaseHelper;
	/**
	 * The shortened subset of the floor being built, handed to its adapter in place of the full
	 * list.
	 */
	List<FloorItemBean> visibleItems;
	/**
	 * Each of these three flags is true when its key in the response data is absent or JSON null.
	 */
	private boolean searchMissing;
	private boolean recommendMissing;
	private boolean mayLikeMissing;
	private String keyword;
	HomeFloorRenderer floorBeanHelper;// 楼层解析类

	List<FloorBean> floorBeans = new ArrayList<FloorBean>();//搜索结果列表数据
	List<FloorItemBean> mayLikeItems = new ArrayList<FloorItemBean>();// 您可能喜欢数据
	/**
	 * Cleared and refilled by each "2" floor that gets shortened, so it keeps only the most recent
	 * such floor's full list.
	 */
	List<FloorItemBean> twoColumnItems = new ArrayList<FloorItemBean>();//临时存储双列数据
	/**
	 * Same rule as twoColumnItems, for shortened "4" floors.
	 */
	List<FloorItemBean> fourColumnItems = new ArrayList<FloorItemBean>();//临时存储4列数据
	String searchKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_20170411);
		// Must come first: it calls onRefresh, which sets requestHelper and handler, and it finds
		// the views that loadInitialData and bindListeners use.
		initViews();
		loadInitialData();
		bindListeners();
	}

	/**
	 * Gets the request helper and a handler for this activity; every request path uses
	 * requestHelper, so this must run before any post.
	 */
	private void onRefresh() {
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
	}

	/**
	 * 加载热门关键词
	 */
	private void loadHotKeywords() {
		// The helper comes from getInstance and is also used by searchKeyword, so its listener and
		// settings are set again before every post.
		requestHelper.init(this);
		requestHelper.setSync(true); // 设置同步
		requestHelper.setListener(new NoOpCallback(this));
		// buildHotKeywordBody runs as an argument, so showRandomLoading happens before post is
		// called; dismissLoading in onMessage hides it.
		requestHelper.post(getString(R.string.search_hotKeyword), buildHotKeywordBody(), new SearchDataCallback(this));
	}

	/**
	 * 组装请求体
	 *
	 * @return 返回已经组装好的请求体
	 */
	private String buildHotKeywordBody() {
		// Side effect of building the body; the result is {"body":{}}.
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data.toString();
	}

	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		// 搜索业务处理
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		// 搜索框输入监听，显示隐藏处理
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * When isRecommend is true the keyboard is left open. The loading view is shown, and the hot
	 * keyword and fail views are hidden, before posting, so the old state is cleared while the
	 * request runs.
	 */
	protected void searchKeyword(String keyword, boolean isRecommend) {
		if(!isRecommend) {
			KeyboardUtil.hideKeyboard(this, searchInput);//搜索时先隐藏键盘
		}
		loadingLayout.setVisibility(View.VISIBLE);
		hotKeywordLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
		// 访问接口
		try {
			requestHelper.init(this);
			requestHelper.setSync(true); // 设置同步
			requestHelper.setListener(new SearchErrorCallback(this));
			requestHelper.post(getResources().getString(R.string.search_keyword), buildKeywordBody(keyword),
					new SearchResponseCallback(this));
		} catch (Exception e) {
			// Any failure here is only printed and sends no message, so the loading view shown
			// above is not hidden by this method.
			e.printStackTrace();
		}
	}

	/**
	 * 组装请求体
	 *
	 * @return 返回已经组装好的请求体
	 */
	private String buildKeywordBody(String keyword) {
		// For keyword "abc" this returns {"body":{"keyword":"abc"}}.
		JSONObject body = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			body.put("keyword", keyword);
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data.toString();
	}

	private void loadInitialData() {
		loadHotKeywords();
		loadSearchHistory();
	}

	private void initViews() {
		onRefresh();
		databaseHelper = new DatabaseHelper(this);
		floorBeanHelper = new HomeFloorRenderer(this);
		cancelButton = findViewById(R.id.tv_cancel);
		searchInput = findViewById(R.id.ed_search_input);
		hotKeywordGrid = findViewById(R.id.gv_search);
		resultContainer = findViewById(R.id.line_contains);
		historyLayout = findViewById(R.id.line_search_history);
		clearHistoryButton = findViewById(R.id.tv_clear_history);
		historyList = findViewById(R.id.lv_search_history);
		mayLikeLayout = findViewById(R.id.line_may_like);
		mayLikeList = findViewById(R.id.lv_mayLike);
		recommendLayout = findViewById(R.id.line_contails_tui);
		failLayout = findViewById(R.id.ll_search_fail);
		loadingLayout = findViewById(R.id.line_loading);
		hotKeywordLayout = findViewById(R.id.line_hot_contains);
		recommendText = findViewById(R.id.tv_tuijian);
	}


	/**
	 * Only the first element is used, so the list must not be empty. A keyword that already exists
	 * is deleted and inserted again, giving it a new, larger _id, so loadSearchHistory's ORDER BY
	 * _id DESC lists it first and no title appears twice.
	 */
	void saveHistoryItem(List<String> keywords) {
		Object[] args = {keywords.get(0)};
		String whereClause = "title = ?";
		// 已存在的关键词先删除再插入，使其排到最前
		if (!databaseHelper.hasRows("SELECT * FROM tb_search_history_new WHERE " + whereClause,
				new String[]{keywords.get(0)})) {
			databaseHelper.executeSql("INSERT INTO tb_search_history_new (title) VALUES (?)", args);
		} else {
			databaseHelper.executeSqlSilently("DELETE FROM tb_search_history_new WHERE " + whereClause, args);
			databaseHelper.executeSql("INSERT INTO tb_search_history_new (title) VALUES (?)", args);
		}
	}


	/**
	 * 加载历史搜索记录
	 */
	private List<FloorItemBean> loadSearchHistory() {
		// LIMIT 0,10 means offset 0 and at most ten rows, newest first.
		List<FloorItemBean> floorItems = databaseHelper.queryFloorItems(
				"SELECT * FROM tb_search_history_new ORDER BY _id DESC LIMIT 0,10", null);
		SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(this, floorItems);
		historyList.setAdapter(historyAdapter);
		CommonUtils.measureListHeight(historyList);
		// The listener gets the same list as the adapter, so a clicked position matches its entry.
		historyList.setOnItemClickListener(new SearchSuggestionClickListener(this, floorItems));
		// An empty table, for example after clearing, hides the whole history section.
		if (floorItems.size() > 0) {
			historyLayout.setVisibility(View.VISIBLE);
		} else {
			historyLayout.setVisibility(View.GONE);
		}
		return floorItems;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.tv_clear_history:// 清空历史
				// All rows are removed, then the reload finds none and hides the history section.
				databaseHelper.executeSqlLogged("DELETE FROM tb_search_history_new", new Object[]{});
				loadSearchHistory();
				break;
			default:
				break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		// Every message hides the loading views first, whatever its code.
		loadingLayout.setVisibility(View.GONE);
		dismissLoading();
		switch (msg.what) {
			case 8193:
				// msg.obj must be a String, since it is cast for the dialog text; the two
				// listeners match the two buttons in order.
				dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"},
						new View.OnClickListener[]{new DismissAndFinishListener2(this), new LoginAndFinishListener(this)});
				dialog.show();
				break;
			case 0:// 请求成功
				dismissLoading();
				mayLikeLayout.setVisibility(View.GONE);
				// Saves the text in the input box, not the keyword returned in data, and does it
				// before the result is checked.
				saveCurrentKeyword();
				// Hidden after saveCurrentKeyword, because the history reload inside it makes this
				// layout visible again whenever rows exist.
				historyLayout.setVisibility(View.GONE);// 隐藏历史记录界面
				// Clears the blocks of the previous search so a new search does not stack on top
				// of them.
				resultContainer.removeAllViews();// 移除原来的显示内容
				List<View> tvMores = new ArrayList<View>();// 用于存储所有动态创建的结果项
				try {
					JSONObject status = response.optJSONObject("status");
					JSONObject data = response.optJSONObject("data");
					// optInt gives 0 when code is missing, so a status without code still counts
					// as success when data is present.
					int code = status.optInt("code");

					if (code == 0 && data != null) {
						keyword = data.optString("keyword");// 搜索关键词
						searchMissing = data.isNull("search");// 搜索结果是否为空
						recommendMissing = data.isNull("recommend");// 推荐搜索结果是否为空
						mayLikeMissing = data.isNull("mayLike");// 可能喜欢是否为空
						JSONArray jsonArray = null;// 接收最终要进行展示的数据源
						// Priority example: search null and recommend with two floors gives
						// jsonArray = recommend and two blocks; if both are null, jsonArray stays
						// null, the loop is skipped and only the may-like list is filled.
						if (!searchMissing) {
							jsonArray = data.optJSONArray("search");// 有搜索结果就展示 搜索结果
						} else if (!recommendMissing) {// 否则查看有没有推荐搜索结果,有就展示推荐搜索结果
							jsonArray = data.optJSONArray("recommend");
						} else {
							if (!mayLikeMissing) {// 否则查看有没有可能喜欢的数据,有就显示可能喜欢
								populateMayLike(data.optJSONArray("mayLike"));// 可能喜欢
							}
						}
						for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							JSONArray items = jsonObject.optJSONArray("items");
							itemList = new ArrayList<FloorItemBean>();
							//动态布局
							View item = View.inflate(this, R.layout.search_result_item, null);
							tvMores.add(item);
							titleText = (TextView) item.findViewById(R.id.tv_title);
							moreText = (TextView) item.findViewById(R.id.tv_more);
							// Each floor's index goes on its more link and its itemsType on the
							// block, so the more listener can find them later.
							moreText.setTag(i);
							item.setTag(jsonObject.optString("itemsType"));//给item设置listView的列数
							resultList = (ListView) item.findViewById(R.id.search_list_item);
							titleText.setText(jsonObject.optString("title"));
							for (int j = 0; j < items.length(); j++) {
								JSONObject itemJson = items.optJSONObject(j);
								FloorItemBean floorItemBean = HomeFloorRenderer.parseFloorItemJson(itemJson);
								floorItemBean.setModleType(itemJson.optString("modleType"));
								itemList.add(floorItemBean);
							}
							// The last floor is always shown in full. With three floors, floors 0
							// and 1 may be shortened and floor 2 never is.
							if (i < jsonArray.length() - 1) {// 如果不是最后一级ListView,就截取部分数据
								if ("2".equals(jsonObject.optString("itemsType"))) {
									visibleItems = new ArrayList<FloorItemBean>();
									twoColumnItems.clear();
									//如果数量大于2个
									if (itemList != null && itemList.size() > 2) {
										moreText.setVisibility(View.VISIBLE);
										twoColumnItems.addAll(itemList);
										visibleItems.add(itemList.get(0));
										visibleItems.add(itemList.get(1));
										resultAdapter = new SearchResultAdapter(
												this,
												visibleItems,
												titleText.getText().toString(),
												jsonObject.optString("itemsType"));
										resultList.setAdapter(resultAdapter);
									} else {
										resultAdapter = new SearchResultAdapter(
												this,
												itemList,
												titleText.getText().toString(),
												jsonObject.optString("itemsType"));
										resultList.setAdapter(resultAdapter);
									}
								} else if ("4".equals(jsonObject.optString("itemsType"))) {
									visibleItems = new ArrayList<FloorItemBean>();
									fourColumnItems.clear();
									//如果数量大于3个
									if (itemList != null && itemList.size() > 3) {
										moreText.setVisibility(View.VISIBLE);
										fourColumnItems.addAll(itemList);
										visibleItems.add(itemList.get(0));
										visibleItems.add(itemList.get(1));
										visibleItems.add(itemList.get(2));
										resultAdapter = new SearchResultAdapter(
												this,
												visibleItems,
												titleText.getText().toString(),
												jsonObject.optString("itemsType"));
										resultList.setAdapter(resultAdapter);
									} else {
										resultAdapter = new SearchResultAdapter(
												this,
												itemList,
												titleText.getText().toString(),
												jsonObject.optString("itemsType"));
										resultList.setAdapter(resultAdapter);

									}
								} else {
									// Any other itemsType is shown in full with no more link.
									resultAdapter = new SearchResultAdapter(
											this,
											itemList,
											titleText.getText().toString(),
											jsonObject.optString("itemsType"));
									resultList.setAdapter(resultAdapter);
								}
							} else {
								resultAdapter = new SearchResultAdapter(
										this,
										itemList,
										titleText.getText().toString(),
										jsonObject.optString("itemsType"));
								resultList.setAdapter(resultAdapter);
							}

							CommonUtils.measureListHeight(resultList);
							resultContainer.addView(item);
							//每一个item有一个更多按钮,点击跳转到二级列表
							moreText.setOnClickListener(new ViewModeClickListener(this, tvMores));
						}
						if (jsonArray != null) {
							jsonArray.length();
						}
						// Branches are tested in order. The may-like case needs both search and
						// recommend missing and at least one parsed may-like item, and it shows
						// the fail view beside that list. The recommend banner is tested before
						// the plain search case.
						if (!mayLikeMissing && searchMissing && recommendMissing && mayLikeItems.size() > 0) {//可能想要
							failLayout.setVisibility(View.VISIBLE);
							recommendLayout.setVisibility(View.GONE);
						} else if (!recommendMissing && (jsonArray != null && jsonArray.length() > 0)) {// 推荐搜索结果
							recommendLayout.setVisibility(View.VISIBLE);
							// Uses the keyword from the response data, not the text in the input
							// box.
							recommendText.setText("暂无搜索结果，推荐“" + keyword + "”的搜索结果");
							failLayout.setVisibility(View.GONE);
						} else if (!searchMissing && (jsonArray != null && jsonArray.length() > 0)) {//搜索结果
							failLayout.setVisibility(View.GONE);
							recommendLayout.setVisibility(View.GONE);
						} else {
							failLayout.setVisibility(View.VISIBLE);
							recommendLayout.setVisibility(View.GONE);
						}
						loadingLayout.setVisibility(View.GONE);
					} else {
						// A non-zero code or missing data shows the fail view.
						failLayout.setVisibility(View.VISIBLE);
						recommendLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:// 请求意外终止
				dismissLoading();
				failLayout.setVisibility(View.VISIBLE);
				recommendLayout.setVisibility(View.GONE);
				break;
			case 4616://热词处理
				JSONObject data = hotKeywordResponse.optJSONObject("data");
				List<FloorItemBean> hotKeywordChildren = new ArrayList<>();
				int code = hotKeywordResponse.optJSONObject("status").optInt("code");
				// With code 0 the adapter is set even when no items parsed, giving an empty grid;
				// the section is made visible in every case.
				if (code == 0 && data != null) {
					JSONArray hotKeywordItems = data.optJSONArray("hotKeywordItems");
					if (hotKeywordItems != null && hotKeywordItems.length() > 0) {
						JSONObject hotKeyJson;
						for (int i = 0; i < hotKeywordItems.length(); i++) {
							FloorItemBean floorItemBean = new FloorItemBean();
							hotKeyJson = hotKeywordItems.optJSONObject(i);
							floorItemBean.setTitle(hotKeyJson.optString("title"));
							floorItemBean.setIcon(hotKeyJson.optString("icon"));
							hotKeywordChildren.add(floorItemBean);
						}
					}
					ImageListAdapter baseAdapter = new ImageListAdapter(this, hotKeywordChildren);
					hotKeywordGrid.setAdapter(baseAdapter);
					// Uses the same list as the adapter so positions line up.
					hotKeywordGrid.setOnItemClickListener(new HotSearchClickListener(this, hotKeywordChildren));
				}
				hotKeywordLayout.setVisibility(View.VISIBLE);
				break;
			case 20010:
				failLayout.setVisibility(View.VISIBLE);
				recommendLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}


	/**
	 * 填充可能喜欢.
	 *
	 * @param mayLikeInfosJA 源数据
	 */
	private void populateMayLike(JSONArray mayLikeInfosJA) {
		// Ends up as the itemsType of the last element and is passed to the adapter for the whole
		// list; it stays empty when the array is null or empty.
		String itemsTypeOfMayLike = "";
		// Cleared first, so a search without may-like data leaves it empty, and the size check in
		// onMessage then skips the may-like branch.
		mayLikeItems.clear();
		if (mayLikeInfosJA != null && mayLikeInfosJA.length() > 0) {// 是否为空
			mayLikeLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < mayLikeInfosJA.length(); i++) {
				JSONObject mayLikeJO = mayLikeInfosJA.optJSONObject(i);
				itemsTypeOfMayLike = mayLikeJO.optString("itemsType");
				FloorItemBean mayLikeFloorItemBean = HomeFloorRenderer.parseFloorItemJson(mayLikeJO);
				mayLikeFloorItemBean.setModleType(mayLikeJO.optString("modleType"));// 当前楼层子项所属模块
				mayLikeFloorItemBean.setContent(mayLikeJO.optString("content"));
				mayLikeItems.add(mayLikeFloorItemBean);
			}
		} else {
			mayLikeLayout.setVisibility(View.GONE);
		}
		// The adapter is set even for an empty list, replacing any earlier may-like rows.
		MayLikeAdapter mayLikeAdapter = new MayLikeAdapter(this, mayLikeItems, itemsTypeOfMayLike);
		mayLikeList.setAdapter(mayLikeAdapter);
		CommonUtils.measureListHeight(mayLikeList);
		mayLikeList.setOnItemClickListener(new GuessYouLikeClickListener(this));
	}

	private void saveCurrentKeyword() {
		List<String> keywords = new ArrayList<String>();
		// The text is trimmed, so an input of only spaces is not saved, and "  abc " is stored as
		// "abc".
		if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
			keywords.add(searchInput.getText().toString().trim());
			saveHistoryItem(keywords);
			loadSearchHistory();
		}
	}

	/**
	 * Gives other code the search input view.
	 */
	public ClearEditText onInitPage() {
		return searchInput;
	}

}
