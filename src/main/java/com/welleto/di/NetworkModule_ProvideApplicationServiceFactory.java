/*
 * Builds ApplicationService by passing the HTTP client and Retrofit builder to NetworkModule.
 * checkNotNullFromProvides throws at once if the module returns null, instead of handing null
 * onward.
 */
package com.welleto.di;

import com.welleto.data.network.services.ApplicationService;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApplicationServiceFactory {
  public static ApplicationService provideApplicationService(OkHttpClient okHttpClient, Retrofit.Builder retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApplicationService(okHttpClient, retrofit));
  }
}
