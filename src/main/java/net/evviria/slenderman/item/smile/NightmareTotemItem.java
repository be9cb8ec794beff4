/*
 * Implements a summoning item used with a bow-style charged use. Completing it on a ServerLevel
 * creates a SmileDogEntity, binds it to the player for LIFESPAN ticks and places it near them with
 * SummonPlacement. It then runs Forge's finalize-spawn event and adds the dog to the world. Only a
 * fully successful spawn plays particles and sounds, grants the smile_totem award, costs
 * durability and starts a 600-tick cooldown. The failure paths leave the stack and cooldown
 * untouched, most of them with a message. Difficulty and cooldown are checked both when use starts
 * and when it completes.
 */
package net.evviria.slenderman.item.smile;

import java.util.List;

import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SummonPlacement;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The Smile Totem. Finishing the charged use summons a Smile Dog bound to the user for
 * {@value #LIFESPAN} ticks, then costs durability and puts the totem on cooldown.
 * Does nothing on peaceful difficulty.
 */
public class NightmareTotemItem extends Item {

    /**
     * 20 * 60 = 1200 ticks, one minute at 20 ticks per second, handed to bindTotem as the dog's
     * bound time.
     */
    public static final int LIFESPAN = 20 * 60;

    public NightmareTotemItem(Properties properties) {
        super(properties.m_41487_(1).m_41503_(3));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 30;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Refuses to begin use when m_5833_ is true or the m_41519_ check on this item passes. The
        // same pair is checked again in m_5922_, since either can change during the use.
        if (player.m_5833_() || player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            // The message is sent only where f_46443_ is false, so it shows once, while both sides
            // return the same refusal.
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.dg_slender.totem_peaceful"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Everything below needs a ServerLevel and a Player, plus a non-empty stack. Otherwise the
        // stack comes back unchanged and nothing is spent.
        if (level instanceof ServerLevel serverLevel && entity instanceof Player player
                && !stack.m_41619_() && !player.m_5833_() && !player.m_36335_().m_41519_(this)) {
            // Difficulty is read again here because it can change between starting and finishing
            // the use.
            if (serverLevel.m_46791_() == Difficulty.PEACEFUL) {
                player.m_5661_(Component.m_237115_("message.dg_slender.totem_peaceful"), true);
                return stack;
            }
            // m_20615_ may return null. In that case the use ends with no message and no cost.
            SmileDogEntity dog = ModEntities.SMILE_DOG.get().m_20615_(serverLevel);
            if (dog == null) return stack;
            // Bound before placement and before the spawn event, so the dog already carries its
            // player and 1200-tick lifespan when listeners and the world first see it.
            dog.bindTotem(player, LIFESPAN);
            // If placeNear with the 2.5 argument fails, the dog is never added to the world. The
            // totem keeps its durability and no cooldown starts.
            if (!SummonPlacement.placeNear(serverLevel, player, dog, 2.5)) {
                player.m_5661_(Component.m_237115_("message.dg_slender.rake_no_space"), true);
                return stack;
            }
            // Lets Forge listeners finalize a MOB_SUMMONED spawn with the difficulty at the dog's
            // placed position. A listener may cancel it, and the next check reads that through
            // isSpawnCancelled.
            ForgeEventFactory.onFinalizeSpawn(dog, serverLevel, serverLevel.m_6436_(dog.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            // Short-circuit order matters: m_7967_ adds the dog only when the spawn was not
            // cancelled and the spot is safe. If m_7967_ returns false, that also counts as
            // failure.
            if (!dog.isSpawnCancelled() && SummonPlacement.isSafe(serverLevel, dog) && serverLevel.m_7967_(dog)) {
                // Safety is tested again after the dog is in the world, and a dog that fails it is
                // removed in the else branch below.
                if (SummonPlacement.isSafe(serverLevel, dog)) {
                    serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.5F, 0.02F, 0.03F), 1.8F),
                            dog.m_20185_(), dog.m_20186_() + 0.7, dog.m_20189_(), 60, 0.5, 0.5, 0.5, 0.02);
                    serverLevel.m_6263_(null, dog.m_20185_(), dog.m_20186_(), dog.m_20189_(),
                            ModSounds.SMILE_SCREECH.get(), SoundSource.PLAYERS, 1.4F, 1.0F);
                    serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            ModSounds.SMILE_TOTEM.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                    if (player instanceof ServerPlayer serverPlayer) {
                        HauntManager.award(serverPlayer, "smile_totem");
                    }
                    if (!player.m_150110_().f_35937_) {
                        // Costs 1 of the 3 passed to m_41503_, only when f_35937_ is false. The
                        // callback calls m_21190_ with the hand from m_7655_.
                        stack.m_41622_(1, player, living -> living.m_21190_(player.m_7655_()));
                    }
                    // 600 ticks (30 seconds), set even when f_35937_ skipped the durability cost.
                    // Both use entry points check it.
                    player.m_36335_().m_41524_(this, 600);
                } else {
                    // the dog ended up somewhere unsafe after being added; remove it again
                    dog.m_146870_();
                    player.m_5661_(Component.m_237115_("message.dg_slender.totem_spawn_failed"), true);
                }
            } else {
                player.m_5661_(Component.m_237115_("message.dg_slender.totem_spawn_failed"), true);
            }
        }
        // The same stack object is returned on every path, so finishing the use never swaps in a
        // different held item.
        return stack;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.totem.1").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.totem.2").m_130940_(ChatFormatting.GRAY));
    }
}
