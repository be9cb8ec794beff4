/*
 * Checks a ritual altar built around a pedestal position and reports what is missing as
 * translation keys. check looks for one block type under the pedestal and for four corner columns
 * two blocks out on x and z. Each column must be two blocks of one type with a crown block two
 * above the pedestal height. complete and explain both reuse check, and crown returns the same
 * crown position that check tests, indexed by PILLARS.
 */
package net.evviria.slenderman.block.titan;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class TitanRitual {
   private TitanRitual() {}

   /**
    * Corner offsets as {x, z} pairs; an index into this array is the index crown takes.
    */
   public static final int[][] PILLARS = {{-2, -2}, {2, -2}, {2, 2}, {-2, 2}};

   public static List<String> check(Level level, BlockPos pedestal) {
      List<String> missing = new ArrayList<String>();
      if (!level.m_8055_(pedestal.m_7495_()).m_60713_(Blocks.f_50723_)) {
         missing.add("message.dg_slender.altar_missing_base");
      }
      int pillars = 0;
      int crowns = 0;
      for (int[] o : PILLARS) {
         BlockPos column = pedestal.m_7918_(o[0], 0, o[1]);
         // A corner counts only when both stacked blocks match, and its crown is tested only for
         // such corners.
         if (level.m_8055_(column).m_60713_(Blocks.f_50453_)
               && level.m_8055_(column.m_7494_()).m_60713_(Blocks.f_50453_)) {
            pillars++;
            if (isCrown(level.m_8055_(column.m_6630_(2)))) {
               crowns++;
            }
         }
      }
      // Crowns are reported only once all four pillars stand, so at most one of these two keys is
      // added, after the base key if that is missing too.
      if (pillars < 4) missing.add("message.dg_slender.altar_missing_pillars");
      else if (crowns < 4) missing.add("message.dg_slender.altar_missing_crowns");
      return missing;
   }

   public static boolean complete(Level level, BlockPos pedestal) {
      return check(level, pedestal).isEmpty();
   }

   public static boolean isCrown(BlockState state) {
      return state.m_60713_(Blocks.f_50310_) || state.m_60713_(Blocks.f_50312_) || state.m_60713_(Blocks.f_50311_) || state.m_60713_(Blocks.f_50313_)
            || state.m_60713_(Blocks.f_50682_) || state.m_60713_(Blocks.f_50084_) || state.m_60713_(Blocks.f_50139_) || state.m_60713_(Blocks.f_50684_);
   }

   public static BlockPos crown(BlockPos origin, int index) {
      return origin.m_7918_(PILLARS[index][0], 2, PILLARS[index][1]);
   }

   public static void explain(ServerPlayer player, Level level, BlockPos origin) {
      List<String> missing = check(level, origin);
      if (missing.isEmpty()) {
         player.m_5661_(Component.m_237115_("message.dg_slender.altar_ready").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), true);
      } else {
         // Only the first missing key is shown, so a missing base hides pillar problems until it
         // is fixed.
         player.m_5661_(Component.m_237115_(missing.get(0)).m_130940_(ChatFormatting.GRAY), true);
      }
   }
}
