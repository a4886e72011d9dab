/*
 * Supplies the Gson converter from NetworkModule, rejecting null; the Retrofit builder factory
 * takes this converter type.
 */
package com.welleto.di;

import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideConverterFactoryFactory {
  public static GsonConverterFactory provideConverterFactory() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConverterFactory());
  }
}
