/*
 * Creates DataStoreManager from a Context through NetworkModule, and throws if the module returns
 * null instead of an instance.
 */
package com.welleto.di;

import android.content.Context;

import com.welleto.data.pref.DataStoreManager;

import dagger.internal.Preconditions;

public final class NetworkModule_ProvideDataStoreManagerFactory {
  public static DataStoreManager provideDataStoreManager(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDataStoreManager(context));
  }
}
