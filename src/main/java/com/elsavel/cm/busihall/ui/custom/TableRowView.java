/*
 * Builds one horizontal table row as a LinearLayout with a single-line, centred TextView for each
 * TableCell, sized by that cell's width and height. A header row uses the title background.
 * Content rows alternate white and gray by position and get a dashed-line background on the row
 * itself.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * 表格自定义样式
 *
 * 表格行视图
 */
public class TableRowView extends LinearLayout {

	/**
	 * layoutParams and textCell are overwritten on each loop pass, so after construction they hold
	 * the last cell's values.
	 */
	LayoutParams layoutParams;

	TextView textCell;

	public static final int TABLEHEAD = 0;

	public static final int TABLECONTENT = 1;

	public TableRowView(Context context, TableRow tableRow,
	                    int type, int position) {

		super(context);
		Resources resources = context.getResources();

		setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < tableRow.getSize(); i++) {
			TableCell tableCell = tableRow.getCellValue(i);
			layoutParams = new LayoutParams(tableCell.width, tableCell.height);
			textCell = new TextView(context);
			textCell.setTextSize(15f);
			textCell.setPadding(0, 20, 0, 20);
			textCell.setLines(1);
			textCell.setGravity(Gravity.CENTER);
			if (type == TABLEHEAD) {
				textCell.setBackgroundDrawable(resources
						.getDrawable(R.drawable.tabletitle_bgk));
			} else {
				// Even positions are white and odd ones gray. For example, position 3 gives 3 % 2
				// = 1, so that row is gray.
				if (position % 2 == 0)
					textCell.setBackgroundColor(Color.WHITE);
				else {
					textCell.setBackgroundColor(resources
							.getColor(R.color.gray));
				}
			}
			// String.valueOf turns a null value into the text "null".
			textCell.setText(String.valueOf(tableCell.value));
			addView(textCell, layoutParams);
		}// end for

		if (type != TABLEHEAD) {
			setBackgroundDrawable(resources
					.getDrawable(R.drawable.shape_dashed_line));
		}
	}

	/**
	 * 表格行类
	 */
	public static class TableRow {

		private TableCell[] cell;

		public TableRow(TableCell[] cell) {
			this.cell = cell;
		}

		public int getSize() {
			return cell.length;
		}

		public TableCell getCellValue(int position) {
			// Only indices at or past the array length give null.
			return position >= cell.length ? null : cell[position];
		}
	}// end TableRow

	public static class TableCell {
		public int width;
		public int height;
		public Object value;

		public TableCell(Object value, int width, int height) {
			this.value = value;
			this.width = width;
			this.height = height;
		}
	}// end TableCell
}// end TableRowView
