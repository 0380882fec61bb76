// Stand-in for Forge 47 (not the real loader): the dist this process plays; the example host plays both, as a client does.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
