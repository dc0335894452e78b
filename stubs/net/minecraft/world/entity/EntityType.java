// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> ZOMBIE = register("zombie");
    public static final EntityType<Mob> CREEPER = register("creeper");
    public static final EntityType<Mob> SKELETON = register("skeleton");
    public static final EntityType<Mob> WITHER = register("wither");
    public static final EntityType<Mob> WARDEN = register("warden");
    public static final EntityType<Mob> PHANTOM = register("phantom");
    public static final EntityType<Mob> COW = register("cow");
    /**
     * Typed Entity here, whereas Minecraft's PLAYER and ARROW carry their own classes.
     */
    public static final EntityType<Entity> PLAYER = register("player");
    public static final EntityType<Entity> ARROW = register("arrow");

    private static <T extends Entity> EntityType<T> register(String name) {
        return BuiltInRegistries.ENTITY_TYPE.register("minecraft:" + name, new EntityType<>());
    }
}
