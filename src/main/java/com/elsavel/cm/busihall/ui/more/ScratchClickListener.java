/*
 * Single click dispatcher for the scratch-card screen that switches on the clicked view's id. It
 * routes clicks to navigation (back, records, the activity detail page, service detail), to
 * resetScratch for the two replay buttons, and to shareActivity for the share and show-off
 * buttons. Sharing sends a share-count request whose ShareCountResponseHandler reaches the
 * activity back through this listener, and then opens the share UI.
 */
package com.elsavel.cm.busihall.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.data.ActivationRequest;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.scratch.MoreNewScratchRecords;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

class ScratchClickListener implements View.OnClickListener {

    MoreScratchActivity activity;

    ScratchClickListener(MoreScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_arrow_back_icon:
                activity.finishWithRedirect();
                break;
            case R.id.title_bar_right_button:
                FloorNavigator.startActivityByClassName(activity, null, MoreNewScratchRecords.class.getName());
                break;
            case R.id.more_scratch_share_btn:
                shareActivity();
                break;
            case R.id.scratch_active_detail:
                // Both a loaded scratchInfo and a non-empty detailUrl are required, or the click
                // is silently ignored; detailValue is passed as it is, even when empty.
                if (activity.scratchInfo != null) {
                    if (!TextUtils.isEmpty(activity.scratchInfo.detailUrl)) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("url", activity.scratchInfo.detailUrl);
                        params.put("value", activity.scratchInfo.detailValue);
                        FloorNavigator.startActivityByClassName(activity, params, MoreShakeActivityIntroduce.class.getName());
                    }
                }
                break;
            case R.id.scratch_just_do_it_id:
                openServiceDetail(activity.categoryCode);
                break;
            // The plain replay button and the winning-dialog replay button fall through to the
            // same reset.
            case R.id.more_scratch_again_btn:
            case R.id.more_scratch_again_btn_win:
                activity.resetScratch();
                break;
            case R.id.more_scratch_showoff_btn:
                shareActivity();
                break;
            case R.id.scratch_go_award_btn:
                openServiceDetail(activity.awardCategoryCode);
                break;
            default:
                break;
        }
    }

    /**
     * Opens ServiceBusinessDetail keyed by pkgCode; a null or empty code shows the data-is-null
     * toast instead of navigating.
     */
    private void openServiceDetail(String pkgCode) {
        if (!TextUtils.isEmpty(pkgCode)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("pkgCode", pkgCode);
            FloorNavigator.startActivityByClassName(activity, params, ServiceBusinessDetail.CLASS_NAME);
        } else {
            MessageUtil.showToast(activity, activity.getString(R.string.exception_data_is_null), 2);
        }
    }

    private void shareActivity() {
        // The count request is sent first and is not undone if opening the share UI throws below.
        ActivationRequest request = new ActivationRequest(activity.app);
        request.requestActivation(activity.getLoginNumber(), new ShareCountResponseHandler(ScratchClickListener.this));
        try {
            ShareData shareData = new ShareData();
            shareData.shareWithDefaults(activity, "10003", "新春刮一刮", null, null);
        } catch (Exception e) {
            MessageUtil.showToast(activity, activity.getString(R.string.exception_data_is_null), 2);
        }
    }
}
