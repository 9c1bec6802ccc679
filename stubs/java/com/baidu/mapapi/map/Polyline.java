// Stand-in for Baidu Map SDK Polyline: only named by click listeners; the stand-in draws no lines.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
}
