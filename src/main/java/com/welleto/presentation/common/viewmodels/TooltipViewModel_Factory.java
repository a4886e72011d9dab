/*
 * Produces TooltipViewModel objects from a CoursesRepository, a DataStoreManager and an Android
 * Context, each fetched from its own provider. get() reads them in that order and passes them to
 * newInstance, which calls the constructor with the same argument order. No result is cached, so
 * every get() yields a new view model. newInstance can be called directly when the three
 * dependencies are already available.
 */
package com.welleto.presentation.common.viewmodels;

import android.content.Context;

import com.welleto.data.pref.DataStoreManager;
import com.welleto.data.repository.CoursesRepository;

import dagger.internal.Provider;

public final class TooltipViewModel_Factory implements Provider<TooltipViewModel> {
  private final Provider<CoursesRepository> coursesRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<Context> contextProvider;

  public TooltipViewModel_Factory(Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TooltipViewModel get() {
    // Unlike in FlowSettingsViewModel_Factory, the Context comes last here, matching this
    // constructor.
    return newInstance(coursesRepositoryProvider.get(), dataStoreManagerProvider.get(), contextProvider.get());
  }

  public static TooltipViewModel_Factory create(
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider) {
    return new TooltipViewModel_Factory(coursesRepositoryProvider, dataStoreManagerProvider, contextProvider);
  }

  public static TooltipViewModel newInstance(CoursesRepository coursesRepository,
      DataStoreManager dataStoreManager, Context context) {
    return new TooltipViewModel(coursesRepository, dataStoreManager, context);
  }
}
