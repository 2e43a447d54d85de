/*
 * Loads the heal mod once through StandInServer, whose dispatcher then serves every test, while
 * each test builds its own level with Steve and Alex joined at permission level 0. Commands run
 * through that dispatcher with a player's or the console's source, and game rules are set as
 * strings on the level. Results are read from the command's return value, the last message a
 * source received, the players' health and the heal data that HealModUtils reads and writes. A
 * death is imitated by firing the copy-from-player event onto a new player with the same UUID.
 */
package com.rennetec.healmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.rennetec.stubs.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod as the stand-in server loads it, through fabric.mod.json. */
class HealModTest {

  /**
   * Built once for the class, because its constructor runs the mod's entrypoints and fires the
   * static command-registration event, so a second server would run them all again.
   */
  private static StandInServer server;

  private final List<String> consoleMessages = new ArrayList<>();
  /**
   * A new level for each test, so game rules and joined players never carry over; the server's own
   * level is not used.
   */
  private class_3218 level;
  private class_2168 console;
  private class_3222 steve;
  private class_3222 alex;

  @BeforeAll
  static void loadMod() throws Exception {
    server = new StandInServer();
  }

  @BeforeEach
  void newLevel() {
    level = new class_3218();
    // Replies to console commands are collected in consoleMessages, where last() reads them.
    console = new class_2168("Server", null, level, 4, consoleMessages);
    steve = join("Steve", 0);
    alex = join("Alex", 0);
  }

  private class_3222 join(String name, int permissionLevel) {
    class_3222 player = new class_3222(level, name, UUID.randomUUID(), permissionLevel);
    level.players().add(player);
    return player;
  }

  /**
   * Returns the command's own result, and throws CommandSyntaxException when a token matches no
   * node, a node's requirement fails for the source, or an integer argument is refused.
   */
  private int run(class_2168 source, String command) throws CommandSyntaxException {
    return server.dispatcher.execute(command, source);
  }

  private void rule(String name, String value) {
    level.method_64395().set(name, value);
  }

  private static void damage(class_3222 player, float amount) {
    // Takes amount off the player's health in its own level; players start at 20, so damage(alex,
    // 10) leaves Alex at 10.
    player.method_64397(player.method_51469(), player.method_48923().method_48830(), amount);
  }

  /**
   * Assumes at least one message arrived; an empty list throws IndexOutOfBoundsException.
   */
  private static String last(List<String> messages) {
    return messages.get(messages.size() - 1);
  }

  @Test
  void healHealsTheTargetAfterItsChecksInOrder() throws Exception {
    class_2168 bySteve = steve.commandSource();
    rule("healAmount", "4");
    rule("healCost", "20");
    assertEquals(0, run(bySteve, "heal Steve"));
    assertEquals("error: Self-healing is disabled.", last(steve.messages));
    assertEquals(0, run(bySteve, "heal Alex"));
    assertEquals("error: Alex is at maximum health.", last(steve.messages));
    // Alex at 10 can now be healed, but Steve at 20 cannot pay a healCost of 20, so a cost equal
    // to the healer's whole health is refused.
    damage(alex, 10);
    assertEquals(0, run(bySteve, "heal Alex"));
    assertEquals("error: Insufficient health to heal.", last(steve.messages));
    assertEquals(20, steve.method_6032());

    rule("healCost", "5");
    // With cost 5, Alex goes from 10 to 14 and Steve from 20 to 15.
    assertEquals(1, run(bySteve, "heal Alex"));
    assertEquals(14, alex.method_6032());
    assertEquals(15, steve.method_6032());
    assertEquals(1, HealModUtils.getUses(steve));
    // One use leaves 0 remaining, so the default healsPerLife here is 1.
    assertEquals("Healed Alex. 0 uses remaining.", last(steve.messages));
    assertEquals("Healed by Steve", last(alex.messages));
    assertEquals(0, run(bySteve, "heal Alex"));
    assertEquals("error: No heals remaining this life.", last(steve.messages));
    rule("healsPerLife", "0");
    // The uses are already spent, yet the disabled message is the one shown, so healsPerLife 0 is
    // checked before the remaining count.
    assertEquals(0, run(bySteve, "heal Alex"));
    assertEquals("error: Healing is disabled.", last(steve.messages));

    // Unlimited heals count no use; the console has no use count and no cost.
    rule("healsPerLife", "-1");
    rule("selfHealing", "true");
    // Steve heals himself from 15 to 19 while his use count stays at 1.
    assertEquals(1, run(bySteve, "heal Steve"));
    assertEquals(1, HealModUtils.getUses(steve));
    assertEquals(1, run(console, "heal Alex"));
    assertEquals("Healed by Alex", last(alex.messages));
    // 14 plus the healAmount of 4.
    assertEquals(18, alex.method_6032());
  }

