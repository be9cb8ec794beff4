/*
 * Uses each field-kit item through the server player's game-mode use path, then ticks the host and
 * checks the item's damage, the CaseFile record, effects and chat. The first test runs the working
 * path for every item in order, and its state carries from step to step. For example, the player
 * is moved away from the Rake site before the recorder is switched on, and Jeff is spawned near
 * that new spot. The second test drives each item into a refusal, and after clearing the chat
 * first, checks all the refusal lines together.
 */
package net.evviria.slenderman.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.location.LocationKind;
import net.evviria.slenderman.location.SiteData;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** J17: camcorder, tape recorder, flashlight, expedition page and calming tea used by the host's player. */
class FieldKitTest {

    /**
     * Returns whatever is in the main hand after the use, which can be a different stack once the
     * item replaces itself, as the tea's bottle shows.
     */
    private static ItemStack use(ExampleHost host, ItemStack stack) {
        ServerPlayer p = host.player;
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        p.f_8941_.m_6261_(p, host.level, stack, InteractionHand.MAIN_HAND);
        return p.m_21205_();
    }

    private static ItemStack use(ExampleHost host, Item item) {
        return use(host, new ItemStack(item));
    }

    @Test
    void fieldKitFilmsTapesLightsFilesAndCalms() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        host.level.m_8615_(6000);

        // Camcorder: a framed Squidward is filmed after 60 focus at 2 a check, a check every 2 ticks.
        Mob squid = ModEntities.SQUIDWARD.get().m_20615_(host.level);
        squid.m_6034_(0.5, 64, 10.5);
        host.level.m_7967_(squid);
        // Use continues over ticks: 64 ticks give 32 checks at 2 focus each, which reaches the 60
        // needed.
        ItemStack cam = use(host, ModItems.CAMCORDER.get());
        assertTrue(p.m_6117_());
        host.tick(64);
        assertTrue(CaseFile.filmed(p, Creature.SQUID));
        // One point comes from the sighting and two from the filming.
        assertEquals(1 + 2, CaseFile.points(p));
        // Damage 3 after 64 ticks is one point per 20 ticks, floored.
        assertEquals(3, cam.m_41773_(), "a battery point a second");
        p.m_5810_();
        squid.m_146870_();

        // Tape recorder: inside a site it records the site's tape (once); away from sites it switches on.
        SiteData.get(host.level).add(LocationKind.RAKE, new BlockPos(10, 64, 0));
        ItemStack rec = use(host, ModItems.TAPE_RECORDER.get());
        assertTrue(CaseFile.hasTape(p, LocationKind.RAKE.ordinal()));
        // Recording a tape costs 20 damage and leaves the recorder off, since recording and
        // switching on are separate outcomes.
        assertEquals(20, rec.m_41773_());
        assertFalse(TapeRecorderItem.isOn(rec));
        // Moving 200 blocks away takes the player out of the site, so the next use switches the
        // recorder on instead of recording.
        p.m_6021_(200.5, 64, 0.5);
        host.tick(10);
        use(host, rec);
        assertTrue(TapeRecorderItem.isOn(rec));

        // Flashlight: toggles on, keeps night vision up, drains a point a second; its beam makes Jeff glow.
        Mob jeff = ModEntities.JEFF.get().m_20615_(host.level);
        // Jeff stands 12 blocks ahead of the moved player, inside the flashlight's beam.
        jeff.m_6034_(200.5, 64, 12.5);
        host.level.m_7967_(jeff);
        ItemStack light = use(host, ModItems.FLASHLIGHT.get());
        assertTrue(FlashlightItem.isOn(light));
        host.tick(20);
        assertTrue(p.m_21023_(MobEffects.f_19611_));
        assertEquals(1, light.m_41773_());
        assertTrue(jeff.m_21023_(MobEffects.f_19619_), "Jeff in the beam glows");
        host.tick(10);
        // A second use toggles the flashlight off, and the night vision goes with it.
        use(host, light);
        assertFalse(FlashlightItem.isOn(light));
        assertFalse(p.m_21023_(MobEffects.f_19611_));
        jeff.m_146870_();

