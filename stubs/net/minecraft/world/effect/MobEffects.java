// Stand-in for net.minecraft.world.effect.MobEffects (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.effect;

/**
 * Only these effects exist here, as plain fields outside any registry, while the game's class
 * registers every vanilla effect.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF)
            .m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2,
                    net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0)
            .m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15,
                    net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19598_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xD9C043);
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700)
            .m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0,
                    net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19603_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xFDFF84);
    public static final MobEffect f_19604_ = new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A);
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final MobEffect f_19606_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect f_19611_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66);
    public static final MobEffect f_19612_ = new MobEffect(MobEffectCategory.HARMFUL, 0x587653);
    public static final MobEffect f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0x484D48)
            .m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0,
                    net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL, 0x87A363);
    public static final MobEffect f_19619_ = new MobEffect(MobEffectCategory.NEUTRAL, 0x94A061);
    // Readable names the instant-item scenario uses: the same effects.
    public static final MobEffect GLOWING = f_19619_;
    public static final MobEffect REGENERATION = f_19605_;
    public static final MobEffect f_216964_ = new MobEffect(MobEffectCategory.HARMFUL, 0x292721);
}
