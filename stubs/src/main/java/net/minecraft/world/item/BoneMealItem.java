// Stand-in for Minecraft 1.20.1 (not the real game): bone meal; grows a bonemealable block (a crop one stage) on the server.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Item.Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (m_40627_(context.m_43722_(), level, pos)) {
            if (!level.f_46443_) level.m_46796_(1505, pos, 0);
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    /** growCrop: on a bonemealable block that accepts it, grows it (server side) and uses one bone meal; true if applied. */
    public static boolean m_40627_(ItemStack stack, Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof BonemealableBlock b && b.m_7370_(level, pos, state, level.f_46443_)) {
            if (level instanceof ServerLevel server) {
                if (b.m_214167_(level, level.f_46441_, pos, state)) {
                    b.m_214148_(server, level.f_46441_, pos, state);
                }
                stack.m_41774_(1);
            }
            return true;
        }
        return false;
    }

    /** growWaterPlant: the stand-in has no water plants, so nothing grows. */
    public static boolean m_40631_(ItemStack stack, Level level, BlockPos pos, Direction face) {
        return false;
    }
}
