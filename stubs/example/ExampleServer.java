// Stands in for the game's server: loads the mod, posts the game's events and prints the results.
package example;

import static net.minecraft.world.entity.EntityType.*;
import static net.neoforged.neoforge.common.NeoForge.EVENT_BUS;

import com.brarenia.BrareNia;
import java.nio.file.*;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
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

public class ExampleServer {
    static final Level LEVEL = new Level(false);
    static final Player PLAYER = new Player(LEVEL);

    public static void main(String[] args) throws Exception {
        new BrareNia(new ModContainer(BrareNia.MOD_ID, Files.createDirectories(Path.of("run", "serverconfig"))));

        Mob zombie = hostile(ZOMBIE, new MeleeAttackGoal());
        zombie.targetSelector.addGoal(1, new HurtByTargetGoal());
        Mob skeleton = hostile(SKELETON, new RangedAttackGoal());
        List.of(zombie, hostile(CREEPER, new SwellGoal()), skeleton, new Mob(COW, LEVEL),
            hostile(WITHER, new RangedAttackGoal()), new Monster(WARDEN, LEVEL),
            new Monster(PHANTOM, LEVEL)).forEach(ExampleServer::play);

        Projectile arrow = new Projectile(ARROW, LEVEL);
        arrow.setOwner(skeleton);
        System.out.println("skeleton's arrow: deals " + hit(new DamageSource(arrow, null)));
    }

    static Mob hostile(EntityType<Mob> type, Goal attack) {
        Mob mob = new Monster(type, LEVEL);
        mob.goalSelector.addGoal(2, attack);
        mob.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(Player.class));
        return mob;
    }

    static void play(Mob mob) {
        // Posted by hand, whereas the game posts this when it adds an entity, and a cancelled mob
        // never enters the level.
        if (EVENT_BUS.post(new EntityJoinLevelEvent(mob, LEVEL)).isCanceled()) {
            System.out.println(key(mob) + ": removed");
            return;
        }
        mob.setTarget(EVENT_BUS.post(new LivingChangeTargetEvent(mob, PLAYER)).getNewAboutToBeSetTarget());
        String target = key(mob.getTarget());
        mob.setTarget(PLAYER);
        // Sets the counter directly, whereas the game raises it by one each tick.
        mob.tickCount = 10;
        EVENT_BUS.post(new EntityTickEvent.Post(mob));
        System.out.println(key(mob) + ": joined; goals " + goals(mob.goalSelector) + goals(mob.targetSelector) + "; target "
            + target + ", after tick 10 " + key(mob.getTarget()) + "; deals " + hit(new DamageSource(mob, mob)));
    }

    static float hit(DamageSource source) {
        return EVENT_BUS.post(new LivingDamageEvent.Pre(PLAYER, source, 5)).getNewDamage();
    }

    static String key(Entity entity) {
        return entity == null ? "none" : BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
    }

    static List<String> goals(GoalSelector selector) {
        return selector.getAvailableGoals().stream().map(g -> g.getGoal().getClass().getSimpleName()).toList();
    }
}
