// Stand-in for Minecraft (not served here): a player on the server, with 20 health, a permission
// level and the messages it was sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1309 {

  public final int permissionLevel;
  public final List<String> messages = new ArrayList<>();

  public class_3222(class_3218 level, String name, UUID uuid, int permissionLevel) {
    super(level, name, uuid, 20);
    this.permissionLevel = permissionLevel;
  }

  public class_3218 method_51469() {
    return (class_3218) method_37908();
  }

  public void method_64398(class_2561 message) {
    commandSource().say(message.getString());
  }

  /** The source of the commands this player types; what it is told goes to this player. */
  public class_2168 commandSource() {
    return new class_2168(method_5477().getString(), this, method_51469(), permissionLevel, messages);
  }
}
