/*
 * Creates VideoPlayerViewModel objects for Dagger: get() reads an Android Context from the stored
 * provider and hands it to newInstance, while create() just wraps the given provider.
 */
package com.welleto.presentation.common.viewmodels;

import android.content.Context;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoPlayerViewModel_Factory implements Provider<VideoPlayerViewModel> {
  private final Provider<Context> contextProvider;

  public VideoPlayerViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // newInstance calls the constructor each time, so every get() yields a new view model built
    // with the Context returned at that moment.
    return newInstance(contextProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(Provider<Context> contextProvider) {
    return new VideoPlayerViewModel_Factory(contextProvider);
  }

  public static VideoPlayerViewModel newInstance(Context context) {
    return new VideoPlayerViewModel(context);
  }
}
