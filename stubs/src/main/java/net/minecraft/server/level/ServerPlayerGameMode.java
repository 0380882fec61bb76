// Stand-in for Minecraft 1.20.1 (not the real game): what a player's block breaking and right-clicking do, in the game's order.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    /**
     * The player breaks the block at pos, in Forge's order: unbreakable blocks and air are
     * refused; the block's playerWillDestroy runs; the held item's mineBlock runs while the block
     * is still there (Item.m_6813_: tool damage and the mod's area breaking); then the block is
     * removed (set to air; nothing happens if mineBlock already removed it) and, when it was
     * removed here and the player can harvest it, it drops with the tool (playerDestroy).
     */
    public boolean m_9280_(BlockPos pos) {
        Level level = f_9245_.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || state.m_60800_(level, pos) < 0F) return false;
        Block block = state.m_60734_();
        BlockEntity be = level.m_7702_(pos);
        block.m_5707_(level, pos, state, f_9245_);
        ItemStack tool = f_9245_.m_21205_();
        ItemStack toolCopy = tool.m_41777_();
        boolean canHarvest = block.canHarvestBlock(state, level, pos, f_9245_);
        tool.m_41686_(level, state, pos, f_9245_);
        boolean removed = level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        if (removed && canHarvest) {
            block.m_6240_(level, f_9245_, pos, state, be, toolCopy);
        }
        return true;
    }

    /**
     * The player right-clicks a block with a hand: Forge's RightClickBlock event is posted first;
     * then the item's onItemUseFirst; then (unless sneaking with something in hand) the block's use;
     * then the item's useOn.
     */
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return event.getCancellationResult();
        UseOnContext ctx = new UseOnContext(player, hand, hit);
        if (event.getUseItem() != Event.Result.DENY && !stack.m_41619_()) {
            InteractionResult first = stack.m_41720_().onItemUseFirst(stack, ctx);
            if (first != InteractionResult.PASS) return first;
        }
        boolean bypass = player.m_6144_() && (!player.m_21205_().m_41619_() || !player.m_21206_().m_41619_());
        if (event.getUseBlock() == Event.Result.ALLOW || (event.getUseBlock() != Event.Result.DENY && !bypass)) {
            InteractionResult used = state.m_60664_(level, player, hand, hit);
            if (used.m_19077_()) return used;
        }
        if (!stack.m_41619_() && event.getUseItem() != Event.Result.DENY) {
            return stack.m_41720_().m_6225_(ctx);
        }
        return InteractionResult.PASS;
    }

    /** Stand-in: a right-click on the block with the main hand, then the off hand if nothing happened. */
    public InteractionResult useOn(BlockHitResult hit) {
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult r = m_7179_(f_9245_, f_9245_.m_9236_(), f_9245_.m_21120_(hand), hand, hit);
            if (r.m_19077_()) return r;
        }
        return InteractionResult.PASS;
    }
}
