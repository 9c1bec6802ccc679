package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.os.Bundle;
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
import org.json.JSONException;

/**
 * Fills mark_layout from the JSONArray given to the constructor. The array is stored as passed and
 * read only in loadData; a recreated page reads it back from its arguments there.
 */
public class MarkExtendFragment extends BaseFragment {

	private LinearLayout lineAddView;
	ScrollView scrollView;
	private LinearLayout markFailView;

	private List<MarkExchangeBean> markList = new ArrayList<MarkExchangeBean>();

	private JSONArray markArray;

	public MarkExtendFragment() {
	}

	public MarkExtendFragment(JSONArray markArray) {
		this.markArray = markArray;
		// Also kept as text in the arguments, which a page the system recreates gets back.
		Bundle arguments = new Bundle();
		arguments.putString("markArray", String.valueOf(markArray));
		setArguments(arguments);
	}

	@Override
	public int getLayoutId() {
		return R.layout.mark_layout;
	}

	@Override
	public void initViews(View rootView) {
		lineAddView = (LinearLayout) rootView.findViewById(R.id.line_addview);
		markFailView = (LinearLayout) rootView.findViewById(R.id.mark_fail);
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll);
		// The failure view starts hidden and is handed to fillMarkHome along with the container.
		markFailView.setVisibility(View.GONE);

	}

	@Override
	public void loadData() {
		if (markArray == null && getArguments() != null) {
			try {
				markArray = new JSONArray(getArguments().getString("markArray"));
			} catch (JSONException e) {
				// kept without records ("null"): fillMarkHome shows the failure view
			}
		}
		MarkHomeBuilder.getInstance().fillMarkHome(lineAddView, markArray, context, markFailView);
		scrollToBottom();
	}

	public void scrollToBottom() {
		// Posting runs the task after the pending layout pass, so rows just added by fillMarkHome
		// have their height.
		scrollView.post(new MarkExtendScrollTask(this));
	}

	@Override
	public void updateFloatWindow() {

	}
}
