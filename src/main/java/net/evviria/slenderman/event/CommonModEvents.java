/*
 * Registers the attribute sets and spawn placement rules for the mod's mobs when the mod-loading
 * events fire. attributes pairs each of fourteen entity types with a builder from its entity
 * class's createAttributes, finished with m_22265_. spawnPlacements gives twelve of those types an
 * on-ground placement on the MOTION_BLOCKING_NO_LEAVES heightmap, each with its own predicate.
 * Both handlers read the entity types through ModEntities' .get() calls, so those types must
 * already be registered when the events fire.
 */
package net.evviria.slenderman.event;

import java.util.List;

import net.evviria.slenderman.entity.HoodieEntity;
import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.MaskyEntity;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.entity.john.BabyJohnEntity;
import net.evviria.slenderman.entity.john.HuggingJohnEntity;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.entity.john.SprintingJohnEntity;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Both events handled here are posted on the mod bus, so Bus.MOD is what delivers them to this
 * class.
 */
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CommonModEvents {

    private CommonModEvents() {}

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent e) {
        // Each Rake variant gets a fresh builder from its own createAttributes call, so the three
        // types end up with equal but separate attribute sets.
        e.put(ModEntities.RAKE.get(), RakeEntity.createAttributes().m_22265_());
        e.put(ModEntities.RAKE_SEWER.get(), RakeEntity.createAttributes().m_22265_());
        e.put(ModEntities.RAKE_DOVER.get(), RakeEntity.createAttributes().m_22265_());
        e.put(ModEntities.SLENDER_MAN.get(), SlenderManEntity.createAttributes().m_22265_());
        e.put(ModEntities.MASKY.get(), MaskyEntity.createAttributes().m_22265_());
        e.put(ModEntities.HOODIE.get(), HoodieEntity.createAttributes().m_22265_());
        e.put(ModEntities.JEFF.get(), JeffEntity.createAttributes().m_22265_());
        e.put(ModEntities.JOHN.get(), JohnEntity.createAttributes().m_22265_());
        e.put(ModEntities.BABY_JOHN.get(), BabyJohnEntity.createAttributes().m_22265_());
        e.put(ModEntities.SPRINTING_JOHN.get(), SprintingJohnEntity.createAttributes().m_22265_());
        // HUGGING_JOHN gets attributes here but has no spawn placement in spawnPlacements below,
        // and the same holds for MEGA_JOHN.
        e.put(ModEntities.HUGGING_JOHN.get(), HuggingJohnEntity.createAttributes().m_22265_());
        e.put(ModEntities.SQUIDWARD.get(), SquidwardEntity.createAttributes().m_22265_());
        e.put(ModEntities.SMILE_DOG.get(), SmileDogEntity.createAttributes().m_22265_());
        e.put(ModEntities.MEGA_JOHN.get(), MegaJohnEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void spawnPlacements(SpawnPlacementRegisterEvent e) {
        // The three Rake types are registered in one loop, all with the same placement type,
        // heightmap and RakeEntity::checkSpawn predicate. REPLACE makes each predicate here take
        // the place of any rule already set for that type instead of being combined with it.
        for (var type : List.of(ModEntities.RAKE.get(), ModEntities.RAKE_SEWER.get(),
                ModEntities.RAKE_DOVER.get()))
            e.register(type, SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, RakeEntity::checkSpawn,
                    SpawnPlacementRegisterEvent.Operation.REPLACE);
        e.register(ModEntities.MASKY.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, MaskyEntity::checkMaskySpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        e.register(ModEntities.HOODIE.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, HoodieEntity::checkHoodieSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        // Slender Man uses Monster::m_219013_ rather than a class-specific check, as Squidward
        // does further down.
        e.register(ModEntities.SLENDER_MAN.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        e.register(ModEntities.JEFF.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, JeffEntity::checkJeffSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        e.register(ModEntities.JOHN.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, JohnEntity::checkJohnSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        // SPRINTING_JOHN reuses JohnEntity::checkJohnSpawnRules, so a change to that method
        // changes how both John types spawn.
        e.register(ModEntities.SPRINTING_JOHN.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, JohnEntity::checkJohnSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        // BABY_JOHN has its own predicate, unlike the two John types above it.
        e.register(ModEntities.BABY_JOHN.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BabyJohnEntity::checkBabySpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        e.register(ModEntities.SQUIDWARD.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        e.register(ModEntities.SMILE_DOG.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SmileDogEntity::checkSmileSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

}
