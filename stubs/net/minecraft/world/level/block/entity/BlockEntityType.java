// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
    public static final class Builder<T extends BlockEntity> {
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
    }
}
