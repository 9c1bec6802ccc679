// Stand-in for iFlytek MSC InitListener: reports the recognizer's set-up code.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
