// Minecraft stand-in.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public interface BuiltinStructures {
    ResourceKey<Structure> END_CITY =
            ResourceKey.create(Registries.STRUCTURE, Identifier.fromNamespaceAndPath("minecraft", "end_city"));
}
