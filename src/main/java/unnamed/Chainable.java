/*
 * Declares one operation that links another Chainable onto this one.
 */
package unnamed;

public interface Chainable
{
    void chain(Chainable chainableElement);
}
