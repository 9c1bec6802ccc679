package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elsavel.cm.busihall.ui.v4.bean.MarkExchangeBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.util.MarkHomeBuilder;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Fills mark_layout from the JSONArray given to the constructor. The array is stored as passed and
 * read only in loadData.
 */
public class MarkAllFragment extends BaseFragment {

	private LinearLayout lineAddView;
	ScrollView scrollView;
	private LinearLayout markFailView;

	private List<MarkExchangeBean> markList = new ArrayList<MarkExchangeBean>();

	private JSONArray markArray;

	public MarkAllFragment(JSONArray markArray) {
		this.markArray = markArray;
	}

	@Override
	public int getLayoutId() {
		return R.layout.mark_layout;
	}

	@Override
	public void initViews(View rootView) {
		lineAddView = (LinearLayout) rootView.findViewById(R.id.line_addview);
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll);
		markFailView = (LinearLayout) rootView.findViewById(R.id.mark_fail);
		// The failure view starts hidden and is handed to fillMarkHome along with the container.
		markFailView.setVisibility(View.GONE);
	}

	@Override
	public void loadData() {

		MarkHomeBuilder.getInstance().fillMarkHome(lineAddView, markArray, context, markFailView);
		scrollToBottom();
	}

	public void scrollToBottom() {
		// Posting runs the task after the pending layout pass, so rows just added by fillMarkHome
		// have their height.
		scrollView.post(new MarkAllScrollTask(this));
	}

	@Override
	public void updateFloatWindow() {

	}
}
