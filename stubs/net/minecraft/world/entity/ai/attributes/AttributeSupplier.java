// Minecraft stand-in.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public final class AttributeSupplier {
    public static class Builder extends TreeMap<String, Double> {
        public Builder add(String attribute, double value) { put(attribute, value); return this; }
    }
}
