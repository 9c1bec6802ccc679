/*
 * Contract for running an AsyncTask with typed arguments, leaving the execution strategy to
 * implementers.
 */
package com.elsavel.cm.busihall.qrcodes.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
  @SuppressWarnings("unchecked")
  <T> void execute(AsyncTask<T,?,?> task, T... args);
}
