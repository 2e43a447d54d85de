/*
 * Reads and writes HealModPlayerData on an entity's custom data component. Reads decode the record
 * from KEY and fall back to defaults built from the entity's level; writes put the new record in
 * and store the component back. The single-field setters each go through a full read, then a
 * write.
 */
package com.rennetec.healmod;

import net.minecraft.class_1297;
import net.minecraft.class_2509;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HealModUtils {

  /**
   * A null entity gives 0, while an entity without stored data gets the level default through
   * getHealData.
   */
  public static int getDeathsRemaining(@Nullable class_1297 entity) {
    if (entity == null) {
      return 0;
    }
    HealModPlayerData healModPlayerData = getHealData(entity);
    return healModPlayerData != null
        ? healModPlayerData.deathsRemaining()
        : HealModPlayerData.DEFAULT_DEATHS_REMAINING;
  }

  public static void setDeathsRemaining(@Nullable class_1297 entity, int value) {
    if (entity == null) {
      return;
    }
    HealModPlayerData healModPlayerData = getHealData(entity);
    if (healModPlayerData != null) {
      setHealData(entity, healModPlayerData.withDeathsRemaining(value));
    }
  }

  public static int getUses(@Nullable class_1297 entity) {
    if (entity == null) {
      return 0;
    }
    HealModPlayerData healModPlayerData = getHealData(entity);
    return healModPlayerData != null
        ? healModPlayerData.healsUsed()
        : HealModPlayerData.DEFAULT_HEAL_COMMAND_USES;
  }

  public static void setUses(@Nullable class_1297 entity, int value) {
    if (entity == null) {
      return;
    }
    HealModPlayerData healModPlayerData = getHealData(entity);
    if (healModPlayerData != null) {
      setHealData(entity, healModPlayerData.withHealsUsed(value));
    }
  }

  public static @Nullable HealModPlayerData getHealData(@Nullable class_1297 entity) {
    return getHealData(entity, HealModPlayerData.getDefault(entity));
  }

  /**
   * ifNull is returned only for a null entity. Data that is absent, or fails to decode with no
   * partial result, yields getDefault(entity), so the result is non-null whenever entity is.
   */
  public static @Nullable HealModPlayerData getHealData(
      @Nullable class_1297 entity, @Nullable HealModPlayerData ifNull) {
    if (entity == null) {
      return ifNull;
    }
    class_9279 customData = entity.method_58694(class_9334.field_49628);
    HealModPlayerData healData = HealModPlayerData.getDefault(entity);
    if (customData != null) {
      healData =
          customData
              .method_57446(HealModPlayerData.MAP_CODEC)
              .resultOrPartial()
              .orElse(healData);
    }
    return healData;
  }

  /**
   * Starts from the existing component, or an empty one, writes value under KEY, throws if
   * encoding fails, then stores the component back on the entity.
   */
  public static void setHealData(@Nullable class_1297 entity, @NotNull HealModPlayerData value) {
    if (entity == null) {
      return;
    }
    class_9279 customData =
        entity.method_58695(class_9334.field_49628, class_9279.field_49302);
    customData =
        customData.method_57447(
            class_2509.field_11560, HealModPlayerData.MAP_CODEC, value).getOrThrow();
    entity.method_66653(class_9334.field_49628, customData);
  }
}
