/*
 * Registers the /heal command tree, hooks player copying so heal bookkeeping carries over a death,
 * and loads the game rules. On each copy caused by death, the old player's deaths counter decides
 * whether the new player's heal uses are reset or left spent.
 */
package com.rennetec.healmod;

import com.rennetec.healmod.command.HealModCommands;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HealMod implements ModInitializer {

  public static final String MOD_ID = "heal-mod";

  public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  /**
   * Combines MOD_ID with path; KEY and the rule category are both built with it.
   */
  public static class_2960 id(String path) {
    return class_2960.method_60655(MOD_ID, path);
  }

  /**
   * Acts only on copies made after death (isAlive false). A non-zero counter resets uses to 0,
   * lowering a positive counter by one (3 becomes 2) and keeping a negative one unchanged.
   */
  public static void onPlayerDuplication(class_3222 player, class_3222 playerCopy, boolean isAlive) {
    if (!isAlive) {
      int deathsRemaining = HealModUtils.getDeathsRemaining(player);
      if (deathsRemaining != 0) {
        if (deathsRemaining > 0) {
          HealModUtils.setDeathsRemaining(playerCopy, deathsRemaining - 1);
        } else {
          HealModUtils.setDeathsRemaining(playerCopy, deathsRemaining);
        }
        HealModUtils.setUses(playerCopy, 0);
      } else {
        // Counter at 0: healsUsed is set to the healsPerLife value, so with a limit of 1 the new
        // life starts with 1 of 1 used and runHeal refuses.
        HealModUtils.setHealData(
            playerCopy,
            new HealModPlayerData(
                playerCopy
                    .method_51469()
                    .method_64395()
                    .method_8356(HealModGameRules.HEAL_USES),
                0));
      }
    }
  }

  @Override
  public void onInitialize() {
    CommandRegistrationCallback.EVENT.register(HealModCommands::registerCommands);
    ServerPlayerEvents.COPY_FROM.register(HealMod::onPlayerDuplication);
    HealModGameRules.init();
  }
}
