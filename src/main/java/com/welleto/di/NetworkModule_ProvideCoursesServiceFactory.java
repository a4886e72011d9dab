/*
 * Produces CoursesService through NetworkModule from the HTTP client and Retrofit builder.
 * Returning null from the module fails here rather than later.
 */
package com.welleto.di;

import com.welleto.data.network.services.CoursesService;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCoursesServiceFactory {
  public static CoursesService provideCoursesService(OkHttpClient okHttpClient, Retrofit.Builder retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCoursesService(okHttpClient, retrofit));
  }
}
