// Stand-in for the old Baidu Map SDK PopupClickListener: index of the tapped popup bitmap.
package com.baidu.mapapi.map;

public interface PopupClickListener {
    void onClickedPopup(int index);
}
