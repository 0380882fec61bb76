/*
 * Farmland block that accepts every plant and, in the overridden m_213898_ callback, runs the
 * parent's behaviour, then tries two BoneMealItem routines on the block above, emitting a level
 * event there once either succeeds.
 */
package com.norlavan.upgradeable.init.custom.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public class ChargedFarmlandBlock extends FarmBlock {
	public ChargedFarmlandBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	/**
	 * Returns true for any state, position, direction and plant, so the parent's sustain rules
	 * never reject a plant here.
	 */
	public boolean canSustainPlant(BlockState state, BlockGetter world, BlockPos pos, Direction direction, IPlantable plantable) {
		return true;
	}

	@Override
	public void m_213898_(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.m_213898_(blockstate, world, pos, random);
		int x = pos.m_123341_();
		int y = pos.m_123342_();
		int z = pos.m_123343_();
		// Targets the block one up: farmland at (4, 64, -2) works on (4, 65, -2).
		BlockPos abovePos = BlockPos.m_274561_(x, y + 1, z);
		// Apply a bone meal effect to the block above; stop if it could not be applied
		if (!BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), world, abovePos)) 
		{
			// Tried only after the first routine returns false, with a null final argument; if it
			// also fails, the method returns without any event.
			if (!BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), world, abovePos, null)) {
				return;
			}
		}
		// Event 2005 fires only when m_5776_ is false, after one routine succeeded.
		if (!world.m_5776_()) {
			world.m_46796_(2005, abovePos, 0);
		}
	}
}
