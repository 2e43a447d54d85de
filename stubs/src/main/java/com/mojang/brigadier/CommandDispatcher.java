// Stand-in for Brigadier (not served here): walks the registered tree token by token and runs the
// last node's command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

  private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

  public void register(LiteralArgumentBuilder<S> command) {
    root.then(command);
  }

  /**
   * At each space-separated token a literal child of that name wins, else an argument child whose
   * type parses the token. A child whose requirement fails for the source is not there.
   */
  public int execute(String input, S source) throws CommandSyntaxException {
    ArgumentBuilder<S, ?> node = root;
    Map<String, Object> arguments = new HashMap<>();
    for (String token : input.trim().split(" +")) {
      ArgumentBuilder<S, ?> next = null;
      CommandSyntaxException refused = null;
      for (ArgumentBuilder<S, ?> child : node.getChildren()) {
        if (next == null
            && child.getRequirement().test(source)
            && child instanceof LiteralArgumentBuilder<?> literal
            && literal.getLiteral().equals(token)) {
          next = child;
        }
      }
      for (ArgumentBuilder<S, ?> child : node.getChildren()) {
        if (next == null
            && child.getRequirement().test(source)
            && child instanceof RequiredArgumentBuilder<?, ?> argument) {
          try {
            arguments.put(argument.getName(), argument.getType().parse(token));
            next = child;
          } catch (CommandSyntaxException e) {
            refused = e;
          }
        }
      }
      if (next == null) {
        throw refused != null ? refused : unknown(input);
      }
      node = next;
    }
    if (node.getCommand() == null) {
      throw unknown(input);
    }
    return node.getCommand().run(new CommandContext<>(source, arguments));
  }

  private static CommandSyntaxException unknown(String input) {
    return new CommandSyntaxException("Unknown or incomplete command: " + input);
  }
}
