// Stand-in for Minecraft (not served here): a player named in a command.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 implements ArgumentType<String> {

  public static class_2186 method_9305() {
    return new class_2186();
  }

  /** Finds the named player in the source's level. */
  public static class_3222 method_9315(CommandContext<class_2168> context, String name)
      throws CommandSyntaxException {
    return context
        .getSource()
        .method_9225()
        .player(context.getArgument(name, String.class))
        .orElseThrow(() -> new CommandSyntaxException("No player was found"));
  }

  @Override
  public String parse(String token) {
    return token;
  }
}
