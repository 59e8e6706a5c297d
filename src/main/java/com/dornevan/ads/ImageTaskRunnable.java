/*
 * Reads the task's configuration and its imageAware view, then throws NullPointerException from
 * requireNonNull if configuration is null.
 */
package com.dornevan.ads;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.util.Objects;

public class ImageTaskRunnable implements Runnable {
  public final LoadAndDisplayImageTask task;

  public ImageTaskRunnable(LoadAndDisplayImageTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    Hasher configuration = task.configuration;
    task.imageAware.getView();
    Objects.requireNonNull(configuration);
  }
}
