// Stand-in for Minecraft 1.20.1 + Forge 47 (not the real game): a creative tab (title) whose contents come from its display-items generator.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = Collections.emptyList();

    CreativeModeTab(Builder b) {
        this.displayName = b.displayName;
        this.displayItemsGenerator = b.displayItemsGenerator;
    }

    /** Forge: a builder for a tab. */
    public static Builder builder() { return new Builder(); }

    /** getDisplayItems: what the last build produced. */
    public Collection<ItemStack> m_260957_() { return displayItems; }

    /** buildContents(parameters): runs the display-items generator and keeps its stacks. */
    public void m_269498_(ItemDisplayParameters parameters) {
        List<ItemStack> out = new ArrayList<>();
        displayItemsGenerator.m_257865_(parameters, (stack, visibility) -> {
            if (stack.m_41613_() != 1) throw new IllegalArgumentException("Stack size must be exactly 1");
            for (ItemStack s : out) {
                if (ItemStack.m_150942_(s, stack)) {
                    throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a Creative Mode Tab: " + displayName.getString());
                }
            }
            out.add(stack);
        });
        this.displayItems = Collections.unmodifiableList(out);
    }

    /** Stand-in: fills the tab as the game does when it is shown, and returns its stacks in order. */
    public List<ItemStack> buildContents() {
        m_269498_(new ItemDisplayParameters());
        return displayItems;
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};

        public Builder() {}

        /** title. */
        public Builder m_257941_(Component title) { displayName = title; return this; }
        /** icon. */
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        /** displayItems. */
        public Builder m_257501_(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; }
        /** Forge: title colour. */
        public Builder withLabelColor(int color) { return this; }
        /** build. */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** accept. */
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    /** What the tab is built for (the stand-in has no feature flags or permissions). */
    public static class ItemDisplayParameters {
        public ItemDisplayParameters() {}
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }

    @FunctionalInterface
    public interface Output {
        /** accept(stack, visibility). */
        void m_246267_(ItemStack stack, TabVisibility visibility);

        /** accept(stack). */
        default void m_246342_(ItemStack stack) { m_246267_(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }

        /** accept(item). */
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
}
