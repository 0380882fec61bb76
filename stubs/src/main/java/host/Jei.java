// Stand-in for the JEI runtime (not the real one): finds the mod's @JeiPlugin classes and calls them as JEI does once the client has a level; records categories, catalysts and recipes per type, and lays out and draws a recipe.
package host;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class Jei {
    private static Jei instance;

    private final Boot boot;
    /** Plugins still in; one that throws is dropped, its class name and error kept in errors. */
    public final List<IModPlugin> plugins = new ArrayList<>();
    public final Map<String, Throwable> errors = new LinkedHashMap<>();
    /** By recipe type uid, in registration order. */
    public final Map<ResourceLocation, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<Object>> recipes = new LinkedHashMap<>();

    /** Boots the game if needed, then loads the plugins once. */
    public static synchronized Jei get() {
        if (instance == null) instance = new Jei(Boot.get());
        return instance;
    }

    private Jei(Boot boot) {
        this.boot = boot;
        for (String name : Boot.classNames(boot.modRoot)) {
            Class<?> c = boot.peek(name);
            try {
                if (c == null || !c.isAnnotationPresent(JeiPlugin.class)) continue;
                plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                errors.put(name, e);
            }
        }
        IGuiHelper gui = new GuiHelper();
        IJeiHelpers helpers = () -> gui;
        call(p -> p.registerCategories(new IRecipeCategoryRegistration() {
            @Override
            public void addRecipeCategories(IRecipeCategory<?>... added) {
                for (IRecipeCategory<?> category : added) {
                    ResourceLocation uid = category.getRecipeType().getUid();
                    if (categories.containsKey(uid)) throw new IllegalArgumentException("Recipe category already registered: " + uid);
                    categories.put(uid, category);
                }
            }

            @Override
            public IJeiHelpers getJeiHelpers() {
                return helpers;
            }
        }));
        call(p -> p.registerRecipeCatalysts((stack, types) -> {
            for (RecipeType<?> type : types) catalysts.computeIfAbsent(type.getUid(), k -> new ArrayList<>()).add(stack.m_41777_());
        }));
        call(p -> p.registerRecipes(new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> type, List<T> added) {
                recipes.computeIfAbsent(type.getUid(), k -> new ArrayList<>()).addAll(added);
            }
        }));
    }

    private void call(Consumer<IModPlugin> step) {
        for (Iterator<IModPlugin> it = plugins.iterator(); it.hasNext(); ) {
            IModPlugin plugin = it.next();
            try {
                step.accept(plugin);
            } catch (RuntimeException | LinkageError e) {
                System.err.println("JEI: dropped plugin " + plugin.getClass().getName() + ": " + e);
                errors.put(plugin.getClass().getName(), e);
                it.remove();
            }
        }
    }

    /** One slot a category's setRecipe added: its role, position in the background and stacks (copies). */
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) {
    }

    public static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return new IRecipeSlotBuilder() {
                @Override
                public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
                    for (ItemStack stack : ingredient.m_43908_()) slot.stacks().add(stack.m_41777_());
                    return this;
                }

                @Override
                public IRecipeSlotBuilder addItemStack(ItemStack stack) {
                    slot.stacks().add(stack.m_41777_());
                    return this;
                }
            };
        }
    }

    /** Lays a recipe of the given type out through its category's setRecipe (no focus). */
    @SuppressWarnings("unchecked")
    public Layout layout(ResourceLocation type, Object recipe) {
        Layout layout = new Layout();
        ((IRecipeCategory<Object>) categories.get(type)).setRecipe(layout, recipe, new IFocusGroup() {
        });
        return layout;
    }

    /** Draws a recipe as JEI shows it: background at 0,0, each slot's first stack, then the category's draw. */
    @SuppressWarnings("unchecked")
    public Layout draw(ResourceLocation type, Object recipe, GuiGraphics g) {
        IRecipeCategory<Object> category = (IRecipeCategory<Object>) categories.get(type);
        Layout layout = layout(type, recipe);
        category.getBackground().draw(g, 0, 0);
        for (Slot slot : layout.slots) {
            if (!slot.stacks().isEmpty()) g.m_280480_(slot.stacks().get(0), slot.x(), slot.y());
        }
        category.draw(recipe, layout, g, 0, 0);
        return layout;
    }

    /** A texture region. */
    public record Region(ResourceLocation texture, int u, int v, int width, int height) implements IDrawableStatic {
        @Override
        public void draw(GuiGraphics g, int x, int y) {
            g.m_280218_(texture, x, y, u, v, width, height);
        }
    }

    private final class GuiHelper implements IGuiHelper {
        @Override
        public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
            return new Region(texture, u, v, width, height);
        }

        @Override
        public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
            // The type is ignored and the ingredient is cast to ItemStack, so an ingredient of any
            // other type fails with a ClassCastException when drawn, while JEI draws each
            // ingredient type with its own renderer.
            return (g, x, y) -> g.m_280480_((ItemStack) ingredient, x, y);
        }

        /** Shows a left part growing over the cycle (shrinking if inverted), counted in game ticks. */
        @Override
        public IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle, IDrawableAnimated.StartDirection startDirection, boolean inverted) {
            // Only drawables made by this stub's createDrawable work here, and any other
            // IDrawableStatic fails this cast, unlike JEI, which animates any static drawable.
            // startDirection is ignored and the shown part always grows from the left, while JEI
            // also starts from other sides.
            Region r = (Region) drawable;
            return (g, x, y) -> {
                int part = (int) (boot.ticks % ticksPerCycle) * r.width() / ticksPerCycle;
                g.m_280218_(r.texture(), x, y, r.u(), r.v(), inverted ? r.width() - part : part, r.height());
            };
        }
    }
}
