/*
 * Writes dataStoreManager straight into the field, so MainActivity must keep that field visible to
 * this package.
 */
package com.welleto.app.host;

import com.welleto.data.pref.DataStoreManager;

public final class MainActivity_MembersInjector {
  public static void injectDataStoreManager(MainActivity instance, DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }
}
