package com.norlavan.vnk_upgradable;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * COMMON config, file config/vnk_upgradable-common.toml. The server reads it when the axe fells a
 * tree, the client when it draws the axe's outline.
 */
public class Config
{
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue HPCAXE_MAX_LOGS = BUILDER
            .comment("Most logs the hypercharged axe fells at once")
            .defineInRange("hpcaxe_max_logs", 64, 1, 4096);

    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
