// Stand-in for net.minecraft.server.MinecraftServer (Minecraft, not served here): only what the mod calls.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ClasspathDataManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess.ImmutableRegistryAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final RecipeManager recipeManager = new RecipeManager();
    private final LootDataManager lootData = new LootDataManager();
    private final ResourceManager resources = new ClasspathDataManager();
    private boolean running = true;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Commands commands;
    private int tickCount;

    protected MinecraftServer() {
        this(0L);
    }

    protected MinecraftServer(long seed) {
        Registry.Mapped<Biome> biomes = (Registry.Mapped<Biome>) registryAccess.<Biome>m_175515_(Registries.f_256952_);
        biomes.register(Biomes.f_48202_, new Biome());
        ((Registry.Mapped<NoiseGeneratorSettings>) registryAccess.<NoiseGeneratorSettings>m_175515_(Registries.f_256932_))
                .register(NoiseGeneratorSettings.f_64432_, new NoiseGeneratorSettings(63));
        ((Registry.Mapped<MultiNoiseBiomeSourceParameterList>) registryAccess.<MultiNoiseBiomeSourceParameterList>m_175515_(Registries.f_273919_))
                .register(MultiNoiseBiomeSourceParameterLists.f_273878_, new MultiNoiseBiomeSourceParameterList(biomes.m_246971_(Biomes.f_48202_)));
        loadDamageTypes((Registry.Mapped<DamageType>) registryAccess.<DamageType>m_175515_(Registries.f_268580_));
        // Only the overworld and the nether are made here; Minecraft also makes the end and any
        // other dimensions its settings name.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, seed));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, seed));
        commands = new Commands();
    }

    // The data packs' damage types, as the server loads its registries at start: data/<namespace>/damage_type/<name>.json.
    private static void loadDamageTypes(Registry.Mapped<DamageType> registry) {
        try {
            for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                // Only data folders on the file system are read here; damage types packed inside
                // jar files are skipped.
                if (!"file".equals(root.getProtocol())) continue;
                Path data = Path.of(root.toURI());
                try (var files = Files.walk(data)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path rel = data.relativize(file);
                        if (rel.getNameCount() != 3 || !rel.getName(1).toString().equals("damage_type") || !rel.toString().endsWith(".json")) continue;
                        String name = rel.getName(2).toString();
                        try (Reader in = Files.newBufferedReader(file)) {
                            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                            registry.register(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(rel.getName(0).toString(), name.substring(0, name.length() - 5))),
                                    new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the data packs' damage types", e);
        }
    }

    public Commands m_129892_() {
        return commands;
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public StructureTemplateManager m_236738_() {
        return structureManager;
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public LootDataManager m_278653_() {
        return lootData;
    }

    public ResourceManager m_177941_() {
        return resources;
    }

    public void m_129827_(Difficulty difficulty, boolean forced) {
        // The forced flag is ignored and only each level's difficulty changes here; Minecraft also
        // keeps it in the world data and tells the players.
        for (ServerLevel level : levels.values()) level.setDifficulty(difficulty);
    }

    public void m_7570_(boolean waitForShutdown) {
        // Only the flag changes here and waitForShutdown is ignored; Minecraft also waits for its
        // server thread when asked.
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean m_129799_() {
        return true;
    }

    public void execute(Runnable task) {
        // Each task waits here for the next tick, even when called on the server's own thread,
        // where Minecraft runs it at once.
        tasks.add(task);
    }

    public void m_5705_(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tickCount++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : levels.values()) level.m_8793_(hasTimeLeft);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    // Readable names the instant-item scenario calls; each hands on to the SRG member.
    public PlayerList getPlayerList() {
        return m_6846_();
    }

    public void setDifficulty(Difficulty difficulty, boolean forced) {
        m_129827_(difficulty, forced);
    }
}
