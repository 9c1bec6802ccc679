/*
 * Builds the header row of a detail bill table: it keeps a context and a title row, and each
 * getTableHead call creates a new TableRowView from them with both trailing arguments set to 0.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.TableRowView;

public class CreateDetailBillInsideTableHead {

    private Context context;
    private TableRowView.TableRow titleRow;

    public CreateDetailBillInsideTableHead(Context context, TableRowView.TableRow titleRow) {
        super();
        this.context = context;
        this.titleRow = titleRow;
    }

    public View getTableHead() {
        return new TableRowView(context, titleRow, 0, 0);
    }
}
