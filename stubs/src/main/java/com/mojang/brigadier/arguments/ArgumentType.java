// Stand-in for Brigadier (not served here): parses one token of a command.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

  T parse(String token) throws CommandSyntaxException;
}
