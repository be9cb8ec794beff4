/*
 * Runs a client-driven loot check, selected by a system property, over five named cases. For each
 * case, work queued on the integrated server clears an area, lays a floor, resets the player,
 * spawns a fixture mob and kills it with real damage. Later it counts item drops and experience
 * near the player, saves a screenshot and adds a JSON record. After the last case it writes every
 * record to a manifest. Control runs through tick, which polls the shared pending future each
 * client tick and counts down a wait. The sampling flag switches between requesting a snapshot and
 * capturing it, and render counts frames so the capture happens at least three frames after the
 * request.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

final class LootValidationScenario {
    /**
     * The case index picks an entry. Cases 0-2 spawn the smile dog and 3-4 the rake. Cases 1 and 4
     * reload the mob's saved data, and case 2 is the one not marked temporary.
     */
    private static final String[] NAMES = {"totem-smile", "reloaded-smile", "wild-smile", "totem-rake", "reloaded-rake"};
    /**
     * Gets one record per captured case, and is written out only after the last case.
     */
    private static final JsonArray evidence = new JsonArray();
    /**
     * Each action call replaces this, and tick does nothing until it completes.
     */
    private static CompletableFuture<JsonObject> pending;
    private static JsonObject initial;
    private static int index;
    /**
     * Ticks to skip once pending completes. It starts at 35, and each later case resets it to 30.
     */
    private static int wait = 35;
    private static int frames;
    private static int shownAt;
    private static boolean sampling;

    /**
     * Comparing from the literal means an unset property yields false.
     */
    static boolean enabled() {
        return "loot".equals(System.getProperty("dg_slender.validation.scenario"));
    }

    static void prepare(Minecraft mc) {
        mc.m_91152_(null);
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        equip(mc);
    }

    static void render(Minecraft mc, TickEvent.Phase phase) {
        if (phase == TickEvent.Phase.END) {
            frames++;
        }
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        if (!pending.isDone()) {
            return;
        }
        JsonObject state = pending.join();
        // Post-decrement: from 35, tick returns 35 more times and proceeds when wait reaches 0,
        // leaving it at -1. At -1 the sampling phase passes straight through.
        if (wait-- > 0) {
            return;
        }
        if (!sampling) {
            sampling = true;
            shownAt = frames;
            // Snapshot fills a deep copy, so the record kept in initial is not changed.
            action(mc, player -> snapshot(player, initial.deepCopy()));
            return;
        }
        // For example, with shownAt 100 the capture happens once frames reaches 103.
        if (frames - shownAt < 3) {
            return;
        }
        mc.m_91300_().m_94919_();
        Files.createDirectories(output);
        // Index 0 gives "01-totem-smile.png".
        String name = String.format("%02d-%s.png", index + 1, NAMES[index]);
        Path file = output.resolve(name);
        // The image goes to a partial file first, then a move replaces the final name.
        Path part = output.resolve(name + ".partial.png");
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) {
            pixels.m_85066_(part);
        }
        Files.move(part, file, StandardCopyOption.REPLACE_EXISTING);
        state.addProperty("file", name);
        state.addProperty("stage", stage);
        state.addProperty("scenario", NAMES[index]);
        state.addProperty("width", mc.m_91268_().m_85441_());
        state.addProperty("height", mc.m_91268_().m_85442_());
        evidence.add(state);
        SlenderMod.LOGGER.info("Loot validation {}: XP {}, drops {}",
            name, state.get("observed_xp"), state.get("drops"));
        // After the fifth capture, index becomes 5 and the manifest is written.
        if (++index == NAMES.length) {
            Path manifest = output.resolve("screen_manifest.json");
            Path temp = output.resolve("screen_manifest.partial.json");
            Files.writeString(temp, new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            Files.move(temp, manifest, StandardCopyOption.REPLACE_EXISTING);
            mc.m_91395_();
            return;
        }
        sampling = false;
        wait = 30;
        equip(mc);
    }

    private static void equip(Minecraft mc) {
        action(mc, player -> {
            ServerLevel level = player.m_284548_();
            // Only mobs, item entities and experience orbs in this box are removed, so leftovers
            // from the last case do not mix into the next count.
            AABB area = new AABB(-10, 90, -10, 10, 120, 12);
            for (Entity e : level.m_45976_(Entity.class, area)) {
                if (e instanceof Mob || e instanceof ItemEntity || e instanceof ExperienceOrb) e.m_146870_();
            }
            // Sets 17 by 12 positions at y 95, just under the player's y of 96.
            for (int x = -8; x <= 8; x++) for (int z = -2; z <= 9; z++) {
                level.m_7731_(new BlockPos(x, 95, z), Blocks.f_50069_.m_49966_(), 3);
            }
            player.m_150109_().m_6211_();
            player.m_21219_();
            player.m_143403_(GameType.SURVIVAL);
            player.m_21153_(player.m_21233_());
            // Passes the negation of the same f_36079_ value that snapshot later reports as
            // player_total_xp.
            player.m_6756_(-player.f_36079_);
            player.f_8906_.m_9774_(.5, 96, .5, 0, 12);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(index < 3 ?
                ModItems.NIGHTMARE_TOTEM.get() : ModItems.NIGHTCRAWLER_TOTEM.get()));
            player.f_36095_.m_38946_();
            Mob mob = index < 3
                ? ModEntities.SMILE_DOG.get().m_20615_(level)
                : ModEntities.RAKE.get().m_20615_(level);
            // Case 2 calls forceSmile and the other dog cases bind to the player for 1200.
            if (mob instanceof SmileDogEntity dog) { if (index == 2) dog.forceSmile(); else dog.bindTotem(player, 1200); }
            if (mob instanceof RakeEntity rake) rake.summonFor(player, 1200);
            CompoundTag data = new CompoundTag();
            mob.m_7380_(data);
            data.m_128359_("DeathLootTable", mob.m_5743_().toString());
            // The loot table key comes from the mob's own m_5743_, and every run uses the fixed
            // seed 1024.
            data.m_128356_("DeathLootTableSeed", 1024L);
            // Reloaded scenarios load the saved data into a fresh entity of the same type
            if (index == 1 || index == 4) {
                // The new entity is created before the old one is removed. The cast assumes that
                // entity type yields a Mob.
                Entity restored = mob.m_6095_().m_20615_(level);
                mob.m_146870_();
                mob = (Mob) restored;
                mob.m_7378_(data);
            } else mob.m_7378_(data);
            mob.m_7678_(.5, 96, 6.5, 180, 0);
            mob.m_21557_(true);
            // A throw here completes the future exceptionally, so the join in tick rethrows it.
            if (!level.m_7967_(mob)) throw new IllegalStateException("Loot scene spawn rejected");
            JsonObject record = new JsonObject();
            record.addProperty("mob", ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()).toString());
            record.addProperty("can_drop_experience", mob.m_6149_());
            record.addProperty("xp_api_before_death", mob.m_213860_());
            record.addProperty("reloaded", index == 1 || index == 4);
            record.addProperty("temporary", index != 2);
            mob.m_6598_(player);
            // Fails if the damage call returns false or m_6084_ is still true after 100,000
            // damage.
            if (!mob.m_6469_(player.m_269291_().m_269075_(player), 100_000) || mob.m_6084_()) {
                throw new IllegalStateException("Real damage did not kill loot fixture");
            }
            // Saved so the next tick's snapshot can start from a copy of this record.
            initial = record;
            return record;
        });
    }

    private static JsonObject snapshot(ServerPlayer player, JsonObject record) {
        JsonArray drops = new JsonArray();
        int xp = player.f_36079_;
        for (Entity entity : player.m_284548_().m_45976_(Entity.class,
            player.m_20191_().m_82400_(12))) {
            if (entity instanceof ItemEntity item) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()).toString());
                entry.addProperty("count", item.m_32055_().m_41613_());
                drops.add(entry);
            }
            if (entity instanceof ExperienceOrb orb) {
                CompoundTag tag = new CompoundTag();
                orb.m_7380_(tag);
                // Value 5 with Count 3 adds 15. A missing Count reads as 0 and is counted as 1.
                xp += orb.m_20801_() * Math.max(1, tag.m_128451_("Count"));
            }
        }
        record.add("drops", drops);
        record.addProperty("observed_xp", xp);
        record.addProperty("player_total_xp", player.f_36079_);
        Advancement advancement = player.m_20194_().m_129889_().m_136041_(SlenderMod.id("smile_kill"));
        // An advancement that cannot be found is reported as false.
        record.addProperty("smile_kill_done", advancement != null
            && player.m_8960_().m_135996_(advancement).m_8193_());
        return record;
    }

    private static void action(Minecraft mc, Function<ServerPlayer, JsonObject> work) {
        pending = new CompletableFuture<>();
        // Captured locally, so this task completes its own future even if a later call has
        // replaced pending.
        CompletableFuture<JsonObject> future = pending;
        IntegratedServer server = mc.m_91092_();
        UUID uuid = mc.f_91074_.m_20148_();
        server.execute(() -> {
            try {
                // The player is found on the server by the client player's UUID. Any Throwable,
                // including one from work, completes the future exceptionally.
                future.complete(work.apply(server.m_6846_().m_11259_(uuid)));
            } catch (Throwable error) { future.completeExceptionally(error); }
        });
    }

    private LootValidationScenario() {}
}
