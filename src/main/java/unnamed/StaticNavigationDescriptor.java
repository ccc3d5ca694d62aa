/*
 * A FieldDirective bound to FieldSpecs.defaultField and a fixed list of nine zeros. It builds a
 * formatter that pairs a ReferenceInvoker on the field's accessor with that list. It also builds a
 * parser plan with a single span that consumes the field by accessor and name. A second list that
 * repeats 2, 1, 0 three times is also defined.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StaticNavigationDescriptor implements FieldDirective 
{
    public final FieldSpec owner;
    public final List items;
    public static final List emptyIntList;
    public static final List defaultIntList;

    static 
    {
        emptyIntList = CollectionsKt.listOf
        (
            0, 
            0, 
            0, 
            0, 
            0, 
            0, 
            0, 
            0, 
            0
        );
        defaultIntList = CollectionsKt.listOf
        (
            2, 
            1, 
            0, 
            2, 
            1, 
            0, 
            2, 
            1, 
            0
        );
    }


    public StaticNavigationDescriptor() 
    {
        // These getClass calls throw a NullPointerException during construction if either static
        // is null.
        StaticNavigationDescriptor.emptyIntList.getClass();
        AccessorField axisOwner = FieldSpecs.defaultField;
        axisOwner.getClass();
        this.owner = axisOwner;
        this.items = StaticNavigationDescriptor.emptyIntList;
    }


    @Override
    public final FormatterNode createFormatter() 
    {
        // The invoker names ValueProvider.getterNotNull together with its JVM signature and wraps
        // the owner's accessor. The formatter maps values through it using items.
        return new MappedFormatter(new ReferenceInvoker(1, this.owner.getAccessor(), ValueProvider.class, "getterNotNull", "getterNotNull(Ljava/lang/Object;)Ljava/lang/Object;", 0, 2), this.items);
    }


    @Override
    public final ParserPlan createParser() 
    {
        FieldSpec field = this.owner;
        // The plan's first list holds one SpanOperation with one FieldConsumer for the owner
        // field; its second list is empty.
        ParserPlan measurePolicy = 
            new ParserPlan
            (
                CollectionsKt.listOf
                (
                    new SpanOperation
                    (
                        CollectionsKt.listOf
                        (
                            new FieldConsumer
                            (
                                field.getAccessor(), 
                                field.getName()
                            )
                        )
                    )
                ), 
                CollectionsKt.emptyList()
            );
        return measurePolicy;
    }


    @Override
    public final FieldSpec getField() 
    {
        return this.owner;
    }


    @Override
    public final boolean equals(Object other) 
    {
        // Equality depends only on the type. This fits the constant hash, because every instance
        // gets the same owner and items from the constructor.
        if (other instanceof StaticNavigationDescriptor) 
        {
            return true;
        }
        else 
        {
            return false;
        }
    }


    @Override
    public final int hashCode() 
    {
        return 40;
    }
}
