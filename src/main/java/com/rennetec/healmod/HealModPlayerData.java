/*
 * Immutable per-entity heal bookkeeping kept in the entity's custom data: heals given this life,
 * and how many more deaths will still reset that count. The codec makes both fields optional, so
 * stored data missing a field decodes with 0 uses or -1 deaths, and MAP_CODEC nests the record
 * under KEY.
 */
package com.rennetec.healmod;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

public record HealModPlayerData(int healsUsed, int deathsRemaining) {

  public static final String KEY = HealMod.id("data").toString();

  public static final int DEFAULT_HEAL_COMMAND_USES = 0;
  public static final int DEFAULT_DEATHS_REMAINING = -1; // unlimited

  public static final Codec<HealModPlayerData> CODEC =
      RecordCodecBuilder.create(
          instance ->
              instance
                  .group(
                      Codec.INT
                          .optionalFieldOf("heals_used", DEFAULT_HEAL_COMMAND_USES)
                          .forGetter(HealModPlayerData::healsUsed),
                      Codec.INT
                          .optionalFieldOf("deaths_remaining", DEFAULT_DEATHS_REMAINING)
                          .forGetter(HealModPlayerData::deathsRemaining))
                  .apply(instance, HealModPlayerData::new));

  public static final MapCodec<HealModPlayerData> MAP_CODEC =
      HealModPlayerData.CODEC.fieldOf(HealModPlayerData.KEY);

  /**
   * A null level gives the built-in -1; otherwise that level's deathsRestoringHeals rule seeds the
   * counter, so a rule of 5 gives (0, 5).
   */
  public static HealModPlayerData getDefault(@Nullable class_3218 serverLevel) {
    if (serverLevel == null) {
      return new HealModPlayerData(DEFAULT_HEAL_COMMAND_USES, DEFAULT_DEATHS_REMAINING);
    }
    return new HealModPlayerData(
        DEFAULT_HEAL_COMMAND_USES,
        serverLevel.method_64395().method_8356(HealModGameRules.DEATHS_RESTORING_HEALS));
  }

  /**
   * Returns null only for a null entity; an entity in a non-server level falls back to the
   * built-in defaults.
   */
  public static HealModPlayerData getDefault(@Nullable class_1297 entity) {
    if (entity == null) {
      return null;
    }
    return getDefault(entity.method_37908() instanceof class_3218 serverLevel ? serverLevel : null);
  }

  public HealModPlayerData withHealsUsed(int healsUsed) {
    return new HealModPlayerData(healsUsed, deathsRemaining);
  }

  public HealModPlayerData withDeathsRemaining(int deathsRemaining) {
    return new HealModPlayerData(healsUsed, deathsRemaining);
  }
}
