/*
 * Image callback that sizes the ad image to full width and a density-scaled height, then shows the
 * loaded drawable.
 */
package com.elsavel.cm.busihall.ui.service;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout.LayoutParams;

import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2.ImageLoadCallback;

/**
 * 业务办理结果页:图片加载完成后按屏幕密度设置高度并显示
 */
class ResultImageLoadListener implements ImageLoadCallback {
	final ServiceBusinessResult result;

	ResultImageLoadListener(ServiceBusinessResult result) {
		this.result = result;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		// Height is 150 times the display density; for example, density 2.0 gives 300 px, and the
		// int cast drops any fraction.
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				(int) (150 * CommonUtils.getDisplayDensity(result)));
		// Margins are raw pixel values and are not scaled by density.
		param.setMargins(10, 20, 10, 0);
		result.adImage.setLayoutParams(param);
		result.adImage.setImageDrawable(drawable);
	}
}
