/*
 * Gets NotificationService from NetworkModule using the OkHttpClient and Retrofit builder. A null
 * result throws at this point, before any caller receives it.
 */
package com.welleto.di;

import com.welleto.data.network.services.NotificationService;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideNotificationServiceFactory {
  public static NotificationService provideNotificationService(OkHttpClient okHttpClient, Retrofit.Builder retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNotificationService(okHttpClient, retrofit));
  }
}
