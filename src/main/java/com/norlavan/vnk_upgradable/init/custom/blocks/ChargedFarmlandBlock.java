/*
 * Farmland variant that accepts any plant and, on each m_213898_ call, runs the parent behaviour
 * and then tries BoneMealItem's two growth helpers on the block above with a new item stack,
 * firing level event 2005 there when either helper succeeds.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks;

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

public class ChargedFarmlandBlock extends FarmBlock
{
    public ChargedFarmlandBlock(BlockBehaviour.Properties properties)
    {
        super(properties);
    }

    @Override
    public boolean canSustainPlant(BlockState state, BlockGetter world, BlockPos pos, Direction direction, IPlantable plantable)
    {
        // Returns true for every state, side and plantable, so placement checks never reject a
        // plant here.
        return true;
    }

    @Override
    public void m_213898_(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
        super.m_213898_(blockstate, world, pos, random);
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        BlockPos above_pos = BlockPos.m_274561_(x, y + 1, z);
        // The second helper runs only if the first returns false; each call gets its own new
        // stack, so no player's item is used up.
        if(BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), world, above_pos) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), world, above_pos, null)) {
            if (!world.m_5776_()) world.m_46796_(2005, above_pos, 0);
        }
    }
}
