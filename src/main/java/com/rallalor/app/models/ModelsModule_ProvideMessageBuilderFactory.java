/*
 * Supplies NewMessageBuilder objects by calling the module's provideMessageBuilder on each get();
 * it needs no provider, so only the module is stored, and create and provideInstance are the
 * static routes to the factory and the value.
 */
package com.rallalor.app.models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelsModule_ProvideMessageBuilderFactory implements Factory<NewMessageBuilder> {
  private final ModelsModule module;

  public ModelsModule_ProvideMessageBuilderFactory(ModelsModule module) {
    this.module = module;
  }

  @Override
  public NewMessageBuilder get() {
    return provideInstance(module);
  }

  public static NewMessageBuilder provideInstance(ModelsModule module) {
    return proxyProvideMessageBuilder(module);
  }

  public static ModelsModule_ProvideMessageBuilderFactory create(ModelsModule module) {
    return new ModelsModule_ProvideMessageBuilderFactory(module);
  }

  public static NewMessageBuilder proxyProvideMessageBuilder(ModelsModule instance) {
    // A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideMessageBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
