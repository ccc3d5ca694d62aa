/*
 * An insets node that, on attach, registers with its view's ViewStateHolder and takes its insets
 * from selector, calling onInsetsChanged only when the value differs. On detach it releases the
 * holder, and the last node to leave removes the view's insets listener, animation callback and
 * attach listener.
 */
package unnamed

class ViewAttachmentNode(
    initial: InsetsValue,
) : InsetsNode(initial) {
    /**
     * Must be set before onAttach, which calls it through !!.
     */
    var selector: Function1<ViewStateHolder, InsetsValue>? = null
    var holder: ViewStateHolder? = null
    override fun onAttach() {
        val view = NodeUtils.requireView(this)
        val attachedParent = ViewStateHolders.current(view)

        // Each attach increments the count that onDetach decrements, so every attach must be
        // matched by one detach.
        attachedParent.incrementAccessors(view)
        val value = selector!!.invoke(attachedParent)
        if (value != insets) {
            insets = value
            onInsetsChanged()
        }

        this.holder = attachedParent
        super.onAttach()
    }

    override fun onDetach() {
        val view = NodeUtils.requireView(this)
        val holder = this.holder
        // The last detaching node removes the view's listeners
        if ((holder != null) && (--(holder.accessCount)) == 0) {
            ViewInsets.setApplyListener(view, null)
            InsetsAnimations.setCallback(view, null)
            view.removeOnAttachStateChangeListener(holder.attachListener)
        }

        super.onDetach()
    }
}