  @Test
  void queryReportsUsesAndDeaths() throws Exception {
    // HealModPlayerData takes heals used first and deaths remaining second, as the stored keys in
    // the last test show.
    HealModUtils.setHealData(steve, new HealModPlayerData(2, 1));
    rule("healsPerLife", "3");
    // Each query returns the number it reports, so the uses query gives 2 and the deaths query
    // gives 1.
    assertEquals(2, run(console, "heal query Steve uses"));
    assertEquals(
        "Steve has used the /heal command 2 out of a maximum of 3 times.", last(consoleMessages));
    assertEquals(1, run(console, "heal query Steve deaths"));
    assertEquals(
        "Steve has 1 death remaining before heals are no longer restored.", last(consoleMessages));

    rule("healsPerLife", "-1");
    assertEquals(0, run(console, "heal query Alex uses"));
    assertEquals(
        "Alex has used the /heal command 0 out of a maximum of infinite times.",
        last(consoleMessages));
    // Alex has no stored data and reads -1 deaths remaining, which prints as infinite, as a
    // healsPerLife of -1 does.
    assertEquals(-1, run(console, "heal query Alex deaths"));
    assertEquals(
        "Alex has infinite deaths remaining before heals are no longer restored.",
        last(consoleMessages));
    // An unknown player name makes the command throw rather than return 0.
    assertThrows(CommandSyntaxException.class, () -> run(console, "heal query Bob uses"));
  }

  @Test
  void restoreSetsAndAddsUsesAndDeaths() throws Exception {
    // Restoring uses subtracts from the used count (3 minus 2 gives 1), and restoring deaths adds
    // to the remaining count (2 plus 3 gives 5).
    HealModUtils.setHealData(steve, new HealModPlayerData(3, 2));
    run(console, "heal restore Steve uses 2");
    assertEquals("Set healing capabilities of Steve to 1 use.", last(consoleMessages));
    run(console, "heal restore Steve deaths 3");
    assertEquals(new HealModPlayerData(1, 5), HealModUtils.getHealData(steve));
    // Alex's -1 deaths remaining stays -1 after adding 2.
    run(console, "heal restore Alex deaths 2");
    assertEquals(-1, HealModUtils.getDeathsRemaining(alex));
    // Without an amount, uses drops to 0 and deaths is set to the deathsRestoringHeals rule, here
    // 1, which gives (0, 1).
    run(console, "heal restore Steve uses");
    rule("deathsRestoringHeals", "1");
    run(console, "heal restore Steve deaths");
    assertEquals(
        "Set Steve to have 1 death remaining before heals stop being reset.",
        last(consoleMessages));
    assertEquals(new HealModPlayerData(0, 1), HealModUtils.getHealData(steve));
    // -1 is refused while the argument is parsed, before the command runs.
    assertThrows(CommandSyntaxException.class, () -> run(console, "heal restore Steve uses -1"));

    // With healsPerLife 0, both restores return 0 and leave the data as it was.
    rule("healsPerLife", "0");
    assertEquals(0, run(console, "heal restore Steve uses 5"));
    assertEquals(0, run(console, "heal restore Steve deaths 5"));
    assertEquals("error: Healing is disabled.", last(consoleMessages));
    assertEquals(new HealModPlayerData(0, 1), HealModUtils.getHealData(steve));
  }

