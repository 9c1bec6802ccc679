/*
 * Builds a bottom tab bar in which each addItem call inflates one equally weighted child with an
 * icon and a label, and records its MenuItemData in a list kept in step with the children.
 * setSelectIndex walks that list and the children by the same position. It refreshes each icon and
 * text colour, bolds the chosen tab and reports the selection through WebtrendsUtil's shared
 * static fields. Icons come from ImageLoader2, and a default drawable is shown until a remote
 * image arrives through TabMenuImageCallback.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.floor.FloorPresenter;
import com.elsavel.cm.busihall.ui.v4.floor.LifeDataLoader;
import com.elsavel.cm.busihall.ui.v4.floor.MineFloorPresenter;
import com.elsavel.cm.busihall.ui.v4.floor.SplashHomeLoader;
import com.elsavel.cm.busihall.ui.v4.ui.listener.IndexCallback;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class TabMenuView extends LinearLayout {
	
	private Context context;
	private List<MenuItemData> items;
	IndexCallback menuClickListener;
	private ImageLoader2 imageLoader;

	public TabMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initImageLoader();
	}

	private void initImageLoader() {
		imageLoader = new ImageLoader2();
	}
	
	/**
	 * The index handed to the click listener is kept apart from the list position; setSelectIndex
	 * addresses items only by the order in which they were added.
	 */
	public void addItem(MenuItemData item,int index){
		if(items==null){
			items=new ArrayList<MenuItemData>();
		}
		items.add(item);
		View view=View.inflate(context, R.layout.item_tab_menu,null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		ImageView image = (ImageView)view.findViewById(R.id.menu_image);
		view.setLayoutParams(params);
		loadMenuImage(image,item);
		((TextView) view.findViewById(R.id.menu_text)).setText(TextUtils.isEmpty(item.getName()) ? context.getString(item.getTitleRes()) : item.getName());
		view.setOnClickListener(new TabMenuClickListener(this,index));
		addView(view);
	}
	
	/**
	 * A pos outside 0..size-1, such as -1, leaves every tab unselected and sends no tracking
	 * event. This assumes child i belongs to item i.
	 */
	public void setSelectIndex(int pos){
		if(items!=null){
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setSelected(i==pos);
				ImageView imageView= (ImageView) getChildAt(i).findViewById(R.id.menu_image);
				loadMenuImage(imageView, items.get(i));
				TextView textView= (TextView) getChildAt(i).findViewById(R.id.menu_text);
				textView.setTextColor(context.getResources().getColor(items.get(i).getTextColorRes()));
				if(i==pos){
					//埋点统计：未配置名称时使用标题资源
					if(TextUtils.isEmpty(items.get(i).getName())){
						// father keeps the previous page title before it is overwritten. For
						// example, father "A", tab 0 with 4 cached floors and title "B" give
						// "A_底部导航_5_B_0".
						String father=WebtrendsUtil.homeTitle;
						WebtrendsUtil.homeTitle=context.getResources().getString(items.get(i).getTitleRes());
						String index=father+"_"+"底部导航"+"_"+getSubItemCount(i)+"_"+WebtrendsUtil.homeTitle+"_"+0;
						WebtrendsUtil.trackServiceEventWithFlag("/ContentView ",father,"底部导航", WebtrendsUtil.homeTitle,"","",index,"",false);
					}else{
						String father=WebtrendsUtil.homeTitle;
						String index=father+"_"+"底部导航"+"_"+getSubItemCount(i)+"_"+items.get(i).getName()+"_"+0;
						WebtrendsUtil.trackServiceEventWithFlag("/ContentView ",father,"底部导航", items.get(i).getName(),"","",index,"",false);
						WebtrendsUtil.homeTitle=items.get(i).getName();
						WebtrendsUtil.homeServiceCode=items.get(i).getItemCode();
						WebtrendsUtil.zero=i;
						WebtrendsUtil.trackPageTitleWithIndex(WebtrendsUtil.homeTitle, WebtrendsUtil.homeServiceCode, WebtrendsUtil.zero);
					}
					textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				}else{
					textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				}				
			}
		}
	}

	public List<MenuItemData> getItems() {
		return items;
	}
	
	//设置菜单点击事件
	public void setOnMenuClickListener(IndexCallback callback){
		this.menuClickListener=callback;
	}
	
	//加载菜单图片
	private int loadMenuImage(ImageView imageView, MenuItemData item){
		if(imageView != null){
			Drawable cachedImage = null;
			if (item == null || TextUtils.isEmpty(item.getIconUrl())) {
				imageView.setImageResource(R.drawable.activities_default);
				return 0;
			}
			cachedImage = imageLoader.loadDrawable(item.getIconUrl(), new TabMenuImageCallback(this, imageView));
			
			if(cachedImage != null){
				imageView.setImageDrawable(cachedImage);
				return 1;
			}
			//未命中缓存时先显示默认图
			imageView.setImageResource(R.drawable.activities_default);
			return 0;
		}else{
			return 0;
		}
	}
	/**
	 * Tabs 0, 1, 3 and 4 count the floors in their static cache plus one, so 3 floors give 4. A
	 * null cache gives 0, while tab 2 and any other index give 1.
	 */
	private int getSubItemCount(int index){
		int subItemCount=0;
		switch (index) {
		case 0:
			if(SplashHomeLoader.floors==null||SplashHomeLoader.floors.getFloors()==null){
				return subItemCount;
			}
			subItemCount=SplashHomeLoader.floors.getFloors().size()+1;
			break;
		case 1:
			if(FloorPresenter.cachedFloors==null||FloorPresenter.cachedFloors.getFloors()==null){
				return subItemCount;
			}
			subItemCount=FloorPresenter.cachedFloors.getFloors().size()+1;
			break;
		case 2:
			subItemCount=1;
			break;
		case 3:
			if(LifeDataLoader.lifeFloors==null||LifeDataLoader.lifeFloors.getFloors()==null){
				return subItemCount;
			}
			subItemCount=LifeDataLoader.lifeFloors.getFloors().size()+1;
			break;
		case 4:
			if(MineFloorPresenter.cachedMineFloors==null||MineFloorPresenter.cachedMineFloors.getFloors()==null){
				return subItemCount;
			}
			subItemCount=MineFloorPresenter.cachedMineFloors.getFloors().size()+1;
			break;
		default:
			subItemCount=1;
			break;
		}
		return subItemCount;
	}
}
