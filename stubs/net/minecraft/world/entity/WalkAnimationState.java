// Stand-in for net.minecraft.world.entity.WalkAnimationState (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

// The limb swing: its speed eases toward a target each update and its position advances by the speed.
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void m_267566_(float targetSpeed, float factor) {
        this.speedOld = this.speed;
        this.speed += (targetSpeed - this.speed) * factor;
        this.position += this.speed;
    }
}
