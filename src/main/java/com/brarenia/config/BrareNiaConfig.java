/*
 * Defines the server config read by the main mod class: five boolean switches, all on by default,
 * and two lists of entity ids. They are built once in the static initializer into SPEC, which the
 * mod registers, and the handlers read each value with get().
 */
package com.brarenia.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class BrareNiaConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.BooleanValue CANCEL_DAMAGE_TO_PLAYERS;
    public static final ModConfigSpec.BooleanValue CLEAR_TARGET_ON_TICK;
    public static final ModConfigSpec.BooleanValue AFFECT_PROJECTILES;
    public static final ModConfigSpec.BooleanValue REMOVE_WARDENS_AND_PHANTOMS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MOB_BLACKLIST;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MOB_WHITELIST;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // push and pop nest every key under the general section, so the file holds general.enabled
        // and so on.
        builder.push("general");

        ENABLED = builder
            .comment("Enables peaceful hostile mob behavior.")
            .define("enabled", true);

        CANCEL_DAMAGE_TO_PLAYERS = builder
            .comment("Prevents damage from pacified hostile mobs to players.")
            .define("cancelDamageToPlayers", true);

        CLEAR_TARGET_ON_TICK = builder
            .comment("Regularly clears player targets from pacified hostile mobs.")
            .define("clearTargetOnTick", true);

        AFFECT_PROJECTILES = builder
            .comment("Also blocks projectile damage from pacified hostile mobs.")
            .define("affectProjectiles", true);

        REMOVE_WARDENS_AND_PHANTOMS = builder
            .comment("Completely removes Wardens and Phantoms when they try to spawn.")
            .define("removeWardensAndPhantoms", true);

        // Each entry must be a String containing a colon: "minecraft:wither" passes and "wither"
        // fails. An empty list is allowed.
        MOB_BLACKLIST = builder
            .comment("Mobs that should NOT be pacified. Example: minecraft:wither")
            .defineListAllowEmpty(
                "mobBlacklist",
                List.of(
                    "minecraft:wither",
                    "minecraft:ender_dragon"
                ),
                () -> "",
                obj -> obj instanceof String s && s.contains(":")
            );

        // Empty by default, so the blacklist decides until entries are added here; any entry turns
        // the blacklist off entirely.
        MOB_WHITELIST = builder
            .comment("If not empty, ONLY these mobs will be pacified.")
            .defineListAllowEmpty(
                "mobWhitelist",
                List.of(),
                () -> "",
                obj -> obj instanceof String s && s.contains(":")
            );

        builder.pop();

        // build is called after pop so the section is closed; every static field is assigned
        // exactly once in this block.
        SPEC = builder.build();
    }

    /**
     * Private so the holder is never instantiated; all access goes through the static fields.
     */
    private BrareNiaConfig() {
    }
}
