/*
 * Supplies UserProjectService built by NetworkModule from the OkHttpClient and Retrofit builder.
 * checkNotNullFromProvides throws at once if the module yields null.
 */
package com.welleto.di;

import com.welleto.data.network.services.UserProjectService;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUserProjectServiceFactory {
  public static UserProjectService provideUserProjectService(OkHttpClient okHttpClient, Retrofit.Builder retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserProjectService(okHttpClient, retrofit));
  }
}
