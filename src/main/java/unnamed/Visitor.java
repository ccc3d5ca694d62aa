/*
 * Declares a single visit method that accepts another Visitor.
 */
package unnamed;

public interface Visitor {

    public void visit(Visitor visitor);
}
