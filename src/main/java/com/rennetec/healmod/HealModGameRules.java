/*
 * Declares the mod's game rules under one custom category. Registration happens in the static
 * initializers, and init() is empty so that calling it from onInitialize loads the class and runs
 * them before any command reads a rule.
 */
package com.rennetec.healmod;

import net.fabricmc.fabric.api.gamerule.v1.CustomGameRuleCategory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_124;
import net.minecraft.class_1928;
import net.minecraft.class_2561;

public class HealModGameRules {

  public static final int DEFAULT_HEAL_AMOUNT = 200;
  public static final int DEFAULT_HEAL_COST = 0;
  public static final int DEFAULT_HEALS_PER_LIFE = 1;
  public static final int DEFAULT_DEATHS_RESTORING_HEALS = -1; // -1 for unlimited
  public static final boolean DEFAULT_SAFE_HEALING = true;
  public static final boolean DEFAULT_SELF_HEALING = false;
  public static final int DEFAULT_HEAL_PERMISSIONS_REQUIREMENT =
      0; // Anyone can use the command by default.

  /**
   * The category label comes from a translation key with two formatting styles applied in turn.
   */
  public static final CustomGameRuleCategory HEAL_MOD_CATEGORY = new CustomGameRuleCategory(HealMod.id("heal_mod_category"),
      class_2561.method_43471("gamerule.category.heal-mod").method_27692(class_124.field_1054).method_27692(class_124.field_1067));

  public static final class_1928.class_4313<class_1928.class_4312> HEAL_AMOUNT =
      GameRuleRegistry.register(
          "healAmount", HEAL_MOD_CATEGORY, GameRuleFactory.createIntRule(DEFAULT_HEAL_AMOUNT));
  public static final class_1928.class_4313<class_1928.class_4312> HEAL_COST =
      GameRuleRegistry.register(
          "healCost", HEAL_MOD_CATEGORY, GameRuleFactory.createIntRule(DEFAULT_HEAL_COST));
  /**
   * Read by runHeal and the restore commands: 0 disables healing, a negative value means
   * unlimited, and a positive value caps how many heals a healer may give per life.
   */
  public static final class_1928.class_4313<class_1928.class_4312> HEAL_USES =
      GameRuleRegistry.register(
          "healsPerLife",
          HEAL_MOD_CATEGORY,
          GameRuleFactory.createIntRule(DEFAULT_HEALS_PER_LIFE));

  /**
   * Compared in healCommand's root requires check; the default 0 lets any source run plain /heal.
   */
  public static final class_1928.class_4313<class_1928.class_4312> HEAL_PERMISSIONS_REQUIREMENT =
      GameRuleRegistry.register(
          "healPermissionsRequirement",
          HEAL_MOD_CATEGORY,
          GameRuleFactory.createIntRule(DEFAULT_HEAL_PERMISSIONS_REQUIREMENT));

  /**
   * When true, a living healer whose health is at or below healCost is refused instead of paying
   * the cost.
   */
  public static final class_1928.class_4313<class_1928.class_4310> SAFE_HEALING =
      GameRuleRegistry.register(
          "safeHealing",
          HEAL_MOD_CATEGORY,
          GameRuleFactory.createBooleanRule(DEFAULT_SAFE_HEALING));

  /**
   * When false, runHeal refuses a target whose UUID matches the healer's.
   */
  public static final class_1928.class_4313<class_1928.class_4310> SELF_HEALING =
      GameRuleRegistry.register(
          "selfHealing",
          HEAL_MOD_CATEGORY,
          GameRuleFactory.createBooleanRule(DEFAULT_SELF_HEALING));

  /**
   * Seeds the deaths counter of fresh player data and is the value restore deaths sets; each death
   * with a positive counter lowers it by one, and a negative one never runs out.
   */
  public static final class_1928.class_4313<class_1928.class_4312> DEATHS_RESTORING_HEALS =
      GameRuleRegistry.register(
          "deathsRestoringHeals",
          HEAL_MOD_CATEGORY,
          GameRuleFactory.createIntRule(DEFAULT_DEATHS_RESTORING_HEALS));

  public static void init() {}
}
