/*
 * Inflates one of three start-page layouts chosen by position, restores position from saved state
 * and saves it again, and hands the whole layout list to a static listener each time a view is
 * created.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sh.cm.busihall.R;

public class TestFragment extends Fragment {

    private int position;
    private static final int[] layoutIds = {R.layout.view_start_page1, R.layout.view_start_page2_2, R.layout.view_start_page_3_3};

    private static LayoutsListener layoutsListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(savedInstanceState!=null && savedInstanceState.containsKey("TestFragment:Position")){
            position = savedInstanceState.getInt("TestFragment:Position");

        }

        // position defaults to 0 and is set only from saved state here, so without it the first
        // layout is used. A saved value of 3 or more would throw ArrayIndexOutOfBoundsException.
        View view = View.inflate(getActivity(), layoutIds[position], null);
        if(layoutsListener!=null){
            layoutsListener.onLayoutsReady(layoutIds);
        }
        return view;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TestFragment:Position", position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }




    /**
     * Receives the whole layout array, not only the layout that was inflated.
     */
    public interface LayoutsListener {

        void onLayoutsReady(int[] layoutIds);

    }


}
