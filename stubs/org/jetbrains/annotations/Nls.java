// Stand-in for the IDE platform API.
package org.jetbrains.annotations;

public @interface Nls {
}
