// Stand-in for the JEI API (not the real one): helpers offered to plugins.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
