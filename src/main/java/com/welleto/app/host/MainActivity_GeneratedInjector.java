/*
 * The contract ActivityC implements so that Hilt_MainActivity.inject can fill MainActivity's
 * members.
 */
package com.welleto.app.host;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
