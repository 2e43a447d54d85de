// Stand-in for Minecraft (not served here): the data component types the mod uses.
package net.minecraft;

public final class class_9334 {

  public static final class_9331<class_9279> field_49628 = new class_9331<>();
}
