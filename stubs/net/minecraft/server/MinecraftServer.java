// Minecraft stand-in.
package net.minecraft.server;

import java.util.*;

import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private int tickCount;

    public int getTickCount() { return tickCount; }
    /**
     * Returns the server itself in place of the game's PlayerList.
     */
    public MinecraftServer getPlayerList() { return this; }
    public List<ServerPlayer> getPlayers() { return players; }

    public void tickServer() {
        tickCount++;
        levels.forEach(level -> List.copyOf(level.entities).stream().filter(LivingEntity::isAlive).forEach(LivingEntity::tick));
        ServerTickEvents.END_SERVER_TICK.handlers.forEach(handler -> handler.accept(this));
    }
}
