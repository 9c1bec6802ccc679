// Stand-in for Baidu Map SDK Overlay: anything drawn on a map; remove() takes it off the BaiduMap that holds it.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map.changed();
            map = null;
        }
    }
}
