// Stand-in for DataFixerUpper's Type (used by Minecraft 1.20.1 code): a placeholder for data-fixer types (callers pass null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
