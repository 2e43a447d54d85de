// Stand-in for Fabric API (not served here): fired by the server when a player is copied.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {

  /** Fired after a respawn (alive false) puts a new player in the old one's place. */
  public static final Event<CopyFrom> COPY_FROM =
      new Event<>(
          listeners ->
              (oldPlayer, newPlayer, alive) ->
                  listeners.forEach(listener -> listener.copyFromPlayer(oldPlayer, newPlayer, alive)));

  @FunctionalInterface
  public interface CopyFrom {

    void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
  }
}
