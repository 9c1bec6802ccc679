package com.elsavel.cm.busihall.qrcodes.common.executor;

import android.os.AsyncTask;

import com.elsavel.cm.busihall.qrcodes.common.AbstractOpenerFactory;

/**
 * Builds the executor for the scanner's background tasks. They run on the thread pool so that a
 * long task (the inactivity countdown) does not hold up the serial AsyncTask queue.
 */
public final class AsyncTaskExecutorFactory extends AbstractOpenerFactory<AsyncTaskExecInterface> {

  public AsyncTaskExecutorFactory() {
    super(AsyncTaskExecInterface.class, new AsyncTaskExecInterface() {
      @SafeVarargs
      @Override
      public final <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
      }
    });
  }
}
