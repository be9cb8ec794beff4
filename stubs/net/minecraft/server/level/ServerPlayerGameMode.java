// Stand-in for net.minecraft.server.level.ServerPlayerGameMode (Minecraft, not served here): the host's use of an item, as the game runs it.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    private static boolean consumes(InteractionResult r) {
        return r == InteractionResult.SUCCESS || r == InteractionResult.CONSUME || r == InteractionResult.CONSUME_PARTIAL;
    }

    // Right-click in the air: Forge's event first, then the item's use; the hand takes what the use returns.
    public InteractionResult m_6261_(ServerPlayer user, Level level, ItemStack stack, InteractionHand hand) {
        // Unlike the game, neither method here gives spectators their own handling or restores a
        // creative player's stack count after use; the game does both.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(user, hand))) return InteractionResult.PASS;
        if (stack.m_41619_() || user.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, user, hand);
        if (result.m_19095_() != stack) user.m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }

    // Right-click on a block: Forge's event, then the block's use (unless sneaking with an item, which the event's ALLOW overrides), then the item's use on it.
    public InteractionResult m_7179_(ServerPlayer user, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(user, hand, hit.m_82425_(), hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return InteractionResult.PASS;
        BlockState state = level.m_8055_(hit.m_82425_());
        boolean skipBlock = user.m_6144_() && !(user.m_21205_().m_41619_() && user.m_21206_().m_41619_());
        if (event.getUseBlock() == Event.Result.ALLOW || (event.getUseBlock() != Event.Result.DENY && !skipBlock)) {
            InteractionResult r = state.m_60734_().m_6227_(state, level, hit.m_82425_(), user, hand, hit);
            if (consumes(r)) return r;
        }
        if (stack.m_41619_() || user.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(user, hand, hit));
    }

    public GameType m_9290_() {
        return player.gameType();
    }

    public GameType getGameModeForPlayer() {
        return m_9290_();
    }
}
