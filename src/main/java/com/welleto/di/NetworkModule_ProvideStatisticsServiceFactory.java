/*
 * Creates StatisticsService through NetworkModule from the HTTP client and Retrofit builder. The
 * null check throws instead of returning null to the caller.
 */
package com.welleto.di;

import com.welleto.data.network.services.StatisticsService;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideStatisticsServiceFactory {
  public static StatisticsService provideStatisticsService(OkHttpClient okHttpClient, Retrofit.Builder retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStatisticsService(okHttpClient, retrofit));
  }
}
