// Stand-in for net.minecraft.server.MinecraftServer (Minecraft, not served here): only what the mod calls.
package net.minecraft.server;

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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess.ImmutableRegistryAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final RecipeManager recipes = new RecipeManager();
    private Difficulty difficulty = Difficulty.NORMAL;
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
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, seed));
        commands = new Commands();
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

    public boolean m_129799_() {
        return true;
    }

    public int m_129921_() {
        return tickCount;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void m_5705_(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tickCount++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : levels.values()) level.m_8793_(hasTimeLeft);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public RecipeManager m_129894_() {
        return recipes;
    }

    // The world's difficulty, which its levels report.
    public void m_129827_(Difficulty difficulty, boolean forced) {
        this.difficulty = difficulty;
    }

    public Difficulty worldDifficulty() {
        return difficulty;
    }

    // Readable names the instant-item scenario calls; each hands on to the SRG member.
    public PlayerList getPlayerList() {
        return m_6846_();
    }

    public void setDifficulty(Difficulty difficulty, boolean forced) {
        m_129827_(difficulty, forced);
    }
}
