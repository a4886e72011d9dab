/*
 * Supplies UserQuestionService objects by taking an OkHttpClient and a Retrofit.Builder from two
 * providers and passing them to NetworkModule.INSTANCE. Nothing is cached: each get() asks both
 * providers again, so any reuse depends on what they return.
 */
package com.welleto.di;

import dagger.internal.Preconditions;

import com.welleto.data.network.services.UserQuestionService;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUserQuestionServiceFactory implements Provider<UserQuestionService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitProvider;

  public NetworkModule_ProvideUserQuestionServiceFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserQuestionService get() {
    // The OkHttpClient provider is asked before the Retrofit.Builder one, because Java evaluates
    // arguments left to right.
    return provideUserQuestionService(okHttpClientProvider.get(), retrofitProvider.get());
  }

  public static NetworkModule_ProvideUserQuestionServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> retrofitProvider) {
    return new NetworkModule_ProvideUserQuestionServiceFactory(okHttpClientProvider, retrofitProvider);
  }

  public static UserQuestionService provideUserQuestionService(OkHttpClient okHttpClient,
      Retrofit.Builder retrofit) {
    UserQuestionService service = NetworkModule.INSTANCE.provideUserQuestionService(okHttpClient, retrofit);
    // A null from the module method becomes a NullPointerException here, so get() never hands out
    // null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
