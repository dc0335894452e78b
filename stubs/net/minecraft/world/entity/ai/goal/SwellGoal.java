// Stand-in for Minecraft's SwellGoal.
package net.minecraft.world.entity.ai.goal;

public class SwellGoal extends Goal {
}
