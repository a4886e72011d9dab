/*
 * Stores the inbox view model's fully qualified class name as a string, next to a static field
 * whose declared type is that class.
 */
package com.welleto.presentation.ui.inboxScreen;

public final class InboxScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static InboxScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.welleto.presentation.ui.inboxScreen.InboxScreenViewModel";
}
