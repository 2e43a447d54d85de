/*
 * Builds and registers the /heal command tree: plain /heal <target> spends a heal, while the query
 * and restore subcommands read or edit a player's stored uses and deaths counter. Each handler
 * resolves the target player from the target argument, reads game rules from a level and reports
 * through the command source. Heal limits are charged to the source entity running /heal, not to
 * the target, and a healsPerLife of 0 blocks healing and both restore paths.
 */
package com.rennetec.healmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.rennetec.healmod.HealModGameRules;
import com.rennetec.healmod.HealModPlayerData;
import com.rennetec.healmod.HealModUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class HealModCommands {

  public static final String HEAL_COMMAND_TARGET_ARGUMENT = "target";
  public static final String HEAL_COMMAND_ROOT = "heal";
  public static final String HEAL_COMMAND_QUERY_SUBCOMMAND = "query";
  public static final String HEAL_COMMAND_RESTORE_SUBCOMMAND = "restore";
  public static final String HEAL_COMMAND_RESTORE_SUBCOMMAND_COUNT_ARGUMENT = "count";
  public static final String HEAL_COMMAND_QUERY_SUBCOMMAND_USES_SUBCOMMAND = "uses";
  public static final String HEAL_COMMAND_QUERY_SUBCOMMAND_DEATHS_SUBCOMMAND = "deaths";

  /**
   * Tree shape: heal <target>; heal query <target> uses|deaths; heal restore <target> uses|deaths
   * [count], where count is at least 0 and leaving it out restores all heals or resets deaths to
   * the rule value. The query and restore branches each add a further requires predicate built
   * from 2, on top of the root check.
   */
  public static LiteralArgumentBuilder<class_2168> healCommand() {
    return class_2170.method_9247(HEAL_COMMAND_ROOT)
        .requires(
            source -> {
              // The level is read from the game rules each time the check runs, so a change to
              // healPermissionsRequirement takes effect without registering the tree again.
              int permissionsLevel =
                  source
                      .method_9225()
                      .method_64395()
                      .method_20746(HealModGameRules.HEAL_PERMISSIONS_REQUIREMENT)
                      .method_20763();
              return source.method_9259(permissionsLevel);
            })
        .then(
            class_2170.method_9244(HEAL_COMMAND_TARGET_ARGUMENT, class_2186.method_9305())
                .executes(HealModCommands::runHeal))
        .then(
            class_2170.method_9247(HEAL_COMMAND_QUERY_SUBCOMMAND)
                .requires(class_2170.method_71774(2))
                .then(
                    class_2170.method_9244(HEAL_COMMAND_TARGET_ARGUMENT, class_2186.method_9305())
                        .then(
                            class_2170.method_9247(HEAL_COMMAND_QUERY_SUBCOMMAND_USES_SUBCOMMAND)
                                .executes(HealModCommands::healCommandUsageInfo))
                        .then(
                            class_2170.method_9247(HEAL_COMMAND_QUERY_SUBCOMMAND_DEATHS_SUBCOMMAND)
                                .executes(HealModCommands::deathsRemainingInfo))))
        .then(
            class_2170.method_9247(HEAL_COMMAND_RESTORE_SUBCOMMAND)
                .requires(class_2170.method_71774(2))
                .then(
                    class_2170.method_9244(HEAL_COMMAND_TARGET_ARGUMENT, class_2186.method_9305())
                        .then(
                            class_2170.method_9247(HEAL_COMMAND_QUERY_SUBCOMMAND_USES_SUBCOMMAND)
                                .executes(HealModCommands::restoreAllHeals)
                                .then(
                                    class_2170.method_9244(
                                            HEAL_COMMAND_RESTORE_SUBCOMMAND_COUNT_ARGUMENT,
                                            IntegerArgumentType.integer(0))
                                        .executes(HealModCommands::restoreSomeHeals)))
                        .then(
                            class_2170.method_9247(HEAL_COMMAND_QUERY_SUBCOMMAND_DEATHS_SUBCOMMAND)
                                .executes(HealModCommands::restoreDeaths)
                                .then(
                                    class_2170.method_9244(
                                            HEAL_COMMAND_RESTORE_SUBCOMMAND_COUNT_ARGUMENT,
                                            IntegerArgumentType.integer(0))
                                        .executes(HealModCommands::restoreSomeDeaths)))));
  }

  /**
   * Resolves the target argument as a single player and returns its stored data or the level
   * defaults.
   */
  public static HealModPlayerData getHealData(CommandContext<class_2168> ctx)
      throws CommandSyntaxException {
    class_3222 target = class_2186.method_9315(ctx, HEAL_COMMAND_TARGET_ARGUMENT);
    return HealModUtils.getHealData(target);
  }

  public static int deathsRemainingInfo(CommandContext<class_2168> ctx)
      throws CommandSyntaxException {
    class_2168 source = ctx.getSource();
    class_3222 target = class_2186.method_9315(ctx, HEAL_COMMAND_TARGET_ARGUMENT);
    HealModPlayerData healModPlayerData = getHealData(ctx);
    if (healModPlayerData == null) {
      source.method_9213(
          class_2561.method_43470("Could not get healing data on " + target.method_5477().getString() + "."));
      return 0;
    }
    int deathsRemaining = healModPlayerData.deathsRemaining();
    // Negative counters print as infinite; the plural s is dropped only for exactly 1, so 0 gives
    // "0 deaths".
    String deathsRemainingString =
        (deathsRemaining >= 0 ? String.valueOf(deathsRemaining) : "infinite")
            + " death"
            + ((deathsRemaining == 1) ? "" : "s");
    source.method_9226(
        () ->
            class_2561.method_43470(
                target.method_5477().getString()
                    + " has "
                    + deathsRemainingString
                    + " remaining before heals are no longer restored."),
        true);
    // Returned as the command result, so an unlimited counter yields a negative result.
    return deathsRemaining;
  }

  public static int healCommandUsageInfo(CommandContext<class_2168> ctx)
      throws CommandSyntaxException {
    class_2168 source = ctx.getSource();
    class_3222 target = class_2186.method_9315(ctx, HEAL_COMMAND_TARGET_ARGUMENT);
    class_3218 level = target.method_51469();
    class_1928 rules = level.method_64395();
    HealModPlayerData healModPlayerData = getHealData(ctx);
    if (healModPlayerData == null) {
      source.method_9213(
          class_2561.method_43470("Could not get healing data on " + target.method_5477().getString() + "."));
      return 0;
    }
    // The maximum comes from the target's level rules, while the used count is the target's own.
    int maxUses = rules.method_20746(HealModGameRules.HEAL_USES).method_20763();
    int healsUsed = healModPlayerData.healsUsed();
    String maxUsesString =
        (maxUses >= 0 ? String.valueOf(maxUses) : "infinite") + " time" + ((maxUses == 1) ? "" : "s");
    source.method_9226(
        () ->
            class_2561.method_43470(
                target.method_5477().getString()
                    + " has used the /heal command "
                    + healsUsed
                    + " out of a maximum of "
                    + maxUsesString
                    + "."),
        true);
    return healsUsed;
  }

  public static int restoreSomeHeals(CommandContext<class_2168> ctx)
      throws CommandSyntaxException {
    int healsToRestore =
        IntegerArgumentType.getInteger(ctx, HEAL_COMMAND_RESTORE_SUBCOMMAND_COUNT_ARGUMENT);
    // Negated so restoreNHeals subtracts: count 2 with 3 used leaves 1, and count 5 leaves 0
    // because of the floor.
    return restoreNHeals(ctx, -healsToRestore, true);
  }

  public static int restoreDeaths(CommandContext<class_2168> ctx)
      throws CommandSyntaxException {
    // Overwrites the counter with the deathsRestoringHeals rule value (add false), so a rule of -1
    // makes it unlimited again.
    return setNDeaths(ctx, ctx.getSource().method_9225().method_64395().method_8356(HealModGameRules.DEATHS_RESTORING_HEALS), false);
  }

  /**
   * Adds count to the stored deaths. Example: 2 left, count 3 gives 5. Unlimited stays unlimited.
   */
  public static int restoreSomeDeaths(CommandContext<class_2168> ctx)
      throws CommandSyntaxException {
    int deathsToAdd =
        IntegerArgumentType.getInteger(ctx, HEAL_COMMAND_RESTORE_SUBCOMMAND_COUNT_ARGUMENT);
    return setNDeaths(ctx, deathsToAdd, true);
  }

  /**
   * With add false, n becomes the new count; with add true, it is added to the stored one unless
   * that one is unlimited (negative).
   */
  public static int setNDeaths(CommandContext<class_2168> ctx, int n, boolean add)
      throws CommandSyntaxException {
    class_2168 source = ctx.getSource();
    class_3222 target = class_2186.method_9315(ctx, HEAL_COMMAND_TARGET_ARGUMENT);
    class_3218 level = target.method_51469();
    class_1928 rules = level.method_64395();
    int maxUses = rules.method_20746(HealModGameRules.HEAL_USES).method_20763();
    // Refuses while healsPerLife is 0, before any stored data is touched.
    if (maxUses == 0) {
      source.method_9213(class_2561.method_43470("Healing is disabled."));
      return 0;
    }
    // With add false storedDeaths is 0, so n is stored as is; with add true a negative stored
    // value is kept, e.g. stored -1 plus 3 stays -1.
    int storedDeaths = add ? HealModUtils.getDeathsRemaining(target) : 0;
    int deathsRemaining = storedDeaths < 0 ? storedDeaths : n + storedDeaths;
    HealModUtils.setDeathsRemaining(target, deathsRemaining);
    String deathsRemainingString =
        (deathsRemaining >= 0 ? String.valueOf(deathsRemaining) : "infinite")
            + " death"
            + ((deathsRemaining == 1) ? "" : "s");
    source.method_9226(
        () ->
            class_2561.method_43470(
                "Set "
                    + target.method_5477().getString()
                    + " to have "
                    + deathsRemainingString
                    + " remaining before heals stop being reset."),
        true);
    // Returns 1 on success whatever value was set; the disabled path returns 0.
    return 1;
  }
  
  public static int restoreAllHeals(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    // Sets used heals to 0 with add false, giving back every heal for this life.
    return restoreNHeals(ctx, 0, false);
  }

  public static int restoreNHeals(CommandContext<class_2168> ctx, int n, boolean add) throws CommandSyntaxException {
    class_2168 source = ctx.getSource();
    class_3222 target = class_2186.method_9315(ctx, HEAL_COMMAND_TARGET_ARGUMENT);
    class_3218 level = target.method_51469();
    class_1928 rules = level.method_64395();
    int maxUses = rules.method_20746(HealModGameRules.HEAL_USES).method_20763();
    // Same guard as setNDeaths: with healsPerLife 0 nothing is changed.
    if (maxUses == 0) {
      source.method_9213(class_2561.method_43470("Healing is disabled."));
      return 0;
    }
    // Example: add true, n -2, stored 3 gives 1, and never below 0. With add false, n is stored
    // as is.
    int uses = add ? Math.max(0, n + HealModUtils.getUses(target)) : n;
    HealModUtils.setUses(target, uses);
    // Reports the used count, not the heals left: restoring 2 of 3 used prints "1 use".
    String usesString = uses + " use" + ((uses == 1) ? "" : "s");
    source.method_9226(
        () ->
            class_2561.method_43470(
                "Set healing capabilities of "
                    + target.method_5477().getString()
                    + " to "
                    + usesString
                    + "."),
        true);
    return 1;
  }

  /**
   * Checks run in order: healing disabled, healer out of heals, self-heal, target at full health,
   * then the healer's health against the cost. Each refusal sends an error and returns 0 without
   * changing state; success returns 1.
   */
  public static int runHeal(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    class_2168 source = ctx.getSource();
    // The healer is the source entity and may be null for a source without one, such as the server
    // console; then uses read as 0 and are never recorded.
    class_1297 healer = source.method_9228();
    class_3222 target = class_2186.method_9315(ctx, HEAL_COMMAND_TARGET_ARGUMENT);
    class_3218 level = source.method_9225();
    // Rules come from the source's level here, not the target's as in the query and restore
    // handlers.
    class_1928 rules = level.method_64395();
    int healAmount = rules.method_20746(HealModGameRules.HEAL_AMOUNT).method_20763();
    int healCost = rules.method_20746(HealModGameRules.HEAL_COST).method_20763();
    int maxUses = rules.method_20746(HealModGameRules.HEAL_USES).method_20763();
    boolean safeHealingOnly = rules.method_20746(HealModGameRules.SAFE_HEALING).method_20753();
    boolean canSelfHeal = rules.method_20746(HealModGameRules.SELF_HEALING).method_20753();
    int used = HealModUtils.getUses(healer);
    if (maxUses == 0) {
      source.method_9213(class_2561.method_43470("Healing is disabled."));
      return 0;
    }
    // Only positive limits are enforced: with a limit of 1 and 1 used the heal is refused, while a
    // negative limit never refuses.
    if (maxUses > 0 && used >= maxUses) {
      source.method_9213(class_2561.method_43470("No heals remaining this life."));
      return 0;
    }
    // Self-healing is detected by UUID, and only when there is a healer entity.
    if (healer != null && target.method_5667().equals(healer.method_5667()) && !canSelfHeal) {
      source.method_9213(class_2561.method_43470("Self-healing is disabled."));
      return 0;
    }
    // Current and maximum health must be exactly equal; a target even slightly below maximum can
    // still be healed.
    if (target.method_6032() == target.method_6063()) {
      source.method_9213(class_2561.method_43470(target.method_5477().getString() + " is at maximum health."));
      return 0;
    }
    // Only living healers are checked and pay the cost; a source entity that is not living heals
    // for free.
    if (healer instanceof class_1309 livingEntity) {
      // Safe mode compares with <=, so health 4 against cost 4 is refused; with safe mode off the
      // cost is taken even when it equals or exceeds the healer's health.
      if (livingEntity.method_6032() <= healCost && safeHealingOnly) {
        source.method_9213(class_2561.method_43470("Insufficient health to heal."));
        return 0;
      }
      if (healCost > 0) {
        healer.method_64397(level, healer.method_48923().method_48830(), healCost);
      }
    }
    // healAmount goes straight to the heal call, so the default 200 brings a standard 20-health
    // player to full.
    target.method_6025(healAmount);
    // Uses are counted only under a positive limit, so healers without a limit keep their stored
    // count.
    if (maxUses > 0) {
      HealModUtils.setUses(healer, used + 1);
    }
    int newUses = HealModUtils.getUses(healer);
    // Example: limit 3 with 1 used before the heal and 2 after leaves 1, and the message reads "1
    // use remaining."; a negative limit prints "infinite uses".
    int usesRemaining = maxUses - newUses;

    String usesRemainingString =
        (maxUses >= 0 ? usesRemaining + " use" + ((usesRemaining == 1) ? "" : "s") : "infinite uses")
            + " remaining.";
    source.method_9226(
        () ->
            class_2561.method_43470(
                "Healed " + target.method_5477().getString() + ". " + usesRemainingString),
        true);
    // The target is told who healed them, and is named itself when there is no healer entity.
    target.method_64398(class_2561.method_43470("Healed by " + (healer != null ? healer : target).method_5477().getString()));
    return 1;
  }

  public static void registerCommands(
      CommandDispatcher<class_2168> dispatcher,
      class_7157 context,
      class_2170.class_5364 commandSelection) {
    // Registers the whole tree each time the callback fires, whatever the environment.
    dispatcher.register(healCommand());
  }
}
