// Stand-in for net.minecraft.world.entity.LightningBolt (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // There is no fire, damage or extra flash here, unlike Minecraft.
        if (--life < 0) m_146870_();
    }
}
