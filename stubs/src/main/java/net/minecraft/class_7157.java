// Stand-in for Minecraft (not served here): the registry access handed to command registration.
package net.minecraft;

public final class class_7157 {}
