/*
 * Builds two Forge config specifications once, in the static initializer: a common one with
 * gameplay rules and a client one with visual and audio options. Each Builder.configure call runs
 * an inner holder's constructor, which defines values inside named sections, and returns the
 * holder paired with the finished spec. Other code reads values through the holder fields, for
 * example SlenderConfig.COMMON.maskyNaturalSpawns.get() in HoodieEntity. Sections scope the keys,
 * so "naturalSpawns" under "rake" and under "masky" are two separate settings.
 */
package net.evviria.slenderman.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public final class SlenderConfig {

    /**
     * Spec built from the definitions made by the Common constructor; it is the object that
     * describes the common settings file.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final ForgeConfigSpec CLIENT_SPEC;
    /**
     * Holder whose fields are live handles; calling get() on one returns the current value from
     * the loaded file or its default.
     */
    public static final Common COMMON;
    public static final Client CLIENT;

    static {
        // configure constructs Common with this builder, then builds the spec from whatever it
        // defined. The left side of the pair is the holder and the right side is the spec.
        Pair<Common, ForgeConfigSpec> c = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = c.getLeft();
        COMMON_SPEC = c.getRight();
        // A fresh builder keeps the client keys in their own spec. That is why both specs can
        // reuse section names such as "case17" and "locations" without clashing.
        Pair<Client, ForgeConfigSpec> cl = new ForgeConfigSpec.Builder().configure(Client::new);
        CLIENT = cl.getLeft();
        CLIENT_SPEC = cl.getRight();
    }

    /**
     * Gameplay settings, each a typed handle whose default and allowed range are fixed by the
     * constructor below.
     */
    public static final class Common {
        public final ForgeConfigSpec.DoubleValue slenderHealth;
        public final ForgeConfigSpec.DoubleValue slenderDamage;
        public final ForgeConfigSpec.IntValue huntRange;
        public final ForgeConfigSpec.BooleanValue breakLights;
        public final ForgeConfigSpec.BooleanValue griefGlassAndDoors;
        public final ForgeConfigSpec.IntValue lightBreakRadius;
        public final ForgeConfigSpec.BooleanValue requireShrine;
        public final ForgeConfigSpec.BooleanValue strictWeapons;
        public final ForgeConfigSpec.BooleanValue maskyNaturalSpawns;
        public final ForgeConfigSpec.IntValue suitTeleportCooldown;
        public final ForgeConfigSpec.IntValue suitTeleportMin;
        public final ForgeConfigSpec.IntValue suitTeleportMax;
        public final ForgeConfigSpec.IntValue pagesToBanish;
        public final ForgeConfigSpec.BooleanValue rakeNaturalSpawns;
        public final ForgeConfigSpec.BooleanValue rakeClimbing;
        public final ForgeConfigSpec.BooleanValue rakeTeleport;
        public final ForgeConfigSpec.BooleanValue locationEncounters;
        public final ForgeConfigSpec.BooleanValue locationAtmosphere;
        public final ForgeConfigSpec.BooleanValue jeffExecutions;
        public final ForgeConfigSpec.BooleanValue megaGriefing;
        public final ForgeConfigSpec.BooleanValue loreNoteDrops;
        public final ForgeConfigSpec.DoubleValue loreNoteChance;
        public final ForgeConfigSpec.BooleanValue starterJournal;
        public final ForgeConfigSpec.IntValue awakenCooldownDays;
        public final ForgeConfigSpec.BooleanValue megaTotemAnywhere;
        public final ForgeConfigSpec.BooleanValue megaNaturalRise;
        public final ForgeConfigSpec.IntValue altarCooldownDays;
        public final ForgeConfigSpec.BooleanValue sanity;
        public final ForgeConfigSpec.BooleanValue omens;
        public final ForgeConfigSpec.BooleanValue caches;
        public final ForgeConfigSpec.BooleanValue deathTips;
        public final ForgeConfigSpec.BooleanValue rankRewards;
        public final ForgeConfigSpec.DoubleValue sanityDrain;
        public final ForgeConfigSpec.IntValue graceDays;
        public final ForgeConfigSpec.IntValue omenChance;
        public final ForgeConfigSpec.IntValue cacheChance;

        /**
         * Every push must be closed by a pop before the next section opens. If one were left open,
         * later keys would nest under it, and "rake.naturalSpawns" would become a different path.
         */
        Common(ForgeConfigSpec.Builder b) {
            // comment() attaches to the following push, so this text documents the section itself.
            // Keys defined next become "case17.sanity", "case17.omens" and so on.
            b.comment("1.1.0 Case 17: investigation, sanity, omens and expedition caches").push("case17");
            sanity = b.comment("Sanity (0-100): drains in the dark at night, near creatures and haunted places; restored by light, day, sleep and food.")
                .define("sanity", true);
            // Bounded to 0.0–5.0 with a default of 1.0. At 2.0 every loss is doubled, and at 0.0
            // sanity never drops.
            sanityDrain = b.comment("Multiplier for every sanity loss (0 = sanity never drops).")
                .defineInRange("sanityDrainMultiplier", 1.0, 0.0, 5.0);
            omens = b.comment("Night omens: distant sounds and signs that hint which creature haunts this biome.")
                .define("omens", true);
            // By the stated terms, the default of 12 with a roll every 30 s gives about one omen
            // per 6 minutes of night per player. A value of 1 gives one on every roll.
            omenChance = b.comment("1 in N chance per player every 30 s at night to receive an omen.")
                .defineInRange("omenChance", 12, 1, 1000);
            caches = b.comment("Expedition 17 caches (barrel + remains + a page) appear in the wild near explorers.")
                .define("expeditionCaches", true);
            // With the default 30 and one roll per minute, a player finds a cache about every 30
            // minutes on average, subject to the 2-day spacing.
            cacheChance = b.comment("1 in N chance per player per minute to stumble on a cache nearby (min 2 days apart).")
                .defineInRange("cacheChance", 30, 1, 10_000);
            // Range 0–30. The value 0 turns the grace period off, so natural spawning is allowed
            // from the first day.
            graceDays = b.comment("Days of a new world during which creatures do not spawn naturally (rituals and locations still work).")
                .defineInRange("graceDays", 1, 0, 30);
            deathTips = b.comment("After a death caused by a creature, show the journal's advice against it.")
                .define("deathTips", true);
            rankRewards = b.comment("Investigator ranks hand out tools and wards.")
                .define("rankRewards", true);
            // Closes "case17" so the next push opens a top-level section rather than a nested one.
            b.pop();

            b.push("locations");
            locationEncounters = b.comment("One saved encounter per discovered location; does not bypass Peaceful or doMobSpawning.")
                .define("encounters", true);
            // Defined without a comment, so the file shows only the key and its default.
            locationAtmosphere = b.define("ambientEffects", true);
            b.pop();

            b.push("jeff");
            jeffExecutions = b.comment("Jeff kills with a staged execution scene when his blow would be lethal (4.9.0).")
                .define("executions", true);
            b.pop();

            b.push("mega_john");
            megaGriefing = b.comment("Mega John's stomp shatters leaves and glass (also requires the mobGriefing gamerule).")
                .define("stompGriefing", true);
            megaTotemAnywhere = b.comment("4.9.3: the Titan is called only at a Titan Altar. true = the Cursed Totem also works anywhere under the night sky (pre-4.9.3 behaviour).")
                .define("totemAnywhere", false);
            megaNaturalRise = b.comment("4.9.3: a John near a player may turn into Mega John on a full moon. Off by default - the Titan does not come, he is called.")
                .define("naturalFullMoonRise", false);
            // Range 0–100 days with a default of 7. The value 0 allows summonings back to back.
            altarCooldownDays = b.comment("4.9.4: in-game days after a Titan Altar summoning before the next one can begin (per dimension).")
                .defineInRange("altarCooldownDays", 7, 0, 100);
            b.pop();

            b.push("lore");
            loreNoteDrops = b.comment("4.9.4: Johns drop Bloody Notes and Masky drops Proxy Notes - instruction notes that bind into the Cursed Tome / Proxy's Diary.")
                .define("noteDrops", true);
            // Range 0.0–10.0. The value 0.0 turns every note drop off even while noteDrops is
            // true.
            loreNoteChance = b.comment("Multiplier for every note drop chance (pity included).")
                .defineInRange("noteChanceMultiplier", 1.0, 0.0, 10.0);
            starterJournal = b.comment("1.0.0: every player gets the Creepy Pasta Journal (the guide) once, on the first join.")
                .define("starterJournal", true);
            // Range 0–100 days with a default of 5.
            awakenCooldownDays = b.comment("4.9.5: days before the same Awakening ritual (Jeff / Rake / Smile Dog / Squidward) can be performed again in this world.")
                .defineInRange("awakenCooldownDays", 5, 0, 100);
            b.pop();

            b.push("rake");
            // These three rake toggles carry no comment text and all default to true.
            rakeNaturalSpawns = b.define("naturalSpawns", true);
            rakeClimbing = b.define("surfaceClimbing", true);
            rakeTeleport = b.define("shadowTeleport", true);
            b.pop();

            // The comment text documents the "slenderman" section as a whole.
            b.comment("Slender Man behaviour").push("slenderman");
            // The lower bound of 1.0 keeps the configured health above zero. Damage may be 0.0,
            // which makes his attacks harmless.
            slenderHealth = b.defineInRange("health", 100.0, 1.0, 2048.0);
            slenderDamage = b.defineInRange("attackDamage", 20.0, 0.0, 2048.0);
            // Tracking distance in blocks, accepted from 16 to 256 with a default of 128.
            huntRange = b.comment("How far (blocks) he tracks a victim.").defineInRange("huntRange", 128, 16, 256);
            breakLights = b.comment("Slender Man extinguishes nearby light sources while being watched.").define("breakLights", true);
            griefGlassAndDoors = b.comment("Also shatter glass panes/blocks and wooden doors (as in the original mod).").define("griefGlassAndDoors", true);
            // Radius in blocks for light breaking, 2–24 with a default of 10.
            lightBreakRadius = b.defineInRange("lightBreakRadius", 10, 2, 24);
            requireShrine = b.comment("If true, Slender Man only exists while a Soul Stone shrine is active in the dimension (original behaviour).")
                .define("requireShrine", true);
            strictWeapons = b.comment("If true, only the Slender Sword / diamond / netherite swords can hurt him (original behaviour on Hard).")
                .define("strictWeapons", true);
            b.pop();

            b.push("masky");
            // HoodieEntity.checkHoodieSpawnRules also reads this value, so turning it off stops
            // natural Hoodie spawns as well.
            maskyNaturalSpawns = b.comment("Masky spawns naturally at night (weights are set in data/dg_slender/forge/biome_modifier).")
                .define("naturalSpawns", true);
            b.pop();

            b.push("equipment");
            // At 20 ticks per second, the default of 100 is a 5 s cooldown and the maximum of
            // 72,000 is one hour.
            suitTeleportCooldown = b.comment("Cooldown in ticks of the Slender Suit blink.").defineInRange("suitTeleportCooldown", 100, 0, 72_000);
            // Minimum and maximum blink distance are bounded separately: min 1–128 with default 8,
            // max 2–256 with default 32.
            suitTeleportMin = b.defineInRange("suitTeleportMinDistance", 8, 1, 128);
            suitTeleportMax = b.defineInRange("suitTeleportMaxDistance", 32, 2, 256);
            b.pop();

            b.push("pages");
            // Page count required for banishment, 1–64 with a default of 8.
            pagesToBanish = b.comment("Pages that must be offered to an active Soul Stone to banish Slender Man.")
                .defineInRange("pagesToBanish", 8, 1, 64);
            b.pop();
        }
    }

    /**
     * Options that change only what the local player sees and hears, kept in the client spec built
     * above.
     */
    public static final class Client {
        public final ForgeConfigSpec.DoubleValue staticIntensity;
        public final ForgeConfigSpec.BooleanValue cameraShake;
        public final ForgeConfigSpec.BooleanValue vignette;
        public final ForgeConfigSpec.BooleanValue locationEffects;
        public final ForgeConfigSpec.BooleanValue locationFog;
        public final ForgeConfigSpec.BooleanValue sanityHud;
        public final ForgeConfigSpec.BooleanValue hallucinations;
        public final ForgeConfigSpec.BooleanValue caseMusic;

        Client(ForgeConfigSpec.Builder b) {
            // The same section name as in Common, but it lives in the client spec, so
            // "case17.sanityHud" cannot collide with common keys.
            b.push("case17");
            sanityHud = b.comment("Show the sanity eye next to the hotbar (only while sanity is below 75).")
                .define("sanityHud", true);
            hallucinations = b.comment("Low sanity plays phantom footsteps / whispers and shows peripheral shapes (client only).")
                .define("hallucinations", true);
            caseMusic = b.comment("Case No.17 score: journal theme, night bed after omens, breakdown below 25 sanity, rank / cache stingers (MUSIC slider).")
                .define("caseMusic", true);
            b.pop();

            b.push("locations");
            // Defined without a comment, so the file shows only the keys and their defaults.
            locationEffects = b.define("atmosphere", true);
            locationFog = b.define("localFog", true);
            b.pop();

            b.push("effects");
            // Range 0.0–2.0: 0 disables the overlay, 1.0 is the default strength and 2.0 doubles
            // it.
            staticIntensity = b.comment("Multiplier for the TV-static overlay (0 disables).").defineInRange("staticIntensity", 1.0, 0.0, 2.0);
            cameraShake = b.define("cameraShake", true);
            vignette = b.define("darkVignette", true);
            b.pop();
        }
    }

    /**
     * The class only holds static specs and holders, so it is never instantiated.
     */
    private SlenderConfig() {}
}