  @Test
  void permissionsGateTheCommandAndItsBranches() throws Exception {
    // Under the default rule, Steve at level 0 cannot reach the query branch but the operator at
    // level 2 can; with healPermissionsRequirement 3, level 2 loses both heal and query, while the
    // console still heals.
    class_3222 operator = join("Operator", 2);
    damage(alex, 5);
    // The dispatcher skips nodes whose requirement fails, so a refusal surfaces as
    // CommandSyntaxException and not as 0.
    assertThrows(CommandSyntaxException.class, () -> run(steve.commandSource(), "heal query Alex uses"));
    assertEquals(0, run(operator.commandSource(), "heal query Alex uses"));
    rule("healPermissionsRequirement", "3");
    assertThrows(CommandSyntaxException.class, () -> run(operator.commandSource(), "heal Alex"));
    assertThrows(CommandSyntaxException.class, () -> run(operator.commandSource(), "heal query Alex uses"));
    assertEquals(1, run(console, "heal Alex"));
  }

  @Test
  void aDeathCarriesHealDataToTheRespawnedPlayer() {
    // With healsPerLife 3, a death resets uses to 0 and counts deaths remaining down from 2 to 1;
    // at -1 uses still reset and -1 is kept; at 0, uses become 3, the full allowance.
    rule("healsPerLife", "3");
    assertEquals(new HealModPlayerData(0, 1), respawn(new HealModPlayerData(2, 2)));
    assertEquals(new HealModPlayerData(0, -1), respawn(new HealModPlayerData(2, -1)));
    assertEquals(new HealModPlayerData(3, 0), respawn(new HealModPlayerData(2, 0)));

    // With alive true, no heal data is written onto the new player.
    class_3222 copy = new class_3222(level, "Steve", steve.method_5667(), 0);
    ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(steve, copy, true);
    assertNull(copy.method_58694(class_9334.field_49628));
  }

  /**
   * A fresh player with Steve's UUID receives the old player's data through the copy event with
   * alive false, and the result is what the new player then holds.
   */
  private HealModPlayerData respawn(HealModPlayerData before) {
    HealModUtils.setHealData(steve, before);
    class_3222 respawned = new class_3222(level, "Steve", steve.method_5667(), 0);
    ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(steve, respawned, false);
    return HealModUtils.getHealData(respawned);
  }

  @Test
  void healDataIsStoredInCustomDataAndDecodesWithDefaults() {
    // The data sits in the component's tag under heal-mod:data, with the keys heals_used and
    // deaths_remaining.
    HealModUtils.setHealData(steve, new HealModPlayerData(2, 3));
    assertEquals(
        Map.of("heal-mod:data", Map.of("heals_used", 2, "deaths_remaining", 3)),
        steve.method_58694(class_9334.field_49628).tag());

    steve.method_66653(
        class_9334.field_49628, new class_9279(Map.of("heal-mod:data", Map.of("heals_used", 4))));
    // With deathsRestoringHeals unset, a missing deaths_remaining decodes as -1.
    assertEquals(new HealModPlayerData(4, -1), HealModUtils.getHealData(steve));

    rule("deathsRestoringHeals", "5");
    steve.method_66653(class_9334.field_49628, new class_9279(Map.of("other", 1)));
    // With no heal-mod:data at all, uses default to 0 and deaths remaining to the rule's 5.
    assertEquals(new HealModPlayerData(0, 5), HealModUtils.getHealData(steve));
    HealModUtils.setUses(steve, 1);
    // setUses keeps the unrelated other key in the tag, and getHealData then gives (1, 5).
    assertEquals(1, steve.method_58694(class_9334.field_49628).tag().get("other"));
    assertEquals(new HealModPlayerData(1, 5), HealModUtils.getHealData(steve));
  }
}
