// Stand-in for Minecraft (not served here): text formats (yellow, bold).
package net.minecraft;

public enum class_124 {
  field_1054,
  field_1067
}
