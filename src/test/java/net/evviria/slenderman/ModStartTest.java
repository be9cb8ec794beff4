/*
 * Starts the mod through ExampleHost and checks in one test that what its start-up sets up is
 * present. This covers entity types with attributes and renderers, per-kind registry counts, both
 * config specs, packets in both directions, commands, the login greeting, key mappings, overlays
 * and an item property. Every registry check goes through own(), so only entries under
 * SlenderMod.MOD_ID are counted. The test ends by using a spawn egg on a block, which covers item
 * use from the click to the spawned mob.
 */
package net.evviria.slenderman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import example.ExampleHost;
import net.evviria.slenderman.client.ClientSetup;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.MaskyEntity;
import net.evviria.slenderman.network.CasePacket;
import net.evviria.slenderman.network.ExecutionPacket;
import net.evviria.slenderman.network.HauntFxPacket;
import net.evviria.slenderman.network.LocationFxPacket;
import net.evviria.slenderman.network.ShakePacket;
import net.evviria.slenderman.network.ShotgunReloadPacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.network.SuitBlinkPacket;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

/** J1: the mod starts the way the example host starts it, and everything it sets up is in place. */
class ModStartTest {

    /**
     * Keeps the registry values whose key's m_135827_ equals SlenderMod.MOD_ID and collects them
     * into a new list.
     */
    private static <T> List<T> own(IForgeRegistry<T> registry) {
        return registry.getValues().stream()
                .filter(v -> SlenderMod.MOD_ID.equals(registry.getKey(v).m_135827_()))
                .collect(Collectors.toList());
    }

    @Test
    void modStartsWithRegistriesConfigsNetworkCommandsAndClient() {
        ExampleHost host = ExampleHost.start();

        List<EntityType<?>> types = own(ForgeRegistries.ENTITY_TYPES);
        // Exactly 15 types. Each is built on the host level and must not be null. It must have
        // default attributes when it is a LivingEntity, and the client must find a renderer for
        // it.
        assertEquals(15, types.size());
        for (EntityType<?> type : types) {
            Entity e = type.m_20615_(host.level);
            assertNotNull(e, type.toString());
            if (e instanceof LivingEntity) assertTrue(DefaultAttributes.m_22301_(type), "attributes of " + type);
            assertNotNull(Minecraft.m_91087_().m_91290_().m_114382_(e), "renderer of " + type);
        }
        // Items, blocks, effects and sounds are held to lower bounds; block entity types and
        // features must be exactly 3 and 2.
        assertTrue(own(ForgeRegistries.ITEMS).size() > 50);
        assertTrue(own(ForgeRegistries.BLOCKS).size() > 5);
        assertEquals(3, own(ForgeRegistries.BLOCK_ENTITY_TYPES).size());
        assertTrue(own(ForgeRegistries.MOB_EFFECTS).size() > 5);
        assertTrue(own(ForgeRegistries.SOUND_EVENTS).size() > 50);
        assertEquals(2, own(ForgeRegistries.FEATURES).size());

        assertTrue(SlenderConfig.COMMON_SPEC != null && SlenderConfig.CLIENT_SPEC != null);

        // Every packet of the channel is registered: an unregistered one is refused by the channel.
        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(0.5F, (byte) 0));
        SlenderNetwork.toPlayer(host.player, new LocationFxPacket(0, 0.0F));
        SlenderNetwork.toPlayer(host.player, new ShakePacket(0.0F));
        // ExecutionPacket is built through its start factory; zero and empty arguments are enough
        // because only registration is checked.
        SlenderNetwork.toPlayer(host.player, ExecutionPacket.start(0, 0, 0, 0L, Vec3.f_82478_, 0.0F));
        SlenderNetwork.toPlayer(host.player, new CasePacket(new int[0], 100.0F, (byte) 0));
        // These last two go from client to server, the opposite way from the ones above.
        SlenderNetwork.CHANNEL.sendToServer(new SuitBlinkPacket());
        SlenderNetwork.CHANNEL.sendToServer(new ShotgunReloadPacket());

        // Both literal commands must hang directly off the dispatcher's root.
        var root = host.server.m_129892_().m_82094_().getRoot();
        assertNotNull(root.getChild("slender"));
        assertNotNull(root.getChild("rake"));
        assertTrue(host.chat().size() > 0, "the login subscriber greeted the player");

        // Both mod key mappings must be among the client options' key list, and exactly seven
        // overlays must carry the mod's namespace.
        assertTrue(List.of(Minecraft.m_91087_().f_91066_.f_92059_).containsAll(List.of(ClientSetup.BLINK_KEY, ClientSetup.RELOAD_KEY)));
        assertEquals(7, GuiOverlayManager.getOverlays().stream().filter(o -> o.id().m_135827_().equals(SlenderMod.MOD_ID)).count());
        assertNotNull(ItemProperties.m_117829_(ModItems.SLENDER_PAGE.get(), SlenderMod.id("page")));

        // A spawn egg used on a block spawns its creature on the clicked face and is used up.
        ItemStack egg = new ItemStack(ModItems.MASKY_SPAWN_EGG.get());
        host.player.m_21008_(InteractionHand.MAIN_HAND, egg);
        // Clicking the UP face of the block at (0, 63, 3) must put exactly one Masky in the single
        // block above it, (0, 64, 3).
        BlockPos below = new BlockPos(0, 63, 3);
        host.player.f_8941_.m_7179_(host.player, host.level, egg, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(below), Direction.UP, below, false));
        assertTrue(egg.m_41619_());
        assertEquals(1, host.level.m_45976_(MaskyEntity.class, new AABB(below.m_7494_())).size());
    }
}
