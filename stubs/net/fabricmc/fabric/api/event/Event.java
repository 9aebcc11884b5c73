// Fabric API stand-in.
package net.fabricmc.fabric.api.event;

import java.util.*;

public final class Event<T> {
    /**
     * Public here; Fabric exposes listeners only through invoker().
     */
    public final List<T> handlers = new ArrayList<>();

    public void register(T handler) { handlers.add(handler); }
}
