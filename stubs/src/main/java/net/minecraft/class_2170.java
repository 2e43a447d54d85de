// Stand-in for Minecraft (not served here): builders for command nodes.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import java.util.function.Predicate;

public final class class_2170 {

  public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
    return LiteralArgumentBuilder.literal(name);
  }

  public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(
      String name, ArgumentType<T> type) {
    return RequiredArgumentBuilder.argument(name, type);
  }

  public static Predicate<class_2168> method_71774(int level) {
    return source -> source.method_9259(level);
  }

  /** Which kind of server the commands are registered for. */
  public enum class_5364 {
    INTEGRATED
  }
}
