// Stand-in for net.minecraft.world.entity.ai.control.JumpControl (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    private final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24901_() {
        this.jump = true;
    }

    public void m_8124_() {
        mob.m_6862_(jump);
        this.jump = false;
    }
}
