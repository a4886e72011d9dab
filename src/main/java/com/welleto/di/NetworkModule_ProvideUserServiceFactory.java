/*
 * Builds UserService objects from an OkHttpClient and a Retrofit.Builder, each fetched from its
 * own provider, by delegating to NetworkModule.INSTANCE. Callers that already hold both inputs can
 * use the static provideUserService and skip the providers.
 */
package com.welleto.di;

import dagger.internal.Preconditions;

import com.welleto.data.network.services.UserService;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUserServiceFactory implements Provider<UserService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitProvider;

  public NetworkModule_ProvideUserServiceFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserService get() {
    // Each call fetches fresh inputs and returns whatever the module builds, and no instance is
    // kept.
    return provideUserService(okHttpClientProvider.get(), retrofitProvider.get());
  }

  public static NetworkModule_ProvideUserServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> retrofitProvider) {
    return new NetworkModule_ProvideUserServiceFactory(okHttpClientProvider, retrofitProvider);
  }

  public static UserService provideUserService(OkHttpClient okHttpClient,
      Retrofit.Builder retrofit) {
    UserService service = NetworkModule.INSTANCE.provideUserService(okHttpClient, retrofit);
    // A null result from the module becomes a NullPointerException here instead of being returned.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
