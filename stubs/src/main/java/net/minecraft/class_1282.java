// Stand-in for Minecraft (not served here): a source of damage.
package net.minecraft;

public class class_1282 {}
