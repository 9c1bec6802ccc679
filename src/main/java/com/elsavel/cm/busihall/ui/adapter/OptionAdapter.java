/*
 * Adapts a list of row maps to five row layouts, chosen by the viewType given to the constructor.
 * Types 1 to 3 show selectable options with a tick, type 4 shows options or section headers, and
 * type 5 shows key and value pairs. Type 1 to 3 rows get click listeners from this package; these
 * read the shared ViewHolder at click time and report back through handler, which is why that
 * field is package-visible. Views inflated for types 1 and 2 are also recorded in static lists, so
 * those listeners can clear ticks on other rows.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 菜单适配器
 *
 */
public class OptionAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Each map is one row. Types 1 to 3 read the keys sign, name, type, offerId, isSelected and
	 * price; type 4 reads sign, name and type; type 5 reads key and value.
	 */
	private List<? extends Map<String, ?>> items;
	/**
	 * Picks both the layout inflated and the binding branch in getView for every row of this
	 * adapter.
	 */
	private int viewType;

	/**
	 * Static, so shared by every OptionAdapter instance; the first list collects each view
	 * inflated while viewType is 1, and the second each view inflated while viewType is 2.
	 */
	public static List<View> firstGroupViews = new ArrayList<View>();
	public static List<View> secondGroupViews = new ArrayList<View>();
	/**
	 * Package-visible so the row click listeners can post to it; getView also posts 1006 here.
	 */
	HandlerManager.CallbackHandler handler;

	private Activity activity;
	private ElsaVelApplication app;
	private DisplayMetrics metrics;
	
	public OptionAdapter(Activity activity, List<HashMap<String, Object>> items, int viewType,
			MainFrame mainFrame, HandlerManager.CallbackHandler handler) {
		this.items = items;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.viewType = viewType;
		this.activity =  activity;
		app = (ElsaVelApplication) activity.getApplication();
		this.handler = handler;
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the row map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * On first inflation, the holder captures the views; recycled views reuse it. In types 1 to 4,
	 * each bind points rootLayout and nameView at the panel for its row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			// Types 1 to 3 capture the same views from option_item; they differ only in how rows
			// are bound and which listeners they get.
			switch (viewType) {
			case 1:
				convertView = inflater.inflate(R.layout.option_item, null);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.tickLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_tick);
				holder.tickView = (ImageView) convertView
						.findViewById(R.id.tick);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.type);
				holder.offerIdView = (TextView) convertView
						.findViewById(R.id.offerId);
				holder.selectedView = (TextView) convertView
						.findViewById(R.id.selected);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.option_item, null);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.tickLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_tick);
				holder.tickView = (ImageView) convertView
						.findViewById(R.id.tick);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.type);
				holder.offerIdView = (TextView) convertView
						.findViewById(R.id.offerId);
				holder.selectedView = (TextView) convertView
						.findViewById(R.id.selected);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.option_item, null);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.tickLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_tick);
				holder.tickView = (ImageView) convertView
						.findViewById(R.id.tick);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.type);
				holder.offerIdView = (TextView) convertView
						.findViewById(R.id.offerId);
				holder.selectedView = (TextView) convertView
						.findViewById(R.id.selected);
				break;
			case 4:
				convertView = inflater.inflate(R.layout.option_selected_item,
						null);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.introView = (TextView) convertView
						.findViewById(R.id.intro);

				// For type 4 the header panel is picked here and picked again on each bind.
				if (items.get(position).get("sign") != null) {
					holder.rootLayout.setVisibility(View.GONE);
					holder.rootLayout = (RelativeLayout) convertView
							.findViewById(R.id.rl_text);
					holder.rootLayout.setVisibility(View.VISIBLE);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.tv_text);
				}

				break;
			case 5:
				convertView = inflater.inflate(R.layout.option_detail_item,
						null);
				// Only name and intro exist for type 5, so the other holder fields stay null.
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.introView = (TextView) convertView
						.findViewById(R.id.intro);
				break;
			}
			convertView.setTag(holder);
			// The view id is the position at first inflation, and a recycled view keeps that id
			// while it shows other rows.
			convertView.setId(position);
			// Only new views are recorded, so each list holds one entry per inflated view, not one
			// per row.
			if (viewType == 1)
				firstGroupViews.add(convertView);
			if (viewType == 2)
				secondGroupViews.add(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (viewType) {
		case 1:

			// Resets the row to its option panel first, because a previous bind may have pointed
			// the holder at a header panel and left ticks shown, and a recycled view keeps both.
			bindOptionPanel(convertView, holder);
			// A sign of "0" switches to the rl_text header and a sign of "1" to rl_text2, each
			// showing only the name; any other or missing sign shows the full option row.
			if (items.get(position).get("sign") != null
					&& items.get(position).get("sign").equals("0")) {
				holder.rootLayout.setVisibility(View.GONE);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_text);
				holder.rootLayout.setVisibility(View.VISIBLE);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_text);
				holder.nameView.setText(items.get(position).get("name")
						.toString());
			} else if (items.get(position).get("sign") != null
					&& items.get(position).get("sign").equals("1")) {
				holder.rootLayout.setVisibility(View.GONE);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_text2);
				holder.rootLayout.setVisibility(View.VISIBLE);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_text2);
				holder.nameView.setText(items.get(position).get("name")
						.toString());
			} else {
				// Option rows need name, type and offerId present, since each is converted with
				// toString.
				holder.nameView.setText(items.get(position).get("name")
						.toString());
				holder.typeView.setText(items.get(position).get("type")
						.toString());
				holder.offerIdView.setText(items.get(position).get("offerId")
						.toString());

				// Listeners are replaced on every bind and keep the holder, so a click uses
				// whatever panel and name the holder points at when it happens.
				holder.rootLayout.setOnClickListener(new OptionRootClickListener(this, holder));

				holder.tickLayout.setOnClickListener(new OptionTickClickListener(this, holder));

				// 是否选中
				if ((Boolean) items.get(position).get("isSelected") == true) {
					holder.selectedView.setVisibility(View.VISIBLE);
					holder.tickView.setVisibility(View.VISIBLE);
					// Each bind of a selected type 1 row posts 1006 with the price parsed as an
					// int, e.g. price "30" gives arg1 30. A row bound again after scrolling posts
					// it again.
					Message msg = new Message();
					msg.what = 1006;
					msg.arg1 = Integer.parseInt(items.get(position).get(
							"price").toString());
					handler.sendMessage(msg);
				}
			}
			break;
		case 2:
			// Type 2 binds like type 1 but sends no 1006 message, and its ticks go to
			// PlainTickClickListener, which groups rows by type.
			bindOptionPanel(convertView, holder);

			if (items.get(position).get("sign") != null
					&& items.get(position).get("sign").equals("0")) {
				holder.rootLayout.setVisibility(View.GONE);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_text);
				holder.rootLayout.setVisibility(View.VISIBLE);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_text);
				holder.nameView.setText(items.get(position).get("name")
						.toString());
			} else if (items.get(position).get("sign") != null
					&& items.get(position).get("sign").equals("1")) {
				holder.rootLayout.setVisibility(View.GONE);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_text2);
				holder.rootLayout.setVisibility(View.VISIBLE);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_text2);
				holder.nameView.setText(items.get(position).get("name")
						.toString());
			} else {
				holder.nameView.setText(items.get(position).get("name")
						.toString());
				// PlainTickClickListener parses this text with Integer.parseInt, so type must be
				// an integer string for type 2 rows.
				holder.typeView.setText(items.get(position).get("type")
						.toString());
				holder.offerIdView.setText(items.get(position).get("offerId")
						.toString());

				// 是否选中
				if ((Boolean) items.get(position).get("isSelected") == true) {
					holder.selectedView.setVisibility(View.VISIBLE);
					holder.tickView.setVisibility(View.VISIBLE);
				}

				// A selected row shows both the selected label and the tick, and the tick listener
				// ignores clicks on it.
				holder.rootLayout.setOnClickListener(new PlainRootClickListener(this, holder));

				holder.tickLayout.setOnClickListener(new PlainTickClickListener(this, holder));
			}
			break;
		case 3:
			// Type 3 binds like type 2 but uses the Detail listeners, which toggle each tick on
			// its own without touching other rows.
			bindOptionPanel(convertView, holder);

			if (items.get(position).get("sign") != null
					&& items.get(position).get("sign").equals("0")) {
				holder.rootLayout.setVisibility(View.GONE);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_text);
				holder.rootLayout.setVisibility(View.VISIBLE);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_text);
				holder.nameView.setText(items.get(position).get("name")
						.toString());
			} else if (items.get(position).get("sign") != null
					&& items.get(position).get("sign").equals("1")) {
				holder.rootLayout.setVisibility(View.GONE);
				holder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_text2);
				holder.rootLayout.setVisibility(View.VISIBLE);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_text2);
				holder.nameView.setText(items.get(position).get("name")
						.toString());
			} else {
				holder.nameView.setText(items.get(position).get("name")
						.toString());
				holder.typeView.setText(items.get(position).get("type")
						.toString());
				holder.offerIdView.setText(items.get(position).get("offerId")
						.toString());

				// 是否选中
				if ((Boolean) items.get(position).get("isSelected") == true) {
					holder.selectedView.setVisibility(View.VISIBLE);
					holder.tickView.setVisibility(View.VISIBLE);
				}

				holder.rootLayout.setOnClickListener(new DetailRootClickListener(this, holder));

				holder.tickLayout.setOnClickListener(new DetailTickClickListener(this, holder));
			}

			break;
		case 4:
			// Type 4 settles the panel on every bind, because a recycled view may have been built
			// for the other kind of row; a header shows its sign value as text.
			boolean isHeader = items.get(position).get("sign") != null;
			convertView.findViewById(R.id.rl).setVisibility(isHeader ? View.GONE : View.VISIBLE);
			convertView.findViewById(R.id.rl_text).setVisibility(isHeader ? View.VISIBLE : View.GONE);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(isHeader ? R.id.rl_text : R.id.rl);
			holder.nameView = (TextView) convertView.findViewById(isHeader ? R.id.tv_text : R.id.name);
			if (items.get(position).get("sign") != null) {
				
				holder.nameView.setText(items.get(position).get("sign")
						.toString());
			} else {
			
				holder.nameView.setText(items.get(position).get("name")
						.toString());
				// The type code picks the intro label, e.g. 21 or 22 both give 上网流量. Other codes
				// leave introView's current text in place, and type must parse as an int.
				int type = Integer.parseInt(items.get(position).get("type")
						.toString());
				if (type == 1) {
					holder.introView.setText("语音通话");
				} else if (type == 21
						|| type == 22) {
					holder.introView.setText("上网流量");
				} else if (type == 3) {
					holder.introView.setText("数据业务");
				}
			}
			break;
		case 5:
			holder.nameView.setText(items.get(position).get("key")
					.toString());
			holder.introView.setText(items.get(position).get("value")
					.toString());
			break;
		}

		return convertView;
	}

	/**
	 * Hides both header panels, points rootLayout and nameView back at the option panel, and hides
	 * the selected label and the tick. It relies on selectedView and tickView, which are set only
	 * for types 1 to 3.
	 */
	private void bindOptionPanel(View convertView, ViewHolder holder) {
		convertView.findViewById(R.id.rl_text).setVisibility(View.GONE);
		convertView.findViewById(R.id.rl_text2).setVisibility(View.GONE);
		holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
		holder.rootLayout.setVisibility(View.VISIBLE);
		holder.nameView = (TextView) convertView.findViewById(R.id.name);
		holder.selectedView.setVisibility(View.GONE);
		holder.tickView.setVisibility(View.GONE);
	}

	/**
	 * Returns the result of CommonUtils.isLoggedIn for the activity; the tick listeners post 1016
	 * when it is false.
	 */
	public boolean isNetworkConnected() {
		if (!CommonUtils.isLoggedIn(activity))
			return false;
		return true;
	}

	/**
	 * One holder per inflated view, stored as its tag. rootLayout and nameView are reassigned on
	 * binds; tickLayout, tickView, typeView, offerIdView and selectedView are set only for types 1
	 * to 3, and introView only for types 4 and 5.
	 */
	public class ViewHolder {
		public RelativeLayout rootLayout;
		public TextView nameView;
		public TextView typeView;
		public TextView offerIdView;
		public TextView introView;
		public TextView selectedView;
		public RelativeLayout tickLayout;
		public ImageView tickView;
	}

}
