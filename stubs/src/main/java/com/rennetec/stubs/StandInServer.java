// Stand-in for the game server and Fabric Loader (neither is served here): loads every mod whose
// fabric.mod.json is on the class path, keeps one level, and takes console lines.
package com.rennetec.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class StandInServer {

  public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
  public final class_3218 level = new class_3218();
  private final class_2168 console = new class_2168("Server", null, level, 4, new ArrayList<>());

  /** Runs the mods' main entrypoints, then their client ones, then command registration. */
  public StandInServer() throws IOException, ReflectiveOperationException {
    List<JsonObject> mods = new ArrayList<>();
    for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
      try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
        mods.add(JsonParser.parseReader(reader).getAsJsonObject());
      }
    }
    entrypoints(mods, "main", ModInitializer.class, ModInitializer::onInitialize);
    // Fabric Loader runs client entrypoints only on a client, and a dedicated server runs main
    // then server entrypoints; this stub runs main and client ones and never server ones.
    entrypoints(mods, "client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
    // Always INTEGRATED, where a dedicated server would pass DEDICATED.
    CommandRegistrationCallback.EVENT
        .invoker()
        .register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
  }

  private static <T> void entrypoints(
      List<JsonObject> mods, String kind, Class<T> type, Consumer<T> initializer)
      throws ReflectiveOperationException {
    for (JsonObject mod : mods) {
      JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
      if (entrypoints != null && entrypoints.has(kind)) {
        for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
          // Fabric Loader also accepts an entry written as an object with adapter and value; here
          // each entry must be a plain class name, or getAsString throws.
          Class<?> entrypoint = Class.forName(name.getAsString());
          initializer.accept(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
        }
      }
    }
  }

  /** Reads console lines until "stop" or the end of input. */
  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
      server.handle(line.trim());
    }
  }

  public void handle(String line) {
    String[] words = line.split(" +", 3);
    try {
      switch (words[0]) {
        case "join" -> level.players().add(new class_3222(level, words[1], UUID.randomUUID(),
            words.length > 2 ? Integer.parseInt(words[2]) : 0));
        case "as" -> run(words[2], player(words[1]).commandSource());
        case "damage" -> {
          class_3222 player = player(words[1]);
          player.method_64397(level, player.method_48923().method_48830(), Float.parseFloat(words[2]));
        }
        case "kill" -> {
          class_3222 player = player(words[1]);
          class_3222 respawned = new class_3222(
              level, words[1], player.method_5667(), player.permissionLevel);
          level.players().set(level.players().indexOf(player), respawned);
          ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(player, respawned, false);
        }
        case "gamerule" -> level.method_64395().set(words[1], words[2]);
        default -> run(line, console);
      }
    } catch (RuntimeException e) {
      System.out.println("Could not run '" + line + "': " + e.getMessage());
    }
  }

  private void run(String command, class_2168 source) {
    try {
      dispatcher.execute(command, source);
    } catch (CommandSyntaxException e) {
      source.method_9213(class_2561.method_43470(e.getMessage()));
    }
  }

  private class_3222 player(String name) {
    return level.player(name).orElseThrow(() -> new IllegalArgumentException("No player " + name));
  }
}
