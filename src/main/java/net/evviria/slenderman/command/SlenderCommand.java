/*
 * Builds the /slender command tree on a Brigadier dispatcher and routes each branch to a handler.
 * Reporting branches (status, shrines, smiledog status, squidward lairs) read HauntData,
 * HauntManager, SquidData or nearby entities, send one feedback line per item and return the item
 * count. Spawning branches call summon helpers in JohnEvents, JeffEvents or HauntManager and
 * return 1 on success, or 0 with an error message when the helper yields null. The case and sanity
 * branches hand everything to CaseCommand, and the private helpers are reached only from the
 * executes lambdas built in register.
 */
package net.evviria.slenderman.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.BabyJohnEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.event.JeffEvents;
import net.evviria.slenderman.event.JohnEvents;
import net.evviria.slenderman.haunt.HauntData;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.haunt.SquidData;
import net.evviria.slenderman.progress.CaseCommand;
import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** {@code /slender} admin/debug command suite. */
public final class SlenderCommand {

    /**
     * Only static members exist, so the class is never instantiated.
     */
    private SlenderCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // The requires predicate sits on the root literal, so it gates every subcommand below it
        // at once.
        d.register(Commands.m_82127_("slender").requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("status").executes(ctx -> {
                ServerLevel world = ctx.getSource().m_81372_();
                HauntData data = HauntData.get(world);
                // The live count doubles as the command result, so zero active Slender Men yields
                // a result of 0 even though the command ran.
                int active = HauntManager.allSlenders(world).size();
                ctx.getSource().m_288197_(() -> Component.m_237110_("command.dg_slender.status",
                    data.isHaunted(), data.activeShrines().size(), active, data.banishCount()), false);
                return active;
            }))
            .then(Commands.m_82127_("shrines").executes(ctx -> {
                HauntData data = HauntData.get(ctx.getSource().m_81372_());
                // Every known shrine gets one line, prefixed with a red filled dot when
                // activeShrines also holds it and a grey hollow dot otherwise.
                data.knownShrines().forEach(pos -> ctx.getSource().m_288197_(() ->
                    Component.m_237113_((data.activeShrines().contains(pos) ? "§4● " : "§7○ ") + pos.m_123344_()), false));
                // The result counts all known shrines, not just the active ones.
                return data.knownShrines().size();
            }))
            .then(Commands.m_82127_("summon")
                .executes(ctx -> summon(ctx.getSource(), ctx.getSource().m_81375_()))
                .then(Commands.m_82129_("victim", EntityArgument.m_91466_())
                    .executes(ctx -> summon(ctx.getSource(), EntityArgument.m_91474_(ctx, "victim")))))
            .then(Commands.m_82127_("jeff")
                .executes(ctx -> jeff(ctx.getSource(), ctx.getSource().m_81375_()))
                .then(Commands.m_82129_("victim", EntityArgument.m_91466_())
                    .executes(ctx -> jeff(ctx.getSource(), EntityArgument.m_91474_(ctx, "victim")))))
            .then(Commands.m_82127_("john")
                .then(Commands.m_82129_("variant", StringArgumentType.word())
                    .suggests((c, b) -> SharedSuggestionProvider.m_82967_(
                        new String[] { "john", "baby", "sprinting", "hugging", "mega" }, b))
                    .executes(ctx -> john(ctx.getSource(), StringArgumentType.getString(ctx, "variant"),
                        ctx.getSource().m_81375_()))
                    .then(Commands.m_82129_("victim", EntityArgument.m_91466_())
                        .executes(ctx -> john(ctx.getSource(), StringArgumentType.getString(ctx, "variant"),
                            EntityArgument.m_91474_(ctx, "victim"))))))
            .then(Commands.m_82127_("squidward")
                .then(Commands.m_82129_("form", StringArgumentType.word())
                    .suggests((c, b) -> SharedSuggestionProvider.m_82967_(
                        new String[] { "normal", "transform", "mist", "lairs" }, b))
                    .executes(ctx -> squid(ctx.getSource(), StringArgumentType.getString(ctx, "form"),
                        ctx.getSource().m_81375_()))
                    .then(Commands.m_82129_("victim", EntityArgument.m_91466_())
                        .executes(ctx -> squid(ctx.getSource(), StringArgumentType.getString(ctx, "form"),
                            EntityArgument.m_91474_(ctx, "victim"))))))
            .then(Commands.m_82127_("smiledog")
                .then(Commands.m_82129_("form", StringArgumentType.word())
                    .suggests((c, b) -> SharedSuggestionProvider.m_82967_(
                        new String[] { "husky", "transform", "smile", "tamed", "starving", "status" }, b))
                    .executes(ctx -> smile(ctx.getSource(), StringArgumentType.getString(ctx, "form"),
                        ctx.getSource().m_81375_()))))
            .then(Commands.m_82127_("case")
                .executes(ctx -> CaseCommand.show(ctx.getSource(), ctx.getSource().m_81375_()))
                .then(Commands.m_82127_("reset")
                    .executes(ctx -> CaseCommand.reset(ctx.getSource(), ctx.getSource().m_81375_())))
                .then(Commands.m_82127_("complete")
                    .executes(ctx -> CaseCommand.complete(ctx.getSource(), ctx.getSource().m_81375_())))
                .then(Commands.m_82127_("perks")
                    .executes(ctx -> CaseCommand.perks(ctx.getSource(), ctx.getSource().m_81375_()))))
            .then(Commands.m_82127_("sanity")
                .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 100))
                    .executes(ctx -> CaseCommand.sanity(ctx.getSource(), ctx.getSource().m_81375_(),
                        IntegerArgumentType.getInteger(ctx, "value")))))
            .then(Commands.m_82127_("banish").executes(ctx -> {
                ServerLevel world = ctx.getSource().m_81372_();
                // The list is captured before vanishing, so the reported count is the number
                // present when the command ran.
                List<? extends SlenderManEntity> all = HauntManager.allSlenders(world);
                all.forEach(m -> m.vanish(true));
                // Active shrines are cleared only after every entity in the list has vanished.
                HauntData.get(world).clearActive();
                ctx.getSource().m_288197_(() ->
                    Component.m_237110_("command.dg_slender.banished", all.size()), true);
                return all.size();
            })));
    }

    /**
     * This branch has no victim argument, so p is always the executing player.
     */
    private static int smile(CommandSourceStack src, String form, ServerPlayer p) {
        ServerLevel world = src.m_81372_();
        // Status only reports and returns early, so no dog is spawned for it.
        if ("status".equals(form)) {
            var dogs = world.m_45976_(SmileDogEntity.class, p.m_20191_().m_82400_(64));
            // Numbers are formatted to two decimals, and loyalty is shown as a rounded percent,
            // e.g. 0.456 becomes 46%.
            dogs.forEach(d -> src.m_288197_(() -> Component.m_237113_("§c● " + d.state()
                + " m=" + String.format("%.2f", d.smileLevel())
                + " tame=" + d.isTame()
                + " hunger=" + d.hunger()
                + " days=" + String.format("%.2f", d.daysSinceFed())
                + " loyalty=" + Math.round(d.loyalty() * 100) + "%"
                + " gaze=" + String.format("%.2f", d.gaze())), false));
            return dogs.size();
        }
        // Every form except status first spawns a dog, and the form is applied only to that new
        // dog.
        SmileDogEntity dog = JohnEvents.summonAny(ModEntities.SMILE_DOG.get(), world, p, 5, 9);
        if (dog == null) { src.m_81352_(Component.m_237115_("command.dg_slender.summon_failed")); return 0; }
        // The word argument accepts any word, so "husky" and any unlisted form fall to the default
        // and leave a plain dog.
        switch (form) {
            case "smile" -> dog.forceSmile();
            case "transform" -> dog.startTransform(p);
            case "tamed" -> dog.tame(p);
            // Taming comes first, so the backdated feeding time applies to a tamed dog.
            case "starving" -> { dog.tame(p); dog.debugSetLastFed(world.m_46467_() - 84000); } // 3.5 in-game days
            default -> { }
        }
        src.m_288197_(() -> Component.m_237110_("command.dg_slender.smile_summoned", form, p.m_5446_()), true);
        return 1;
    }

    /**
     * Unlike smile, the spawn uses the victim's level, while the lairs listing uses the source's
     * level.
     */
    private static int squid(CommandSourceStack src, String form, ServerPlayer victim) {
        ServerLevel world = src.m_81372_();
        if ("lairs".equals(form)) {
            var lairs = SquidData.get(world).lairs();
            lairs.forEach(pos -> src.m_288197_(() -> Component.m_237113_("§3● " + pos.m_123344_()), false));
            // An empty lair set still gets one explanatory line, and the result is 0.
            if (lairs.isEmpty()) src.m_288197_(() -> Component.m_237115_("command.dg_slender.squid_no_lairs"), false);
            return lairs.size();
        }
        SquidwardEntity s = JohnEvents.summonAny(ModEntities.SQUIDWARD.get(), victim.m_284548_(), victim, 10, 16);
        if (s == null) { src.m_81352_(Component.m_237115_("command.dg_slender.summon_failed")); return 0; }
        // "normal" and any unlisted form reach the default and leave the freshly summoned entity
        // as it spawned.
        switch (form) {
            case "mist" -> s.forceMist();
            case "transform" -> s.startTransform(victim);
            default -> { }
        }
        src.m_288197_(() -> Component.m_237110_("command.dg_slender.squid_summoned", form, victim.m_5446_()), true);
        return 1;
    }

    /**
     * Each variant passes its own pair of numbers to the summon helper, and mega uses a separate
     * helper, summonMega.
     */
    private static int john(CommandSourceStack src, String variant, ServerPlayer victim) {
        ServerLevel world = victim.m_284548_();
        AbstractJohn j = switch (variant) {
            case "baby" -> {
                BabyJohnEntity b = JohnEvents.summonNear(ModEntities.BABY_JOHN.get(), world, victim, 10, 16);
                // The brood of 5 is spawned at the first baby's position, and only if that baby
                // was actually summoned.
                if (b != null) BabyJohnEntity.spawnBrood(world, b.m_20183_(), 5);
                yield b;
            }
            case "sprinting" -> JohnEvents.summonNear(ModEntities.SPRINTING_JOHN.get(), world, victim, 20, 30);
            case "hugging" -> JohnEvents.summonNear(ModEntities.HUGGING_JOHN.get(), world, victim, 8, 14);
            case "mega" -> JohnEvents.summonMega(world, victim, 26, 34);
            // This branch covers "john" and any unrecognised word, since the suggestions are not
            // enforced.
            default -> JohnEvents.summonNear(ModEntities.JOHN.get(), world, victim, 14, 22);
        };
        // A null from any branch, including a failed baby spawn, produces the shared failure
        // message and a result of 0.
        if (j == null) { src.m_81352_(Component.m_237115_("command.dg_slender.summon_failed")); return 0; }
        src.m_288197_(() -> Component.m_237110_("command.dg_slender.john_summoned", variant, victim.m_5446_()), true);
        return 1;
    }

    private static int jeff(CommandSourceStack src, ServerPlayer victim) {
        // Unlike the other spawners, this one calls JeffEvents and takes no entity type, since the
        // helper chooses it.
        JeffEntity jeff = JeffEvents.summonNear(
            victim.m_284548_(), victim, 16, 28);
        if (jeff == null) { src.m_81352_(Component.m_237115_("command.dg_slender.summon_failed")); return 0; }
        src.m_288197_(() -> Component.m_237110_("command.dg_slender.jeff_summoned", victim.m_5446_()), true);
        return 1;
    }

    private static int summon(CommandSourceStack src, ServerPlayer victim) {
        // The spawn is done through HauntManager rather than JohnEvents, passing 24 and 40.
        var m = HauntManager.spawnNear(victim.m_284548_(), victim, 24, 40);
        // The null check must come before setForced, or a failed spawn would throw instead of
        // reporting failure.
        if (m == null) {
            src.m_81352_(Component.m_237115_("command.dg_slender.summon_failed"));
            return 0;
        }
        // The entity is marked forced only after a successful spawn.
        m.setForced(true);
        src.m_288197_(() -> Component.m_237110_("command.dg_slender.summoned", victim.m_5446_()), true);
        return 1;
    }
}
