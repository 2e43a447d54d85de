// Stand-in for Minecraft (not served here): an entity with health between 0 and its maximum.
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {

  private final float maxHealth;
  private float health;

  public class_1309(class_1937 level, String name, UUID uuid, float maxHealth) {
    super(level, name, uuid);
    this.maxHealth = maxHealth;
    this.health = maxHealth;
  }

  public float method_6032() {
    return health;
  }

  public float method_6063() {
    return maxHealth;
  }

  public void method_6025(float amount) {
    health = Math.max(0, Math.min(maxHealth, health + amount));
  }

  /**
   * Ignores source and armor, always true; Minecraft can refuse or reduce damage.
   */
  @Override
  public boolean method_64397(class_3218 level, class_1282 source, float amount) {
    method_6025(-amount);
    return true;
  }
}
