// Stand-in for net.minecraft.world.entity.animal.Wolf (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        // Minecraft also passes a tamed parent's owner to the pup; this stub does not.
        return (AgeableMob) m_6095_().m_20615_(level);
    }
}
