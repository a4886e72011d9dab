/*
 * The contract the singleton component implements so it can fill MyApplication's members.
 */
package com.welleto.app.android;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
