/*
 * Declares the mod's sound events as static RegistryObject handles, all queued on one Forge
 * DeferredRegister under the "dg_slender" namespace. Every field is produced by reg, which gives
 * the register a path and a supplier that builds the SoundEvent from SlenderMod.id(name). The
 * SoundEvent objects are not created when the class loads; Forge calls each supplier only when the
 * sound registry event fires. For that to work, this class must be loaded and SOUNDS attached to a
 * mod event bus before that event, because loading the class is what runs every reg call. Read the
 * fields with get() only after registration has finished; Forge's RegistryObject throws if its
 * value is asked for before then.
 */
package net.evviria.slenderman.registry;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {

    /**
     * The single queue that every field below feeds. It must stay declared above them. Static
     * fields initialize in textual order, so a reg call that ran before this line would see SOUNDS
     * as null and fail with a NullPointerException during class loading. The "dg_slender" string
     * becomes the namespace of each registry key, so reg("entity.jeff.stab") is keyed
     * dg_slender:entity.jeff.stab.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "dg_slender");

    /**
     * Queues one sound under the given path and returns the handle that later resolves to it. The
     * lambda is not run here: DeferredRegister stores it and calls it during the registry event,
     * so SlenderMod.id and SoundEvent.m_262824_ execute then, not at class load. The event's own
     * location comes from SlenderMod.id(name), which is separate from the "dg_slender" key chosen
     * by SOUNDS. DeferredRegister throws on a path that is already queued, so each string passed
     * in must be unique across this class.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        // The registry key is built inside register right away, so a path with an uppercase letter
        // or a space would fail when this class loads rather than at the registry event. Every
        // path here uses only lowercase letters, digits, dots and underscores.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(SlenderMod.id(name)));
    }

    /**
     * Slender Man entries. The string, not the field name, becomes the registry path. Renaming a
     * field only affects Java references, while changing a string changes the id that anything
     * looking the sound up by name must use.
     */
    public static final RegistryObject<SoundEvent> SLENDER_ATTACK  = reg("entity.slender_man.attack");
    public static final RegistryObject<SoundEvent> SLENDER_CLOSE   = reg("entity.slender_man.close");
    public static final RegistryObject<SoundEvent> SLENDER_DEATH   = reg("entity.slender_man.death");
    public static final RegistryObject<SoundEvent> SLENDER_LIGHTS  = reg("entity.slender_man.lights");

    public static final RegistryObject<SoundEvent> SLENDER_AMBIENT = reg("entity.slender_man.ambient");
    public static final RegistryObject<SoundEvent> SLENDER_SCARE   = reg("entity.slender_man.scare");
    public static final RegistryObject<SoundEvent> SLENDER_STATIC  = reg("entity.slender_man.static");
    /**
     * Uses the block. prefix rather than entity.; the prefix is only part of the path string and
     * means nothing special to DeferredRegister.
     */
    public static final RegistryObject<SoundEvent> SHRINE_AWAKEN   = reg("block.soul_stone.awaken");

    /**
     * The field name and the path differ here. Code refers to MUSIC_DISC_HENDRIX, while the
     * registered key is dg_slender:music_disc.slender.
     */
    public static final RegistryObject<SoundEvent> MUSIC_DISC_HENDRIX = reg("music_disc.slender");

    /**
     * Jeff entries. Later groups also use the entity.jeff prefix: the hurt and death sounds and
     * the exec_ sounds further down. Splitting them across the file changes nothing, since only
     * the full path strings must be unique.
     */
    public static final RegistryObject<SoundEvent> JEFF_GO_TO_SLEEP = reg("entity.jeff.go_to_sleep");
    public static final RegistryObject<SoundEvent> JEFF_GIGGLE      = reg("entity.jeff.giggle");
    public static final RegistryObject<SoundEvent> JEFF_SCREAM      = reg("entity.jeff.scream");
    public static final RegistryObject<SoundEvent> JEFF_STAB        = reg("entity.jeff.stab");
    public static final RegistryObject<SoundEvent> JEFF_BREATH      = reg("entity.jeff.breath");
    public static final RegistryObject<SoundEvent> JEFF_STEP        = reg("entity.jeff.step");
    public static final RegistryObject<SoundEvent> JEFF_RUN         = reg("entity.jeff.run");
    public static final RegistryObject<SoundEvent> JEFF_KNIFE_SCRAPE = reg("entity.jeff.knife_scrape");
    public static final RegistryObject<SoundEvent> JEFF_KNIFE_DRAW   = reg("entity.jeff.knife_draw");
    public static final RegistryObject<SoundEvent> JEFF_HEARTBEAT    = reg("entity.jeff.heartbeat");

    // Ambient, hurt, death, item sounds and music disc
    public static final RegistryObject<SoundEvent> JEFF_AMBIENT = reg("ambient.jeff.night");
    public static final RegistryObject<SoundEvent> JEFF_HURT    = reg("entity.jeff.hurt");
    public static final RegistryObject<SoundEvent> JEFF_DEATH   = reg("entity.jeff.death");
    /**
     * These two are keyed under item.jeff while sitting among entity entries. Their field names
     * carry no jeff prefix, so the path is the only place that grouping shows.
     */
    public static final RegistryObject<SoundEvent> LIGHTER      = reg("item.jeff.lighter");
    public static final RegistryObject<SoundEvent> BLEACH       = reg("item.jeff.bleach");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_JEFF = reg("music_disc.jeff");

    /**
     * John entries. The last two use ambient. paths, and their field names (JOHN_DISTANT,
     * JOHN_AMBIENT) do not match the final path segments (distant, dread).
     */
    public static final RegistryObject<SoundEvent> JOHN_CRY           = reg("entity.john.cry");
    public static final RegistryObject<SoundEvent> JOHN_SCREAM        = reg("entity.john.scream");
    public static final RegistryObject<SoundEvent> JOHN_SOB           = reg("entity.john.sob");
    public static final RegistryObject<SoundEvent> JOHN_HURT          = reg("entity.john.hurt");
    public static final RegistryObject<SoundEvent> JOHN_DEATH         = reg("entity.john.death");
    public static final RegistryObject<SoundEvent> JOHN_STEP          = reg("entity.john.step");
    public static final RegistryObject<SoundEvent> JOHN_MAW_BITE      = reg("entity.john.maw_bite");
    public static final RegistryObject<SoundEvent> JOHN_MAW_OPEN      = reg("entity.john.maw_open");
    public static final RegistryObject<SoundEvent> JOHN_DEVOUR        = reg("entity.john.devour");
    public static final RegistryObject<SoundEvent> JOHN_PHASE         = reg("entity.john.phase");
    public static final RegistryObject<SoundEvent> JOHN_EMERGE        = reg("entity.john.emerge");
    public static final RegistryObject<SoundEvent> JOHN_DISTANT       = reg("ambient.john.distant");
    public static final RegistryObject<SoundEvent> JOHN_AMBIENT       = reg("ambient.john.dread");

    public static final RegistryObject<SoundEvent> SPRINTING_JOHN_SHRIEK = reg("entity.sprinting_john.shriek");
    public static final RegistryObject<SoundEvent> SPRINTING_JOHN_STEPS  = reg("entity.sprinting_john.steps");

    public static final RegistryObject<SoundEvent> BABY_JOHN_CRY  = reg("entity.baby_john.cry");
    public static final RegistryObject<SoundEvent> BABY_JOHN_HURT = reg("entity.baby_john.hurt");

    public static final RegistryObject<SoundEvent> HUGGING_JOHN_SOB = reg("entity.hugging_john.sob");

    /**
     * Fourteen mega_john entries follow, each its own RegistryObject queued in textual order on
     * the same SOUNDS register.
     */
    public static final RegistryObject<SoundEvent> MEGA_JOHN_ROAR      = reg("entity.mega_john.roar");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_SLAM      = reg("entity.mega_john.slam");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_STEP      = reg("entity.mega_john.step");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_SCREAM    = reg("entity.mega_john.scream");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_BREATH    = reg("entity.mega_john.breath");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_HEARTBEAT = reg("entity.mega_john.heartbeat");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_RUMBLE    = reg("entity.mega_john.rumble");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_RIP       = reg("entity.mega_john.rip");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_HURL      = reg("entity.mega_john.hurl");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_BOULDER   = reg("entity.mega_john.boulder");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_STOMP     = reg("entity.mega_john.stomp");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_BROOD     = reg("entity.mega_john.brood");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_RAGE      = reg("entity.mega_john.rage");
    public static final RegistryObject<SoundEvent> MEGA_JOHN_DEATH     = reg("entity.mega_john.death");

    /**
     * Six exec_ sounds under the existing entity.jeff prefix. entity.jeff.exec_stab differs from
     * JEFF_STAB's entity.jeff.stab by the exec_ segment, so the two are distinct keys and do not
     * trigger the duplicate check in register.
     */
    public static final RegistryObject<SoundEvent> JEFF_EXEC_STAB      = reg("entity.jeff.exec_stab");
    public static final RegistryObject<SoundEvent> JEFF_EXEC_SLICE     = reg("entity.jeff.exec_slice");
    public static final RegistryObject<SoundEvent> JEFF_EXEC_CHOKE     = reg("entity.jeff.exec_choke");
    public static final RegistryObject<SoundEvent> JEFF_EXEC_SHH       = reg("entity.jeff.exec_shh");
    public static final RegistryObject<SoundEvent> JEFF_EXEC_FRENZY    = reg("entity.jeff.exec_frenzy");
    public static final RegistryObject<SoundEvent> JEFF_EXEC_FALL      = reg("entity.jeff.exec_fall");

    /**
     * Three item. paths and one music_disc. path. Nothing here ties a path to an actual item; the
     * strings only shape the key.
     */
    public static final RegistryObject<SoundEvent> CURSED_TOTEM        = reg("item.cursed_totem.use");
    public static final RegistryObject<SoundEvent> JOHN_TEAR_DRINK     = reg("item.john_tear.drink");
    public static final RegistryObject<SoundEvent> IMMORTAL_BLADE_HIT  = reg("item.immortal_blade.hit");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_JOHN     = reg("music_disc.john");

    /**
     * Squidward group. CLARINET_GRACE is declared among these but keyed under item.clarinet, and
     * SHOTGUN_OPEN and SHOTGUN_LOAD under item.squid_shotgun, so a search for entity.squidward
     * alone misses them.
     */
    public static final RegistryObject<SoundEvent> SQUID_CLARINET       = reg("entity.squidward.clarinet");
    public static final RegistryObject<SoundEvent> CLARINET_GRACE       = reg("item.clarinet.grace");
    public static final RegistryObject<SoundEvent> SQUID_CLARINET_SOUR  = reg("entity.squidward.clarinet_sour");
    public static final RegistryObject<SoundEvent> SQUID_DOIT           = reg("entity.squidward.doit");
    public static final RegistryObject<SoundEvent> SQUID_DOIT_MANY      = reg("entity.squidward.doit_many");
    public static final RegistryObject<SoundEvent> SQUID_WHISPER_MIST   = reg("entity.squidward.whisper_mist");
    public static final RegistryObject<SoundEvent> SQUID_WHISPER_NAME   = reg("entity.squidward.whisper_name");
    public static final RegistryObject<SoundEvent> SQUID_HEARTBEAT      = reg("entity.squidward.heartbeat");
    public static final RegistryObject<SoundEvent> SQUID_CRACKLE        = reg("entity.squidward.crackle");
    public static final RegistryObject<SoundEvent> SQUID_STATIC         = reg("entity.squidward.static");
    public static final RegistryObject<SoundEvent> SQUID_SOB            = reg("entity.squidward.sob");
    public static final RegistryObject<SoundEvent> SQUID_SCREAM         = reg("entity.squidward.scream");
    public static final RegistryObject<SoundEvent> SQUID_GIGGLE         = reg("entity.squidward.giggle");
    public static final RegistryObject<SoundEvent> SQUID_SHOTGUN        = reg("entity.squidward.shotgun");
    public static final RegistryObject<SoundEvent> SQUID_PUMP           = reg("entity.squidward.pump");
    public static final RegistryObject<SoundEvent> SHOTGUN_OPEN         = reg("item.squid_shotgun.open");
    public static final RegistryObject<SoundEvent> SHOTGUN_LOAD         = reg("item.squid_shotgun.load");
    public static final RegistryObject<SoundEvent> SQUID_EMPTY          = reg("entity.squidward.empty");
    public static final RegistryObject<SoundEvent> SQUID_STEP_SAD       = reg("entity.squidward.step_sad");
    public static final RegistryObject<SoundEvent> SQUID_STEP_MIST      = reg("entity.squidward.step_mist");
    public static final RegistryObject<SoundEvent> SQUID_TELEPORT       = reg("entity.squidward.teleport");
    public static final RegistryObject<SoundEvent> SQUID_AMBIENT        = reg("entity.squidward.ambient");
    public static final RegistryObject<SoundEvent> SQUID_HURT           = reg("entity.squidward.hurt");
    public static final RegistryObject<SoundEvent> SQUID_DEATH          = reg("entity.squidward.death");
    public static final RegistryObject<SoundEvent> SQUID_MELEE          = reg("entity.squidward.melee");
    public static final RegistryObject<SoundEvent> SQUID_PILLS          = reg("entity.squidward.pills");
    public static final RegistryObject<SoundEvent> SQUID_NOTE           = reg("entity.squidward.note");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_SQUID     = reg("music_disc.squid");

    /**
     * Smile dog entries, ending with its disc. SMILE_HURT and SMILE_HURT_SMILE are separate keys
     * (hurt versus hurt_smile), as are SMILE_SCREECH and SMILE_SCREECH_SHORT.
     */
    public static final RegistryObject<SoundEvent> SMILE_BREATH         = reg("entity.smile_dog.breath");
    public static final RegistryObject<SoundEvent> SMILE_PANT           = reg("entity.smile_dog.pant");
    public static final RegistryObject<SoundEvent> SMILE_BARK           = reg("entity.smile_dog.bark");
    public static final RegistryObject<SoundEvent> SMILE_WHINE          = reg("entity.smile_dog.whine");
    public static final RegistryObject<SoundEvent> SMILE_WHIMPER        = reg("entity.smile_dog.whimper");
    public static final RegistryObject<SoundEvent> SMILE_GROWL          = reg("entity.smile_dog.growl");
    public static final RegistryObject<SoundEvent> SMILE_HEARTBEAT      = reg("entity.smile_dog.heartbeat");
    public static final RegistryObject<SoundEvent> SMILE_BONES          = reg("entity.smile_dog.bones");
    public static final RegistryObject<SoundEvent> SMILE_TEETH          = reg("entity.smile_dog.teeth");
    public static final RegistryObject<SoundEvent> SMILE_WHISPER        = reg("entity.smile_dog.whisper");
    public static final RegistryObject<SoundEvent> SMILE_SCREECH        = reg("entity.smile_dog.screech");
    public static final RegistryObject<SoundEvent> SMILE_SCREECH_SHORT  = reg("entity.smile_dog.screech_short");
    public static final RegistryObject<SoundEvent> SMILE_BITE           = reg("entity.smile_dog.bite");
    public static final RegistryObject<SoundEvent> SMILE_EAT            = reg("entity.smile_dog.eat");
    public static final RegistryObject<SoundEvent> SMILE_SHAKE          = reg("entity.smile_dog.shake");
    public static final RegistryObject<SoundEvent> SMILE_STEP           = reg("entity.smile_dog.step");
    public static final RegistryObject<SoundEvent> SMILE_HURT           = reg("entity.smile_dog.hurt");
    public static final RegistryObject<SoundEvent> SMILE_HURT_SMILE     = reg("entity.smile_dog.hurt_smile");
    public static final RegistryObject<SoundEvent> SMILE_DEATH          = reg("entity.smile_dog.death");
    public static final RegistryObject<SoundEvent> SMILE_JPG            = reg("entity.smile_dog.jpg");
    public static final RegistryObject<SoundEvent> SMILE_TOTEM          = reg("entity.smile_dog.totem");
    public static final RegistryObject<SoundEvent> SMILE_COLLAR         = reg("entity.smile_dog.collar");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_SMILE     = reg("music_disc.smile");
    /**
     * First rake group. More entity.rake paths appear further down (portal, slash, death and two
     * scratch sounds). Both groups register under the same prefix without conflict because every
     * full path is different.
     */
    public static final RegistryObject<SoundEvent> RAKE_BREATH   = reg("entity.rake.breath");
    public static final RegistryObject<SoundEvent> RAKE_HISS     = reg("entity.rake.hiss");
    public static final RegistryObject<SoundEvent> RAKE_BONES    = reg("entity.rake.bones");
    public static final RegistryObject<SoundEvent> RAKE_SCREAM   = reg("entity.rake.scream");
    public static final RegistryObject<SoundEvent> RAKE_HEARTBEAT = reg("entity.rake.heartbeat");
    public static final RegistryObject<SoundEvent> RAKE_WHISPER  = reg("entity.rake.whisper");

    /**
     * Flashlight and camera item sounds. FLASHLIGHT_FLARE, declared later among the rake entries,
     * is a third item.flashlight path.
     */
    public static final RegistryObject<SoundEvent> FLASHLIGHT_CLICK   = reg("item.flashlight.click");
    public static final RegistryObject<SoundEvent> FLASHLIGHT_FLICKER = reg("item.flashlight.flicker");
    public static final RegistryObject<SoundEvent> CAMERA_REC         = reg("item.camera.rec");
    public static final RegistryObject<SoundEvent> CAMERA_CAPTURED    = reg("item.camera.captured");

    /**
     * misc. paths for sounds tied to no single entity or item. SANITY_RING and SANITY_FOOTSTEPS
     * here and the heartbeat and whispers entries below all share misc.sanity.
     */
    public static final RegistryObject<SoundEvent> SANITY_RING        = reg("misc.sanity.ring");
    public static final RegistryObject<SoundEvent> SANITY_FOOTSTEPS   = reg("misc.sanity.footsteps");
    public static final RegistryObject<SoundEvent> CASE_PAGE          = reg("misc.case.page");
    /**
     * Distinct from MUSIC_CASE_RANK below, which is keyed music.case17.rank. CASE_CACHE and
     * MUSIC_CASE_CACHE likewise differ by prefix, so neither pair collides.
     */
    public static final RegistryObject<SoundEvent> CASE_RANK          = reg("misc.case.rank");
    public static final RegistryObject<SoundEvent> CASE_CACHE         = reg("misc.case.cache");
    public static final RegistryObject<SoundEvent> CASE_OMEN          = reg("misc.case.omen");

    // Sanity ambient layers.
    public static final RegistryObject<SoundEvent> SANITY_HEARTBEAT   = reg("misc.sanity.heartbeat");
    public static final RegistryObject<SoundEvent> SANITY_WHISPERS    = reg("misc.sanity.whispers");

    // Case #17 music.
    public static final RegistryObject<SoundEvent> MUSIC_CASE_THEME    = reg("music.case17.theme");
    /**
     * The five music.case17 paths use the music. prefix, while the matching disc sits under
     * music_disc.case17, the same music_disc. form the other five disc fields use.
     */
    public static final RegistryObject<SoundEvent> MUSIC_CASE_RANK     = reg("music.case17.rank");
    public static final RegistryObject<SoundEvent> MUSIC_CASE_NIGHT    = reg("music.case17.night");
    public static final RegistryObject<SoundEvent> MUSIC_CASE_BREAKDOWN = reg("music.case17.breakdown");
    public static final RegistryObject<SoundEvent> MUSIC_CASE_CACHE    = reg("music.case17.cache");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_CASE17   = reg("music_disc.case17");

    public static final RegistryObject<SoundEvent> RAKE_PORTAL = reg("entity.rake.portal");
    public static final RegistryObject<SoundEvent> RAKE_SLASH  = reg("entity.rake.slash");
    public static final RegistryObject<SoundEvent> RAKE_DEATH  = reg("entity.rake.death");
    public static final RegistryObject<SoundEvent> RAKE_SCRATCH_WOOD  = reg("entity.rake.scratch_wood");
    public static final RegistryObject<SoundEvent> RAKE_SCRATCH_STONE = reg("entity.rake.scratch_stone");
    /**
     * Grouped with the rake entries but keyed under item.flashlight, next to the click and flicker
     * paths declared earlier.
     */
    public static final RegistryObject<SoundEvent> FLASHLIGHT_FLARE = reg("item.flashlight.flare");

    // Tape recorder, tea, salt line, Slender glitch and journal sounds.
    public static final RegistryObject<SoundEvent> RECORDER_CLICK  = reg("item.tape_recorder.click");
    public static final RegistryObject<SoundEvent> RECORDER_HISS   = reg("item.tape_recorder.hiss");
    public static final RegistryObject<SoundEvent> TEA_SIP         = reg("item.calming_tea.sip");
    public static final RegistryObject<SoundEvent> SALT_POUR       = reg("block.salt_line.pour");
    public static final RegistryObject<SoundEvent> SALT_REPEL      = reg("block.salt_line.repel");
    /**
     * Declared here rather than with the other Slender Man entries at the top, but its path shares
     * the entity.slender_man prefix, so it joins the same key family.
     */
    public static final RegistryObject<SoundEvent> SLENDER_GLITCH  = reg("entity.slender_man.glitch");
    public static final RegistryObject<SoundEvent> JOURNAL_SCRIBBLE = reg("item.creepy_journal.scribble");

    /**
     * Private constructor blocks instances. The class is final and every member is static, so it
     * only holds SOUNDS and the handles queued on it.
     */
    private ModSounds() {}
}
