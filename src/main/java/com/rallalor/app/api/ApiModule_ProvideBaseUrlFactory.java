/*
 * Supplies the base URL string to the Dagger graph by asking the given ApiModule on every get
 * call; create and the static methods let callers obtain the value without keeping a factory
 * instance.
 */
package com.rallalor.app.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideBaseUrlFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_ProvideBaseUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ApiModule module) {
    return proxyProvideBaseUrl(module);
  }

  public static ApiModule_ProvideBaseUrlFactory create(ApiModule module) {
    return new ApiModule_ProvideBaseUrlFactory(module);
  }

  public static String proxyProvideBaseUrl(ApiModule instance) {
    // If provideBaseUrl returns null, this throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
