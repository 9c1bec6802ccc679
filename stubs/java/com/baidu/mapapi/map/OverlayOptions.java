// Stand-in for Baidu Map SDK OverlayOptions: builds the overlay that BaiduMap.addOverlay adds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
