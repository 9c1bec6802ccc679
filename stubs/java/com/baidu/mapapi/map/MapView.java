// Stand-in for Baidu Map SDK MapView (new and old API): a real view that draws the markers, my-location,
// item overlays, popups and info window of its BaiduMap on a plain background (Web Mercator projection,
// no map tiles), pans on drag and passes taps to the listeners the code gave.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    final List<PopupOverlay> popups = new ArrayList<PopupOverlay>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapController controller;
    private MKMapViewListener mapViewListener;
    private View shownInfo;
    private LinearLayout zoomControls;
    boolean clickEnabled = true;
    private boolean paused;
    private boolean dragging;
    private float downX, downY, lastX, lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap();
        map.view = this;
        setWillNotDraw(false);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    public MapController getController() {
        if (controller == null) {
            controller = new MapController(this);
        }
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        mapViewListener = listener;
    }

    public void refresh() {
        sync();
    }

    public void setBuiltInZoomControls(boolean enabled) {
        if (enabled && zoomControls == null) {
            zoomControls = new LinearLayout(getContext());
            zoomControls.addView(zoomButton("+", 1));
            zoomControls.addView(zoomButton("-", -1));
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            addView(zoomControls, params);
        } else if (!enabled && zoomControls != null) {
            removeView(zoomControls);
            zoomControls = null;
        }
    }

    private TextView zoomButton(String text, final int step) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(22);
        button.setPadding(24, 4, 24, 4);
        button.setBackgroundColor(0xDDFFFFFF);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getController().setZoom(map.status.zoom + step);
            }
        });
        return button;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onDestroy() {
        map.clear();
        overlays.clear();
        popups.clear();
        paused = true;
    }

    public void destroy() {
        onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("mapview.latitude", map.status.target.latitude);
        outState.putDouble("mapview.longitude", map.status.target.longitude);
        outState.putFloat("mapview.zoom", map.status.zoom);
    }

    public void onRestoreInstanceState(Bundle savedState) {
        if (savedState != null && savedState.containsKey("mapview.zoom")) {
            moveTo(new LatLng(savedState.getDouble("mapview.latitude"), savedState.getDouble("mapview.longitude")),
                    savedState.getFloat("mapview.zoom"));
        }
    }

    void moveTo(LatLng target, float zoom) {
        map.status = new MapStatus(target, zoom);
        sync();
    }

    void animationFinished() {
        if (mapViewListener != null) {
            mapViewListener.onMapAnimationFinish();
        }
    }

    /** Shows the map's current info window as a child view and redraws. */
    void sync() {
        View wanted = map.infoWindow == null ? null : map.infoWindow.view;
        if (shownInfo != wanted) {
            if (shownInfo != null) {
                removeView(shownInfo);
            }
            if (wanted != null) {
                if (wanted.getParent() instanceof ViewGroup) {
                    ((ViewGroup) wanted.getParent()).removeView(wanted);
                }
                addView(wanted, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            shownInfo = wanted;
        }
        requestLayout();
        invalidate();
    }

    private static double world(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * world(zoom);
    }

    private static double worldY(double latitude, float zoom) {
        double r = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * world(zoom);
    }

    PointF toScreen(LatLng point) {
        MapStatus s = map.status;
        return new PointF((float) (getWidth() / 2.0 + worldX(point.longitude, s.zoom) - worldX(s.target.longitude, s.zoom)),
                (float) (getHeight() / 2.0 + worldY(point.latitude, s.zoom) - worldY(s.target.latitude, s.zoom)));
    }

    LatLng fromScreen(float x, float y) {
        MapStatus s = map.status;
        double w = world(s.zoom);
        double px = worldX(s.target.longitude, s.zoom) + x - getWidth() / 2.0;
        double py = worldY(s.target.latitude, s.zoom) + y - getHeight() / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / w)))), px / w * 360 - 180);
    }

    static LatLng toLatLng(GeoPoint point) {
        return new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6);
    }

    /** The largest whole zoom level at which the box fills at most 80% of the view (480x800 before layout). */
    float zoomToFit(LatLngBounds bounds) {
        int w = getWidth() > 0 ? getWidth() : 480;
        int h = getHeight() > 0 ? getHeight() : 800;
        double dx = Math.max(1e-9, worldX(bounds.northeast.longitude, 0) - worldX(bounds.southwest.longitude, 0));
        double dy = Math.max(1e-9, worldY(bounds.southwest.latitude, 0) - worldY(bounds.northeast.latitude, 0));
        double zoom = Math.floor(Math.log(Math.min(w * 0.8 / dx, h * 0.8 / dy)) / Math.log(2));
        return (float) Math.max(3, Math.min(19, zoom));
    }

    private RectF anchored(LatLng point, float width, float height) {
        PointF p = toScreen(point);
        return new RectF(p.x - width / 2, p.y - height, p.x + width / 2, p.y);
    }

    private RectF iconRect(BitmapDescriptor icon, LatLng point) {
        android.graphics.Bitmap b = icon == null ? null : icon.bitmap(getContext());
        return b == null ? anchored(point, 24, 24) : anchored(point, b.getWidth(), b.getHeight());
    }

    private RectF itemRect(ItemizedOverlay overlay, OverlayItem item) {
        Drawable d = item.marker != null ? item.marker : overlay.defaultMarker;
        int w = d == null || d.getIntrinsicWidth() <= 0 ? 24 : d.getIntrinsicWidth();
        int h = d == null || d.getIntrinsicHeight() <= 0 ? 24 : d.getIntrinsicHeight();
        return anchored(toLatLng(item.getPoint()), w, h);
    }

    private RectF popupRect(PopupOverlay popup, int index) {
        float total = 0, left = 0, height = 0;
        for (int i = 0; i < popup.bitmaps.length; i++) {
            if (i == index) {
                left = total;
            }
            total += popup.bitmaps[i].getWidth();
            height = Math.max(height, popup.bitmaps[i].getHeight());
        }
        PointF p = toScreen(toLatLng(popup.point));
        float x = p.x - total / 2 + left;
        float bottom = p.y - popup.yOffset;
        return new RectF(x, bottom - height, x + popup.bitmaps[index].getWidth(), bottom);
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, LatLng point) {
        android.graphics.Bitmap b = icon == null ? null : icon.bitmap(getContext());
        RectF r = iconRect(icon, point);
        if (b != null) {
            canvas.drawBitmap(b, null, r, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
        }
    }

    private void drawPosition(Canvas canvas, LatLng point, float accuracy, float direction, boolean showDirection,
            int fill, int stroke) {
        PointF p = toScreen(point);
        double metresPerPixel = 156543.03 * Math.cos(Math.toRadians(point.latitude)) / Math.pow(2, map.status.zoom);
        float radius = (float) (accuracy / metresPerPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawCircle(p.x, p.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(stroke);
        canvas.drawCircle(p.x, p.y, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF1E88E5);
        canvas.drawCircle(p.x, p.y, 10, paint);
        if (showDirection) {
            double a = Math.toRadians(direction);
            canvas.drawLine(p.x, p.y, (float) (p.x + 28 * Math.sin(a)), (float) (p.y - 28 * Math.cos(a)), paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF3F1EC);
        if (paused) {
            return;
        }
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                drawIcon(canvas, ((Marker) overlay).icon, ((Marker) overlay).getPosition());
            }
        }
        MyLocationData data = map.myLocationData;
        MyLocationConfiguration config = map.myLocationConfiguration;
        if (map.myLocationEnabled && data != null) {
            LatLng position = new LatLng(data.latitude, data.longitude);
            drawPosition(canvas, position, data.accuracy, data.direction, config != null && config.enableDirection,
                    config != null ? config.accuracyFillColor : 0x334A90E2, config != null ? config.accuracyStrokeColor : 0x664A90E2);
            if (config != null && config.icon != null) {
                drawIcon(canvas, config.icon, position);
            }
        }
        for (Overlay overlay : overlays) {
            if (overlay instanceof ItemizedOverlay) {
                ItemizedOverlay items = (ItemizedOverlay) overlay;
                for (OverlayItem item : items.items) {
                    Drawable d = item.marker != null ? item.marker : items.defaultMarker;
                    RectF r = itemRect(items, item);
                    if (d != null) {
                        d.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                        d.draw(canvas);
                    }
                }
            } else if (overlay instanceof MyLocationOverlay && ((MyLocationOverlay) overlay).data != null) {
                LocationData d = ((MyLocationOverlay) overlay).data;
                drawPosition(canvas, new LatLng(d.latitude, d.longitude), d.accuracy, d.direction,
                        ((MyLocationOverlay) overlay).compass, 0x334A90E2, 0x664A90E2);
            }
        }
        for (PopupOverlay popup : popups) {
            for (int i = 0; popup.bitmaps != null && i < popup.bitmaps.length; i++) {
                canvas.drawBitmap(popup.bitmaps[i], null, popupRect(popup, i), paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (shownInfo != null && map.infoWindow != null) {
            PointF p = toScreen(map.infoWindow.position);
            int w = shownInfo.getMeasuredWidth();
            int h = shownInfo.getMeasuredHeight();
            int x = (int) (p.x - w / 2f);
            int y = (int) (p.y + map.infoWindow.yOffset - h);
            shownInfo.layout(x, y, x + w, y + h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (dragging || Math.hypot(event.getX() - downX, event.getY() - downY) > 16) {
                dragging = true;
                moveTo(fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY)),
                        map.status.zoom);
                lastX = event.getX();
                lastY = event.getY();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                if (mapViewListener != null) {
                    mapViewListener.onMapMoveFinish();
                }
            } else if (clickEnabled) {
                tap(event.getX(), event.getY());
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    /** Popups first, then the top-most marker, then item overlays, else a plain map click. */
    private void tap(float x, float y) {
        for (PopupOverlay popup : popups) {
            for (int i = 0; popup.bitmaps != null && i < popup.bitmaps.length; i++) {
                if (popup.listener != null && popupRect(popup, i).contains(x, y)) {
                    popup.listener.onClickedPopup(i);
                    return;
                }
            }
        }
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = map.overlays.get(i);
            if (overlay instanceof Marker && iconRect(((Marker) overlay).icon, ((Marker) overlay).getPosition()).contains(x, y)) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
        LatLng point = fromScreen(x, y);
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            if (overlay instanceof ItemizedOverlay) {
                ItemizedOverlay items = (ItemizedOverlay) overlay;
                for (int i = items.items.size() - 1; i >= 0; i--) {
                    if (itemRect(items, items.items.get(i)).contains(x, y)) {
                        items.onTap(i);
                        return;
                    }
                }
                if (items.onTap(new GeoPoint((int) (point.latitude * 1e6), (int) (point.longitude * 1e6)), this)) {
                    return;
                }
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(point);
        }
    }
}
