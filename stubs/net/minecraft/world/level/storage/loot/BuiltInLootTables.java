// Stand-in for net.minecraft.world.level.storage.loot.BuiltInLootTables (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public class BuiltInLootTables {
    public static final ResourceLocation f_78742_ = new ResourceLocation("chests/simple_dungeon");
    public static final ResourceLocation f_78759_ = new ResourceLocation("chests/abandoned_mineshaft");
    public static final ResourceLocation f_78763_ = new ResourceLocation("chests/stronghold_corridor");
    public static final ResourceLocation f_78689_ = new ResourceLocation("chests/woodland_mansion");
    public static final ResourceLocation f_230876_ = new ResourceLocation("chests/ancient_city");
}
