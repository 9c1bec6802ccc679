package com.draromex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draromex.MResource;
import com.draromex.adapter.HelpInfoAdapter;

/**
 * Tab "帮助中心": the help topics; a tap opens the topic's page in ShowInfoActiviy.
 */
public class Help extends Fragment {
	public static Context context;

	public static Help newInstance() {
		return new Help();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(MResource.getIdByName(getActivity().getApplication(), "layout", "activity_help"),
				container, false);
		ListView list = (ListView) view.findViewById(MResource.getIdByName(getActivity().getApplication(), "id",
				"listView_item"));
		list.setAdapter(new HelpInfoAdapter(getActivity()));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
				Intent intent = new Intent(getActivity(), ShowInfoActiviy.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		return view;
	}
}