        // Expedition page 6 leads to Jeff's house: bearing and distance, then filed in the case file.
        SiteData.get(host.level).add(LocationKind.JEFF, new BlockPos(200, 64, -100));
        // Reading the chat clears it, so the next read holds only the page's lines.
        host.chat();
        // Index 5 is page 6. The Jeff site at (200, 64, -100) lies about 100 blocks toward
        // negative z from the player at (200.5, 64, 0.5), which gives north and 100 in the
        // expected line.
        ItemStack page = use(host, ExpeditionPageItem.of(ModItems.EXPEDITION_PAGE.get(), 5));
        List<String> chat = host.chat();
        assertTrue(chat.contains("[chat] expedition.dg_slender.bearing(location.dg_slender.jeff_house, direction.dg_slender.north, 100)"), chat.toString());
        // The page is marked Filed in its own tag and in CaseFile, so a second use only reports
        // the page as known.
        assertTrue(CaseFile.hasPage(p, 5) && page.m_41783_().m_128471_("Filed"));
        host.tick(20);
        use(host, page);
        assertTrue(host.chat().contains("[chat] message.dg_slender.case_page_known"));

        // Calming tea: drunk over 32 ticks, +20 sanity and Composure, a bottle left.
        Sanity.set(p, 40);
        // Sanity goes from 40 to about 60: the tea's +20, with 0.5 slack for the daytime recovery
        // while it is drunk.
        use(host, new ItemStack(ModItems.CALMING_TEA.get()));
        host.tick(32);
        assertEquals(60F, Sanity.get(p), 0.5F);
        assertEquals(CalmingTeaItem.DURATION, p.m_21124_(ModEffects.COMPOSURE.get()).m_19557_(), 1);
        assertTrue(p.m_21205_().m_150930_(Items.f_42590_));
    }
    @Test
    void spentOrRepeatedFieldKitIsRefused() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        host.chat();
        ItemStack cam = new ItemStack(ModItems.CAMCORDER.get());
        // Damage set one below the maximum makes the camcorder refuse with camera_dead.
        cam.m_41721_(cam.m_41776_() - 1);
        use(host, cam);
        assertFalse(p.m_6117_(), "a dead camcorder does not record");

        // A Smile site 20 blocks from the origin contains the player. The first use records its
        // tape, and the second is refused with recorder_known, leaving the damage at 20.
        SiteData.get(host.level).add(LocationKind.SMILE, new BlockPos(0, 64, 20));
        ItemStack rec = use(host, ModItems.TAPE_RECORDER.get());
        host.tick(10);
        use(host, rec);
        assertEquals(20, rec.m_41773_(), "a site's tape is recorded once");

        ItemStack light = new ItemStack(ModItems.FLASHLIGHT.get());
        // With damage set to the maximum minus FLARE_COST minus 1, the sneaking use is refused
        // with flashlight_flare_low and the damage stays unchanged.
        light.m_41721_(light.m_41776_() - FlashlightItem.FLARE_COST - 1);
        p.m_20260_(true);
        use(host, light);
        p.m_20260_(false);
        assertEquals(light.m_41776_() - FlashlightItem.FLARE_COST - 1, light.m_41773_(), "no flare without charge");

        use(host, ExpeditionPageItem.of(ModItems.EXPEDITION_PAGE.get(), 0)); // leads to a hunter camp: none known
        List<String> chat = host.chat();
        assertTrue(chat.containsAll(List.of("[chat] message.dg_slender.camera_dead",
                "[chat] message.dg_slender.recorder_known(location.dg_slender.smile_shelter)",
                "[chat] message.dg_slender.flashlight_flare_low",
                "[chat] expedition.dg_slender.no_bearing(location.dg_slender.hunter_camp)")), chat.toString());

        p.m_143403_(net.minecraft.world.level.GameType.CREATIVE);
        // In creative the two teas are drunk but the stack count stays at 2.
        ItemStack tea = use(host, new ItemStack(ModItems.CALMING_TEA.get(), 2));
        host.tick(32);
        assertEquals(2, tea.m_41613_(), "creative keeps its tea");
        p.m_143403_(net.minecraft.world.level.GameType.SURVIVAL);
    }
}
