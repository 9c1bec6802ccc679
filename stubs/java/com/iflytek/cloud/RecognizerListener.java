// Stand-in for iFlytek MSC RecognizerListener. The app was written against two SDK versions, whose volume
// callbacks take (volume) and (volume, data); both exist here as default methods so listeners may override
// either: the two-argument one passes the volume on, and a listener that overrides neither ignores volume.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    default void onVolumeChanged(int volume) {
    }

    default void onVolumeChanged(int volume, byte[] data) {
        onVolumeChanged(volume);
    }
}
