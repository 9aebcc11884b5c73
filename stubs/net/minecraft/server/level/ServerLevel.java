// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.levelgen.structure.*;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public final List<StructureStart> structureStarts = new ArrayList<>();
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public ServerLevel(String dimension) { super(dimension, false); }
    public ServerLevel registryAccess() { return this; }
    public ServerLevel structureManager() { return this; }
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        // Makes an empty registry for any unknown key, where the game throws.
        return (Registry<T>) registries.computeIfAbsent(key, k -> new Registry<>());
    }

    public StructureStart getStructureAt(BlockPos pos, Structure structure) {
        return structureStarts.stream().filter(s -> s.structure() == structure && s.getBoundingBox().isInside(pos))
                .findFirst().orElse(new StructureStart(null, null));
    }
}
