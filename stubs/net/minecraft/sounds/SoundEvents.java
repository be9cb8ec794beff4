// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft, not served here): only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11668_ = register("f_11668_");
    public static final SoundEvent f_11678_ = register("f_11678_");
    /**
     * These three come from the factory for direct holders rather than from the sound registry, as
     * in the game.
     */
    public static final Holder<SoundEvent> f_11689_ = Holder.m_205709_(register("f_11689_"));
    public static final SoundEvent f_11699_ = register("f_11699_");
    public static final SoundEvent f_11708_ = register("f_11708_");
    public static final SoundEvent f_11713_ = register("f_11713_");
    public static final SoundEvent f_11743_ = register("f_11743_");
    public static final SoundEvent f_11784_ = register("f_11784_");
    public static final SoundEvent f_11852_ = register("f_11852_");
    public static final SoundEvent f_11880_ = register("f_11880_");
    public static final SoundEvent f_11887_ = register("f_11887_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11937_ = register("f_11937_");
    public static final SoundEvent f_11942_ = register("f_11942_");
    public static final SoundEvent f_11983_ = register("f_11983_");
    public static final SoundEvent f_11992_ = register("f_11992_");
    public static final SoundEvent f_11993_ = register("f_11993_");
    public static final SoundEvent f_12011_ = register("f_12011_");
    public static final SoundEvent f_12012_ = register("f_12012_");
    public static final Holder<SoundEvent> f_12211_ = Holder.m_205709_(register("f_12211_"));
    public static final SoundEvent f_12317_ = register("f_12317_");
    public static final SoundEvent f_12322_ = register("f_12322_");
    public static final SoundEvent f_12323_ = register("f_12323_");
    public static final SoundEvent f_12346_ = register("f_12346_");
    public static final SoundEvent f_12376_ = register("f_12376_");
    public static final Holder<SoundEvent> f_12377_ = Holder.m_205709_(register("f_12377_"));
    public static final SoundEvent f_12381_ = register("f_12381_");
    public static final SoundEvent f_12404_ = register("f_12404_");
    public static final SoundEvent f_12450_ = register("f_12450_");
    public static final SoundEvent f_12556_ = register("f_12556_");
    public static final SoundEvent f_12598_ = register("f_12598_");
    public static final SoundEvent f_12601_ = register("f_12601_");
    public static final SoundEvent f_12614_ = register("f_12614_");
    public static final SoundEvent f_12620_ = register("f_12620_");
    public static final SoundEvent f_12631_ = register("f_12631_");
    public static final SoundEvent f_144098_ = register("f_144098_");
    public static final SoundEvent f_144206_ = register("f_144206_");
    public static final SoundEvent f_144231_ = register("f_144231_");
    public static final SoundEvent f_144232_ = register("f_144232_");
    public static final SoundEvent f_215771_ = register("f_215771_");
    public static final SoundEvent f_215772_ = register("f_215772_");

    /**
     * Each id is "minecraft:" plus the field's own SRG name, not the sound's path as in the game,
     * and no registry entry is made, so code that reads an id's path sees other text here.
     */
    private static SoundEvent register(String field) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", field));
    }
}
