/*
 * Makes a Retrofit.Builder from the Gson converter through NetworkModule, rejecting null. Each
 * service factory here takes a builder of this type along with a client.
 */
package com.welleto.di;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideRetrofitBuilderFactory {
  public static Retrofit.Builder provideRetrofitBuilder(GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitBuilder(gsonConverterFactory));
  }
}
