// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class Level {
    public static final String END = "minecraft:the_end";
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<LivingEntity> entities = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    private final RandomSource random = new RandomSource();
    private final String dimension;
    private final boolean clientSide;

    public Level(String dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public String dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    public RandomSource getRandom() { return random; }
    /**
     * Only a height check; the game checks that the chunk is loaded.
     */
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }
    /**
     * Unset positions read as air.
     */
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, new BlockState(true)); }
    public void addFreshEntity(LivingEntity entity) { entities.add(entity); }

    public <T extends LivingEntity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }

    /**
     * Records on both sides; the game's server level draws nothing.
     */
    public void addParticle(String particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    public void playSound(LivingEntity except, double x, double y, double z, String sound, String source, float volume,
            float pitch) {
        sounds.add(sound + " at " + BlockPos.containing(x, y, z));
    }
}
