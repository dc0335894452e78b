/*
 * Keeps hostile mobs on the server from harming players. It does this through four listeners on
 * the game event bus, and each one returns early unless the enabled setting is on. When a mob
 * joins a level, its attack and player-targeting goals are stripped; later attempts to target a
 * player are vetoed or cleared, and damage from those mobs to players is set to zero. shouldPacify
 * is the single gate that decides which mobs are affected, using the Enemy marker and the
 * whitelist and blacklist. Goal removal reaches into GoalSelector's internal collection by
 * reflection and falls back step by step, swallowing every failure.
 */
package com.brarenia;

import com.brarenia.config.BrareNiaConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@Mod(BrareNia.MOD_ID)
public class BrareNia {
    public static final String MOD_ID = "brarenia";

    /**
     * The server config is registered here, but its values are read inside each handler at event
     * time rather than copied into fields.
     */
    public BrareNia(ModContainer container) {
        container.registerConfig(
            ModConfig.Type.SERVER,
            BrareNiaConfig.SPEC,
            "brarenia-server.toml"
        );

        NeoForge.EVENT_BUS.addListener(this::onEntityJoinLevel);
        NeoForge.EVENT_BUS.addListener(this::onTargetChange);
        NeoForge.EVENT_BUS.addListener(this::onEntityTick);
        NeoForge.EVENT_BUS.addListener(this::onLivingDamage);
    }

