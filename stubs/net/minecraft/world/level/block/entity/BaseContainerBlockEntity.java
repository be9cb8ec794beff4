// Stand-in for net.minecraft.world.level.block.entity.BaseContainerBlockEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected abstract NonNullList<ItemStack> m_7086_();

    @Override
    public int m_6643_() {
        return m_7086_().size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // An out-of-range slot gives the empty stack here; Minecraft's containers index the list
        // directly and throw.
        return slot >= 0 && slot < m_7086_().size() ? m_7086_().get(slot) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // A bad slot is silently ignored, and an oversize stack is stored as it is; Minecraft
        // throws on the slot and trims the count.
        if (slot < 0 || slot >= m_7086_().size()) return;
        m_7086_().set(slot, stack);
        m_6596_();
    }

    protected abstract Component m_6820_();

    public Component m_5446_() {
        return m_6820_();
    }

    // The stand-in has no chest-like menus, so the block offers none to open.
    @Nullable
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return null;
    }
}
