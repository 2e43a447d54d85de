// Stand-in for Minecraft (not served here): a server level with its rules and players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_3218 extends class_1937 {

  private final class_1928 rules = new class_1928();
  private final List<class_3222> players = new ArrayList<>();

  public class_1928 method_64395() {
    return rules;
  }

  public List<class_3222> players() {
    return players;
  }

  public Optional<class_3222> player(String name) {
    return players.stream().filter(p -> p.method_5477().getString().equals(name)).findFirst();
  }
}