    private void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!BrareNiaConfig.ENABLED.get()) return;
        if (event.getLevel().isClientSide()) return;

        Entity entity = event.getEntity();
        EntityType<?> type = entity.getType();

        // This check runs before shouldPacify, so wardens and phantoms are removed even if they
        // are on the blacklist, missing from the whitelist or not Enemy.
        if (BrareNiaConfig.REMOVE_WARDENS_AND_PHANTOMS.get()
            && (type == EntityType.WARDEN || type == EntityType.PHANTOM)) {
            entity.discard();
            // A failure while cancelling is ignored because discard has already removed the
            // entity.
            try {
                event.setCanceled(true);
            } catch (Throwable ignored) {
            }
            return;
        }

        // Goals are stripped only once, on joining; the tick and target handlers below catch
        // player targets that are set later.
        if (entity instanceof Mob mob && shouldPacify(mob)) {
            makePeaceful(mob);
        }
    }

    /**
     * Only a pending player target is nulled, so pacified mobs still pick other targets. The mob's
     * current target and aggression are also reset so it doesn't keep chasing a player it had
     * before.
     */
    private void onTargetChange(LivingChangeTargetEvent event) {
        if (!BrareNiaConfig.ENABLED.get()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!shouldPacify(mob)) return;

        if (event.getNewAboutToBeSetTarget() instanceof Player) {
            event.setNewAboutToBeSetTarget(null);
            safeSetTarget(mob, null);
            safeSetAggressive(mob, false);
        }
    }

    private void onEntityTick(EntityTickEvent.Post event) {
        if (!BrareNiaConfig.ENABLED.get()) return;
        if (!BrareNiaConfig.CLEAR_TARGET_ON_TICK.get()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (mob.level().isClientSide()) return;
        if (!shouldPacify(mob)) return;

        // Runs every 10 ticks (tickCount 0, 10, 20 …) rather than every tick, to clear player
        // targets that were set without going through the change-target event.
        if (mob.tickCount % 10 == 0) {
            LivingEntity target = mob.getTarget();

            if (target instanceof Player) {
                safeSetTarget(mob, null);
                safeSetAggressive(mob, false);
            }
        }
    }

    /**
     * The source entity is checked first, and that check ignores affectProjectiles: a projectile
     * whose source entity is a pacified mob is still zeroed even with that option off. The owner
     * check only covers projectiles whose source entity is not such a mob.
     */
    private void onLivingDamage(LivingDamageEvent.Pre event) {
        if (!BrareNiaConfig.ENABLED.get()) return;
        if (!BrareNiaConfig.CANCEL_DAMAGE_TO_PLAYERS.get()) return;
        if (!(event.getEntity() instanceof Player)) return;

        Entity attacker = event.getSource().getEntity();
        Entity direct = event.getSource().getDirectEntity();

        if (attacker instanceof Mob mob && shouldPacify(mob)) {
            event.setNewDamage(0.0F);
            return;
        }

        if (BrareNiaConfig.AFFECT_PROJECTILES.get() && direct instanceof Projectile projectile) {
            Entity owner = projectile.getOwner();

            if (owner instanceof Mob mob && shouldPacify(mob)) {
                event.setNewDamage(0.0F);
            }
        }
    }

    /**
     * Target and aggression are cleared before the goals are removed, so a target already set
     * doesn't outlive the goals that would drop it.
     */
    private void makePeaceful(Mob mob) {
        safeSetTarget(mob, null);
        safeSetAggressive(mob, false);

        removeGoals(mob.goalSelector, goal ->
            goal instanceof MeleeAttackGoal
                || goal instanceof RangedAttackGoal
                || goal.getClass().getSimpleName().toLowerCase().contains("swell")
        );

        // NearestAttackableTargetGoal is kept unless it aims at Player, so a goal aimed at another
        // entity class survives; any other TargetGoal subclass is removed only if its simple name
        // contains "target".
        removeGoals(mob.targetSelector, goal ->
            goal instanceof HurtByTargetGoal
                || goal instanceof ResetUniversalAngerTargetGoal
                || (goal instanceof NearestAttackableTargetGoal<?> nat && targetsPlayer(nat))
                || (goal instanceof TargetGoal && !(goal instanceof NearestAttackableTargetGoal<?>)
                    && goal.getClass().getSimpleName().toLowerCase().contains("target"))
        );
    }

    /**
     * A non-empty whitelist overrides the blacklist completely. For example, with whitelist
     * [minecraft:zombie] and blacklist [minecraft:zombie], a zombie is still pacified and a
     * skeleton is not.
     */
    private boolean shouldPacify(Mob mob) {
        if (!(mob instanceof Enemy)) return false;

        // The key has the form namespace:path, for example "minecraft:zombie", and must match list
        // entries exactly.
        String key = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString();

        List<? extends String> whitelist = BrareNiaConfig.MOB_WHITELIST.get();
        List<? extends String> blacklist = BrareNiaConfig.MOB_BLACKLIST.get();

        if (!whitelist.isEmpty()) {
            return whitelist.contains(key);
        }

        return !blacklist.contains(key);
    }

    private boolean targetsPlayer(NearestAttackableTargetGoal<?> goal) {
        try {
            // getDeclaredField looks only at the goal's exact runtime class, so for a subclass the
            // lookup throws and the result is false. Only an exact Player.class match counts.
            Field f = goal.getClass().getDeclaredField("targetType");
            f.setAccessible(true);
            Object v = f.get(goal);
            return v == Player.class;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private void safeSetTarget(Mob mob, LivingEntity target) {
        try {
            mob.setTarget(target);
        } catch (Throwable ignored) {
        }
    }

    private void safeSetAggressive(Mob mob, boolean aggressive) {
        try {
            mob.setAggressive(aggressive);
        } catch (Throwable ignored) {
        }
    }

    private void removeGoals(GoalSelector selector, GoalPredicate predicate) {
        // Iterates over a copy because removal changes the live collection while the loop runs.
        for (Object wrapped : new ArrayList<>(getWrappedGoals(selector))) {
            Goal goal = unwrapGoal(wrapped);
            if (goal != null && predicate.test(goal)) {
                removeWrappedGoal(selector, wrapped);
            }
        }
    }

    private Collection<?> getWrappedGoals(GoalSelector selector) {
        // Tries each name in turn and returns the first field that holds a Collection. If neither
        // does, the empty set makes removeGoals do nothing.
        for (String fieldName : new String[]{"availableGoals", "goals"}) {
            try {
                Field f = GoalSelector.class.getDeclaredField(fieldName);
                f.setAccessible(true);
                Object v = f.get(selector);
                if (v instanceof Collection<?> c) {
                    return c;
                }
            } catch (Throwable ignored) {
            }
        }

        return Set.of();
    }

    private Goal unwrapGoal(Object wrapped) {
        if (wrapped == null) return null;

        try {
            // First tries a public getGoal method, then a declared goal field; null means the
            // wrapper is skipped.
            Method m = wrapped.getClass().getMethod("getGoal");
            Object g = m.invoke(wrapped);
            return g instanceof Goal goal ? goal : null;
        } catch (Throwable ignored) {
        }

        try {
            Field f = wrapped.getClass().getDeclaredField("goal");
            f.setAccessible(true);
            Object g = f.get(wrapped);
            return g instanceof Goal goal ? goal : null;
        } catch (Throwable ignored) {
        }

        return null;
    }

    private void removeWrappedGoal(GoalSelector selector, Object wrapped) {
        Goal goal = unwrapGoal(wrapped);

        if (goal != null) {
            // Prefers the selector's own removal and falls back to taking the wrapper out of the
            // backing collection directly.
            try {
                selector.removeGoal(goal);
                return;
            } catch (Throwable ignored) {
                // Fall through to collection removal below.
            }
        }

        Collection<?> backing = getWrappedGoals(selector);

        try {
            backing.remove(wrapped);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Functional interface for the goal-matching lambdas passed to removeGoals.
     */
    private interface GoalPredicate {
        boolean test(Goal goal);
    }
}
