package com.welleto.presentation.ui.otpVerification;

/**
 * Keeps the view model's qualified class name as a string beside a field of its type.
 */
public final class OTPVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.welleto.presentation.ui.otpVerification.OTPVerificationViewModel";

  static OTPVerificationViewModel keepFieldType;
}
