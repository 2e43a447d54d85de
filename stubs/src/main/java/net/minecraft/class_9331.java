// Stand-in for Minecraft (not served here): a data component type, told apart by identity.
package net.minecraft;

public final class class_9331<T> {}
