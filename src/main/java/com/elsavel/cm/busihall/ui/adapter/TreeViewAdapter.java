/*
 * Renders a package-option tree as a flat list in which each row is one visible node, indented by
 * its level. Nodes with children get an expand or collapse icon, and chosen leaves get a tick.
 * Tapping a parent expands or collapses it by inserting or removing nodes in the static
 * PhonePackageOptionalActivity.mPdfOutlinesCount, taking new nodes from mPdfOutlines. Tapping a
 * leaf toggles its tick. Changes that need a redraw send message 0 through riHandler.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.bean.packages.PackageElement;
import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionalActivity;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class TreeViewAdapter extends BaseAdapter{
	private Activity activity;
	private LayoutInflater mInflater;
	private RIHandlerManager.RIHandler riHandler;
	
	private List<PackageElement> mfilelist;
	private Bitmap mIconCollapse;
	private Bitmap mIconExpand;
	// 构造方法：
	public TreeViewAdapter(Activity  activity,RIHandlerManager.RIHandler riHandler,List objects){
		this.activity = activity;
		this.riHandler = riHandler;
		this.mInflater = LayoutInflater.from(activity);
		this.mfilelist = objects;
		mIconCollapse = BitmapFactory.decodeResource(activity.getResources(),R.drawable.outline_list_collapse);
		mIconExpand = BitmapFactory.decodeResource(activity.getResources(),R.drawable.outline_list_expand);
	}
	@Override
	public int getCount() {
		return mfilelist.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// 显示ListView中每个Item的布局内容：
	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		// Every call inflates a new row and holder, so nothing carries over from a recycled view.
		View row = mInflater.inflate(R.layout.optional_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.rl = (RelativeLayout) row.findViewById(R.id.rl);
		holder.text = (TextView)row.findViewById(R.id.text);
		holder.icon = (ImageView)row.findViewById(R.id.icon);
		holder.tick = (ImageView)row.findViewById(R.id.tick);
		holder.parentid = (TextView)row.findViewById(R.id.parentid);
		row.setTag(holder);
		//当前节点级别
		int currentLevel = mfilelist.get(position).getLevel();
		//便于节点名称显示 ，每个节点左方留出距离
		holder.icon.setPadding(25*(currentLevel+1), 
				holder.icon.getPaddingTop(), 
				0,
				holder.icon.getPaddingBottom());
		holder.text.setText(mfilelist.get(position).getOutlineTitle());
		//这里应该更新图标
		if(mfilelist.get(position).isMhasChild() && !mfilelist.get(position).isExpanded() ){
			holder.icon.setImageBitmap(mIconCollapse);
		}
		else if(mfilelist.get(position).isMhasChild() && mfilelist.get(position).isExpanded() ){
			holder.icon.setImageBitmap(mIconExpand);
		}else if(!mfilelist.get(position).isMhasChild()){
			holder.icon.setImageBitmap(mIconCollapse);
			holder.icon.setVisibility(View.INVISIBLE);
		}
		
		holder.parentid.setText(mfilelist.get(position).getParent());
		// The tick state is read from the static visible-node list at the same position, not from
		// mfilelist.
		if (PhonePackageOptionalActivity.mPdfOutlinesCount.get(position).isTick()) {
			holder.tick.setVisibility(View.VISIBLE);
		}
		holder.rl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//此处根据无限级的展开与收缩的逻辑做一些处理
				if (PhonePackageOptionalActivity.mPdfOutlinesCount.get(position).isMhasChild()) {
					
					// Collapsing removes the run of deeper-level nodes that directly follows this
					// one, which are its shown descendants. For example, clicking a level-0 node
					// at position 2, with levels 1, 2 and 0 at positions 3 to 5, removes positions
					// 3 and 4 and stops at 5.
					if (PhonePackageOptionalActivity.mPdfOutlinesCount.get(position).isExpanded()){
						PhonePackageOptionalActivity.mPdfOutlinesCount.get(position).setExpanded(false);
						PackageElement pbj = PhonePackageOptionalActivity.mPdfOutlinesCount.get(position);
						ArrayList<PackageElement> temp = new ArrayList<PackageElement>();
						int pd = position+1;
						for(; pd<PhonePackageOptionalActivity.mPdfOutlinesCount.size() 
								&& pbj.getLevel() <PhonePackageOptionalActivity.mPdfOutlinesCount.get(pd).getLevel() ;pd++){
							temp.add(PhonePackageOptionalActivity.mPdfOutlinesCount.get(pd));
						}
						PhonePackageOptionalActivity.mPdfOutlinesCount.removeAll(temp);
						riHandler.sendEmptyMessage(0);
					}
					else{
						PhonePackageOptionalActivity.mPdfOutlinesCount.get(position).setExpanded(true);
						int level = PhonePackageOptionalActivity.mPdfOutlinesCount.get(position).getLevel();
						int po = position+1;
						// Only direct children are inserted, found by parent id in the full node
						// list. They go right after the clicked node in list order, each one level
						// deeper and collapsed, so grandchildren stay hidden until their own
						// parent is expanded.
						for(PackageElement n : PhonePackageOptionalActivity.mPdfOutlines)
						{
							if (n.getParent() != null && n.getParent().equals(PhonePackageOptionalActivity.mPdfOutlinesCount.get(position).getId()) ){
								n.setLevel(level+1);
								n.setExpanded(false);
								PhonePackageOptionalActivity.mPdfOutlinesCount.add(po, n);
								//位置后移
								po++;
							}
						}
						riHandler.sendEmptyMessage(0);
					}
				}else{
					// Ticking a leaf clears the tick on every node with the
					// same parent, so only one choice per parent stays ticked. Unticking sends no
					// message.
					if (holder.tick.getVisibility() != View.VISIBLE) {
						for (PackageElement p : PhonePackageOptionalActivity.mPdfOutlines) {
							//与之平行的节点Tick全部为false
							if (p.getParent().equals(holder.parentid.getText())) {
								p.setTick(false);
							}
						}
						holder.tick.setVisibility(View.VISIBLE);
						PhonePackageOptionalActivity.mPdfOutlinesCount.get(position).setTick(true);
						riHandler.sendEmptyMessage(0);
					}
					else{
						holder.tick.setVisibility(View.INVISIBLE);
						PhonePackageOptionalActivity.mPdfOutlinesCount.get(position).setTick(false);
					}
				}
			}
		});
		return row;
	}
	// 一个Item的内容
	class ViewHolder{
		RelativeLayout rl;
		TextView text;
		ImageView icon;
		ImageView tick;
		TextView parentid;
	}
}
