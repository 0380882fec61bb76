// Stand-in for Forge 47 (not the real loader): something that can be planted on a block (passed to canSustainPlant).
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface IPlantable {
    /** The state of the plant at that position. */
    BlockState getPlant(BlockGetter level, BlockPos pos);
}
