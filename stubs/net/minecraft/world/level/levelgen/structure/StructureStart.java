// Minecraft stand-in.
package net.minecraft.world.level.levelgen.structure;

public record StructureStart(Structure structure, BoundingBox getBoundingBox) {
    public boolean isValid() {
        // Checks the structure, not the pieces as in the game.
        return structure != null;
    }
}
