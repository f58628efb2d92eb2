// Stand-in for DataFixerUpper: a data fixer type, named only where the game takes one (always null here).
package com.mojang.datafixers.types;

public interface Type<A> {
}
