/*
 * Gets AuthService from NetworkModule using the given OkHttpClient and Retrofit builder. A null
 * result from the module throws immediately.
 */
package com.welleto.di;

import com.welleto.data.network.services.AuthService;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthServiceFactory {
  public static AuthService provideAuthService(OkHttpClient okHttpClient, Retrofit.Builder retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthService(okHttpClient, retrofit));
  }
}
