// Stand-in for Fabric API (not served here): adds a named rule to every level's rules.
package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.class_1928;

public final class GameRuleRegistry {

  public static <T extends class_1928.Rule> class_1928.class_4313<T> register(
      String name, CustomGameRuleCategory category, class_1928.class_4314<T> type) {
    return class_1928.register(name, type);
  }
}
