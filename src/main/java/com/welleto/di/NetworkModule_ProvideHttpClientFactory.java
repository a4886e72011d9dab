/*
 * Builds the OkHttpClient from an AuthInterceptor through NetworkModule, and throws if the result
 * is null.
 */
package com.welleto.di;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideHttpClientFactory {
  public static OkHttpClient provideHttpClient(AuthInterceptor authInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHttpClient(authInterceptor));
  }
}
