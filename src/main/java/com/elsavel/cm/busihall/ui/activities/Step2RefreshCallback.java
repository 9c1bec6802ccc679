/*
 * Error callback for HappyLifeActivitiesStep2 whose onError does nothing: no message is posted and
 * the stored activity is never read.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class Step2RefreshCallback
    implements ErrorCallback
{

    final HappyLifeActivitiesStep2 activity;

    @Override
    public void onError()
    {
    }

    Step2RefreshCallback(HappyLifeActivitiesStep2 step)
    {
        activity = step;
    }
}
