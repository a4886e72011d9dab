/*
 * Returns InspirationService made by NetworkModule from the given client and Retrofit builder.
 * checkNotNullFromProvides turns a null result into an immediate exception.
 */
package com.welleto.di;

import com.welleto.data.network.services.InspirationService;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideInspirationServiceFactory {
  public static InspirationService provideInspirationService(OkHttpClient okHttpClient, Retrofit.Builder retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideInspirationService(okHttpClient, retrofit));
  }
}
