package com.elsavel.cm.busihall.qrcodes.common;

import android.os.Build;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Picks the implementation of T registered for the highest API level not above the device's, by
 * class name, and falls back to the default one when none is registered or loadable.
 */
public abstract class AbstractOpenerFactory<T> {

  private final Class<T> type;
  private final T defaultImplementation;
  private final SortedMap<Integer, String> implementations = new TreeMap<Integer, String>();

  protected AbstractOpenerFactory(Class<T> type, T defaultImplementation) {
    this.type = type;
    this.defaultImplementation = defaultImplementation;
  }

  protected void registerOpener(int minApiLevel, String className) {
    implementations.put(minApiLevel, className);
  }

  public T build() {
    Integer[] levels = implementations.headMap(Build.VERSION.SDK_INT + 1).keySet().toArray(new Integer[0]);
    for (int i = levels.length - 1; i >= 0; i--) {
      try {
        return Class.forName(implementations.get(levels[i])).asSubclass(type).newInstance();
      } catch (ClassNotFoundException | ClassCastException | InstantiationException | IllegalAccessException e) {
        // try the next lower level
      }
    }
    return defaultImplementation;
  }
}
