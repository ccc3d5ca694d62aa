/*
 * Abstract DrawStyle subtype that adds no members of its own.
 */
package unnamed;

public abstract class DrawStyleBase extends DrawStyle {}
