// Stand-in for iFlytek MSC SpeechRecognizer. There is no speech service here: set-up succeeds, and each
// listening session ends on the main thread in onError with "no speech service" (ERROR_NO_NETWORK), unless
// it is cancelled first. Parameters are kept.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private Runnable pending;
    private boolean destroyed;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        if (destroyed) {
            return ErrorCode.ERROR_INVALID_HANDLE;
        }
        if (pending != null) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                listener.onError(new SpeechError(ErrorCode.ERROR_NO_NETWORK, "无语音服务"));
            }
        };
        handler.post(pending);
        return ErrorCode.SUCCESS;
    }

    /** Ends the audio input: the session reports its outcome at once. */
    public void stopListening() {
        Runnable outcome = pending;
        if (outcome != null) {
            handler.removeCallbacks(outcome);
            outcome.run();
        }
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public boolean destroy() {
        cancel();
        destroyed = true;
        return true;
    }
}
