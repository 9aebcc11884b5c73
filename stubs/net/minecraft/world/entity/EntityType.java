// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.resources.*;
import net.minecraft.world.level.*;

public record EntityType<T extends LivingEntity>(EntityFactory<T> factory, float width, float height) {
    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }

    public interface EntityFactory<T extends LivingEntity> {
        T create(EntityType<T> type, Level level);
    }

    public record Builder<T extends LivingEntity>(EntityFactory<T> factory, float width, float height) {
        public static <T extends LivingEntity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // Ignores the category; the default size is 1 by 1, where the game uses 0.6 by 1.8.
            return new Builder<>(factory, 1.0F, 1.0F);
        }

        public Builder<T> sized(float width, float height) { return new Builder<>(factory, width, height); }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, width, height); }
    }
}
