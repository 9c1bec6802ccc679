/*
 * Image callback that sets the loaded drawable on businessIcon. The url argument is ignored.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.graphics.drawable.Drawable;

import com.elsavel.cm.busihall.util.ImageLoader2;

class GradeSecondImageListener implements ImageLoader2.ImageLoadCallback {
	final ServiceBusinessGradeActivity act;

	GradeSecondImageListener(ServiceBusinessGradeActivity act) {
		this.act = act;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		// Each image delivered replaces whatever businessIcon showed before.
		act.businessIcon.setImageDrawable(drawable);
	}

}
