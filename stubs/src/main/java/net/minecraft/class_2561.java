// Stand-in for Minecraft (not served here): a text shown to players; a translatable text shows
// its key.
package net.minecraft;

public interface class_2561 {

  static class_5250 method_43470(String literal) {
    return new class_5250(literal);
  }

  static class_5250 method_43471(String key) {
    return new class_5250(key);
  }

  String getString();
}
