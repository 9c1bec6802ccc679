/*
 * Builds a horizontally scrollable table: a title row above a list of data rows, with every cell
 * in a column sharing one computed width. setData must come first; it copies the rows, sizes each
 * column from the title and the first rows, then builds the title row and a height-capped list
 * whose adapter reads the shared rows list. Setters take effect where their fields are read:
 * titleTextSize during setData, listItemTextSize on each bound row, listViewMaxHeight on each
 * measure. addRows appends to the same list and posts a refresh task. A footer progress bar is
 * shown or hidden through setProgressVisibility.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的带标题行的水平滚动列表（竖向可列表）
 */
public class CustomHScrollVListview extends HorizontalScrollView{
	
	int rowCount;
	
	/**操作回调**/
	ScrollCallback listener;
	
	/**本对象的上下文**/
	Context context;
	
	/**列表数据**/
	private List<String[]> rows;
	
	/**列表标题**/
	private String[] titles;
	
	/**内容部分的layout**/
	private LinearLayout contentLayout;
	
	/**列表数据适配器**/
	RowAdapter adapter;
	
	/**每一列的宽度**/
	private int[] columnWidths;

	/**列表框的最大高度**/
	private int listViewMaxHeight = 500;
	
	/**列表标题文字字号**/
	private int titleTextSize = 15;
	
	/**列表条目文字字号**/
	private int listItemTextSize = 15;
	
	/**本对象总共的宽度**/
	private int totalWidth = 0;
	
	/**内容和外边距**/
	private int padding = 0;
	
	/**单元格内边距**/
	private int cellPadding = 5;
	
	/**单元格竖边内边距**/
	private int itemPaddingVertical = 10;
	
	/**填充xml布局文件用**/
	private LayoutInflater inflater;
	
	boolean scrolling = false;
	
	boolean listening = true;
	
	/**AbsListView.LayoutParams中参数**/
	private final int matchParent = LayoutParams.MATCH_PARENT;
	
	/**AbsListView.LayoutParams中参数**/
	private final int wrapContent = LayoutParams.WRAP_CONTENT;

	public CustomHScrollVListview(Context context) {
		super(context);
		setUpPadding(context);
		inflater = LayoutInflater.from(context);
	}

	public CustomHScrollVListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpPadding(context);
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 保存上下文并设定内边距
	 */
	private void setUpPadding(Context context){
		this.context = context;
		// Stores the context; the two padding assignments keep the values the fields already hold
		// (cellPadding 5, padding 0).
		this.cellPadding = cellPadding;
		this.padding = padding;
	}

	public interface ScrollCallback{
		
		/**
		 * Called by ListScrollListener with the item count when the list nears its end.
		 */
		void onPositionChanged(CustomHScrollVListview view, int position);
	}
	
