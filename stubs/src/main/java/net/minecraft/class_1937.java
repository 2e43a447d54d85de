// Stand-in for Minecraft (not served here): a level.
package net.minecraft;

public class class_1937 {}
