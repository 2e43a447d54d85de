// Stand-in for Minecraft (not served here): who runs a command (an entity or the console), with
// its level and permission level. What it is told is printed, marked by whom it is for and
// whether it is an error, and kept.
package net.minecraft;

import java.util.List;
import java.util.function.Supplier;

public class class_2168 {

  private final String name;
  private final class_1297 entity;
  private final class_3218 level;
  private final int permissionLevel;
  private final List<String> messages;

  public class_2168(
      String name, class_1297 entity, class_3218 level, int permissionLevel, List<String> messages) {
    this.name = name;
    this.entity = entity;
    this.level = level;
    this.permissionLevel = permissionLevel;
    this.messages = messages;
  }

  public class_3218 method_9225() {
    return level;
  }

  /** Null for the console. */
  public class_1297 method_9228() {
    return entity;
  }

  public boolean method_9259(int level) {
    return permissionLevel >= level;
  }

  public void method_9213(class_2561 error) {
    say("error: " + error.getString());
  }

  public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
    say(feedback.get().getString());
  }

  public void say(String line) {
    messages.add(line);
    System.out.println("[" + name + "] " + line);
  }
}
