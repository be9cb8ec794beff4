/*
 * Drives a started ExampleHost through the lore features from end to end. Masky kills repeat until
 * a lore note drops, and a crafting event then binds that note into a book. A note, a book and the
 * journal are used on the client, and each test checks the text their screens draw. Catalyst
 * rituals either awaken a Smile Dog or a Rake after Awakening.RITUAL_TICKS, or are refused or
 * broken and refunded. Each test starts its own host and reads results back through NoteLedger,
 * CaseFile, the host's chat log and the entities near the player.
 */
package net.evviria.slenderman.lore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.client.lore.LoreScreen;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.network.CasePacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.progress.CaseFile;
import net.evviria.slenderman.progress.Creature;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J18: notes drop on kills into the ledger; notes, books and the journal open their screens; a ritual awakens a being. */
class LoreTest {

    /** Uses an item on the client side, as the game does before it asks the server. */
    private static void useOnClient(ItemStack stack) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The client player and client level are passed, so any screen the item opens is set on
        // the client instance that render later reads.
        stack.m_41720_().m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
    }

    /**
     * Draws the client's current screen once, at mouse position 0,0, into a fresh GuiGraphics and
     * returns the text it drew in draw order. The tests find entries both by key and by their
     * position in this list, so a screen must already be open.
     */
    private static List<String> render() {
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = new GuiGraphics(mc, null);
        mc.f_91080_.m_88315_(g, 0, 0, 0.0F);
        return g.drawnText();
    }

    @Test
    void maskyKillsDropProxyNotesIntoTheLedgerAndABookBindsThem() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        NoteLedger ledger = NoteLedger.get(host.server);
        ItemEntity note = null;
        int kills = 0;
        // 0.09 a kill plus 0.025 pity for each miss: a note comes within a few dozen kills
        while (note == null && kills++ < 60) {
            Mob masky = ModEntities.MASKY.get().m_20615_(host.level);
            masky.m_6034_(0.5, 64, 2.5);
            host.level.m_7967_(masky);
            // Health 0.1 makes the single attack that follows a kill, which the next assert
            // confirms before the drop is searched for.
            masky.m_21153_(0.1F);
            p.m_5706_(masky);
            assertFalse(masky.m_6084_());
            // Searches a 10 by 10 by 10 box around the spawn point at (0.5, 64, 2.5) and takes the
            // first item entity holding a LoreNoteItem, ignoring any other drops.
            note = host.level.m_45976_(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5)).stream()
                    .filter(i -> i.m_32055_().m_41720_() instanceof LoreNoteItem).findFirst().orElse(null);
        }
        assertNotNull(note, "no note in 60 kills");
        List<NoteLedger.Entry> owned = ledger.owned(p.m_20148_(), LoreKind.SLENDER, host.level.m_46467_());
        assertEquals(1, owned.size());
        // The ledger entry's variant must equal the dropped item's index, so the item on the
        // ground and the ledger entry describe the same note.
        assertEquals(((LoreNoteItem) note.m_32055_().m_41720_()).index, owned.get(0).variant);
        assertEquals(0, ledger.pity(p.m_20148_(), LoreKind.SLENDER), "a drop resets the pity");
        assertTrue(host.chat().contains("[chat] message.dg_slender.proxy_note_dropped(1, 5)"));

        // Binding the note into the Proxy's Diary releases it from the ledger and files the book.
        Inventory grid = new Inventory(p);
        grid.m_6836_(0, note.m_32055_());
        // Posts the crafting event straight onto the Forge bus, with the note in slot 0 of a
        // throwaway inventory used as the crafting grid. The handler must find the note there,
        // drop it from the owned list, mark the book as held and count it under the "Books"
        // heading of CaseFile.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, new ItemStack(LoreItems.PROXY_DIARY.get()), grid));
        assertEquals(0, ledger.owned(p.m_20148_(), LoreKind.SLENDER, host.level.m_46467_()).size());
        assertTrue(ledger.hasBook(p.m_20148_(), LoreKind.SLENDER));
        assertEquals(1, CaseFile.count(p, "Books"));
    }

    @Test
    void notesBooksAndTheJournalOpenTheirScreensOnTheClient() {
        ExampleHost host = ExampleHost.start();
        Minecraft mc = Minecraft.m_91087_();

        // Rake note variant 2: its page count from LoreKind.RAKE.notePages(2) gives the "1 / N"
        // indicator expected on the first page.
        useOnClient(new ItemStack(LoreItems.note(LoreKind.RAKE, 2)));
        LoreScreen note = assertInstanceOf(LoreScreen.class, mc.f_91080_);
        List<String> text = render();
        assertTrue(text.contains("tooltip.dg_slender.rake_note.bind"), text.toString());
        assertTrue(text.contains("1 / " + LoreKind.RAKE.notePages(2).size()));

        useOnClient(new ItemStack(LoreItems.BOOKS.get(LoreKind.RAKE).get()));
        assertInstanceOf(LoreScreen.class, mc.f_91080_);
        text = render();
        // Notes and bound books open the same LoreScreen class, so the missing bind hint is what
        // tells the book apart from the note here.
        assertFalse(text.contains("tooltip.dg_slender.rake_note.bind"), "a bound book has no bind hint");
        assertTrue(text.contains("1 / " + LoreKind.RAKE.bookPages().size()));

        // The journal is built from ClientCase, as the server's CasePacket left it.
        CaseFile.see(host.player, Creature.RAKE);
        // The packet is sent straight to the player after the Rake sighting, carrying a fresh
        // snapshot, 42F and byte 0. The journal drawn below reflects only what this packet left in
        // ClientCase.
        SlenderNetwork.toPlayer(host.player, new CasePacket(CaseFile.snapshot(host.player), 42F, (byte) 0));
        useOnClient(new ItemStack(ModItems.CREEPY_JOURNAL.get()));
        assertInstanceOf(BookViewScreen.class, mc.f_91080_);
        text = render();
        assertTrue(text.contains("case.dg_slender.rank.witness"), text.toString());
        // Each creature's marker is drawn just before its name, so the entry before the Rake's key
        // must be the filled marker.
        assertEquals("◉  ", text.get(text.indexOf("entity.dg_slender.rake") - 1), "seen: the Rake is named");
        // Every other creature is still unseen and is drawn as an open marker ending in ???, so
        // exactly one line fewer than Creature.values() matches.
        assertEquals(Creature.values().length - 1, text.stream().filter(l -> l.startsWith("○") && l.endsWith("???")).count());
        // Seven PAGE_DOWN presses turn to the page with journal entry 6. One more press reaches
        // entry 7, shown as a rumour because Smile Dog was never seen.
        for (int i = 0; i < 7; i++) mc.f_91080_.m_7933_(GLFW.GLFW_KEY_PAGE_DOWN, 0, 0);
        assertTrue(render().contains("journal.dg_slender.6"), "the Rake page, confirmed by the sighting");
        mc.f_91080_.m_7933_(GLFW.GLFW_KEY_PAGE_DOWN, 0, 0);
        assertTrue(render().contains("journal.dg_slender.rumour.7"), "Smile Dog unseen: a rumour");
        mc.m_91152_(null);
    }

    /** Awakened Smile Dogs only: the Nightmare itself may bring a plain one at night. */
    private static List<SmileDogEntity> awakened(ExampleHost host) {
        // Inflates the player's bounding box by 32 and keeps only dogs that Awakening tags as
        // SMILE.
        return host.level.m_45976_(SmileDogEntity.class, host.player.m_20191_().m_82400_(32)).stream()
                .filter(d -> Awakening.awakened(d) == LoreKind.SMILE).toList();
    }

    @Test
    void printedSmileRitualAwakensASmileDog() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        // Time 18000 is night. The refused-ritual test shows that time 6000 is turned away with
        // awaken.night.
        host.level.m_8615_(18000);
        // The Smile ritual needs Nightmare: the refused-ritual test shows that losing it midway
        // breaks the ritual.
        p.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 600));
        p.m_150110_().f_35934_ = true; // the Nightmare may send a plain Smile Dog at night: outlive it
        ItemStack catalyst = new ItemStack(LoreItems.CATALYSTS.get(LoreKind.SMILE).get());
        p.m_21008_(InteractionHand.MAIN_HAND, catalyst);
        p.f_8941_.m_6261_(p, host.level, catalyst, InteractionHand.MAIN_HAND);
        assertTrue(catalyst.m_41619_(), "the catalyst is spent");
        assertTrue(host.chat().contains("[chat] message.dg_slender.awaken.start.smile"));

        // After exactly RITUAL_TICKS no awakened dog exists, and one more tick brings it, so
        // arrival falls on the tick after the count ends.
        host.tick(Awakening.RITUAL_TICKS);
        assertTrue(awakened(host).isEmpty(), "not before the end");
        host.tick(1);
        List<SmileDogEntity> dogs = awakened(host);
        List<String> chat = host.chat();
        assertEquals(1, dogs.size(), chat.toString());
        // Health above 60 is what marks the dog as awakened rather than plain.
        assertTrue(dogs.get(0).isSmile() && dogs.get(0).m_21233_() > 60, "smiling, with the awakened health");
        assertTrue(chat.contains("[chat] message.dg_slender.awaken.arrived.smile"));
    }

    @Test
    void rakeRitualNeedsSixLogsAroundItInTheDark() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        host.level.m_8615_(18000);
        p.m_150110_().f_35934_ = true;
        BlockPos at = p.m_20183_();
        // Stacks five logs in one column, offset 3 on x and 3 on z from the player, which is one
        // short of the six the ritual needs.
        for (int i = 0; i < 5; i++) host.level.m_7731_(at.m_7918_(3, i, 3), Blocks.f_49999_.m_49966_(), 3);
        // Two catalysts let the count show the outcome: the refusal keeps both, and the start
        // spends one.
        ItemStack catalyst = new ItemStack(LoreItems.CATALYSTS.get(LoreKind.RAKE).get(), 2);
        p.m_21008_(InteractionHand.MAIN_HAND, catalyst);
        p.f_8941_.m_6261_(p, host.level, catalyst, InteractionHand.MAIN_HAND);
        assertTrue(host.chat().contains("[chat] message.dg_slender.awaken.place.rake"), "five logs are too few");

        // A sixth log, in a second column, lets the same use start the ritual.
        host.level.m_7731_(at.m_7918_(-3, 0, 3), Blocks.f_49999_.m_49966_(), 3);
        p.f_8941_.m_6261_(p, host.level, catalyst, InteractionHand.MAIN_HAND);
        assertEquals(1, catalyst.m_41613_());
        // RITUAL_TICKS + 1 matches the Smile test, where the being arrives on the tick after the
        // count.
        host.tick(Awakening.RITUAL_TICKS + 1);
        List<String> chat = host.chat();
        assertTrue(chat.contains("[chat] message.dg_slender.awaken.arrived.rake"), chat.toString());
        assertEquals(1, host.level.m_45976_(RakeEntity.class, p.m_20191_().m_82400_(32)).stream()
                .filter(r -> Awakening.awakened(r) == LoreKind.RAKE).count());
    }

    @Test
    void aRitualIsRefusedOrBrokenAndRefunded() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        ItemStack catalyst = new ItemStack(LoreItems.CATALYSTS.get(LoreKind.SMILE).get(), 1);
        p.m_21008_(InteractionHand.MAIN_HAND, catalyst);
        // At time 6000 the use is refused with awaken.night. At 18000 without Nightmare it is
        // refused with awaken.place.smile. Neither refusal spends the catalyst.
        host.level.m_8615_(6000);
        p.f_8941_.m_6261_(p, host.level, catalyst, InteractionHand.MAIN_HAND);
        host.level.m_8615_(18000);
        p.f_8941_.m_6261_(p, host.level, catalyst, InteractionHand.MAIN_HAND);
        List<String> chat = host.chat();
        assertTrue(chat.containsAll(List.of("[chat] message.dg_slender.awaken.night", "[chat] message.dg_slender.awaken.place.smile")), chat.toString());
        assertEquals(1, catalyst.m_41613_(), "a refused ritual keeps its catalyst");

        // Nightmare lasting only 60 ticks lets the ritual start and then lapse midway through.
        p.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 60));
        p.f_8941_.m_6261_(p, host.level, catalyst, InteractionHand.MAIN_HAND);
        assertTrue(catalyst.m_41619_());
        host.tick(81); // the Nightmare wears off at 60 ticks; the place check at 80 breaks the ritual
        assertTrue(host.chat().contains("[chat] message.dg_slender.awaken.broken"));
        // The refund is looked for among all inventory items, since the stack in hand was already
        // emptied when the ritual started.
        assertTrue(p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(LoreItems.CATALYSTS.get(LoreKind.SMILE).get())), "refunded");
        // Running the full ritual length afterwards confirms that the broken ritual brings nothing
        // later.
        host.tick(Awakening.RITUAL_TICKS);
        assertTrue(awakened(host).isEmpty());
    }
}
