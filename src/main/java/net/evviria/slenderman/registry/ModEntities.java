/*
 * Declares the mod's entity types through one Forge DeferredRegister, each held in a
 * RegistryObject whose supplier builds an EntityType with a builder chain. Every chain starts from
 * a constructor reference and a MobCategory and ends by passing m_20712_ the string SlenderMod.id
 * makes from the entry's own key. The suppliers run only when the register fires during Forge
 * registration, so each RegistryObject resolves only after that. Three rake types share one class
 * through a helper that gives each type its own variant index.
 */
package net.evviria.slenderman.registry;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.HoodieEntity;
import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.MaskyEntity;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.entity.john.BabyJohnEntity;
import net.evviria.slenderman.entity.john.HuggingJohnEntity;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.john.MegaBoulderEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.entity.john.SprintingJohnEntity;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
	/**
	 * Private so the class serves only as a holder of static registry fields.
	 */
	private ModEntities() {
	}

	/**
	 * Static fields initialize top to bottom, so this field must stay above every field that calls
	 * ENTITIES.register; moved lower, those calls would see null. Entries take the dg_slender
	 * namespace, and DeferredRegister rejects a key registered twice, so each name below must be
	 * unique.
	 */
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dg_slender");

	/**
	 * The builder lambda is not run here, because register only stores it. Unlike most entries,
	 * this chain has both m_20719_ and m_20720_, a pair only MEGA_JOHN shares.
	 */
	public static final RegistryObject<EntityType<SlenderManEntity>> SLENDER_MAN = ENTITIES.register("slender_man",
		() -> EntityType.Builder.<SlenderManEntity>m_20704_(SlenderManEntity::new, MobCategory.MONSTER)
			.m_20699_(0.8F, 3.75F)
			.m_20719_()
			.m_20702_(16)
			.m_20720_()
			.m_20712_(SlenderMod.id("slender_man").toString()));

	public static final RegistryObject<EntityType<MaskyEntity>> MASKY = ENTITIES.register("masky",
		() -> EntityType.Builder.<MaskyEntity>m_20704_(MaskyEntity::new, MobCategory.MONSTER)
			.m_20699_(0.6F, 1.95F)
			.m_20702_(10)
			.m_20712_(SlenderMod.id("masky").toString()));

	public static final RegistryObject<EntityType<HoodieEntity>> HOODIE = ENTITIES.register("hoodie",
		() -> EntityType.Builder.<HoodieEntity>m_20704_(HoodieEntity::new, MobCategory.MONSTER)
			.m_20699_(0.6F, 1.95F)
			.m_20702_(10)
			.m_20712_(SlenderMod.id("hoodie").toString()));

	/**
	 * The field name JEFF differs from the registry key jeff_the_killer; lookups by id must use
	 * the key, which is also the string passed to SlenderMod.id.
	 */
	public static final RegistryObject<EntityType<JeffEntity>> JEFF = ENTITIES.register("jeff_the_killer",
		() -> EntityType.Builder.<JeffEntity>m_20704_(JeffEntity::new, MobCategory.MONSTER)
			.m_20699_(0.6F, 1.95F)
			.m_20702_(12)
			.m_20712_(SlenderMod.id("jeff_the_killer").toString()));

	/**
	 * Every John-family entry includes m_20719_; they differ in their float pair and in the
	 * integer given to m_20702_, which runs 12, 10, 14, 10 and 20.
	 */
	public static final RegistryObject<EntityType<JohnEntity>> JOHN = ENTITIES.register("john",
		() -> EntityType.Builder.<JohnEntity>m_20704_(JohnEntity::new, MobCategory.MONSTER)
			.m_20699_(0.75F, 2.4F)
			.m_20719_()
			.m_20702_(12)
			.m_20712_(SlenderMod.id("john").toString()));

	public static final RegistryObject<EntityType<BabyJohnEntity>> BABY_JOHN = ENTITIES.register("baby_john",
		() -> EntityType.Builder.<BabyJohnEntity>m_20704_(BabyJohnEntity::new, MobCategory.MONSTER)
			.m_20699_(0.45F, 1.2F)
			.m_20719_()
			.m_20702_(10)
			.m_20712_(SlenderMod.id("baby_john").toString()));

	public static final RegistryObject<EntityType<SprintingJohnEntity>> SPRINTING_JOHN = ENTITIES.register("sprinting_john",
		() -> EntityType.Builder.<SprintingJohnEntity>m_20704_(SprintingJohnEntity::new, MobCategory.MONSTER)
			.m_20699_(0.75F, 2.4F)
			.m_20719_()
			.m_20702_(14)
			.m_20712_(SlenderMod.id("sprinting_john").toString()));

	public static final RegistryObject<EntityType<HuggingJohnEntity>> HUGGING_JOHN = ENTITIES.register("hugging_john",
		() -> EntityType.Builder.<HuggingJohnEntity>m_20704_(HuggingJohnEntity::new, MobCategory.MONSTER)
			.m_20699_(0.7F, 2.3F)
			.m_20719_()
			.m_20702_(10)
			.m_20712_(SlenderMod.id("hugging_john").toString()));

	public static final RegistryObject<EntityType<MegaJohnEntity>> MEGA_JOHN = ENTITIES.register("mega_john",
		() -> EntityType.Builder.<MegaJohnEntity>m_20704_(MegaJohnEntity::new, MobCategory.MONSTER)
			.m_20699_(2.6F, 15.0F)
			.m_20719_()
			.m_20702_(20)
			.m_20720_()
			.m_20712_(SlenderMod.id("mega_john").toString()));

	/**
	 * Unlike the entries above, this type uses MobCategory.MISC and adds m_20717_(2), the same
	 * call the rake types carry.
	 */
	public static final RegistryObject<EntityType<MegaBoulderEntity>> MEGA_BOULDER = ENTITIES.register("mega_boulder",
		() -> EntityType.Builder.<MegaBoulderEntity>m_20704_(MegaBoulderEntity::new, MobCategory.MISC)
			.m_20699_(1.8F, 1.8F)
			.m_20702_(10)
			.m_20717_(2)
			.m_20712_(SlenderMod.id("mega_boulder").toString()));

	public static final RegistryObject<EntityType<SquidwardEntity>> SQUIDWARD = ENTITIES.register("squidward",
		() -> EntityType.Builder.<SquidwardEntity>m_20704_(SquidwardEntity::new, MobCategory.MONSTER)
			.m_20699_(0.7F, 2.2F)
			.m_20702_(12)
			.m_20712_(SlenderMod.id("squidward").toString()));

	public static final RegistryObject<EntityType<SmileDogEntity>> SMILE_DOG = ENTITIES.register("smile_dog",
		() -> EntityType.Builder.<SmileDogEntity>m_20704_(SmileDogEntity::new, MobCategory.MONSTER)
			.m_20699_(0.95F, 1.35F)
			.m_20702_(10)
			.m_20712_(SlenderMod.id("smile_dog").toString()));

	/**
	 * Each call registers a distinct key with its own variant, 0, 1 and 2. All three produce
	 * RakeEntity, so code can tell them apart by their EntityType or by the variant each instance
	 * receives, but not by class.
	 */
	public static final RegistryObject<EntityType<RakeEntity>> RAKE = rake("rake", 0);
	public static final RegistryObject<EntityType<RakeEntity>> RAKE_SEWER = rake("rake_sewer", 1);
	public static final RegistryObject<EntityType<RakeEntity>> RAKE_DOVER = rake("rake_dover", 2);

	// Each rake type shares the same entity class; the variant index is passed to every spawned instance.
	private static RegistryObject<EntityType<RakeEntity>> rake(String name, int variant) {
		// The lambda captures name and variant, so the supplier run later at registration still
		// sees this call's arguments; for RAKE_DOVER, every spawned RakeEntity gets variant 2.
		return ENTITIES.register(name, () -> EntityType.Builder.<RakeEntity>m_20704_((type, level) -> new RakeEntity(type, level, variant), MobCategory.MONSTER)
			.m_20699_(0.85F, 1.25F)
			.m_20702_(12)
			.m_20717_(2)
			.m_20712_(SlenderMod.id(name).toString()));
	}
}
