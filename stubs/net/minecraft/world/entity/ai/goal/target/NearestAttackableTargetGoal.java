// Stand-in for Minecraft's NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;

    /**
     * Minecraft's constructor also takes the mob.
     */
    public NearestAttackableTargetGoal(Class<T> targetType) {
        this.targetType = targetType;
    }
}
