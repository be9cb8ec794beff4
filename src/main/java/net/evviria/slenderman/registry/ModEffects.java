/*
 * Registers the mod's mob effects under dg_slender, each built by its class's no-argument
 * constructor when EFFECTS fires. Other code reads them through these RegistryObject fields, whose
 * get() works only after registration.
 */
package net.evviria.slenderman.registry;

import net.evviria.slenderman.item.HauntedEffect;
import net.evviria.slenderman.item.jeff.BleedingEffect;
import net.evviria.slenderman.item.jeff.InsomniaEffect;
import net.evviria.slenderman.item.john.DreadEffect;
import net.evviria.slenderman.item.rake.NightcrawlerEffect;
import net.evviria.slenderman.item.rake.ParanoiaEffect;
import net.evviria.slenderman.item.smile.NightmareEffect;
import net.evviria.slenderman.item.squid.RedMistEffect;
import net.evviria.slenderman.progress.ComposureEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {

    /**
     * Each name given below becomes the path of a dg_slender id, such as dg_slender:haunted, so
     * renaming one changes the id that saved data refers to.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "dg_slender");

    public static final RegistryObject<MobEffect> HAUNTED =
            EFFECTS.register("haunted", HauntedEffect::new);

    public static final RegistryObject<MobEffect> BLEEDING =
            EFFECTS.register("bleeding", BleedingEffect::new);

    public static final RegistryObject<MobEffect> INSOMNIA =
            EFFECTS.register("insomnia", InsomniaEffect::new);

    public static final RegistryObject<MobEffect> DREAD =
            EFFECTS.register("dread", DreadEffect::new);

    public static final RegistryObject<MobEffect> RED_MIST =
            EFFECTS.register("red_mist", RedMistEffect::new);

    public static final RegistryObject<MobEffect> NIGHTMARE =
            EFFECTS.register("nightmare", NightmareEffect::new);

    public static final RegistryObject<MobEffect> PARANOIA =
            EFFECTS.register("paranoia", ParanoiaEffect::new);

    public static final RegistryObject<MobEffect> NIGHTCRAWLER =
            EFFECTS.register("nightcrawler", NightcrawlerEffect::new);

    /**
     * COMPOSURE's class lives in the progress package rather than with the creature effects, but
     * it is registered the same way.
     */
    public static final RegistryObject<MobEffect> COMPOSURE =
            EFFECTS.register("composure", ComposureEffect::new);

    /**
     * The private constructor keeps this holder of static fields from being instantiated.
     */
    private ModEffects() {
    }
}
