package com.dornevan.ads;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.util.Objects;

public class ImageTaskRunnable implements Runnable {
  public final LoadAndDisplayImageTask task;

  public ImageTaskRunnable(LoadAndDisplayImageTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    LoadAndDisplayImageTask task = this.task;
    Hasher configuration = task.configuration;
    String uri = task.uri;
    ((ViewAware) task.imageAware).getView();
    Objects.requireNonNull(configuration);
  }
}
