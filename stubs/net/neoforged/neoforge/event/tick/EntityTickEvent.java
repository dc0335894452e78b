// Stand-in for NeoForge's EntityTickEvent.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class EntityTickEvent {
    /**
     * Unlike NeoForge, Post extends EntityEvent directly, not EntityTickEvent.
     */
    public static class Post extends EntityEvent {
        public Post(Entity entity) {
            super(entity);
        }
    }
}
