/*
 * Client-only initializer; its method is empty, so the client side adds no setup of its own.
 */
package com.rennetec;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class HealModClient implements ClientModInitializer {

  @Override
  public void onInitializeClient() {}
}
