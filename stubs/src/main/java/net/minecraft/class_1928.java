// Stand-in for Minecraft (not served here): one level's game rules. A registered rule exists in
// every level at its default until it is set.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_1928 {

  private static final Map<String, class_4313<?>> KEYS = new HashMap<>();

  private final Map<class_4313<?>, Rule> rules = new HashMap<>();

  public static <T extends Rule> class_4313<T> register(String name, class_4314<T> type) {
    class_4313<T> key = new class_4313<>(type);
    // A repeated name just remaps here; Minecraft throws on duplicate registration.
    KEYS.put(name, key);
    return key;
  }

  @SuppressWarnings("unchecked")
  public <T extends Rule> T method_20746(class_4313<T> key) {
    return (T) rules.computeIfAbsent(key, k -> key.type.factory.get());
  }

  public int method_8356(class_4313<class_4312> key) {
    return method_20746(key).method_20763();
  }

  /** Sets the rule of that name from text, as the console's gamerule line does. */
  public void set(String name, String value) {
    class_4313<?> key = KEYS.get(name);
    if (key == null) {
      throw new IllegalArgumentException("Unknown game rule " + name);
    }
    method_20746(key).set(value);
  }

  public static final class class_4313<T extends Rule> {

    private final class_4314<T> type;

    private class_4313(class_4314<T> type) {
      this.type = type;
    }
  }

  public static final class class_4314<T extends Rule> {

    private final Supplier<T> factory;

    public class_4314(Supplier<T> factory) {
      this.factory = factory;
    }
  }

  public abstract static class Rule {

    protected abstract void set(String value);
  }

  public static final class class_4312 extends Rule {

    private int value;

    public class_4312(int value) {
      this.value = value;
    }

    public int method_20763() {
      return value;
    }

    @Override
    protected void set(String value) {
      this.value = Integer.parseInt(value);
    }
  }

  public static final class class_4310 extends Rule {

    private boolean value;

    public class_4310(boolean value) {
      this.value = value;
    }

    public boolean method_20753() {
      return value;
    }

    @Override
    protected void set(String value) {
      if (!value.equals("true") && !value.equals("false")) {
        throw new IllegalArgumentException("Not true or false: " + value);
      }
      this.value = value.equals("true");
    }
  }
}
