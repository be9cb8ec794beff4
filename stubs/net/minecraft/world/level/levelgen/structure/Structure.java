// Stand-in for net.minecraft.world.level.levelgen.structure.Structure (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.datafixers.util.Either;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    // Encodes through the structure's own type's codec; decoding needs the data packs' structure types.
    public static final Codec<Structure> f_226553_ = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Structure input) {
            return encode(input.m_213658_(), ops, input);
        }

        @Override
        public <T> DataResult<Structure> parse(DynamicOps<T> ops, T input) {
            return DataResult.error(() -> "No data packs in the stand-in: cannot decode a structure");
        }

        @SuppressWarnings("unchecked")
        private <S extends Structure, T> DataResult<T> encode(StructureType<S> type, DynamicOps<T> ops, Structure input) {
            return type.m_226880_().encodeStart(ops, (S) input);
        }
    };
    protected final StructureSettings f_226555_;

    protected Structure(StructureSettings settings) {
        this.f_226555_ = settings;
    }

    /**
     * Returns the settings the structure was built with. Forge's method returns the settings after
     * structure modifiers have been applied, so biome changes from modifiers never show here.
     */
    public StructureSettings getModifiedStructureSettings() {
        return f_226555_;
    }

    public HolderSet<Biome> m_226559_() {
        return f_226555_.biomes();
    }

    public StructureStart m_226596_(RegistryAccess registries, ChunkGenerator generator, BiomeSource biomeSource, RandomState randomState,
            StructureTemplateManager templates, long seed, ChunkPos chunkPos, int references, LevelHeightAccessor height,
            Predicate<Holder<Biome>> validBiome) {
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        random.m_190068_(seed, chunkPos.f_45578_, chunkPos.f_45579_);
        GenerationContext context = new GenerationContext(registries, generator, biomeSource, randomState, templates, random, seed, chunkPos, height, validBiome);
        Optional<GenerationStub> stub = m_214086_(context).filter(s -> validBiome.test(biomeSource.m_203407_(QuartPos.m_175400_(s.f_226669_().m_123341_()),
                QuartPos.m_175400_(s.f_226669_().m_123342_()), QuartPos.m_175400_(s.f_226669_().m_123343_()), randomState.m_224579_())));
        if (stub.isPresent()) {
            StructureStart start = new StructureStart(this, chunkPos, references, stub.get().m_226677_().m_192780_());
            if (start.m_73603_()) return start;
        }
        return StructureStart.f_73561_;
    }

    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    /**
     * Only the biomes are kept. The game's settings also carry spawn overrides, the generation
     * step and terrain adaptation.
     */
    public record StructureSettings(HolderSet<Biome> biomes) {
    }

    public record GenerationContext(RegistryAccess f_226621_, ChunkGenerator f_226622_, BiomeSource f_226623_, RandomState f_226624_,
            StructureTemplateManager f_226625_, WorldgenRandom f_226626_, long f_226627_, ChunkPos f_226628_, LevelHeightAccessor f_226629_,
            Predicate<Holder<Biome>> f_226630_) {
        public GenerationContext(RegistryAccess registries, ChunkGenerator generator, BiomeSource biomeSource, RandomState randomState,
                StructureTemplateManager templates, long seed, ChunkPos chunkPos, LevelHeightAccessor height, Predicate<Holder<Biome>> validBiome) {
            this(registries, generator, biomeSource, randomState, templates, random(seed, chunkPos), seed, chunkPos, height, validBiome);
        }

        private static WorldgenRandom random(long seed, ChunkPos chunkPos) {
            WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
            random.m_190068_(seed, chunkPos.f_45578_, chunkPos.f_45579_);
            return random;
        }
    }

    public record GenerationStub(BlockPos f_226669_, Either<Consumer<StructurePiecesBuilder>, StructurePiecesBuilder> f_226670_) {
        public StructurePiecesBuilder m_226677_() {
            return f_226670_.map(consumer -> {
                StructurePiecesBuilder builder = new StructurePiecesBuilder();
                consumer.accept(builder);
                return builder;
            }, builder -> builder);
        }
    }
}
