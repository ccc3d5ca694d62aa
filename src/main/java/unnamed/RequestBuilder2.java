/*
 * Holds a request builder's settings in two forms chosen by the constructor: kind 0 takes them
 * from a RequestConfig and keeps an Element source, kind 1 copies them from another RequestBuilder
 * and keeps the source as raw bytes. Every field is fixed at construction; getSource and getParent
 * are the only getters whose result depends on kind, the rest return their field either way.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class RequestBuilder2 extends RequestBuilder {
    public final OutgoingContent stub;
    public final ParsedDate dispatcher, fallbackDispatcher;
    public final Object source;
    public final int kind;
    public final CoroutineScope parent;
    public final CoroutineContext context;
    public final Scope scope;
    public final EventHandler handler;
    public RequestBuilder2(CoroutineScope parent, RequestConfig config) {
        super();
        // kind 0 marks this constructor; getSource relies on it to cast source back to Element.
        this.kind = 0;
        this.parent = parent;
        context = config.context;
        scope = config.scope;
        handler = config.handler;
        dispatcher = config.dispatcher;
        fallbackDispatcher = config.fallbackDispatcher;
        Object source = config.source;

        // Any source that is not an Element, null included, is replaced by the empty element, so
        // the cast in getSource cannot fail for kind 0.
        if(source instanceof Element) { this.source = source; }
        else                             this.source = ElementDefaults._EMPTY_ELEMENT;
        stub = config.stub;
    }
    /**
     * Everything except parent and source is read from original's getters once, here; the builder
     * does not consult original again.
     */
    public RequestBuilder2(ParentScope outContext, byte[] source, RequestBuilder original){
       this.kind = 1;
       this.parent = outContext;
       this.source = source;
       this.scope = original.getScope();
       this.handler = original.getHandler();
       this.dispatcher = original.getDispatcher();
       this.fallbackDispatcher = original.getFallbackDispatcher();
       this.stub = original.getStub();
       this.context = original.getCoroutineContext();
    }
    @Override public final OutgoingContent getStub(){
       switch(kind){
          default:
          case 0: return stub;
          case 1: return stub;
       }
    }
    // The byte-array variant decodes its source again on every call.
    @Override public final Element getSource(){
       switch(kind){
          case 0: return (Element) source;
          // Only kind 1 reaches this, where source is the byte array given to the second
          // constructor.
          default: return AppConfig.fromBytes((byte[]) source);
       }
    }
    @Override public final ParsedDate getDispatcher(){
       switch(kind){
          default:
          case 0: return dispatcher;
          case 1: return dispatcher;
       }
    }
    @Override public final ParsedDate getFallbackDispatcher(){
       switch(kind){
          default:
          case 0: return fallbackDispatcher;
          case 1: return fallbackDispatcher;
       }
    }
    @Override public final Scope getScope(){
       switch(kind){
          default:
          case 0: return scope;
          case 1: return scope;
       }
    }
    @Override public final EventHandler getHandler(){
       switch(kind){
          default:
          case 0: return handler;
          case 1: return handler;
       }
    }
    @Override public final CoroutineScope getParent(){
       switch(kind){
          case 0: return parent;
          default: {
             // For kind 1 parent was stored from a ParentScope, so this cast holds.
             ParentScope parentScope = (ParentScope) parent;
             return  parentScope; 
          }
       }
    }
    @Override public final CoroutineContext getCoroutineContext(){
       switch(kind){
          default:
          case 0: return context;
          case 1: return context;
       }
    }
}