	/**
	 * 设置本对象数据源	
	 * @param rows 列表数据
	 * @param titles 列表标题
	 * @param listener 操作回调
	 */
	public void setData(int rowCount, String[] titles, ScrollCallback listener, List<String[]> rows){
		this.rowCount = rowCount;
		this.titles = titles;
		if(titles != null)
		columnWidths = new int[titles.length];
		this.listener = listener;
		// The rows go into a new list, so later changes to the caller's list are not seen; rows
		// must be non-null and each entry needs at least titles.length cells.
		this.rows = new ArrayList<String[]>();
		this.rows.addAll(rows);
		
		try {
			// Widths must exist before buildLayout, because title cells, row cells, the list and
			// the footer all read columnWidths or totalWidth; a GBK encoding error is only logged.
			computeColumnWidths();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		buildLayout();
	}
	
	public void setListViewMaxHeight(int maxHeight) {
		this.listViewMaxHeight = maxHeight;
	}
	
	public void setTitleTextSize(int titleTextSize) {
		this.titleTextSize = titleTextSize;
	}

	public void setListItemTextSize(int listItemTextSize) {
		this.listItemTextSize = listItemTextSize;
	}

	/**
	 * 为本对象列表追加数据
	 * @param rows
	 */
	public void addRows(List<String[]> rows){
		this.rows.addAll(rows);
		// The new rows land in the list the adapter reads; the posted ListRefreshTask runs later
		// on the UI thread.
		post(new ListRefreshTask(this));
	}
	
	/**
	 * 创建列表
	 */
	private void  buildLayout(){
		// Layout params are supplied only when none were given, such as when the view is created
		// in code.
		if (getLayoutParams()==null){
            setLayoutParams(linearParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        }
        setPadding(padding, padding, padding, padding);
        contentLayout=getLinearLayout();
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // The title row is child 0 and the list is child 1; setProgressVisibility depends on the
        // list being child 1.
        contentLayout.addView(getTitleLayout());
        MaxHeightListView listview=getListView();
        listview.setDivider(getResources().getDrawable(R.drawable.shape_line));
        listview.setDividerHeight(1);
        contentLayout.addView(listview);
        contentLayout.setLayoutParams(linearParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        addView(contentLayout);
        listview.setOnScrollListener(new ListScrollListener(this));
	}
	
	/**
	 * 设置指定列表的进度条可视性
	 */
	static void changeProgressVisibility(CustomHScrollVListview listview, int visibility){
		listview.setProgressVisibility(visibility);
	}
	
	/**
	 * 设置列表进度条可视性
	 */
	void setProgressVisibility(int visibility){
		// Id 10001 is the footer container made by getProgressLayout, and its child 0 is the
		// progress bar, so both are shown or hidden together; nothing happens if the footer is not
		// found.
		View v=contentLayout.getChildAt(1).findViewById(10001);
		if(v!=null){
			((ViewGroup)v).getChildAt(0).setVisibility(visibility);
			v.setVisibility(visibility);
		}
	}
	
	/**
	 * 计算每列的宽度
	 * @throws UnsupportedEncodingException
	 */
	private void computeColumnWidths() throws UnsupportedEncodingException{
		int cCount = titles.length;
		int rSize = rows.size();
		// Rows sampled per column: all of them when there are fewer than 10, otherwise only the
		// first 5. With 7 rows all 7 are scanned; with 12 rows only rows 0 to 4 are.
		int size = 5;
		if (rSize < 10){
			size = rSize;
		}
		TextView tv = new TextView(context);
		int[] maxLen = new int[cCount];
		int tLength = 0, rLength = 0;
		tv.setTextSize(titleTextSize);
		for (int j = 0; j < cCount; ++j){
			// GBK byte length stands in for display width, so a CJK character counts as 2 and an
			// ASCII character as 1.
			tLength = titles[j].getBytes("gbk").length;
			for (int i = 0; i < size; ++i){
				String s = rows.get(i)[j];
				rLength = 0;
				if (!TextUtils.isEmpty(s)){
					rLength = s.getBytes("gbk").length;
				}
				if (rLength > maxLen[j]){
					maxLen[j] = rLength;
					// Until the column is finished, columnWidths[j] holds the index of the sampled
					// row with the longest text, not a width.
					columnWidths[j] = i;	
				}
			}
			// The title wins ties, and when every sampled cell is empty maxLen[j] stays 0, so the
			// title is measured.
			if (maxLen[j] <= tLength){
				// Width is the pixel width of the text at titleTextSize (row text included) plus
				// both cell paddings plus 10; with cellPadding 5 and text 80 px wide that gives 80
				// + 10 + 10 = 100.
				columnWidths[j] = measureTextWidth(titles[j], tv) + cellPadding*2 + 10;
			}else{
				columnWidths[j] = measureTextWidth(rows.get(columnWidths[j])[j], tv) + cellPadding*2 + 10;
			}
			// The sum becomes the width of the list and of its footer.
			totalWidth += columnWidths[j];
		}
		System.gc();
	}
	
	/**
	 * 创建列表的标题部分
	 */
	private LinearLayout getTitleLayout(){
		if (titles != null){
			LinearLayout main = getLinearLayout();
			main.setBackgroundColor(getResources().getColor(R.color.white));
			main.setOrientation(LinearLayout.HORIZONTAL);
			main.setLayoutParams(linearParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < titles.length; ++i){
				LinearLayout inner = getTextView();
				TextView tv = (TextView) inner.findViewById(R.id.bill_detail_text_item_text);
				// Each title cell takes its column's width so the titles line up with the row
				// cells below.
				tv.setLayoutParams(linearParams(columnWidths[i], LayoutParams.WRAP_CONTENT));
				tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tv.setText(titles[i]);
				tv.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
				tv.setTextColor(getResources().getColor(R.color.new_color_second_title_col));
				tv.setTextSize(titleTextSize);
				main.addView(inner);
			}
			return main;
		}else{
			return null;
		}
	}
	
	/**
	 * 创建列表条目的布局
	 */
	private LinearLayout getListItemLayout(){
		if (titles != null){
			LinearLayout main = getLinearLayout();
			main.setOrientation(LinearLayout.HORIZONTAL);
			// Row layouts use AbsListView params because they become children of the ListView.
			main.setLayoutParams(absParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < titles.length; ++i){
				LinearLayout inner = getTextView();
				TextView tv = (TextView) inner.findViewById(R.id.bill_detail_text_item_text);
				tv.setLayoutParams(linearParams(columnWidths[i], LayoutParams.WRAP_CONTENT));
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(cellPadding, itemPaddingVertical, cellPadding, itemPaddingVertical);
				tv.setTextColor(getResources().getColor(R.color.new_color_title_col));
				// Cell i gets view id i, the key RowAdapter.getView uses to find each column's
				// TextView in a reused row.
				tv.setId(i);
				main.addView(inner);
			}
			return main;
		}else{
			return null;
		}
	}
	
	private LinearLayout getLinearLayout(){
		LinearLayout l=new LinearLayout(context);
		l.setLayoutParams(linearParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		return l;
	}
	
	/**
	 * 获得存在于列表中的布局（列表进度条）
	 */
	private LinearLayout getProgressLayout() {
		LinearLayout llt = new LinearLayout(context);
		llt.setLayoutParams(absParams(totalWidth, LayoutParams.WRAP_CONTENT));
		llt.setBackgroundColor(getResources().getColor(R.color.white));
		// Id 10001 lets setProgressVisibility find this footer; the footer and its bar both start
		// hidden.
		llt.setId(10001);
		
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(linearParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		llt.setGravity(Gravity.LEFT);
		progressBar.setVisibility(View.GONE);
		llt.addView(progressBar);
		llt.setVisibility(View.GONE);
		return llt;
	}
	
	private LinearLayout getTextView(){
		return (LinearLayout) inflater.inflate(R.layout.bill_detail_text_item,null);
	}
	
	/**
	 * 本方法用于本类中的linearLayout对象
	 */
	private LinearLayout.LayoutParams linearParams(int width,int height) {
        return new LinearLayout.LayoutParams(width,height);
    }
	
	/**
	 * 本方法仅用于本类中的listview
	 */
    private AbsListView.LayoutParams absParams(int width,int height) {
        return new AbsListView.LayoutParams(width,height);
    }
    
    /**
     * 返回本对象
     */
    public View getDisplayView(){
    	return this;
    }
    
    /**
	 * 获取指定文本的宽度
	 * @param text 文本信息
	 * @param tv 文本宽度所用textView
	 * @return int 宽度
	 */
	private int measureTextWidth(String text, TextView tv){
		Rect bounds = new Rect();
	    Paint paint = tv.getPaint();
	    paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}
	
	@SuppressWarnings("unused")
	private float getDensity(){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}
    
	/**
	 * 获取本对象中listview，
	 * 列表进度条，数据适配器
	 * @return
	 */
	private MaxHeightListView getListView(){
		MaxHeightListView lt = new MaxHeightListView(context);
		// The footer is added before setAdapter, the order ListView requires on older platform
		// versions.
		lt.addFooterView(getProgressLayout());
		lt.setLayoutParams(absParams(totalWidth, matchParent));
		adapter = new RowAdapter();
		lt.setAdapter(adapter);
		return lt;
	}
	
	/**
	 * 本类的数据适配器
	 */
	class RowAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only new rows are built; a reused row keeps its cells and widths and just gets new
			// text and text size.
			if (convertView == null){
				convertView = getListItemLayout();
			}
			
			TextView tv = null;
			for (int i = 0; i < titles.length; ++i){
				tv = (TextView) convertView.findViewById(i);
				tv.setTextSize(listItemTextSize);
				tv.setText(rows.get(position)[i]);
			}
			return convertView;
		}
		
	}
	
	class MaxHeightListView extends ListView{
		
		public MaxHeightListView(Context context) {
			super(context);
		}

		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Any listViewMaxHeight from 0 up becomes an AT_MOST spec, so the list grows with its
			// rows up to that many pixels (500 by default); a negative value keeps the parent's
			// spec.
			super.onMeasure(widthMeasureSpec, listViewMaxHeight > -1 ? 
					MeasureSpec.makeMeasureSpec(listViewMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
		}
		
	};
}
