// Minecraft stand-in.
package net.minecraft.server.level;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends LivingEntity {
    public ServerPlayer(EntityType<ServerPlayer> type, Level level) { super(type, level); }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }
}
