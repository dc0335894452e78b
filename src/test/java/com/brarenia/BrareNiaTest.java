/*
 * Drives BrareNia through the shared static NeoForge event bus. Each test writes a server config
 * into a fresh temporary folder, constructs the mod, then posts join, target-change, tick and
 * damage events and checks the results. Every mob gets the same attack, stroll and targeting
 * goals, all aimed at one shared player, so pacified() can judge a mob by which goals survive. In
 * the damage checks, 5 means untouched and 0 means cancelled.
 */
package com.brarenia;

import static net.minecraft.world.entity.EntityType.*;
import static net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import java.util.Set;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.goal.target.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.*;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrareNiaTest {
    static final Level SERVER = new Level(false);
    static final Player PLAYER = new Player(SERVER);
    /**
     * One shared instance. Goal keeps Object equality, so the WrappedGoal record in pacified()
     * matches only this exact object.
     */
    static final Goal STROLL = new Goal() {};
    @TempDir
    Path dir;

    /**
     * Prefixes the [general] header. Keys not given are filled with defaults when the stub
     * ModContainer corrects the loaded file, so start() with no lines means every value is a
     * default.
     */
    void start(String... lines) throws Exception {
        Files.writeString(dir.resolve("brarenia-server.toml"), "[general]\n" + String.join("\n", lines));
        new BrareNia(new ModContainer(BrareNia.MOD_ID, dir));
    }

    /**
     * Gives the mob three attack goals, the stroll goal and three targeting goals, all at priority
     * 1, and makes it aggressive toward the player. It then posts the join event; null means a
     * handler cancelled it.
     */
    static Mob spawn(Mob mob) {
        List.of(new MeleeAttackGoal(), new RangedAttackGoal(), new SwellGoal(), STROLL)
            .forEach(goal -> mob.goalSelector.addGoal(1, goal));
        List.of(new HurtByTargetGoal(), new ResetUniversalAngerTargetGoal(), new NearestAttackableTargetGoal<>(Player.class))
            .forEach(goal -> mob.targetSelector.addGoal(1, goal));
        mob.setTarget(PLAYER);
        mob.setAggressive(true);
        return EVENT_BUS.post(new EntityJoinLevelEvent(mob, mob.level())).isCanceled() ? null : mob;
    }

    static Mob spawn(EntityType<Mob> type) {
        return spawn(new Monster(type, SERVER));
    }

    /**
     * Requires all four: no target, no aggression, no targeting goals, and a goal set of exactly
     * STROLL at priority 1.
     */
    static boolean pacified(Mob mob) {
        return mob.getTarget() == null && !mob.isAggressive() && mob.targetSelector.getAvailableGoals().isEmpty()
            && mob.goalSelector.getAvailableGoals().equals(Set.of(new WrappedGoal(1, STROLL)));
    }

    static LivingEntity tick(Mob mob, int tickCount) {
        mob.setTarget(PLAYER);
        mob.tickCount = tickCount;
        EVENT_BUS.post(new EntityTickEvent.Post(mob));
        return mob.getTarget();
    }

    static float hit(LivingEntity victim, Entity direct, Entity causing) {
        return EVENT_BUS.post(new LivingDamageEvent.Pre(victim, new DamageSource(direct, causing), 5)).getNewDamage();
    }

    /**
     * The causing entity is null, so only the arrow's owner ties this damage to the mob.
     */
    static float arrow(Mob owner) {
        Projectile arrow = new Projectile(ARROW, SERVER);
        arrow.setOwner(owner);
        return hit(PLAYER, arrow, null);
    }

    @Test
    void startWritesMissingConfigWithDefaultsAndRegistersHandlers() throws Exception {
        new BrareNia(new ModContainer(BrareNia.MOD_ID, dir));
        String file = Files.readString(dir.resolve("brarenia-server.toml"));
        assertTrue(file.startsWith("[general]") && file.contains("#Enables peaceful hostile mob behavior."));
        assertTrue(file.contains("mobBlacklist = [\"minecraft:wither\", \"minecraft:ender_dragon\"]"));
    }

    @Test
    void configIsReadCheckedAndCanTurnEveryHandlerOff() throws Exception {
        // enabled = 3 is not a boolean and is corrected to the default true, so the warden is
        // still pacified. With removal off, the warden joins instead of being cancelled. The
        // wither is expected to stay hostile, as it does under the default blacklist.
        start("removeWardensAndPhantoms = false", "clearTargetOnTick = false", "enabled = 3", "mobBlacklist = [\"zombie\"]");
        Mob warden = spawn(WARDEN);
        assertTrue(pacified(warden));
        assertEquals(PLAYER, tick(warden, 10));
        assertFalse(pacified(spawn(WITHER)));
        // Constructing again reloads the file. The zombie must then pass through join, target,
        // tick and damage unchanged.
        start("enabled = false");
        Mob zombie = spawn(ZOMBIE);
        assertFalse(pacified(zombie));
        assertEquals(PLAYER, EVENT_BUS.post(new LivingChangeTargetEvent(zombie, PLAYER)).getNewAboutToBeSetTarget());
        assertEquals(PLAYER, tick(zombie, 10));
        assertEquals(5, hit(PLAYER, zombie, zombie));
    }

    @Test
    void listsDecideWhoIsPacifiedButNotWhoIsRemoved() throws Exception {
        // The wither is on both lists yet is pacified, while the zombie, absent from the
        // whitelist, is not. The phantom, though blacklisted, and the warden are still removed.
        start("mobWhitelist = [\"minecraft:wither\"]", "mobBlacklist = [\"minecraft:wither\", \"minecraft:phantom\"]");
        assertTrue(pacified(spawn(WITHER)));
        assertFalse(pacified(spawn(ZOMBIE)));
        Mob phantom = new Monster(PHANTOM, SERVER);
        assertNull(spawn(phantom));
        assertTrue(phantom.isRemoved());
        assertNull(spawn(WARDEN));
    }

    @Test
    void pacifyOnJoinLeavesOtherMobsAndClientLevels() throws Exception {
        start();
        assertTrue(pacified(spawn(CREEPER)));
        // A Mob that is not a Monster, and a Monster in a client level, both keep their goals.
        assertFalse(pacified(spawn(new Mob(COW, SERVER))));
        assertFalse(pacified(spawn(new Monster(ZOMBIE, new Level(true)))));
    }

    @Test
    void targetChangeDropsPlayersOnly() throws Exception {
        start();
        Mob zombie = spawn(ZOMBIE);
        zombie.setAggressive(true);
        assertNull(EVENT_BUS.post(new LivingChangeTargetEvent(zombie, PLAYER)).getNewAboutToBeSetTarget());
        assertFalse(zombie.isAggressive());
        assertEquals(zombie, EVENT_BUS.post(new LivingChangeTargetEvent(zombie, zombie)).getNewAboutToBeSetTarget());
    }

    @Test
    void tickClearsPlayerTargetEveryTenthTick() throws Exception {
        start();
        Mob skeleton = spawn(SKELETON);
        // Tick 9 keeps the target and tick 20 clears it, matching the every-tenth-tick rule.
        assertEquals(PLAYER, tick(skeleton, 9));
        assertNull(tick(skeleton, 20));
    }

    @Test
    void damageFromPacifiedMobsAndTheirArrowsIsCancelled() throws Exception {
        start();
        Mob skeleton = spawn(SKELETON);
        Mob wither = spawn(WITHER);
        assertEquals(0, hit(PLAYER, skeleton, skeleton));
        assertEquals(0, arrow(skeleton));
        assertEquals(5, hit(PLAYER, wither, wither));
        assertEquals(5, arrow(wither));
        // Damage to a non-player victim is untouched, even from a pacified mob.
        assertEquals(5, hit(wither, skeleton, skeleton));
        start("affectProjectiles = false");
        assertEquals(5, arrow(skeleton));
        start("cancelDamageToPlayers = false");
        assertEquals(5, hit(PLAYER, skeleton, skeleton));
    }
}
