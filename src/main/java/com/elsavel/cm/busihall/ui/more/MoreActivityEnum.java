/*
 * Pairs view ids with the class names of the screens they open, so a clicked id can be resolved
 * through fromResId and launched with getTargetClassName.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.v3.http.InternationTariffDetailActivity;
import com.sh.cm.busihall.R;

public enum MoreActivityEnum {

    BELONG(R.id.more_belong, MoreBelong.TAG),
    BRANCH(R.id.more_branch, MoreBranch.TAG),
    HOTSPOT(R.id.more_hotspot, MoreHotSpot.className),
    HAT_TARIFF(R.id.more_hat_tariff, MoreHATTariff.className),
    INTERNATIONAL_TARIFF(R.id.more_international_tariff, InternationTariffDetailActivity.class.getName()),
    DOWNLOAD(R.id.more_download, MoreDownload.CLASS_NAME),
    FEEDBACK(R.id.more_feedback, Satisfaction.TAG),
    ABOUT(R.id.more_about, MoreAbout.CLASS_NAME);

    private MoreActivityEnum(int resId, String targetClassName) {
        this.resId = resId;
        this.targetClassName = targetClassName;
    }

    private int resId;
    private String targetClassName;

    public int getResId() {
        return resId;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    /**
     * Compares resId against the constants' ids in order and returns the first match, so ids must
     * differ for a unique result. An id that none of the checks matches returns null, which
     * callers must handle.
     */
    public static MoreActivityEnum fromResId(int resId) {
        if (resId == BELONG.getResId())
            return BELONG;
        else if (resId == BRANCH.getResId())
            return BRANCH;
        else if (resId == HAT_TARIFF.getResId())
            return HAT_TARIFF;
        else if (resId == INTERNATIONAL_TARIFF.getResId())
            return INTERNATIONAL_TARIFF;
        else if (resId == DOWNLOAD.getResId())
            return DOWNLOAD;
        else if (resId == FEEDBACK.getResId())
            return FEEDBACK;
        else if (resId == ABOUT.getResId())
            return ABOUT;
        else
            return null;
    }
}
