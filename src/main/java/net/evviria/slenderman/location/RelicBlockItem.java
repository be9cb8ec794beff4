/*
 * Defines the item form of each relic block and builds its tooltip from the same relic name the
 * block uses. The constructor sets stack size and rarity by whether the name is a dossier. The
 * tooltip method appends lines in a fixed order: vanilla lines, a dossier header for dossiers, a
 * grey italic flavour line, then aqua hints. Dossiers return after the book hints, and every other
 * relic may get a light-level hint followed by name-specific hints. All added lines are
 * translation keys under one shared prefix, so each relic name needs matching language entries.
 */
package net.evviria.slenderman.location;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public final class RelicBlockItem extends BlockItem
{
    /**
     * Every tooltip key is this prefix plus a suffix, for example
     * "tooltip.dg_slender.relic.smile_photo" for the flavour line.
     */
    private static final String PREFIX = "tooltip.dg_slender.relic.";

    private final String relic;

    public RelicBlockItem(String relic, Block block, Item.Properties props)
    {
        // Dossiers stack to 16 and are uncommon; every other relic stacks to 64 and is common.
        super(block, props.m_41487_(relic.endsWith("_dossier") ? 16 : 64).m_41497_(relic.endsWith("_dossier") ? Rarity.UNCOMMON : Rarity.COMMON));
        this.relic = relic;
    }

    @Override
    public void m_7373_( ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag )
    {
        super.m_7373_(stack, level, tip, flag);

        if (relic.endsWith("_dossier"))
        {
            // Cuts "_dossier" off the name, so "rake_dossier" becomes "rake" and the header reads
            // its name from "dossier.dg_slender.rake".
            String id = relic.substring(0, relic.length() - "_dossier".length());
            tip.add(Component.m_237110_(PREFIX + "dossier", new Object[]{Component.m_237115_("dossier.dg_slender." + id)}).m_130940_(ChatFormatting.GRAY));
        }

        tip.add(Component.m_237115_(PREFIX + relic).m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));

        if (relic.endsWith("_dossier"))
        {
            bookHints(tip);
            return;
        }

        // This number is only filled into the "light_use" hint text and does not set any block
        // light. Names not listed get 0, and no light hint is shown.
        int light = switch (relic)
        {
            case "red_bulb" -> 7;
            case "oil_lamp" -> 10;
            case "candelabra" -> 12;
            case "ward_lantern" -> 14;
            case "old_tv" -> 6;
            case "brazier" -> 15;
            case "weeping_lamp" -> 5;
            case "bell_jar" -> 4;
            default -> 0;
        };

        // For example, "candelabra" maps to 12, so "light_use" is shown with the argument 12, and
        // the switch below then adds the light defence hints.
        if (light > 0)
        {
            hint(tip, "light_use", light);
        }

        switch (relic)
        {
            // plain light sources get only the light hint above
            case "weeping_lamp", "oil_lamp", "red_bulb", "old_tv", "bell_jar" ->
            {
            }
            case "ward_lantern", "candelabra" ->
                    lightDefenceHints(tip);
            case "brazier" ->
            {
                hint(tip, "brazier_fire");
                hint(tip, "brazier_rake");
                hint(tip, "baby_light");
            }
            case "site_archive" ->
            {
                hint(tip, "archive_use");
                hint(tip, "archive_seal");
                hint(tip, "archive_cost");
                hint(tip, "archive_ritual_see");
            }
            case "mind_ward", "dream_catcher" ->
            {
                hint(tip, relic.equals("mind_ward") ? "mind_protect" : "dream_protect");
                hint(tip, "ward_area");
                hint(tip, "ward_refresh");
                hint(tip, "ward_no_wear");
            }
            case "bear_trap" ->
            {
                hint(tip, "bear_contact");
                hint(tip, "sneak_pass");
                hint(tip, "bear_bypass");
                hint(tip, "bear_rearm");
            }
            case "tin_can_alarm" ->
            {
                hint(tip, "sneak_pass");
                hint(tip, "alarm_rearm");
                hint(tip, "alarm_glow");
                hint(tip, "alarm_rake");
            }
            case "resonance_chime" ->
            {
                hint(tip, "chime_use");
                hint(tip, "chime_rake");
                hint(tip, "chime_light");
            }
            case "ceiling_spikes" ->
            {
                hint(tip, "spikes_place");
                hint(tip, "spikes_rake");
                hint(tip, "spikes_damage");
                hint(tip, "spikes_only");
            }
            case "clarinet_block" ->
            {
                hint(tip, "melody_order");
                hint(tip, "melody_timing");
                hint(tip, "melody_squid");
                hint(tip, "melody_players");
            }
            case "melody_sheet" ->
            {
                hint(tip, "music_lore");
                hint(tip, "melody_reference");
                hint(tip, "melody_order");
            }
            case "sheet_music" ->
            {
                hint(tip, "sheet_use");
                hint(tip, "book_space");
                hint(tip, "book_copy");
                hint(tip, "book_read");
            }
            case "research_chart" ->
            {
                hint(tip, "map_use");
                hint(tip, "map_dimension");
            }
            case "smile_photo" ->
            {
                hint(tip, "photo_use");
                hint(tip, "photo_charm");
                hint(tip, "photo_no_wear");
            }
            case "smile_block", "smile_frame", "spread_word_scrawl" ->
            {
                hint(tip, "smile_use");
                hint(tip, "smile_charm");
                hint(tip, "smile_charm_cost");
                hint(tip, "smile_lore");
            }
            case "vanity_mirror" -> hint(tip, "mirror_use");
            case "crib" -> hint(tip, "crib_use");
            case "grandfather_clock" -> hint(tip, "clock_use");
            case "old_radio" -> hint(tip, "radio_use");
            case "clarinet_case", "music_stand" -> hint(tip, "music_lore");
            case "whisper_bricks", "embedded_claws" -> hint(tip, "rake_lore");
            case "do_it_scrawl", "squidward_face_block" -> hint(tip, "squid_lore");
            case "false_wall" -> hint(tip, "false_wall_pass");
            default ->
            {
                // Any other relic gets the generic lore hint only if RelicCatalog.LORE lists its
                // name. Otherwise it shows just the flavour line.
                if (RelicCatalog.LORE.contains(relic))
                {
                    hint(tip, "lore_use");
                }
            }
        }
    }

    private static void bookHints( List<Component> tip )
    {
        hint(tip, "book_place_use");
        hint(tip, "book_read");
        hint(tip, "book_copy");
    }

    private static void lightDefenceHints( List<Component> tip )
    {
        hint(tip, "baby_light");
        hint(tip, "squid_light_area");
        hint(tip, "squid_light_clear");
    }

    /**
     * Builds each hint as a translatable line under the shared prefix, with the optional args
     * filled into the translation, for example the light number, and coloured aqua to set it apart
     * from the grey flavour text.
     */
    private static void hint( List<Component> tip, String key, Object... args )
    {
        tip.add(Component.m_237110_(PREFIX + key, args).m_130940_(ChatFormatting.AQUA));
    }
}
