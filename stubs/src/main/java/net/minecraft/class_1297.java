// Stand-in for Minecraft (not served here): an entity with a level, a name, a UUID and data
// components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_1297 {

  private final class_1937 level;
  private final String name;
  private final UUID uuid;
  private final Map<class_9331<?>, Object> components = new HashMap<>();

  public class_1297(class_1937 level, String name, UUID uuid) {
    this.level = level;
    this.name = name;
    this.uuid = uuid;
  }

  public UUID method_5667() {
    return uuid;
  }

  public class_2561 method_5477() {
    return class_2561.method_43470(name);
  }

  public class_1937 method_37908() {
    return level;
  }

  @SuppressWarnings("unchecked")
  public <T> T method_58694(class_9331<T> type) {
    return (T) components.get(type);
  }

  public <T> T method_58695(class_9331<T> type, T fallback) {
    T value = method_58694(type);
    return value != null ? value : fallback;
  }

  public <T> void method_66653(class_9331<T> type, T value) {
    components.put(type, value);
  }

  public class_8109 method_48923() {
    // Makes a new object on each call, while Minecraft returns the level's shared damage sources.
    return new class_8109();
  }

  /** Only living entities take damage. */
  public boolean method_64397(class_3218 level, class_1282 source, float amount) {
    return false;
  }
}
