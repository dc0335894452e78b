// Stand-in for Minecraft's ResetUniversalAngerTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.ai.goal.Goal;

public class ResetUniversalAngerTargetGoal extends Goal {
}
