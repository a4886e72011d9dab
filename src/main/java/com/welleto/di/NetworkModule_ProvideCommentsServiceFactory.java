/*
 * Obtains CommentsService from NetworkModule with the client and Retrofit builder.
 * checkNotNullFromProvides rejects a null result with an exception.
 */
package com.welleto.di;

import com.welleto.data.network.services.CommentsService;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCommentsServiceFactory {
  public static CommentsService provideCommentsService(OkHttpClient okHttpClient, Retrofit.Builder retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCommentsService(okHttpClient, retrofit));
  }
}
