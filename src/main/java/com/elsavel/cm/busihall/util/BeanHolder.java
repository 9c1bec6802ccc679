/*
 * Holds a single static HomeConfig that getBean fills lazily from SplashActivity.splashData and
 * that setBean replaces.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;

public class BeanHolder {

    private static HomeConfig bean;

    public static HomeConfig getBean() {
        // While the field is null, each call re-reads splashData, so a null there gives null now
        // and is tried again on the next call.
        if (bean == null) {
            bean = SplashActivity.splashData;
            if (bean != null) {
                return bean;
            }
        }
        return bean;
    }

    public static void setBean(HomeConfig bean) {
        BeanHolder.bean = bean;
    }
}
