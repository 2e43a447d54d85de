// Stand-in for Minecraft (not served here): names the NBT format, the only one the stand-in has.
package net.minecraft;

public final class class_2509 {

  public static final class_2509 field_11560 = new class_2509();
}
