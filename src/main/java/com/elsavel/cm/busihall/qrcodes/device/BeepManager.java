package com.elsavel.cm.busihall.qrcodes.device;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates once a code is read. The beep is left out while the ringer is silent or on
 * vibrate.
 */
public final class BeepManager {

  private static final long VIBRATE_DURATION = 200L;

  private final Activity activity;
  private boolean playBeep;
  private ToneGenerator tone;

  public BeepManager(Activity activity) {
    this.activity = activity;
    updatePrefs();
  }

  public synchronized void updatePrefs() {
    AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    playBeep = audioService == null || audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  public synchronized void playBeepSoundAndVibrate() {
    if (playBeep) {
      try {
        if (tone == null) {
          tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
      } catch (RuntimeException e) {
        // no audio output available
      }
    }
    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    if (vibrator != null) {
      vibrator.vibrate(VIBRATE_DURATION);
    }
  }
}
