// Stand-in for net.minecraft.world.Containers (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.m_41619_()) {
            // The game splits off random counts of 10 to 30 at jittered spots with random motion;
            // here whole stacks drop at the exact point.
            int count = Math.min(stack.m_41613_(), Math.max(1, stack.m_41741_()));
            ItemEntity entity = new ItemEntity(level, x, y, z, stack.m_255036_(count));
            stack.m_41774_(count);
            level.m_7967_(entity);
        }
    }
}
